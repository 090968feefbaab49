/*
 * Image loader for a banner library that shows each page in a Fresco SimpleDraweeView.
 * createImageView supplies the view with a controller that auto-plays animated images.
 * displayImage hands that view the path as a URI, which the drawee then loads through Fresco.
 */
package com.tj.sporthealthfinal.course_spell_out;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

public class FrescoLoader extends ImageLoader {

    Uri uri;
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // path must be a String; any other object fails the cast with ClassCastException. The
        // field is overwritten on every call.
        uri = Uri.parse((String) path);
        imageView.setImageURI(uri);
    }

    @Override
    public ImageView createImageView(Context context) {

        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);

        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(draweeController);
        return simpleDraweeView;
    }
}
