package com.evrivo.sync;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * Asks the sync service for a new account (sendRequest) or a new password sent to the account's
 * e-mail (send): a form POST naming the product by its dictionary id and product number.
 */
public final class ChangePasswordRequest {
    private final String dictionaryId;
    private final int productNumber;

    public ChangePasswordRequest(String dictionaryId, int productNumber) {
        this.dictionaryId = dictionaryId;
        this.productNumber = productNumber;
    }

    /**
     * Registers an account with the e-mail and password.
     */
    public ChangePasswordResult sendRequest(URI uri, String email, String password) throws IOException {
        return readResult(SyncAuthenticator.post(uri, "id", dictionaryId, "product", String.valueOf(productNumber),
                "email", email, "password", password));
    }

    /**
     * Asks for a new password of the account with the e-mail.
     */
    public ChangePasswordResult send(URI uri, String email) throws IOException {
        return readResult(SyncAuthenticator.post(uri, "id", dictionaryId, "product", String.valueOf(productNumber),
                "email", email));
    }

    private static ChangePasswordResult readResult(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        InputStream stream = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        StringBuilder message = new StringBuilder();
        if (stream != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine())
                message.append(line);
            reader.close();
        }
        connection.disconnect();
        return ChangePasswordResult.fromCode(code, message.toString());
    }
}
