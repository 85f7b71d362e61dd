package com.evrivo.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the licence server: POST /license (form serial, package, device) always refuses,
 * as a version 4 licence whose serial is unknown here. Answer lines are key=value, as the licence
 * client stand-in reads them.
 */
final class LicenseHandler implements HttpHandler {

    public void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubServer.answer(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        StubServer.answer(exchange, 200, "text/plain; charset=UTF-8",
                "version=4\nstatus=REJECTED\nreason=INVALID\n".getBytes("UTF-8"));
    }
}
