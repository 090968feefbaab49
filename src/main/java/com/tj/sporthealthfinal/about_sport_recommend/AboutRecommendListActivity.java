/*
 * Lists the courses recommended for one course and category, which come in through the launching
 * Intent's extras. onCreate builds an AboutRecommendPresenter over IAboutRecommendNetModel and
 * requests the first page. It only does so when Singleton already holds a non-empty course
 * classify list; otherwise it clears the session and sends the user to login. initRecyclerView
 * wires the adapter and the pull-to-refresh and load-more actions, each of which repeats the same
 * request. Replies come back through getCourseDetailSuccess, which fills the adapter, and
 * getCourseDetailError, which logs the user out only on code "402".
 */
package com.tj.sporthealthfinal.about_sport_recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.sport_java.SportTrainEntity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.DialogUtils;
import com.tj.sporthealthfinal.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 项目：SportHealthFinal.   相关推荐
 */

public class AboutRecommendListActivity extends AppCompatActivity implements IAboutRecommendInterface {

    /**
     * The shown code never changes this value, so the first load, refresh and load-more all ask
     * for page 1.
     */
    private int mCurrentPageNum = 1 ;
    private static final int PER_PAGE_SIZE = 6;

    Button mBtnBack;

    RecyclerView mCollectRecyclerView;
    SmartRefreshLayout smartRefreshLayout;

    AboutRecommendPresenter aboutRecommendPresenter;
    AboutRecommendRecycleAdapter courseListAdapter;
    /**
     * Uses the SportTrainEntity from sport_java, not the SportTrain package's class of the same
     * name.
     */
    private ArrayList<SportTrainEntity> sportTrainEntityList = new ArrayList<>();

    String courseId;
    String categoryId;
    MyProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_recommend_list);
        StatService.onPageStart(this,"相关推荐");

        mBtnBack = (Button) findViewById(R.id.btn_back);

        aboutRecommendPresenter = new AboutRecommendPresenter(new IAboutRecommendNetModel(),this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras must be present, because bundle is dereferenced without a null check; both
        // ids are read as Serializable values and cast to String.
        courseId = (String) bundle.getSerializable(IntentKeyConstans.Companion.getKey_course());
        Log.e("推荐课程courseId",courseId);
        categoryId=  (String) bundle.getSerializable(IntentKeyConstans.Companion.getKey_course_type());

        // A missing or empty cached classify list is treated as a broken session: the cache and
        // the stored user info are cleared and login opens as a fresh task.
        if (Singleton.INSTANCE.getCourseClassifyList() != null && Singleton.INSTANCE.getCourseClassifyList().size() > 0){
            aboutRecommendPresenter.getAboutRecommend(Singleton.INSTANCE.getStoreKey(),
                    Singleton.INSTANCE.getUser().getMember_id(),
                    courseId,categoryId,mCurrentPageNum,PER_PAGE_SIZE);
        }else {
            ToastManager.showShort(this,"非常抱歉，加载课程出错，请稍候再试");
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent1 = new Intent(AboutRecommendListActivity.this, LoginActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
            finish();
        }
       // finish() does not leave onCreate, so the back button and the list are still set up after
       // a logout.
       mBtnBack.setOnClickListener(v -> finish());

        // The first request has already been sent, so the adapter must be in place before its
        // reply arrives.
        initRecyclerView();
    }

    private void initRecyclerView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.sf_refreshLayout);
        mCollectRecyclerView = (RecyclerView) findViewById(R.id.collect_recyclerView);
        courseListAdapter = new AboutRecommendRecycleAdapter(this);
        mCollectRecyclerView.setAdapter(courseListAdapter);
        mCollectRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        smartRefreshLayout.setOnRefreshListener(refreshlayout ->{
            aboutRecommendPresenter.getAboutRecommend(Singleton.INSTANCE.getStoreKey(),
                    Singleton.INSTANCE.getUser().getMember_id(),
                    courseId,categoryId,mCurrentPageNum,PER_PAGE_SIZE);
            // The refresh indicator is stopped right away, not when the reply arrives.
            refreshlayout.finishRefresh();
        });

        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // Load-more sends page size 12 instead of PER_PAGE_SIZE, so with the page still at 1
            // it asks for the first twelve items, twice the six of the first load.
            aboutRecommendPresenter.getAboutRecommend(Singleton.INSTANCE.getStoreKey(),
                    Singleton.INSTANCE.getUser().getMember_id(),
                    courseId,categoryId,mCurrentPageNum,12);
            refreshlayout.finishLoadmore();
        });
        progressDialog = DialogUtils.showProgressDialog(AboutRecommendListActivity.this,getResources().getString(R.string.toast_loading));
    }

    @Override
    public void getCourseDetailSuccess(SportTrainEntity sportTrainEntity) {

        // A reply with a missing or empty data list gives the adapter an empty list, so the old
        // rows are cleared rather than kept.
        if (sportTrainEntity.getData() != null && sportTrainEntity.getData().size() > 0)
        {
            courseListAdapter.replaceData(sportTrainEntity.getData());
        }else {
            courseListAdapter.replaceData(new ArrayList<SportTrainEntity>());
        }
    }

    @Override
    public void getCourseDetailError(ErrorResponse errorResponse) {
        // Only code "402" triggers logout; any other code, including the network error code that
        // the presenter makes for failed requests, is ignored here.
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(AboutRecommendListActivity.this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(AboutRecommendListActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the page timing that onCreate started under the same page name.
        StatService.onPageEnd(this,"相关推荐");
    }
}
