/*
 * Extracts every entry of a zip file under a target folder on a new thread and reports through
 * UnZipListener. UnZipFolder starts the thread, calls unZioStart and then unzip, and ends with
 * unZipFail if an IOException was thrown or unZipComplete if not. Every listener call runs on that
 * worker thread, not the caller's.
 */
package com.tj.androidres.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a course zip on a worker thread and reports start, progress (percent of entries), end or failure.
 */
public class ZipUtils {

    public interface UnZipListener {
        void unZioStart();

        void unZipProgress(int progress);

        void unZipComplete();

        void unZipFail();
    }

    public static void UnZipFolder(final String zipFileString, final String outPathString, final UnZipListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.unZioStart();
                try {
                    unzip(zipFileString, outPathString, listener);
                } catch (IOException e) {
                    // Returning here keeps unZipComplete from firing after a failure, so only one
                    // of the two end callbacks runs for an IOException.
                    listener.unZipFail();
                    return;
                }
                listener.unZipComplete();
            }
        }).start();
    }

    private static void unzip(String zipFileString, String outPathString, UnZipListener listener) throws IOException {
        ZipFile zip = new ZipFile(zipFileString);
        try {
            int total = zip.size();
            int done = 0;
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(outPathString, entry.getName());
                // Both paths are made canonical so that names such as ../x resolve. An entry is
                // accepted only if it is the folder itself or lies under folder plus separator,
                // and the separator stops a sibling such as /out2 from matching /out.
                String basePath = new File(outPathString).getCanonicalPath();
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(basePath) && !outPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Entry is outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // The parent folders are made first because an entry for a file can come
                    // before its folder's entry, or without one.
                    out.getParentFile().mkdirs();
                    InputStream in = zip.getInputStream(entry);
                    try {
                        OutputStream os = new FileOutputStream(out);
                        try {
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                os.write(buffer, 0, n);
                            }
                        } finally {
                            os.close();
                        }
                    } finally {
                        in.close();
                    }
                }
                done++;
                // The percentage counts entries, not bytes: entry 3 of 8 reports 3*100/8 = 37
                // after integer division. total is at least 1 here because the loop ran.
                listener.unZipProgress(done * 100 / total);
            }
        } finally {
            zip.close();
        }
    }
}
