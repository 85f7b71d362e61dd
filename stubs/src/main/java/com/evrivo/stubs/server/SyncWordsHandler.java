package com.evrivo.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the sync service's store of an account's history and favourites (the app's
 * WordStore.sync). POST /sync/words?kind=&lt;history|favorites&gt;&amp;email=&amp;since=&lt;time&gt;
 * with a UTF-8 body of lines "time TAB list TAB deleted(0|1) TAB word": the server keeps, for each
 * word of a list, the line with the latest time, and answers in the same form every line it keeps
 * for the account and kind that is newer than since. The app has checked the account's password
 * with the sync service before it sends.
 */
final class SyncWordsHandler implements HttpHandler {

    /** Lines by account and kind, then by list and word. */
    private final Map<String, Map<String, String[]>> stores = new HashMap<String, Map<String, String[]>>();

    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.form(exchange.getRequestURI().getRawQuery());
        String email = params.get("email");
        String kind = params.get("kind");
        if (!"POST".equals(exchange.getRequestMethod()) || email == null || kind == null || params.get("since") == null) {
            StubServer.answer(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        long since = Long.parseLong(params.get("since"));
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        synchronized (stores) {
            Map<String, String[]> store = stores.get(email + "\t" + kind);
            if (store == null) {
                store = new LinkedHashMap<String, String[]>();
                stores.put(email + "\t" + kind, store);
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8"));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] row = line.split("\t", 4);
                if (row.length == 4) {
                    String key = row[1] + "\t" + row[3];
                    String[] kept = store.get(key);
                    if (kept == null || Long.parseLong(kept[0]) < Long.parseLong(row[0])) {
                        store.put(key, row);
                    }
                }
            }
            for (String[] row : store.values()) {
                if (Long.parseLong(row[0]) > since) {
                    answer.write((row[0] + "\t" + row[1] + "\t" + row[2] + "\t" + row[3] + "\n").getBytes("UTF-8"));
                }
            }
        }
        StubServer.answer(exchange, 200, "text/plain; charset=UTF-8", answer.toByteArray());
    }
}
