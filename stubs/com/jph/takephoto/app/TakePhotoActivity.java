// Stands in for TakePhoto's TakePhotoActivity, which no registry here serves; camera and gallery are a device.
package com.jph.takephoto.app;

import android.app.Activity;

import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;

/** An Activity whose getTakePhoto() answers into this activity's take... methods. */
public class TakePhotoActivity extends Activity implements TakePhoto.TakeResultListener, InvokeListener {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) takePhoto = new TakePhotoImpl(this, this);
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
