/*
 * Shows a bottom-anchored dialog with two buttons, one for picking from the photo album and one
 * for the camera, and passes the choice to a listener set by the host. onCreateView inflates the
 * layout, and initView finds both buttons and makes this fragment their click handler. onClick
 * then calls one of the two listener methods, chosen by button id. onCreateDialog removes the
 * title, blocks dismissal by an outside touch, and sets the animation and bottom gravity. onStart
 * sizes the window to full width and one fifth of the screen height. Nothing here dismisses the
 * dialog after a click.
 */
package com.tj.sporthealthfinal.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.tj.lib.tjfoundation.ScreenUtils;
import com.tj.sporthealthfinal.R;

/**
 * 选择相册或相机弹框
 */
public class ChoosePhotoOrCamareDialog extends DialogFragment implements View.OnClickListener {

    private Button btnFromPhoto;
    private Button btnFromCamera;

    /**
     * Root of the inflated layout; initView looks the buttons up in it, so it must be assigned
     * first.
     */
    private View view;
    //回调
    private OnChoosePhotoOrCameraListener onChoosePhotoOrCameraListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_choose_photo_or_camare, container, false);

        // Must run after the assignment above, because initView reads the view field.
        initView();
        return view;
    }

    private void initView() {
        btnFromPhoto = (Button) view.findViewById(R.id.btn_from_photo);
        btnFromCamera = (Button) view.findViewById(R.id.btn_from_camera);

        //设置监听
        btnFromPhoto.setOnClickListener(this);
        btnFromCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click on any other id does nothing, and a click with no listener set is ignored while
        // the dialog stays open.
        switch (v.getId()) {
            case R.id.btn_from_photo:
                if (onChoosePhotoOrCameraListener != null) {
                    onChoosePhotoOrCameraListener.onChoosePhoto();
                }
                break;
            case R.id.btn_from_camera:
                if (onChoosePhotoOrCameraListener != null) {
                    onChoosePhotoOrCameraListener.onChooseCamera();
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //屏蔽顶部

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击外部不可以消失
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.DialogAnim;
        lp.gravity = Gravity.BOTTOM;//底部显示
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);

        return dialog;
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        // Height is a fifth of the screen height with integer division; for example, 1920 / 5 =
        // 384 px. The multiplication by 1 leaves the value unchanged.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ((ScreenUtils.getScreenHeight(getActivity()) / 5) * 1));
        super.onStart();
    }


    /**
     * 用于回调
     */
    public interface OnChoosePhotoOrCameraListener {
        void onChoosePhoto();

        void onChooseCamera();
    }

    /**
     * The listener is read only when a click happens, so it can be set before or after showing;
     * passing null makes both buttons inert.
     */
    public void setOnChoosePhotoOrCameraListener(OnChoosePhotoOrCameraListener onChoosePhotoOrCameraListener) {
        this.onChoosePhotoOrCameraListener = onChoosePhotoOrCameraListener;
    }
}
