package com.evrivo.guard;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * Stand-in for the licence client library: posts the serial to the licence server on a worker
 * thread and sends a RegistrationResult to the handler. The server's answer is key=value lines:
 * status (ACCEPTED, REJECTED or ERROR), reason (a RejectReason), version (4), expiration and
 * activation_end (yyyy-MM-dd).
 */
public final class LicenseChecker {

    public void check(final LicenseRequest request, final Handler handler) {
        new Thread(new Runnable() {
            public void run() {
                handler.sendMessage(Message.obtain(handler, 0, post(request)));
            }
        }, "LicenseChecker").start();
    }

    static RegistrationResult post(LicenseRequest request) {
        Properties answer = new Properties();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.serverUrl).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String form = "serial=" + URLEncoder.encode(request.serial, "UTF-8")
                    + "&package=" + URLEncoder.encode(request.packageName, "UTF-8")
                    + "&device=" + URLEncoder.encode(String.valueOf(request.deviceId), "UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new RegistrationResult(2, null);
            }
            InputStream in = connection.getInputStream();
            answer.load(in);
            in.close();
        } catch (IOException e) {
            return new RegistrationResult(1, null);
        }
        try {
            if (!"4".equals(answer.getProperty("version"))) {
                return new RegistrationResult(2, null);
            }
            LicenseStatus status = LicenseStatus.valueOf(answer.getProperty("status"));
            String reason = answer.getProperty("reason");
            return new RegistrationResult(0, new LicenseState(status,
                    reason == null ? null : LicenseState.RejectReason.valueOf(reason),
                    answer.getProperty("expiration"), answer.getProperty("activation_end")));
        } catch (RuntimeException e) {
            return new RegistrationResult(2, null);
        }
    }
}
