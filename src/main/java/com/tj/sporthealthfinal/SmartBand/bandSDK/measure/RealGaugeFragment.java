/*
 * Lists one member's live-measurement sessions for a single type and opens a history dialog for
 * the session picked. onCreateView reads the type from the arguments and builds a GaugeController
 * with this fragment as its view callback. It then requests the session list for the member in
 * Singleton and builds the list UI. The controller answers through getRealGaugeListSuccess, which
 * fills the adapter, or getRealGaugeListFail, which can show a toast. One dialog instance, made in
 * initView, is reused for every click.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tj.androidres.entity.User;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 实时手环测量Fragment
 */
@SuppressLint("ValidFragment")
public class RealGaugeFragment extends Fragment implements IGaugeViewController {

    private GaugeController gaugeController;
    private User user;
    private View view;

    private RecyclerView recyclerRealGauge;
    private RealGaugeAdapter adapter;
    private FragmentManager fragmentManager;
    private RealGaugeHistoryDialogFragment realGaugeHistoryDialogFragment;
    private String gaugeType;

    public RealGaugeFragment() {
    }

    public RealGaugeFragment(String gaugeType) {
        Bundle arguments = new Bundle();
        arguments.putString("gaugeType", gaugeType);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The type comes from the arguments bundle, so both constructors lead to the same setup.
        gaugeType = getArguments().getString("gaugeType");
        view = inflater.inflate(R.layout.fragment_real_gauge, container, false);

        gaugeController = new GaugeController(new GaugeRepository(), this);

        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), "FileUserInfo");
        String userInfo = (String) sharedPreferencesUtil.getValue("UserInfo", "");
        user = JsonUtils.json2Object(userInfo, User.class);

        // The request uses the member id held in Singleton, together with this fragment's type.
        gaugeController.getRealGaugeList(Singleton.INSTANCE.getUser().getMember_id(), gaugeType);
        fragmentManager = getFragmentManager();
        initView();

        return view;
    }

    /**
     * 实时测量UI初始化
     * <p>动态加载测量实时日期列表</p>
     */
    private void initView() {
        // A single dialog is created here and reused for each row click, with only its RealGauge
        // replaced.
        realGaugeHistoryDialogFragment = new RealGaugeHistoryDialogFragment(gaugeType);
        recyclerRealGauge = view.findViewById(R.id.recycler_real_gauge);
        adapter = new RealGaugeAdapter(getActivity(), new ArrayList<RealGauge>());
        // The list starts empty and is filled when the session list arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerRealGauge.setLayoutManager(linearLayoutManager);
        recyclerRealGauge.setAdapter(adapter);

        adapter.setOnItemClickListener(new RealGaugeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RealGauge realGauge) {
                // Quick repeated taps would try to show the same dialog instance twice, and this
                // check stops that. executePendingTransactions commits the show at once, so the
                // next tap already sees isAdded as true.
                if (realGaugeHistoryDialogFragment.isAdded()) {
                    return;
                }
                realGaugeHistoryDialogFragment.setRealGauge(realGauge);
                realGaugeHistoryDialogFragment.show(fragmentManager, "dialog");
                fragmentManager.executePendingTransactions();
            }
        });

    }

    /**
     * 实时测量数据获取成功后显示日期
     *
     * @param list 测量数据
     */
    @Override
    public void getRealGaugeListSuccess(List<RealGauge> list) {
        // The whole list is replaced, so every row is rebuilt.
        adapter.setDatas(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getRealGaugeListFail(RealGauge realGauge) {

        // No toast is shown if the error message is null.
        if (realGauge.getErrorMessage() != null) {
            ToastManager.showShort(getActivity(), realGauge.getErrorMessage());
        }
    }

    /**
     * This callback and the ones below are left empty; this fragment acts only on the live-list
     * results.
     */
    @Override
    public void uploadGaugeSuccess(UpLoadEntity upLoadEntity) {

    }

    @Override
    public void uploadGaugeFail(UpLoadEntity upLoadEntity) {

    }

    @Override
    public void getGaugeListSuccess(List<Gauge> body) {

    }

    @Override
    public void getGaugeListFail(Gauge body) {

    }

}
