/*
 * Shows one category's training courses in a list that can be refreshed and paged. onCreate reads
 * the category id from the arguments. If the shared course classification list is non-empty, it
 * asks the presenter for the first page; otherwise it clears the session and sends the user to
 * login. Results come back through the ISportCourseList callbacks, which append to
 * sportTrainEntityList, hand it to the adapter, advance pageIndex and close the progress dialog.
 * Pull-to-refresh resets paging and reloads from page one, load-more requests page pageIndex, and
 * error code "402" logs the user out.
 */
package com.tj.sporthealthfinal.sport_java;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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
import com.tj.sporthealthfinal.entity.SportCourse;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.DialogUtils;
import com.tj.sporthealthfinal.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@SuppressLint("ValidFragment")
public class SportFragmentJava extends Fragment implements ISportCourseList {

    private View view;
    /**
     * Rows per request. The first load asks for pageIndex*PER_PAGE_SIZE, which is 1*5 = 5 while
     * pageIndex starts at 1.
     */
    private static final int PER_PAGE_SIZE = 5;
    SportTrainRecycleAdapter courseListAdapter;
    HashMap<String, ArrayList<SportCourse>> sportCourseCache = new HashMap<>();
    private int mCurrentPageNum = 1;
    RecyclerView mCollectRecyclerView;
    SmartRefreshLayout smartRefreshLayout;
    SportCourseListPresenter courseMainPresenter;
    MyProgressDialog progressDialog;
    /**
     * Next page for load-more. It rises by one on every successful reply, so after the first page
     * it is 2.
     */
    int pageIndex = 1;
    Boolean isFirstTime=true;
    /**
     * Accumulated rows. After replaceData, the adapter holds this same list object.
     */
    private ArrayList<SportTrainEntity> sportTrainEntityList = new ArrayList<>();
    String categoryId;


    public SportFragmentJava() {
    }

    @SuppressLint("ValidFragment")
    public SportFragmentJava(String categoryId) {
        Bundle arguments = new Bundle();
        arguments.putString("categoryId", categoryId);
        setArguments(arguments);
        Log.e("分类ID",categoryId);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by the one-argument constructor.
        categoryId = getArguments().getString("categoryId");
        StatService.onPageStart(getContext(), "运动视频列表");

        courseMainPresenter = new SportCourseListPresenter(new SportCourseListModel(),this);

        // Loading happens only when the classification list is present and non-empty; without it,
        // the session is treated as unusable.
        if (Singleton.INSTANCE.getCourseClassifyList()!=null&&Singleton.INSTANCE.getCourseClassifyList().size()>0){
            courseMainPresenter.getCourseList(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), categoryId, mCurrentPageNum, pageIndex*PER_PAGE_SIZE);
            progressDialog = DialogUtils.showProgressDialog(getActivity(),getResources().getString(R.string.toast_loading));
        }else {
            ToastManager.showShort(getActivity(),"非常抱歉，加载课程出错，请稍候再试");
            // Clears the in-memory session and the stored user info before starting login, so
            // login begins with no saved user.
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(getContext(), SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            // NEW_TASK with CLEAR_TASK starts login on a fresh task with the old activities
            // removed, so pressing back does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sport_fragment_java, container, false);

        initRecyclerView();
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecyclerView() {
        smartRefreshLayout = view.findViewById(R.id.sf_refreshLayout);
        mCollectRecyclerView = view.findViewById(R.id.collect_recyclerView);
        courseListAdapter = new SportTrainRecycleAdapter(getActivity());
        mCollectRecyclerView.setAdapter(courseListAdapter);
        mCollectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                progressDialog = DialogUtils.showProgressDialog(getActivity(),getResources().getString(R.string.toast_loading));
                // Refresh starts over: pageIndex goes back to 1 and the list is emptied, so the
                // reply replaces the rows rather than extending them. mCurrentPageNum stays 1, so
                // page 1 of size 5 is requested.
                pageIndex=1;
                sportTrainEntityList.clear();
                courseMainPresenter.getCourseList(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), categoryId, mCurrentPageNum, PER_PAGE_SIZE);
                // The refresh animation ends as soon as the request call returns; the progress
                // dialog shown above covers the wait instead.
                refreshlayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests page pageIndex of size 5, such as page 2 after the first load. The
                // reply is appended to the existing rows.
                courseMainPresenter.getCourseList(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), categoryId, pageIndex, PER_PAGE_SIZE);
                refreshlayout.finishLoadmore();
            }
        });
        mCollectRecyclerView.setOnTouchListener(new View.OnTouchListener()  {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list ignores touches while a refresh
                // is running.
                return smartRefreshLayout.isRefreshing();
            }
        });
        progressDialog = DialogUtils.showProgressDialog(getActivity(),getResources().getString(R.string.toast_loading));
    }



    @Override
    public void getCourseListSuccess(@NotNull SportTrainEntity sportTrainEntities) {
        // Incremented even when the page comes back empty, so an empty load-more still moves
        // pageIndex on, for example from 2 to 3.
        pageIndex++;
        if (sportTrainEntities.getData() != null && sportTrainEntities.getData().size() > 0) {
            // Replies are appended: 5 rows followed by a further 5 leave 10 rows shown.
            sportTrainEntityList.addAll(sportTrainEntities.getData());
            courseListAdapter.replaceData(sportTrainEntityList);
        } else {
            // An empty or null page adds no rows; the rows already shown stay.
            courseListAdapter.replaceData(sportTrainEntityList);
        }
        progressDialog.dismiss();
    }

    @Override
    public void getCourseListError(@NotNull ErrorResponse errorResponse) {
        // Only error code "402" is acted on here. It clears the session and returns to login the
        // same way onCreate does.
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            //登陆过期，退出登录
            ToastManager.showShort(getActivity(), "登录已过期 退出登录");
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(getContext(), SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with onPageStart in onCreate under the same page name.
        StatService.onPageEnd(getContext(), "运动视频列表");
    }
}
