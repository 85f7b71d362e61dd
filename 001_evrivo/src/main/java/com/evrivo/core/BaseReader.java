package com.evrivo.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads the header of an installed base file, whose first line is "base &lt;version&gt;".
 */
final class BaseReader {

    private BufferedReader reader;

    BaseReader(Context context) {
    }

    void open(File file) throws IOException {
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
    }

    /**
     * "base 1.2" gives "1.2"; a file without that header gives null.
     */
    String getVersion() throws IOException {
        String line = reader.readLine();
        return line != null && line.startsWith("base ") ? line.substring(5).trim() : null;
    }

    void close() {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
    }
}
