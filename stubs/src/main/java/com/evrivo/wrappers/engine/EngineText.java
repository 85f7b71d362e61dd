package com.evrivo.wrappers.engine;

import com.evrivo.engine.sldExceptionInternal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.Normalizer;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Text rules of the engine stand-in: the collation key words are compared by, word splitting, the
 * packed language codes and the items of its text data formats.
 */
public final class EngineText {
    private EngineText() {
    }

    /**
     * Collation key: lower case, without diacritics (Latin accents, Arabic vowel marks and
     * tatweel), with the Arabic alef variants as plain alef. "Kitāb" and "kitab" share a key, as do
     * "أَكَلَ" and "اكل".
     */
    public static String key(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        StringBuilder key = new StringBuilder(decomposed.length());
        for (int i = 0; i < decomposed.length(); i++) {
            char c = decomposed.charAt(i);
            if (Character.getType(c) == Character.NON_SPACING_MARK || c == '\u0640') {
                continue;
            }
            if (c == '\u0623' || c == '\u0625' || c == '\u0622' || c == '\u0671') {
                c = '\u0627';
            }
            key.append(c);
        }
        return key.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * Letters, digits, combining marks and the apostrophe belong to words.
     */
    public static boolean isWordChar(int c) {
        return Character.isLetterOrDigit(c) || Character.getType(c) == Character.NON_SPACING_MARK || c == '\'';
    }

    /**
     * @return the words of the text in order
     */
    public static LinkedList<String> words(String text) {
        LinkedList<String> words = new LinkedList<String>();
        int start = -1;
        for (int i = 0; i <= text.length(); i++) {
            boolean inWord = i < text.length() && isWordChar(text.charAt(i));
            if (inWord && start < 0) {
                start = i;
            } else if (!inWord && start >= 0) {
                words.add(text.substring(start, i));
                start = -1;
            }
        }
        return words;
    }

    /**
     * Packs a four-letter language code big-endian: "engl" gives 0x656E676C.
     */
    public static int pack(String code) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (code.charAt(i) & 0xFF);
        }
        return value;
    }

    /**
     * The four letters of a packed language code.
     */
    public static String unpack(int code) {
        return new String(new char[] {(char) (code >>> 24), (char) ((code >> 16) & 0xFF), (char) ((code >> 8) & 0xFF), (char) (code & 0xFF)});
    }

    /**
     * Opens the UTF-8 text data that starts at offset in the file.
     */
    public static BufferedReader open(File file, long offset) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            in.skip(offset);
            return new BufferedReader(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            in.close();
            throw e;
        }
    }

    /**
     * Reads the first line of a data format: it must start with the format's keyword and a space.
     *
     * @throws sldExceptionInternal when it does not
     */
    public static void header(BufferedReader reader, String keyword) throws IOException {
        String line = reader.readLine();
        if (line == null || !line.startsWith(keyword + " ")) {
            throw new sldExceptionInternal("not " + keyword + " data");
        }
    }

    /**
     * Reads the next item of a data format: one a line, blank lines and lines starting with '#'
     * skipped.
     *
     * @return the item's keyword and the rest of its line (empty when none); null after the line
     *         "end" or at the end of the data
     */
    public static String[] item(BufferedReader reader) throws IOException {
        for (String line = reader.readLine(); line != null && !line.equals("end"); line = reader.readLine()) {
            if (line.trim().length() > 0 && !line.startsWith("#")) {
                int space = line.indexOf(' ');
                return space < 0 ? new String[] {line, ""} : new String[] {line.substring(0, space), line.substring(space + 1)};
            }
        }
        return null;
    }

    /**
     * Edit distance between the keys of two words.
     */
    static int distance(String a, String b) {
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            row[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            int diagonal = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int above = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diagonal = above;
            }
        }
        return row[b.length()];
    }
}
