/*
 * Shows how many bytes the internal and external cache folders hold and lets the user empty them.
 * The size is computed when the screen opens and again after each delete, so the text always
 * reflects what is left on disk.
 */
package com.tj.sporthealthfinal.setting

import android.os.Bundle
import android.text.format.Formatter
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import kotlinx.android.synthetic.main.activity_delete_cache.*
import java.io.File

/**
 * 清除缓存: shows how much the app's cache folders (internal and external) hold and empties them.
 */
class DeleteCacheActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_cache)
        showCacheSize()

        btn_delete_cache.setOnClickListener {
            // Only the contents are deleted, so the cache folders themselves remain. listFiles
            // returns null for a folder it cannot read, and that folder is skipped.
            cacheDirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
            showCacheSize()
            ToastManager.showShort(this, "缓存已清除")
        }
        btn_back.setOnClickListener {
            finish()
        }
    }

    /**
     * externalCacheDir is null when external storage is not available, and listOfNotNull drops it
     * from the list.
     */
    private fun cacheDirs(): List<File> = listOfNotNull(cacheDir, externalCacheDir)

    private fun showCacheSize() {
        // Only regular files are counted, down through every subfolder.
        val size = cacheDirs().sumOf { dir -> dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() } }
        tv_cache_size.text = Formatter.formatFileSize(this, size)
    }
}
