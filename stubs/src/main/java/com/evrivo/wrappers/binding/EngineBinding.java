package com.evrivo.wrappers.binding;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.morphology.MorphoForm;
import com.evrivo.morphology.WordForm;
import com.evrivo.morphology.jni.Native;
import com.evrivo.wrappers.morphology.MorphologyEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stands in for the native engine's morphology binding: the morphology data of one language,
 * opened from a file at an offset (the app's package, where the asset is stored uncompressed).
 */
public class EngineBinding implements BindingSource, MorphologyEngine {
    private final Native morphology;

    /**
     * Opens the morphology data that starts at offset in the file dataPath. When the bytes there
     * are no morphology data and the file is a package (zip), its asset morpho/&lt;morphoId&gt;* is
     * read instead.
     *
     * @throws sldExceptionResource when the data cannot be read
     */
    public EngineBinding(String dataPath, String morphoId, long offset) {
        try {
            Native data = null;
            InputStream in = new FileInputStream(dataPath);
            try {
                in.skip(Math.max(offset, 0));
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                reader.mark(64);
                String first = reader.readLine();
                if (first != null && first.startsWith("morpho ")) {
                    reader.reset();
                    data = new Native(reader);
                }
            } finally {
                in.close();
            }
            if (data == null) {
                data = readAsset(new File(dataPath), morphoId);
            }
            morphology = data;
        } catch (IOException e) {
            throw new sldExceptionResource("cannot read morphology " + morphoId + " from " + dataPath, e);
        }
    }

    private static Native readAsset(File packageFile, String morphoId) throws IOException {
        ZipFile zip = new ZipFile(packageFile);
        try {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().startsWith("assets/morpho/" + morphoId)) {
                    return new Native(new BufferedReader(new InputStreamReader(zip.getInputStream(entry), "UTF-8")));
                }
            }
        } finally {
            zip.close();
        }
        throw new IOException("no morphology " + morphoId + " in " + packageFile);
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
