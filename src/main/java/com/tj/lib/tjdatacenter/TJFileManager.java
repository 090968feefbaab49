/*
 * Stateless helpers over java.io for finding app and external storage paths, creating and deleting
 * files and directories, listing a directory, and reading or writing text files. Each method works
 * on its own path argument. The write and append methods only touch a file that already exists, so
 * callers create it first with createFile. Failures are logged or printed rather than thrown, and
 * the result then falls back to null, an empty list or an empty string depending on the method.
 */
package com.tj.lib.tjdatacenter;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 文件管理类
 */

public class TJFileManager {

    // 日志tag
    private static final String TAG = "TJFileManager";

    /**
     * 获取SdCard路径
     *
     * @return 路径
     */
    public String getSdCardPath() {
        // Any state but mounted, including mounted read-only, yields null.
        boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (exist) {
            File file = Environment.getExternalStorageDirectory();
            return file.toString();
        }
        return null;
    }

    /**
     * 获取app内部的cache路径
     *
     * @param context 环境
     * @return 路径
     */
    public String getAppCachePath(Context context) {
        // A null context gives a null path instead of throwing.
        if (context != null) {
            return context.getCacheDir().getAbsolutePath();
        }
        return null;
    }

    /**
     * 获取app内部的files路径
     *
     * @param context 环境
     * @return 路径
     */
    public String getAppFilePath(Context context) {
        if (context != null) {
            return context.getFilesDir().getAbsolutePath();
        }
        return null;
    }

    /**
     * 创建一个新的文件夹
     *
     * @param path 路径
     */
    public void createDir(String path) {
        File file = new File(path);
        // An existing path, whether a directory or a plain file, is only logged; mkdirs also
        // creates any missing parent directories.
        if (!file.exists()) {
            file.mkdirs();
        } else {
            Log.v(TAG, "Create dir message: " + path + " exists!!!");
        }
    }

    /**
     * 创建文件
     *
     * @param path     路径
     * @param fileName 文件名
     */
    public void createFile(String path, String fileName) {
        File dir = new File(path);
        File file = new File(path, fileName);
        try {
            // A missing directory is built with its parents before the file is created in it; an
            // existing file is left untouched and only logged.
            if (!dir.exists()) {
                dir.mkdirs();
                file.createNewFile();
            } else {
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    Log.v(TAG, path + " exists.");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Create " + path + " faild.");
        }
    }

    /**
     * 删除指定文件
     *
     * @param path 路径
     */
    public void deleteFile(String path) {
        File file = new File(path);
        // Directories are never deleted here; only an existing plain file reaches delete.
        if (file.isDirectory()) {
            Log.e(TAG, "This is a dir!!!");
        } else {
            if (!file.exists()) {
                Log.e(TAG, "This file not exists!!!");
            } else {
                file.delete();
            }
        }
    }

    /**
     * 根据路径获取该路径下的文件名列表
     * 根据需要使用的文件过滤器筛选文件名
     * 若满足条件，则将文件名列表返回给调用方
     *
     * @param path   要获取文件内容的路径
     * @param filter 文件过滤器
     * @return 返回满足条件的文件名列表
     */
    public List<String> getFileNamesByPath(String path, FilenameFilter filter) {
        File file = new File(path);
        if (!file.exists()) {
            Log.e(TAG, path + " not exists!!!");
        } else {
            // Returns null when the path is missing or is not a directory, whereas getFilesByPath
            // returns an empty list; a null filter lists every entry. The list comes from
            // Arrays.asList, so it is fixed-size and add or remove throw
            // UnsupportedOperationException.
            if (file.isDirectory()) {
                if (filter == null) {
                    return Arrays.asList(file.list());
                } else {
                    return Arrays.asList(file.list(filter));
                }
            } else {
                Log.e(TAG, path + " is dir!!!");
            }
        }
        return null;
    }

    /**
     * 根据路径获取该路径下的文件内容列表
     * 根据需要使用的文件过滤器筛选文件名
     * 若满足条件则将文件内容列表返回给调用方
     *
     * @param path   要获取文件内容的路径
     * @param filter 文件过滤器
     * @return 返回满足条件的文件内容列表
     */
    public List<File> getFilesByPath(String path, FilenameFilter filter) {
        File file = new File(path);
        if (!file.exists()) {
            Log.v(TAG, path + " not exists!!!");
        } else {
            // Directory results are fixed-size Arrays.asList views, while the fallback below is an
            // empty modifiable ArrayList.
            if (file.isDirectory()) {
                if (filter == null) {
                    return Arrays.asList(file.listFiles());
                } else {
                    return Arrays.asList(file.listFiles(filter));
                }
            } else {
                Log.v(TAG, path + " is file!!!");
            }
        }
        return new ArrayList<>();
    }

    /**
     * @param path 读取文件的路径
     * @return 文件的内容
     */
    public String readFromFile(String path) {
        // Each line is re-terminated with CRLF whatever its original ending, so a file holding
        // "a\nb" reads as "a\r\nb\r\n". A missing file or an early read error returns what was
        // gathered so far, which is empty for a missing file. Bytes are decoded with the platform
        // default charset.
        StringBuffer sb = new StringBuffer();
        try {
            File file = new File(path);
            if (file.exists()) {
                FileInputStream fileInputStream = new FileInputStream(path);
                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                        sb.append("\r\n");
                    }
                } finally {
                    // Closing the underlying stream releases the file even if readLine throws.
                    fileInputStream.close();
                }
            } else {
                Log.v(TAG, path + " not exists.");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 将字符串内容写入到指定路径的文件中
     *
     * @param path    文件路径
     * @param content 写入文件的内容
     */
    public void writerToFile(String path, String content) {
        try {
            File file = new File(path);
            // Only an existing file is written; FileWriter opens it truncated, so the new content
            // replaces everything that was there.
            if (file.exists()) {
                FileWriter fileWriter = new FileWriter(path);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                try {
                    bufferedWriter.write(content);
                    bufferedWriter.flush();
                } finally {
                    bufferedWriter.close();
                }
            } else {
                Log.v(TAG, path + " not exists.");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在文件末尾追加一行内容
     *
     * @param path 文件路径
     * @param line 行内容
     */
    public void appendLineToFile(String path, String line) {
        try {
            File file = new File(path);
            if (file.exists()) {
                // The true flag opens the file in append mode. newLine adds the platform line
                // separator, so appending "x" to a file containing "a\n" on Android gives
                // "a\nx\n", while readFromFile reports that as "a\r\nx\r\n".
                FileWriter fileWriter = new FileWriter(path, true);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                try {
                    bufferedWriter.append(line);
                    bufferedWriter.newLine();
                    bufferedWriter.flush();
                } finally {
                    bufferedWriter.close();
                }
            } else {
                Log.v(TAG, path + " not exists.");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
