/*
 * A progress dialog that replaces the stock ProgressDialog look with a custom inflated layout
 * holding its own title, bar and percent text. onCreate inflates the layout and finds the three
 * views. The overridden setTitle, setMax and setProgress write straight into those views, so they
 * rely on onCreate having run first. setMax also stores the maximum that setProgress later divides
 * by to show a whole-number percent.
 */
package com.tj.lib.commonui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadProgressDialogTest extends ProgressDialog {

    private Context mContext;

    // 进度条
    private ProgressBar progressBar ;
    // 进度数字
    private TextView txProgress;
    // 标题
    private TextView txDownloadProgressTitle ;

    private LayoutInflater layoutInflater;

    private View mView;

    // 最大值
    private int max;

    public DownloadProgressDialogTest(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutInflater = LayoutInflater.from(mContext);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);

        mView = layoutInflater.inflate(R.layout.dialog_download_progress_test, null, false);
        setContentView(mView);

        progressBar = (ProgressBar) mView.findViewById(R.id.common_ui_progress_bar);
        txProgress = (TextView) mView.findViewById(R.id.common_ui_tx_progress);
        txDownloadProgressTitle = (TextView) mView.findViewById(R.id.common_ui_tx_download_progress_title);
    }

    @Override
    public void setTitle(CharSequence title) {
        txDownloadProgressTitle.setText(title);
    }

    @Override
    public void setMax(int max) {
        progressBar.setMax(max);
        this.max = max;
    }

    @Override
    public void setProgress(int value) {
        progressBar.setProgress(value);

        double pro = Double.parseDouble(value + "");
        double maxs = Double.parseDouble(max + "");
        // Example: max 120 and value 30 give 30.0 / 120.0 * 100 = 25, shown as "25%"; the cast
        // drops any fraction, so 119 of 120 shows "99%".
        int progress =  (int) (pro / maxs * 100);
        txProgress.setText(progress + "%");

    }
}
