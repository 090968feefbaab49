/*
 * A single presenter request is in flight at a time: requestPage records which page was asked for
 * and sets mRequesting, and both callbacks clear it and close the refresh and load-more
 * indicators. The success callback merges the page into sportRecordList and hands the whole list
 * to the adapter. mLoadedPage only moves forward when a page actually brought rows, so it names
 * the last page with data since the last reload. An expired login ("402") clears the stored user
 * and restarts at the login screen.
 */
package com.tj.sporthealthfinal.sport_record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.DialogUtils;
import com.tj.sporthealthfinal.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 运动记录: the member's training history, page by page. Pull down reloads page 1, pull up
 * appends the next page.
 */
public class SportRecordActivity extends AppCompatActivity implements ISportRecordInterface {

    TextView mTvBack;
    TextView mTvEmpty;
    RecyclerView mRecordRecyclerView;
    SmartRefreshLayout smartRefreshLayout;
    SportRecordAdapter sportRecordAdapter;
    SportRecordPresenter sportRecordPresenter;
    MyProgressDialog progressDialog;

    /**
     * The one list the adapter is given; page 1 clears it and later pages append to it.
     */
    private ArrayList<SportRecordEntity.SportRecord> sportRecordList = new ArrayList<>();
    //已加载的页数; the page asked for is the one after it
    private int mLoadedPage = 0;
    /**
     * Read by the success callback to decide between replacing and appending.
     */
    private int mRequestPage = 1;
    /**
     * True from requestPage until either callback; while true, further pulls return at once, so a
     * pull during a request leaves its indicator spinning until that request ends.
     */
    private boolean mRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_record);
        StatService.onPageStart(this, "运动记录");

        mTvBack = findViewById(R.id.tv_back);
        mTvEmpty = findViewById(R.id.tv_record_empty);
        smartRefreshLayout = findViewById(R.id.sf_refreshLayout);
        mRecordRecyclerView = findViewById(R.id.recycler_sport_record);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sportRecordAdapter = new SportRecordAdapter(this);
        mRecordRecyclerView.setAdapter(sportRecordAdapter);
        mRecordRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecordRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        sportRecordPresenter = new SportRecordPresenter(new SportRecordNetModel(), this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestPage(1);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with pages 1 and 2 loaded this asks for 3; if page 3 comes back empty,
                // mLoadedPage stays 2 and the next pull asks for 3 again.
                requestPage(mLoadedPage + 1);
            }
        });

        progressDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.toast_loading));
        // The dialog covers only the first load; later pulls show the layout's own indicators, yet
        // each callback still calls dismiss.
        progressDialog.show();
        requestPage(1);
    }

    private void requestPage(int page) {
        if (mRequesting) {
            return;
        }
        mRequesting = true;
        mRequestPage = page;
        sportRecordPresenter.getMySportRecord(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), page);
    }

    @Override
    public void getSportRecordSuccess(SportRecordEntity sportRecordEntity) {
        progressDialog.dismiss();
        mRequesting = false;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        // Page 1 replaces the rows; a later page is appended. An empty later page changes
        // nothing, so the next pull asks for the same page again.
        if (mRequestPage == 1) {
            sportRecordList.clear();
            // Reset so an empty first page leaves the next load-more asking for page 1 again.
            mLoadedPage = 0;
        }
        if (sportRecordEntity.getData() != null && sportRecordEntity.getData().size() > 0) {
            sportRecordList.addAll(sportRecordEntity.getData());
            mLoadedPage = mRequestPage;
        } else if (mRequestPage > 1) {
            ToastManager.showShort(this, "没有更多记录了");
        }
        sportRecordAdapter.replaceData(sportRecordList);
        // The empty note follows the merged list, so an empty later page keeps earlier rows and
        // keeps the note hidden.
        mTvEmpty.setVisibility(sportRecordList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getSportRecordError(ErrorResponse errorResponse) {
        progressDialog.dismiss();
        mRequesting = false;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        // Only "402" logs the user out, as on the other sport screens.
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            ToastManager.showShort(this, "登录已过期 退出登录");
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // finish runs only on a logout; other errors keep the screen and the rows already
            // shown.
            finish();
        } else {
            ToastManager.showShort(this, "没拿到运动记录数据");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this, "运动记录");
    }
}
