/*
 * Downloads one URL to a local file on a background AsyncTask and reports the lifecycle through an
 * optional DownloadListener. downloadFileToNative passes the URL, directory and file name as the
 * task's three parameters. onPreExecute signals the start on the calling thread, and
 * doInBackground streams the body to disk and publishes byte counts. onPostExecute then maps the
 * returned status string to at most one listener callback. Each callback reads the listener field
 * at the moment it runs and does nothing when it is null, so the listener has to be set before
 * those points.
 */
package com.tj.lib.tjdownloadmanager;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Describe download file
 */
public class Download {
    /**
     * Status strings returned by doInBackground and compared in onPostExecute; only these three
     * values ever reach it.
     */
    private static final String COMPLETE = "complete";
    private static final String ERROR = "error";
    private static final String TIME_OUT = "timeout";
    private String TAG = getClass().getSimpleName();
    private DownloadListener downloadListener;

    /**
     * Returns immediately and all work runs asynchronously. localPath is concatenated directly
     * with fileName, so it needs a trailing separator, e.g. "/data/dl/" + "a.bin" gives
     * "/data/dl/a.bin".
     */
    public void downloadFileToNative(String downloadUrl, String localPath, String fileName) {
        new AsyncTask<String, Integer, String>() {
            URL url = null;
            File file = null;
            OutputStream outputStream = null;
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            // Content-Length reported by the server. HttpURLConnection gives -1 when the header is
            // absent, and that -1 is passed on as the total in every progress update.
            int totalLength = 0;

            @Override
            protected void onPreExecute() {
                if (downloadListener != null) {
                    downloadListener.onDownloadStart();
                }
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {

                Log.d(TAG, "开始从" + params[0] + "下载文件" + fileName);

                try {
                    url = new URL(params[0]);
                    // Creates the directory part first so the FileOutputStream below can open the
                    // file inside it.
                    file = new File(params[1]);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    file = new File(params[1] + params[2]);

                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(10000);

                    urlConnection.setReadTimeout(10000);
                    urlConnection.connect();
                    // Any response code other than 200, not only a timeout, leads to the TIME_OUT
                    // branch below.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        totalLength = urlConnection.getContentLength();
                        inputStream = urlConnection.getInputStream();
                        outputStream = new FileOutputStream(file);
                        byte[] buffer = new byte[2048];
                        int len;
                        int currentLength = 0;
                        if (inputStream != null) {
                            while ((len = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                                currentLength += len;
                                // Published once per buffer of up to 2048 bytes; e.g. a 5000-byte
                                // body yields updates at 2048, 4096 and 5000.
                                publishProgress(totalLength, currentLength);

                            }
                        } else {
                            if (downloadListener != null) {
                                // Here ERROR, like TIME_OUT below, is returned only when a listener
                                // exists. Without one, the task falls through to COMPLETE.
                                return ERROR;
                            }
                        }

                    } else {
                        Log.d(TAG, "请求" + params[0] + "超时");
                        if (downloadListener != null) {
                            return TIME_OUT;
                        }
                    }
                } catch (IOException e) {
                    // failures while downloading end as error
                    e.printStackTrace();
                    return ERROR;
                } finally {
                    // Runs on every exit from the try, including the early returns, so the stream
                    // and connection are released whatever status is reported.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                            outputStream.flush();
                        }
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return COMPLETE;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                if (downloadListener != null) {
                    // values[0] is the total length and values[1] the bytes written so far, in the
                    // order given to publishProgress.
                    downloadListener.onDownloadProgress(values[0], values[1]);
                }
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(String result) {
                Log.v(TAG, "下载结束");
                if (downloadListener != null) {
                    // Runs on the main thread; COMPLETE reports the same concatenated path the
                    // file was written to.
                    if (result.equals(TIME_OUT)) {
                        downloadListener.onDownloadTimeOut();
                    } else if (result.equals(COMPLETE)) {
                        downloadListener.onDownloadComplete(localPath + fileName);
                    } else if (result.equals(ERROR)) {
                        downloadListener.onDownloadError();
                    }
                }
                super.onPostExecute(result);
            }
        }.execute(downloadUrl, localPath, fileName);
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public interface DownloadListener {
        void onDownloadStart();

        void onDownloadProgress(int total, int progress);

        void onDownloadError();

        void onDownloadTimeOut();

        void onDownloadComplete(String path);
    }
}
