package com.evrivo.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stands in for the sync service's accounts (the app's SyncAuthenticator and
 * ChangePasswordRequest), keeping them in memory while the server runs. UTF-8 form POSTs:
 * <ul>
 * <li>/sync/auth (email, password, product_id): 200 when the account exists with that password,
 * else 401.</li>
 * <li>/sync/register (id, product, email, password): 200 for a new account, 409 when the e-mail
 * has one already.</li>
 * <li>/sync/change_password (id, product, email): 200 after setting a new password, 404 when the
 * e-mail has no account.</li>
 * </ul>
 * A missing field, an empty dictionary id or password, or a product that is not a number gives
 * 400; an e-mail that is not one gives 422; any other path under /sync/ gives 410 with the reason
 * as text; a failure while answering gives 500. Mail the real service sends is written to the
 * console.
 */
final class SyncAccountHandler implements HttpHandler {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String LETTERS = "abcdefghijkmnpqrstuvwxyz23456789";

    /** Passwords by e-mail. */
    private final Map<String, String> accounts = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = StubServer.form(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
        int status;
        String text = "";
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
            } else if (path.equals("/sync/auth")) {
                status = authenticate(form.get("email"), form.get("password"));
            } else if (path.equals("/sync/register") || path.equals("/sync/change_password")) {
                status = checkRequest(form, path.equals("/sync/register"));
                if (status == 200) {
                    status = path.equals("/sync/register") ? register(form.get("email"), form.get("password"))
                            : resetPassword(form.get("email"));
                }
            } else {
                status = 410;
                text = "the service has no interface " + path;
            }
        } catch (RuntimeException e) {
            status = 500;
            text = String.valueOf(e);
        }
        StubServer.answer(exchange, status, "text/plain; charset=UTF-8", text.getBytes("UTF-8"));
    }

    private synchronized int authenticate(String email, String password) {
        if (email == null || password == null) {
            return 400;
        }
        return password.equals(accounts.get(email)) ? 200 : 401;
    }

    /**
     * @return 200 when the register or reset request names the product and a well-formed e-mail
     */
    private static int checkRequest(Map<String, String> form, boolean withPassword) {
        String email = form.get("email");
        String product = form.get("product");
        String password = form.get("password");
        if (email == null || product == null || !product.matches("\\d+") || form.get("id") == null
                || form.get("id").length() == 0 || (withPassword && (password == null || password.length() == 0))) {
            return 400;
        }
        return EMAIL.matcher(email).matches() ? 200 : 422;
    }

    private synchronized int register(String email, String password) {
        if (accounts.containsKey(email)) {
            return 409;
        }
        accounts.put(email, password);
        System.out.println("Sync service: mail to " + email + ": your account is created");
        return 200;
    }

    private synchronized int resetPassword(String email) {
        if (!accounts.containsKey(email)) {
            return 404;
        }
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            password.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        accounts.put(email, password.toString());
        System.out.println("Sync service: mail to " + email + ": your new password is " + password);
        return 200;
    }
}
