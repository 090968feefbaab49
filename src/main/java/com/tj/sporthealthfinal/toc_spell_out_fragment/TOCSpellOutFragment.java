/*
 * Shows one lecture type's lectures as a paged list with pull-to-refresh and load-more. Requests
 * go through TOCSpellOutPresenter, using the store key and member id from Singleton. Each success
 * appends its rows to one shared list and bumps pageIndex, so the next load-more asks for the
 * following page. The first request is sent in onCreate, before onCreateView builds the adapter
 * and the progress dialog. An empty course classification list or a "402" error code clears the
 * cache and saved user info, then sends the user to a fresh login task.
 */
package com.tj.sporthealthfinal.toc_spell_out_fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.DialogUtils;
import com.tj.sporthealthfinal.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The lecture type id comes in through the constructor, which keeps it in the arguments; the
 * ValidFragment lint check is suppressed for that constructor.
 */
@SuppressLint("ValidFragment")
public class TOCSpellOutFragment extends Fragment implements ITOCSpellOutInterface {
    private View view;
    RecyclerView mCollectRecyclerView;
    /**
     * Fixed at 1; the first load and every refresh request this page.
     */
    private int mCurrentPageNum = 1;
    TOCSpellOutAdapter tocSpellOutAdapter;
    TOCSpellOutPresenter tocSpellOutPresenter;
    MyProgressDialog progressDialog;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Next page for load-more; a refresh sets it back to 1 and every success adds one. E.g. the
     * first load succeeds and it becomes 2; load-more then asks for 2, and that success makes it
     * 3.
     */
    int pageIndex = 1;
    /**
     * All rows loaded so far; the adapter holds this same list.
     */
    private ArrayList<TOCSpellOutEntity> tocSpellOutEntities = new ArrayList<>();
    String lectureTypeId;


    /**
     * Public no-arg constructor that the framework uses when it recreates the fragment.
     */
    public TOCSpellOutFragment() {
    }

    /**
     * Stores the id in the arguments bundle, which is kept when the fragment is recreated, rather
     * than in a field.
     */
    @SuppressLint("ValidFragment")
    public TOCSpellOutFragment(String id) {
        Bundle arguments = new Bundle();
        arguments.putString("lectureTypeId", id);
        setArguments(arguments);
        Log.e("lectureTypeId", id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lectureTypeId = getArguments().getString("lectureTypeId");
        // Starts page timing under a name that onDestroy closes with onPageEnd.
        StatService.onPageStart(getContext(), "课程精讲分类列表");
        tocSpellOutPresenter = new TOCSpellOutPresenter(new TOCSpellOutNetModel(), TOCSpellOutFragment.this);
        // Loads the first page only when the course classification list has entries; otherwise the
        // user is logged out and sent to login.
        if (Singleton.INSTANCE.getCourseClassifyList() != null && Singleton.INSTANCE.getCourseClassifyList().size() > 0) {
            tocSpellOutPresenter.getTOCSpellOutEntity(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), mCurrentPageNum, lectureTypeId);
        } else {
            ToastManager.showShort(getActivity(), "非常抱歉，加载课程出错，请稍候再试");
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil sharedPreferencesUtil = new TJSharedPreferencesUtil(getContext(), SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            sharedPreferencesUtil.clear();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back cannot return
            // here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container.
        view = inflater.inflate(R.layout.fragment_tocspell_out, container, false);
        initRecyclerView();
        return view;
    }


    private void initRecyclerView() {
        smartRefreshLayout = view.findViewById(R.id.sf_refreshLayout);
        mCollectRecyclerView = view.findViewById(R.id.collect_recyclerView);
        // Starts with no rows; getTOCSpellOutEntitySuccess fills it.
        tocSpellOutAdapter = new TOCSpellOutAdapter(getActivity());
        mCollectRecyclerView.setAdapter(tocSpellOutAdapter);
        mCollectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mCollectRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging and drops old rows before asking for page 1 again, so the reply is
                // not appended after stale rows.
                pageIndex = 1;
                tocSpellOutEntities.clear();
                tocSpellOutPresenter.getTOCSpellOutEntity(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), mCurrentPageNum, lectureTypeId);
                // Ends the refresh animation at once instead of waiting for the reply.
                refreshLayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Asks for pageIndex, which the last success has already advanced.
                tocSpellOutPresenter.getTOCSpellOutEntity(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), pageIndex, lectureTypeId);
                refreshLayout.finishLoadmore();
            }
        });
        // Shown as soon as the view is built; getTOCSpellOutEntitySuccess dismisses it.
        progressDialog = DialogUtils.showProgressDialog(getActivity(), getResources().getString(R.string.toast_loading));

    }

    @Override
    public void getTOCSpellOutEntitySuccess(TOCSpellOutEntity entity) {
        // Advances even when the page comes back empty.
        pageIndex++;
        if (entity.getData() != null && entity.getData().size() > 0) {
            tocSpellOutEntities.addAll(entity.getData());
            tocSpellOutAdapter.replaceData(tocSpellOutEntities);
        } else {
            // An empty page adds nothing, so rows already shown stay.
            tocSpellOutAdapter.replaceData(tocSpellOutEntities);
        }
        progressDialog.dismiss();
    }

    @Override
    public void getTOCSpellOutEntityError(ErrorResponse response) {
        // Objects.equals is null-safe, so a response with no code is ignored; only "402" logs the
        // user out.
        if (Objects.equals(response.getErrorCode(), "402")) {
            ToastManager.showShort(getActivity(), "登录已过期 退出登录");
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil sharedPreferencesUtil = new TJSharedPreferencesUtil(getContext(), SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            sharedPreferencesUtil.clear();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the page timing opened in onCreate under the same name.
        StatService.onPageEnd(getContext(), "课程精讲分类列表");
    }

}
