/*
 * Shows a nickname editor, prefilled with the name given to the constructor. On submit it checks
 * the text, passes an accepted name to OnNameChangeListener and dismisses. onCreateView fills the
 * field and moves the cursor to its end. onCreateDialog removes the title and blocks dismissal by
 * an outside touch. onStart sizes the window to full width and a quarter of the screen height.
 * Invalid input only shows a toast and keeps the dialog open.
 */
package com.tj.sporthealthfinal.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.tj.lib.tjfoundation.ScreenUtils;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;

/**
 * The name is passed through a constructor rather than through arguments. A fragment that the
 * system recreates through the no-argument constructor therefore has name null and an empty field.
 */
@SuppressLint("ValidFragment")
public class EditNameDialogFragment extends DialogFragment implements View.OnClickListener {
    private EditText etName;
    private Button btnSubmit;

    private View view;
    String name;
    //回调
    private OnNameChangeListener onNameChangeListener;

    public EditNameDialogFragment() {
    }

    public EditNameDialogFragment(String name) {
        this.name = name;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_name_dialog, container, false);

        etName = (EditText) view.findViewById(R.id.et_name);
        etName.setText(name);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        // Puts the cursor after the prefilled text; this is skipped when there is no name.
        if (name!=null) {
            etName.setSelection(name.length());
        }
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //屏蔽顶部

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击外部不可以消失
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        // Integer division: a 1920 px screen gives 1920 / 4 = 480 px of height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ((ScreenUtils.getScreenHeight(getActivity()) / 4) * 1));
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            String name = etName.getText().toString();
            // The untrimmed length must be 2 to 10 characters inclusive, and the text must not be
            // only whitespace. For example, "  " fails the trim test and an 11-character name
            // fails the length test, while " a " has length 3 and passes unchanged.
            if (name != null&&!"".equals(name)&&name.length()<=10&&name.length()!=0&&!name.trim().equals("")&&name.length()>=2) {

                if (onNameChangeListener != null) {
                    onNameChangeListener.onChange(name);
                }
                // Dismisses even when no listener is set, so a valid name is then discarded.
                dismiss();
            }else
            {
                ToastManager.showShort(getActivity(),"昵称请控制在2-10个字符");
            }
        }
    }

    /**
     * 给回调接口的实例对象引用赋值
     */
    public void setOnNameChangeListener(OnNameChangeListener onNameChangeListener) {
        this.onNameChangeListener = onNameChangeListener;
    }


    /**
     * onChange receives the name exactly as typed, with no trimming.
     */
    public interface OnNameChangeListener {
        void onChange(String name);
    }
}
