/*
 * Sends one file to a server as a multipart POST on a background thread and reports the outcome on
 * the main thread. sendByHttpUrlConnection starts the thread, which runs upload to get one
 * true/false result and then posts to the main looper, where the listener gets onSuccess or
 * onFailure. upload writes the body by hand, then reads the reply. A reply counts as a failure if
 * the status is not 200 or if a JSON errorCode differs from the success code.
 */
package com.tj.sporthealthfinal.mine;

import android.os.Handler;
import android.os.Looper;

import com.tj.androidres.system.HttpConstans;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one file as multipart/form-data to a url whose query string already carries the other
 * parameters (member_id, storeKey...). The work runs on its own thread and the result is handed
 * back on the main thread.
 */
public class HttpUploadFileHelper {

    /**
     * Set once when the class loads, so every upload in the process uses the same boundary. The
     * multipart format needs this text to never occur inside the file bytes.
     */
    private static final String BOUNDARY = "----TJUploadBoundary" + System.currentTimeMillis();
    private static final String LINE_END = "\r\n";
    /**
     * 30 000 ms, used for both the connect timeout and the read timeout.
     */
    private static final int TIME_OUT = 30 * 1000;

    public interface UploadResultListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Each call starts its own thread and keeps no shared state, so several uploads can run at
     * once. The listener is called exactly once, always on the main thread.
     */
    public static void sendByHttpUrlConnection(final String url, final String filePath, final UploadResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = upload(url, filePath);
                // The Handler is bound to the main looper, so the listener may touch views even
                // though upload ran on the worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * @return true when the server answers HTTP 200 and, if it sends JSON with an errorCode, that
     * code is the success code
     */
    private static boolean upload(String url, String filePath) {
        HttpURLConnection connection = null;
        try {
            File file = new File(filePath);
            // The url is used as given and no query parameters are added here, so the caller must
            // already have put them into it.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            // The boundary declared in this header must be the one written in the body lines
            // below, or the server cannot split the parts.
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            byte[] buffer = new byte[4096];
            int length;
            try {
                // Body layout: "--boundary", the part headers, an empty line, the raw file bytes,
                // a line end, then "--boundary--" to close the body.
                out.writeBytes("--" + BOUNDARY + LINE_END);
                out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END);
                out.writeBytes("Content-Type: application/octet-stream" + LINE_END);
                out.writeBytes(LINE_END);
                // The file is copied in chunks of at most 4096 bytes. For example, a 10 000-byte
                // file is written as 4096, 4096 and 1808 bytes.
                InputStream in = new FileInputStream(file);
                try {
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                } finally {
                    in.close();
                }
                out.writeBytes(LINE_END);
                out.writeBytes("--" + BOUNDARY + "--" + LINE_END);
                out.flush();
            } finally {
                // The body must be complete and closed before getResponseCode, because that call
                // sends the request and waits for the reply.
                out.close();
            }

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream responseStream = connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            while ((length = responseStream.read(buffer)) != -1) {
                response.write(buffer, 0, length);
            }
            responseStream.close();
            // Leading whitespace is trimmed so that a JSON reply is still recognised by its "{".
            String body = response.toString("UTF-8").trim();
            if (body.startsWith("{")) {
                JSONObject json = new JSONObject(body);
                if (json.has("errorCode")) {
                    // optString turns a numeric code into text, so errorCode 0 is compared as "0".
                    // A reply that is not JSON, or is JSON without errorCode, falls through to
                    // true.
                    return HttpConstans.HttpResponse.Companion.getResponseCodeSuccess().equals(json.optString("errorCode"));
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
