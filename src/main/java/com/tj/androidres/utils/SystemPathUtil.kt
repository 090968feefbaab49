/*
 * Resolves the absolute paths of the app's external cache directory and of a subfolder in its
 * external files directory, both through the application context held by ResApplication.
 */
package com.tj.androidres.utils

import com.tj.androidres.system.ResApplication

/**
 * 获取系统各文件存取的路径工具类
 */
class SystemPathUtil {

    companion object {

        /****路径配置 ****/
        /***
         * 获取应用外部缓存Cache目录的路径
         */
        val insideCacheDir: String
            get() {

                // Computed on every read, nothing is cached.
                val externalCacheDir = ResApplication.getInstance().getmContext().externalCacheDir
                return externalCacheDir!!.absolutePath
            }

        /***
         * 获取应用外部Files目录下视频目录的路径
         */
        val insideFilesDir: String
            get() = ResApplication.getInstance().getmContext().getExternalFilesDir("/SportHealthVideos/")!!.absolutePath

    }
}
