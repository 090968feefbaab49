/*
 * Shows the course discovery screen: a looping image banner and three course lists (hot,
 * recommended, special topics), all filled from one server response. The fragment builds a
 * CourseSpellOutPresenter with the network model and itself as the callback target. onCreate and
 * every onResume ask the presenter to load, and the presenter answers through
 * getCourseSpellOutSuccess or getCourseSpellOutError. Success flows into initView, which rebuilds
 * the banner URLs, wires the section links and hands each adapter one entry of the subject type
 * list. A 402 error, or an empty course classify list in the shared Singleton at creation, clears
 * cached and stored user data and restarts at the login screen.
 */
package com.tj.sporthealthfinal.course_spell_out;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.course_spell_out_details.CourseSpellOutDetailsActivity;
import com.tj.sporthealthfinal.course_web_article.CourseWebArticleActivity;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.sport_course_java.SportCourseActivityJava;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.type_of_course_spell_out.TypeOfCourseSpellOutMainActivity;

import java.util.ArrayList;
import java.util.Objects;

public class CourseSpellOutFragment extends Fragment implements ICourseSpellOutInterface {

    /**
     * These are indexes into the response's subject type list. The response must hold at least
     * three entries, or initView's get calls throw IndexOutOfBoundsException.
     */
    private static final int HOT_COURSE = 0;     //热门课程
    private static final int COMMEND_COURSE = 1; //推荐课程
    private static final int SPECIAL_TOPIC = 2;  //专题与活动
    RelativeLayout HCJumpToTypeOfCSO, RecommendJumpToTypeOfCSO, SpecialJumpToTypeOfCSO;
    private DisplayImageOptions options;
    private View view;
    RecyclerView mHotCourseRecyclerView, mCommendCourseRecyclerView, mSpecialTopicRecyclerView;

    SPOHotCourseAdapter hotCourseAdapter;
    SPOCommendCourseAdapter commendCourseAdapter;
    SPOSpecialTopicAdapter specialTopicAdapter;

    ConvenientBanner convenientBanner;
    /**
     * Banner image URLs, rebuilt from the picture list on every successful load. Index i matches
     * pictureList index i, which the banner click handler relies on to find the tapped picture.
     */
    ArrayList<String> images = new ArrayList<>();
    /**
     * Controls both banner looping and the indicator dots. Nothing in this class changes it, so
     * both stay on.
     */
    private boolean mCanLoop = true;
    CourseSpellOutPresenter courseSpellOutPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with onPageEnd in onDestroy under the same page name, so the statistics service
        // can time the visit.
        StatService.onPageStart(getContext(), "发现");

        courseSpellOutPresenter = new CourseSpellOutPresenter(new ICourseSpellOutNetModel(), this);

