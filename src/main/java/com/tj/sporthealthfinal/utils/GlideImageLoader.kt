/*
 * Supplies the banner's page views and fills them: createImageView builds a Fresco
 * SimpleDraweeView with circular rounding and a border, and displayImage loads each path into that
 * view.
 */
package com.tj.sporthealthfinal.utils

import android.content.Context
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.tj.sporthealthfinal.R
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader(){

    /**
     * path must be a String; a null or non-String path makes the cast to String throw.
     */
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {

        //Glide 加载图片简单用法
        Glide.with(context).load(path).into(imageView);

        //用fresco加载图片简单用法，记得要写下面的createImageView方法
        val uri = Uri.parse(path as String)
        imageView?.setImageURI(uri);


    }
    override fun createImageView(context: Context?): ImageView {
        val imageView = SimpleDraweeView(context)
        val builder = RoundingParams.fromCornersRadius(10f)
        // draws border
        builder.setBorder(imageView.resources.getColor(R.color.blue_btn_bg_color),1f)
        builder.setRoundAsCircle(true)

        // The rounding settings apply once assigned to the view's drawee hierarchy.
        val hierarchy = imageView.hierarchy
        hierarchy.roundingParams = builder
        return imageView
    }

}
