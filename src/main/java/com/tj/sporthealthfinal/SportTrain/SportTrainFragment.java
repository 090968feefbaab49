/*
 * Shows sport courses as tabs, one page per course category from the server, plus a leading page
 * for all courses. onCreate builds a SportTrainPresenter over SportTrainNetModel and requests the
 * category list with the store key and member id held in Singleton. The presenter later calls back
 * getSportListSuccess, which builds the titles, the SportFragmentJava pages and the pager adapter,
 * or getSportListError, which logs the user out. The success path uses myTab and mViewPager, which
 * onCreateView binds, so the views must exist by the time the reply arrives.
 */
package com.tj.sporthealthfinal.SportTrain;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.sport_java.SportFragmentJava;
import com.tj.sporthealthfinal.system.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目：SportHealthFinal.  运动训练
 */

public class SportTrainFragment extends Fragment implements ISportTrainInterface{

    private View view;
    private TabLayout myTab;
    private ViewPager mViewPager;
    private List<String> mTitle;
    private List<Fragment> mFragment;

    SportTrainPresenter sportTrainPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatService.onPageStart(getContext(),"运动训练主页");
        // The request starts here, before any view exists, so the reply can only be used once
        // onCreateView has bound the tab layout and the pager.
        sportTrainPresenter = new SportTrainPresenter(new SportTrainNetModel(),this);
        // Singleton must already hold a logged-in user, because getUser() is dereferenced at once
        // to read member_id.
        sportTrainPresenter.getSportTrainList(Singleton.INSTANCE.getStoreKey(),
                Singleton.INSTANCE.getUser().getMember_id());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sport_train, container, false);
        myTab = (TabLayout)view.findViewById(R.id.tabs);
        mViewPager = (ViewPager)view.findViewById(R.id.vp_content);

        return view;
    }

    @Override
    public void getSportListSuccess(SportTrainEntity sportTrainEntity) {
        // A missing or empty list leaves the pager without an adapter and shows no tabs, and so
        // does a reply that comes after the fragment left its activity.
        if (isAdded() && sportTrainEntity.getData() != null && sportTrainEntity.getData().size() != 0){
            mTitle = new ArrayList<>();
            mFragment = new ArrayList<>();
            // The first page is built with an empty course type id and sits before the category
            // pages, so three categories give four tabs, at indices 0 to 3.
            mTitle.add("全部");
            mFragment.add(new SportFragmentJava(""));
            for (int i = 0;i < sportTrainEntity.getData().size(); i++){
                if (i < sportTrainEntity.getData().size()) {
                    mTitle.add(sportTrainEntity.getData().get(i).getCourseName());
                    mFragment.add(new SportFragmentJava(sportTrainEntity.getData().get(i).getCourseTypeId()));
                }
            }


            // mTitle and mFragment are filled in step, so index i of one matches index i of the
            // other; the adapter pairs them by position.
            mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(),getContext(),mFragment,mTitle));

            // The limit equals the tab count, so every page fragment stays alive while the user
            // swipes; with four titles the limit is four.
            mViewPager.setOffscreenPageLimit(mTitle.size());

           // setupWithViewPager builds the tabs from the adapter's pages, so this call has to
           // follow setAdapter.
           myTab.setupWithViewPager(mViewPager);

        }
    }

    @Override
    public void getSportListError(ErrorResponse errorResponse) {
        // Any non-success code counts as an expired login: cache and stored user info are cleared
        // and login opens as a fresh task. A reply that comes after the fragment left its activity
        // is dropped.
        if (!isAdded()) {
            return;
        }
        ToastManager.showShort(getActivity(),"登录已过期 退出登录");
        Singleton.INSTANCE.cleanCache();
        new TJSharedPreferencesUtil(getActivity(), SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the page timing that onCreate started; the page name must match the one passed to
        // onPageStart.
        StatService.onPageEnd(getContext(),"运动训练主页");
    }
}
