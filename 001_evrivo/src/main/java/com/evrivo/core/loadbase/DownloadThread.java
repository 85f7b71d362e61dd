package com.evrivo.core.loadbase;

import android.os.SystemClock;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Loads the task's ranges one after another over HTTP. A part loaded in part before goes on from
 * the end of its file with a Range request. When every range is complete the parts are installed;
 * then the service stops and the outcome is broadcast.
 */
final class DownloadThread extends Thread {

    private final BaseLoaderService service;
    private final DownloadTask task;

    DownloadThread(BaseLoaderService service, DownloadTask task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public void run() {
        String action = ".ACTION_DOWNLOAD_COMPLETE";
        int textId = R.string.download_base_complete;
        String errorMessage = null;
        try {
            // The files decide where each range goes on, whatever the caller last knew of them.
            long current = 0;
            for (FileRange range : task.items) {
                if (range.downloaded < range.size) {
                    range.downloaded = DownloadUtils.getFileSize(range.path);
                }
                current += range.downloaded;
            }
            task.currentSize = current;
            for (FileRange range : task.items) {
                if (task.state == 1) {
                    break;
                }
                load(range);
            }
            if (task.state == 1) {
                action = ".ACTION_DOWNLOAD_PAUSED";
                textId = R.string.download_base_stopped;
            } else {
                for (PartInfo part : (List<PartInfo>) DownloadPartList.getInstance(service).getParts()) {
                    part.install(service);
                }
            }
        } catch (IOException e) {
            action = ".ACTION_DOWNLOAD_ERROR";
            textId = R.string.download_base_error;
            errorMessage = service.getString(R.string.download_base_error_text, String.valueOf(e.getMessage()));
        }
        service.publishProgress();
        service.finishLoading();
        service.stopSelf();
        task.sendResult(action, textId, errorMessage);
    }

    /**
     * Asks for the bytes from range.downloaded on. A 206 answer is appended to the file; a 200
     * answer carries the whole part and replaces it. Progress is broadcast at most twice a second.
     */
    private void load(FileRange range) throws IOException {
        if (range.downloaded >= range.size) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(range.url).openConnection();
        connection.setRequestProperty("Range", "bytes=" + range.downloaded + "-");
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " " + range.url);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                task.currentSize -= range.downloaded;
                range.downloaded = 0;
            }
            File file = new File(range.path);
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                long published = 0;
                int read;
                while (task.state != 1 && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    range.downloaded += read;
                    task.currentSize += read;
                    long now = SystemClock.uptimeMillis();
                    if (now - published >= 500) {
                        published = now;
                        service.publishProgress();
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (task.state != 1 && range.downloaded < range.size) {
                throw new IOException(range.downloaded + " of " + range.size + " bytes " + range.url);
            }
        } finally {
            connection.disconnect();
        }
    }
}
