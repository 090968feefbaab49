/*
 * Banner pager adapter with one full-size, center-cropped ImageView page for each Article.
 * Universal Image Loader loads each page's image from the Article's basicThumbnails. The caller
 * must set datas before pages are built.
 */
package com.tj.sporthealthfinal.main.old_bak

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jude.rollviewpager.adapter.StaticPagerAdapter
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.tj.sporthealthfinal.entity.Article
import java.util.ArrayList

class BannerAdapter : StaticPagerAdapter() {
    var datas: ArrayList<Article>? = null
    override fun getView(container: ViewGroup?, position: Int): View {

        var view=ImageView(container?.context)
        view.setScaleType(ImageView.ScaleType.CENTER_CROP)
        view.setLayoutParams(
                ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))

        val imageLoader=ImageLoader.getInstance()
        val config=ImageLoaderConfiguration.createDefault(container?.context)
        // The shared loader is set up with a default configuration from the container's context
        // before each image is displayed.
        imageLoader.init(config)
        imageLoader.displayImage(datas?.get(position)?.basicThumbnails,view)
        return view
    }

    override fun getCount(): Int {
        // While datas is null, the count is 0, so no pages are built.
        return datas?.size?:0
    }
}
