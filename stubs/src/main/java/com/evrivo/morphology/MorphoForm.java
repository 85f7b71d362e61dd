package com.evrivo.morphology;

import java.util.ArrayList;

/**
 * Stands in for the morphology engine's form table: a named table whose rows give a form (w) with
 * its labels (s, and q for a second label column).
 */
public class MorphoForm {
    public String name;
    public ArrayList<MorphoFormItem> items = new ArrayList<MorphoFormItem>();

    public MorphoForm(String name) {
        this.name = name;
    }

    /**
     * One row of a form table; same marks the form that equals the word asked for.
     */
    public static class MorphoFormItem {
        public String s;
        public String q;
        public String w;
        public boolean same;

        public MorphoFormItem(String s, String q, String w, boolean same) {
            this.s = s;
            this.q = q;
            this.w = w;
            this.same = same;
        }
    }
}
