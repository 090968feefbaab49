package com.tj.sporthealthfinal.type_of_course_spell_out;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.common.CommonPagerFragmentAdapter;
import com.tj.sporthealthfinal.health.CustomSlidingTablayout;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.toc_spell_out_fragment.TOCSpellOutFragment;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Course lists by lecture type: loads the types, then shows one tab per type, each a
 * TOCSpellOutFragment for that type's id. Opened with no extras by the section headers of the
 * discover tab.
 */
public class TypeOfCourseSpellOutMainActivity extends AppCompatActivity implements ITypeOfCourseSpellOutInterface {

    ImageView mImgBack;
    CustomSlidingTablayout mTabLayout;
    ViewPager mViewPager;
    TypeOfCourseSpellOutPresenter typeOfCourseSpellOutPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_of_course_spell_out_main);

        mImgBack = findViewById(R.id.img_back);
        mTabLayout = findViewById(R.id.tl_type_of_course);
        mViewPager = findViewById(R.id.vp_type_of_course);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        typeOfCourseSpellOutPresenter = new TypeOfCourseSpellOutPresenter(new TypeOfCourseSpellOutNetModel(), this);
        typeOfCourseSpellOutPresenter.getTypeOfCourseSpellOut(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
    }

    @Override
    public void getTypeOfCourseSpellOutSuccess(TypeOfCourseSpellOutEntity entity) {
        // The tab layout needs at least one title, so a reply without types leaves the screen empty.
        if (entity.getData() == null || entity.getData().size() == 0) {
            return;
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        String[] titles = new String[entity.getData().size()];
        for (int i = 0; i < entity.getData().size(); i++) {
            fragments.add(new TOCSpellOutFragment(entity.getData().get(i).getLECTURE_TYPE_ID()));
            titles[i] = entity.getData().get(i).getLECTURE_TYPE_NAME();
        }
        mViewPager.setAdapter(new CommonPagerFragmentAdapter(getSupportFragmentManager(), fragments));
        mTabLayout.setViewPager(mViewPager, titles);
    }

    @Override
    public void getTypeOfCourseSpellOutError(ErrorResponse errorResponse) {
        // Same 402 handling as the other lecture screens: the session is cleared and login opens.
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            ToastManager.showShort(this, "登录已过期 退出登录");
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