        // The course classify list is expected to be loaded before this screen. A missing or empty
        // list is handled the same way as an expired login.
        if (null != Singleton.INSTANCE.getCourseClassifyList() && Singleton.INSTANCE.getCourseClassifyList().size() > 0) {

            courseSpellOutPresenter.getCourseSpellOut(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
        } else {

            ToastManager.showShort(getActivity(), "非常抱歉，加载课程出错，请稍候再试");
            // Drops both the in-memory session and the stored user-info preferences before
            // returning to login.
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(getContext(),
                    SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            // NEW_TASK plus CLEAR_TASK empties the back stack, so Back from the login screen
            // cannot return to this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_course_spell_out, container, false);
        HCJumpToTypeOfCSO = (RelativeLayout) view.findViewById(R.id.rl_hot_course_jump);
        RecommendJumpToTypeOfCSO = (RelativeLayout) view.findViewById(R.id.rl_commend_course_jump);
        SpecialJumpToTypeOfCSO = (RelativeLayout) view.findViewById(R.id.rl_special_topic_jump);

        convenientBanner = (ConvenientBanner) view.findViewById(R.id.banner_course_spell_out);

        // The adapters are created here. initView uses them and the jump layouts found above, so a
        // success callback must not arrive before onCreateView has run.
        initHotCourseRecyclerView();
        initCommendCourseRecyclerView();
        initSpecialTopicRecyclerView();

        return view;
    }

    @Override
    public void getCourseSpellOutSuccess(CourseSpellOutEntity courseSpellOutEntity) {

        initView(courseSpellOutEntity);
    }

    private void initView(CourseSpellOutEntity courseSpellOutEntity) {

        // Clearing first keeps repeated loads from onResume from stacking duplicate banner pages.
        // add(i, …) with i equal to the current size simply appends.
        images.clear();

        for (int i = 0; i < courseSpellOutEntity.data.pictureList.size(); i++) {

            // Each URL is SERVICE + "/" + picturePath, so a picturePath of img/a.png becomes
            // SERVICE/img/a.png.
            images.add(i, HttpConstans.Companion.getSERVICE() + "/"
                    + courseSpellOutEntity.data.pictureList.get(i).picturePath);
        }

        initBanner(courseSpellOutEntity);

        // All three section headers open the same type list screen, without extras. The listeners
        // are replaced on every load.
        HCJumpToTypeOfCSO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), TypeOfCourseSpellOutMainActivity.class);
                startActivity(intent);
            }
        });
        RecommendJumpToTypeOfCSO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), TypeOfCourseSpellOutMainActivity.class);
                startActivity(intent);
            }
        });
        SpecialJumpToTypeOfCSO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), TypeOfCourseSpellOutMainActivity.class);
                startActivity(intent);
            }
        });

        // Section order is fixed by index: entry 0 feeds the hot list, entry 1 the recommended
        // list and entry 2 the special topic grid. Each adapter keeps the lecture list it is
        // given.
        hotCourseAdapter.replaceData(courseSpellOutEntity.getData().getSubjectTypeList().get(HOT_COURSE).getSubjectLectureList());
        commendCourseAdapter.replaceData(courseSpellOutEntity.getData().getSubjectTypeList().get(COMMEND_COURSE).getSubjectLectureList());
        specialTopicAdapter.replaceData(courseSpellOutEntity.getData().getSubjectTypeList().get(SPECIAL_TOPIC).getSubjectLectureList());
    }

    private void initBanner(final CourseSpellOutEntity courseSpellOutEntity) {

        // The holder creator makes one NetImageHolderView per page from item_banner, and each page
        // is bound to one URL from images. The indicator shows the focused icon for the current
        // page. The second setPointViewVisible call, with mCanLoop, decides whether the dots show.
        // startTurning(5000) flips pages every 5000 ms.
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new NetImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner;
                    }
                }, images)

                .setPageIndicator(new int[]{R.mipmap.icon_page_indicator_focused, R.mipmap.icon_page_indicator})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .setPointViewVisible(mCanLoop)
                .setCanLoop(mCanLoop).startTurning(5000)
                .setOnItemClickListener(new OnItemClickListener() {
                    // position is a page index into images, and therefore also into pictureList.
                    @Override
                    public void onItemClick(int position) {

                        Intent intent;
                        Bundle bundle;
                        // Trigger types 1, 4 and 5 all open CourseWebArticleActivity and differ
                        // only in the "type" extra. Type 2 opens the details screen and type 3 the
                        // training list; every handled type passes triggerContent under the course
                        // key. Any other type does nothing, and a null type throws
                        // NullPointerException from the string switch.
                        switch (courseSpellOutEntity.data.pictureList.get(position).getTriggerType()) {
                            case "1"://1.课程列表
                                intent = new Intent(getContext(), CourseWebArticleActivity.class);
                                bundle = new Bundle();
                                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), courseSpellOutEntity.data.pictureList.get(position).getTriggerContent());
                                bundle.putSerializable("type", "1");
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case "2"://2.课程详情
                                intent = new Intent(getContext(), CourseSpellOutDetailsActivity.class);
                                bundle = new Bundle();
                                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), courseSpellOutEntity.data.pictureList.get(position).getTriggerContent());
                                bundle.putSerializable("type", "2");
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case "3"://3.训练列表
                                intent = new Intent(getContext(), SportCourseActivityJava.class);
                                bundle = new Bundle();
                                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), courseSpellOutEntity.data.pictureList.get(position).getTriggerContent());
                                bundle.putSerializable("type", "3");
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case "4"://4.外链相关课程
                                intent = new Intent(getContext(), CourseWebArticleActivity.class);
                                bundle = new Bundle();
                                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), courseSpellOutEntity.data.pictureList.get(position).getTriggerContent());
                                bundle.putSerializable("type", "4");
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case "5"://5.外链相关文章
                                intent = new Intent(getContext(), CourseWebArticleActivity.class);
                                bundle = new Bundle();
                                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), courseSpellOutEntity.data.pictureList.get(position).getTriggerContent());
                                bundle.putSerializable("type", "5");
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                        }
                    }
                });
    }

    @Override
    public void getCourseSpellOutError(ErrorResponse errorResponse) {

        // Objects.equals tolerates a null code, such as one from the ErrorResponse the presenter
        // builds on a network failure. Every code other than 402 is ignored here, with no message
        // to the user.
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {

            ToastManager.showShort(getActivity(), "登录已过期 退出登录");
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(getContext(),
                    SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, including the first resume that follows onCreate's own request.
        // Returning from a detail screen therefore refreshes the banner and all three lists.
        courseSpellOutPresenter.getCourseSpellOut(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
    }

    /**
     * 热门课程：初始化RecyclerView
     */
    private void initHotCourseRecyclerView() {
        mHotCourseRecyclerView = (RecyclerView) view.findViewById(R.id.rlv_hot_course_list);
        hotCourseAdapter = new SPOHotCourseAdapter(getActivity());
        mHotCourseRecyclerView.setAdapter(hotCourseAdapter);
        // Vertical single-column list with a divider line between rows.
        mHotCourseRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mHotCourseRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }


    /**
     * 推荐课程：初始化RecyclerView
     */
    private void initCommendCourseRecyclerView() {
        mCommendCourseRecyclerView = (RecyclerView) view.findViewById(R.id.rlv_commend_course_list);
        commendCourseAdapter = new SPOCommendCourseAdapter(getActivity());
        mCommendCourseRecyclerView.setAdapter(commendCourseAdapter);
        // Same vertical list with dividers as the hot course list.
        mCommendCourseRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mCommendCourseRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    /**
     * 专题与活动：初始化RecyclerView
     */
    private void initSpecialTopicRecyclerView() {
        mSpecialTopicRecyclerView = (RecyclerView) view.findViewById(R.id.rlv_special_topic_list);
        specialTopicAdapter = new SPOSpecialTopicAdapter(getActivity());
        mSpecialTopicRecyclerView.setAdapter(specialTopicAdapter);
        // Two-column staggered grid, so cells of different heights pack without forcing rows to
        // align.
        mSpecialTopicRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mSpecialTopicRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        StatService.onPageEnd(getContext(), "发现");
    }

    /**
     * Banner page holder. As an inner class, it uses the enclosing fragment's getContext() for
     * Glide.
     */
    public class NetImageHolderView extends Holder<String> {
        private ImageView mImageView;

        public NetImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            mImageView = (ImageView) itemView.findViewById(R.id.img_banner);
            // FIT_XY stretches the image to fill the view in both directions, ignoring its aspect
            // ratio.
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void updateUI(String data) {

            // data is one full image URL built in initView.
            Glide.with(getContext()).load(data).into(mImageView);
        }
    }
}
