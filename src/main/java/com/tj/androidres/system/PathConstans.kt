/*
 * Two sport video directories: one under SystemPathUtil.insideCacheDir, one on external storage.
 */
package com.tj.androidres.system

import android.os.Environment
import com.tj.androidres.utils.SystemPathUtil

class PathConstans {

    companion object {
        //运动习惯-运动模块  本地视频列表路径
        val sport_video_path: String = SystemPathUtil.insideCacheDir + "/SportHealthVideos/"
        /**
         * Computed once, when the companion first initializes.
         */
        val sport_local_video_path = Environment.getExternalStorageDirectory().absolutePath + "/SportLocalVideo/"
    }
}
