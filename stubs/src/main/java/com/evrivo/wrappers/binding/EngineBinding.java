package com.evrivo.wrappers.binding;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.morphology.MorphoForm;
import com.evrivo.morphology.WordForm;
import com.evrivo.morphology.jni.Native;
import com.evrivo.wrappers.engine.EngineText;
import com.evrivo.wrappers.morphology.MorphologyEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Stands in for the native engine's morphology binding: the morphology data of one language,
 * opened from a file at an offset (the app's package, where the asset is stored uncompressed).
 */
public class EngineBinding implements BindingSource, MorphologyEngine {
    private final Native morphology;

    /**
     * Opens the morphology data morphoId that starts at offset in the file dataPath.
     *
     * @throws sldExceptionResource when the data cannot be read
     * @throws com.evrivo.engine.sldExceptionInternal when it is not morphology data
     */
    public EngineBinding(String dataPath, String morphoId, long offset) {
        try (BufferedReader reader = EngineText.open(new File(dataPath), offset)) {
            morphology = new Native(reader);
        } catch (IOException e) {
            throw new sldExceptionResource("cannot read morphology " + morphoId + " from " + dataPath, e);
        }
    }

    @Override
    public IDictionaryInfo getDictionaryInfo() {
        return morphology;
    }

    public Native getMorphology() {
        return morphology;
    }

    @Override
    public WordForm[] getBaseForms(String word) {
        return morphology.getBaseForms(word);
    }

    @Override
    public HashSet<String> getInflections(String baseForm) {
        return morphology.getInflections(baseForm);
    }

    /**
     * @return the form tables, under the form name, of the base forms of the word
     */
    public ArrayList<MorphoForm> getForms(String word, String formName) {
        return morphology.getForms(word, formName);
    }

    /**
     * @return the table names under the form name when the language is this morphology's
     */
    public ArrayList<String> getMatches(String language, String formName) {
        return morphology.getMatches(language, formName);
    }

    /**
     * Frees the morphology data.
     */
    public void release() {
        morphology.clear();
    }
}
