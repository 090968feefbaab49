/*
 * Shows the member's sport home page: summary totals, a list of joined trainings and a list of
 * recommended courses. On create and on every resume it asks MySportHomePagePresenter to load data
 * for the stored store key and member id. The data comes back through the IMySportInterface
 * callbacks. The success callback fills the two text views, replaces both adapters' data and
 * dismisses the loading dialog, while an error with code 402 logs the member out. If the shared
 * course classification list is missing or empty, it logs out instead of loading.
 */
package com.tj.sporthealthfinal.my_sport_home_page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.sport_record.SportRecordActivity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.DialogUtils;
import com.tj.sporthealthfinal.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.Objects;

public class MySportHomePageFragment extends Fragment implements IMySportInterface{
    private RelativeLayout mJumpToSportRecord,mJumpToRecommend;//跳转到运动记录页面
    private TextView mTotalSportTime,mTotalSportKcal;
    MyProgressDialog progressDialog;
    RecyclerView mJoinedTrain,mCommendCourse;//参加课程
    MySportTrainJoinedAdapter mJoinTrainAdapter;
    MySportCommendCourseAdapter mCommendCourseAdapter;
    private MySportHomePageEntity sportHomePageEntities=new MySportHomePageEntity();//data

    private View view;
    MySportHomePagePresenter mySportHomePagePresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with onPageEnd in onDestroy under the same page name.
        StatService.onPageStart(getContext(), "运动首页");
        // The presenter is built before any view exists, with this fragment as the view-side
        // callback target.
        mySportHomePagePresenter = new MySportHomePagePresenter(new MySportHomePageNetModel(), this);

        // A null or empty course classification list is treated as a broken session: instead of
        // loading, the member is sent back to login.
        if (Singleton.INSTANCE.getCourseClassifyList() != null && Singleton.INSTANCE.getCourseClassifyList().size() > 0) {

            mySportHomePagePresenter.getMySportHomePage(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());

        } else {
            ToastManager.showShort(getActivity(), "非常抱歉，加载课程出错，请稍候再试");
            // Clears the in-memory cache and the user-info preferences file before opening the
            // login screen.
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil tjSharedPreferencesUtil = new TJSharedPreferencesUtil(getContext(), SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            tjSharedPreferencesUtil.clear();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from login cannot
            // return here; the host activity is finished too.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_sport_home_page, container, false);



        mTotalSportTime=view.findViewById(R.id.tv_total_sport_time);
        mTotalSportKcal=view.findViewById(R.id.tv_sport_kcal);

        mJumpToSportRecord=view.findViewById(R.id.rl_joined_jump);
        mJumpToRecommend=view.findViewById(R.id.rl_recommend_course_jump);

        mJumpToSportRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(getActivity(),SportRecordActivity.class);
                startActivity(intent);
            }
        });

        initTrainRecyclerView();

        initRecommendRecyclerView();

        return view;
    }



    private void initTrainRecyclerView() {

        mJoinedTrain=view.findViewById(R.id.ry_joind_train);

        mJoinTrainAdapter=new MySportTrainJoinedAdapter(getActivity());

        mJoinedTrain.setAdapter(mJoinTrainAdapter);
        mJoinedTrain.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mJoinedTrain.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // The loading dialog stays up while the request runs and is dismissed at the end of
        // getCourseListSuccess.
        progressDialog = DialogUtils.showProgressDialog(getActivity(), getResources().getString(R.string.toast_loading));

    }

    private void initRecommendRecyclerView() {

        mCommendCourse=view.findViewById(R.id.ry_commend_course);

        mCommendCourseAdapter=new MySportCommendCourseAdapter(getActivity());

        mCommendCourse.setAdapter(mCommendCourseAdapter);
        mCommendCourse.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        progressDialog = DialogUtils.showProgressDialog(getActivity(), getResources().getString(R.string.toast_loading));

    }


    @Override
    public void getCourseListSuccess(MySportHomePageEntity sportHomePageEntity) {

        // Both totals come from getData(), so the success path relies on the response carrying a
        // data object with a totals object.
        mTotalSportTime.setText(sportHomePageEntity.getData().getTotalTimeWeekKcal().getTotal_time());
        mTotalSportKcal.setText(sportHomePageEntity.getData().getTotalTimeWeekKcal().getWeek_kcal());


        // A null or empty list is replaced by a fresh empty list so rows from an earlier load
        // disappear: three joined trainings last time and none now leaves 0 rows.
        if (sportHomePageEntity.getData().getMytrainList() != null
                && sportHomePageEntity.getData().getMytrainList().size() > 0) {

            mJoinTrainAdapter.replaceData(sportHomePageEntity.getData().getMytrainList());

        } else {

            mJoinTrainAdapter.replaceData(new ArrayList<MySportHomePageEntity.MyTrainList>());

        }

        if (sportHomePageEntity.getData().getRecommendCourse() != null
                && sportHomePageEntity.getData().getRecommendCourse().size() > 0) {

            mCommendCourseAdapter.replaceData(sportHomePageEntity.getData().getRecommendCourse());

        } else {

            mCommendCourseAdapter.replaceData(new ArrayList<MySportHomePageEntity.RecommendCourse>());

        }
        progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Same check and load as onCreate, so the page reloads each time it returns to the
        // foreground; on first display both onCreate and onResume send a request.
        if (Singleton.INSTANCE.getCourseClassifyList() != null && Singleton.INSTANCE.getCourseClassifyList().size() > 0) {

            mySportHomePagePresenter.getMySportHomePage(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());

        } else {
            ToastManager.showShort(getActivity(), "非常抱歉，加载课程出错，请稍候再试");
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil tjSharedPreferencesUtil = new TJSharedPreferencesUtil(getContext(), SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            tjSharedPreferencesUtil.clear();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }

    }

    @Override
    public void getCourseListError(ErrorResponse errorResponse) {

        // Only error code "402" is acted on, using the same logout steps as above; any other code
        // leaves the screen unchanged.
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {

            ToastManager.showShort(getActivity(), "登录已过期 退出登录");
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil tjSharedPreferencesUtil = new TJSharedPreferencesUtil(getContext(), SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            tjSharedPreferencesUtil.clear();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(getContext(), "运动首页");

    }
}
