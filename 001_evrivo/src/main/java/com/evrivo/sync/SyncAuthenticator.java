package com.evrivo.sync;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;

/**
 * Checks a sync account's e-mail and password with the sync service: a form POST (email,
 * password, product_id) to the service's address. The service answers 200 for a known account
 * with that password and 401 otherwise.
 */
public final class SyncAuthenticator {
    private final URI uri;
    private final String email;
    private final String password;
    private final String productId;

    public SyncAuthenticator(URI uri, String email, String password, String productId) {
        this.uri = uri;
        this.email = email;
        this.password = password;
        this.productId = productId;
    }

    /**
     * @return whether the service knows the account and its password
     * @throws IOException when the service cannot be reached or gives another answer
     */
    public boolean authenticate() throws IOException {
        HttpURLConnection connection = post(uri, "email", email, "password", password, "product_id", productId);
        int code = connection.getResponseCode();
        connection.disconnect();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_UNAUTHORIZED)
            throw new IOException("Sync service answered " + code);
        return code == HttpURLConnection.HTTP_OK;
    }

    /**
     * Sends the name and value pairs as a UTF-8 form to the address.
     *
     * @return the connection, its request sent
     */
    static HttpURLConnection post(URI uri, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (i > 0)
                form.append('&');
            form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        return connection;
    }
}
