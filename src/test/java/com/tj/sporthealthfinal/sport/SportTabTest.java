/*
 * Drives the logged-in main screen's sport tab under Robolectric against the Backend and checks
 * several things: the course lists per category with their paging, the my-sport summary and the
 * record screen it opens, the classification tabs, replies that arrive after the screen closes,
 * and re-creation. The static helpers are shared with other tests. child finds a fragment nested
 * in SportFragment. page goes one level deeper, through SportTrainFragment, to a category's
 * SportFragmentJava. pull fakes a drag on the refresh layout, and train posts a training record
 * directly. Each test starts from Session.login and polls with Backend.await, since replies arrive
 * asynchronously and the views fill in later.
 */
package com.tj.sporthealthfinal.sport;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.androidres.db.DBBeanSportCourse;
import com.tj.androidres.db.SportCoursesDB;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.SportTrain.SportTrainFragment;
import com.tj.sporthealthfinal.entity.SportCourseClassify;
import com.tj.sporthealthfinal.sport_java.SportFragmentJava;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.my_sport_home_page.MySportHomePageFragment;
import com.tj.sporthealthfinal.sport_record.SportRecordActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Sport tab of the running program: my sport, and the record it opens. */
@RunWith(RobolectricTestRunner.class)
public class SportTabTest {

    /**
     * Starts the Backend once, before any test of this class runs; every test below depends on its
     * replies.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** A training as PlayCourseEndActivity uploads it, sent straight to the stand-in. */
    static void train(String courseId, String courseName, String seconds, String kcal, String when) throws Exception {
        // Free-text values (course name, time, difficulty) are URL-encoded as UTF-8 so spaces and
        // non-ASCII text survive the form body. The store key and member id come from the
        // Singleton, so this must run after Session.login. course_type is always sent as 1.
        Session.post("/trainhistory/save", "storeKey=" + Singleton.INSTANCE.getStoreKey()
                + "&member_id=" + Singleton.INSTANCE.getUser().getMember_id() + "&course_id=" + courseId
                + "&course_name=" + URLEncoder.encode(courseName, "UTF-8") + "&total_time=" + seconds + "&course_type=1&kcal=" + kcal
                + "&train_time=" + URLEncoder.encode(when, "UTF-8") + "&difficulty=" + URLEncoder.encode("初级", "UTF-8"));
    }

    /**
     * Looks only at the activity's own fragments for a SportFragment, then at that fragment's
     * children for the first instance of the type. The null result when nothing matches yet is
     * what lets callers poll with Backend.await.
     */
    static <T extends Fragment> T child(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SportFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c)) {
                        return type.cast(c);
                    }
                }
            }
        }
        return null;
    }

    /** A pull on the refresh layout, the list scrolled to that end first: up (load more) or down (refresh). */
    public static void pull(SmartRefreshLayout layout, RecyclerView list, boolean up) {
        // An upward pull scrolls to the last row and a downward one to the first, so the drag
        // happens at the end of the list where the chosen action applies.
        list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
        // Idles the main looper so the scroll is applied before the touch events arrive.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // A down at y=900 followed, 10 ms later, by an up at y=0 is a 900-pixel upward drag; for a
        // refresh the two y values swap into a 900-pixel downward drag. The events go straight to
        // onTouchEvent rather than through dispatch.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, up ? 900 : 0, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, up ? 0 : 900, 0));
    }

    /** The training page of that category on the sport tab, or null. */
    static SportFragmentJava page(MainActivity main, String categoryId) {
        // Returns null until SportTrainFragment exists, then searches that fragment's children.
        SportTrainFragment train = child(main, SportTrainFragment.class);
        if (train != null) {
            for (Fragment f : train.getChildFragmentManager().getFragments()) {
                // Matches the page by its private categoryId field, read by reflection and
                // compared with equals, so a page whose field is null never matches.
                if (f instanceof SportFragmentJava && categoryId.equals(ReflectionHelpers.getField(f, "categoryId"))) {
                    return (SportFragmentJava) f;
                }
            }
        }
        return null;
    }

    /**
     * Assumes the id names a TextView inside the row; a missing id gives a NullPointerException
     * and a view of another type gives a ClassCastException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void coursesAreListedByCategoryFiveAPage() throws Exception {
        MainActivity main = Session.login();
        // Clicking the sport radio button is what builds SportFragment and the training fragment
        // nested in it.
        main.findViewById(R.id.rb_sport).performClick();
        // Waits for four tabs: the first tab for all courses plus one per category, which matches
        // the three categories MainTest reads from the backend.
        Backend.await(() -> {
            SportTrainFragment train = child(main, SportTrainFragment.class);
            return train != null && train.getView() != null
                    && ((TabLayout) train.getView().findViewById(R.id.tabs)).getTabCount() == 4;
        });
        TabLayout tabs = child(main, SportTrainFragment.class).getView().findViewById(R.id.tabs);
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("有氧运动", tabs.getTabAt(1).getText());
        assertEquals("拉伸放松", tabs.getTabAt(3).getText());
        SportFragmentJava all = page(main, "");
        SportFragmentJava aerobic = page(main, "1");
        RecyclerView allList = all.getView().findViewById(R.id.collect_recyclerView);
        RecyclerView list = aerobic.getView().findViewById(R.id.collect_recyclerView);
        // Both the all-courses page and the category 1 page show five rows after their first load,
        // which is the page size.
        Backend.await(() -> allList.getAdapter().getItemCount() == 5 && list.getAdapter().getItemCount() == 5);
        SmartRefreshLayout refresh = aerobic.getView().findViewById(R.id.sf_refreshLayout);
        // Loading more on category 1 adds one row (5 + 1 = 6), so that category holds six courses
        // in all.
        pull(refresh, list, true);
        Backend.await(() -> list.getAdapter().getItemCount() == 6);
        pull(refresh, list, true); // past the end: the rows stay
        Backend.await(() -> list.getAdapter().getItemCount() == 6);
        // A refresh reloads the first page, replacing the six rows with five rather than appending
        // to them.
        pull(refresh, list, false);
        Backend.await(() -> list.getAdapter().getItemCount() == 5);
        // Laid out first, since getChildAt only returns attached rows and view widths stay zero
        // before layout.
        Session.layout(list);
        View card = list.getChildAt(0);
        // The card spans the list's full width, and its name block starts inside the card rather
        // than above it.
        assertEquals(list.getWidth(), card.getWidth());
        assertTrue(card.findViewById(R.id.layout_course_name).getTop() >= 0); // name, level and body part on the card
        assertEquals("零基础燃脂跳", text(list.getChildAt(0), R.id.tx_course_name));
    }

    @Test
    public void mySportSumsThisWeeksTrainingsAndMarksDownloadedCourses() throws Exception {
        MainActivity main = Session.login();
        // Stamped with the current time so these trainings fall in this week; the format is the
        // one train_time is sent in.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The two trainings for this week give 150 + 90 = 240 seconds and 30 + 60 = 90 kcal; the
        // third, at 600 seconds, lies outside the week.
        train("2", "晨间有氧唤醒", "150", "30", now);
        train("3", "快走进阶", "90", "60", now);
        train("3", "快走进阶", "600", "60", "2018-01-01 08:00:00"); // an earlier week: not counted
        // Written straight into SportCoursesDB so that course 2 counts as downloaded without a
        // real download; memberId must be the logged-in member's for the lookup to find it.
        DBBeanSportCourse downloaded = new DBBeanSportCourse();
        downloaded.setCoursesId("2");
        downloaded.setCoursesName("晨间有氧唤醒");
        downloaded.setMemberId(Singleton.INSTANCE.getUser().getMember_id());
        downloaded.setCoursesPath(RuntimeEnvironment.getApplication().getCacheDir().getPath());
        SportCoursesDB.add(downloaded, main);

        main.findViewById(R.id.rb_sport).performClick();
        // Two joined rows are expected although three trainings were posted, because the two
        // course 3 trainings share one row.
        Backend.await(() -> {
            MySportHomePageFragment f = child(main, MySportHomePageFragment.class);
            return f != null && f.getView() != null
                    && ((RecyclerView) f.getView().findViewById(R.id.ry_joind_train)).getChildCount() == 2;
        });
        View page = child(main, MySportHomePageFragment.class).getView();
        // Shown in minutes: 240 / 60 = 4. Counting the old training as well would give 840 / 60 =
        // 14.
        assertEquals("4", ((TextView) page.findViewById(R.id.tv_total_sport_time)).getText().toString());
        // 30 + 60 = 90 kcal; the old training's 60 would have raised it to 150.
        assertEquals("90", ((TextView) page.findViewById(R.id.tv_sport_kcal)).getText().toString());
        RecyclerView joined = page.findViewById(R.id.ry_joind_train);
        // newest first: the last training was course 3
        assertEquals("快走进阶", ((TextView) joined.getChildAt(0).findViewById(R.id.tv_joined_sport_name)).getText().toString());
        // Row 0 is course 3, which was never stored locally, so it shows the not-downloaded label.
        // Row 1 is course 2, which was stored above.
        assertEquals("未下载", ((TextView) joined.getChildAt(0).findViewById(R.id.tv_download)).getText().toString());
        assertEquals("已下载", ((TextView) joined.getChildAt(1).findViewById(R.id.tv_download)).getText().toString());
        // the six courses not joined yet are recommended
        RecyclerView commended = page.findViewById(R.id.ry_commend_course);
        // Counts adapter items rather than child views, because only rows that are laid out become
        // children.
        assertEquals(6, commended.getAdapter().getItemCount());
        Session.layout(commended);
        assertEquals(commended.getWidth(), commended.getChildAt(0).getWidth());
        assertTrue(commended.getChildAt(0).findViewById(R.id.layout_course_name).getTop() >= 0);

        // The joined-courses header starts SportRecordActivity. Robolectric starts no activity by
        // itself, so the test builds the record screen from the intent that was launched.
        page.findViewById(R.id.rl_joined_jump).performClick();
        android.content.Intent record = Session.nextStarted();
        assertEquals(SportRecordActivity.class.getName(), record.getComponent().getClassName());
        SportRecordActivity recordScreen = Robolectric.buildActivity(SportRecordActivity.class, record).setup().get();
        RecyclerView rows = recordScreen.findViewById(R.id.recycler_sport_record);
        // All three trainings appear in the record, including the one from an earlier week that
        // the summary left out.
        Backend.await(() -> rows.getAdapter().getItemCount() == 3);
        // Measured with unspecified specs and then laid out at 1000 by 2000 pixels, so that all
        // three rows become children.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Row 2 holds the 2018 training, last because the record lists the newest first.
        assertEquals("2018-01-01 08:00:00", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_record_train_time)).getText().toString());
    }

    /** The course classification list: one tab per classification, named after it. */
    @Test
    public void classificationTabsAreNamedAfterTheirClassifications() {
        MainActivity main = Session.login();
        // The list arrives asynchronously after login, and building the tabs reads it, so the test
        // waits for it before creating the fragment.
        Backend.await(() -> Singleton.INSTANCE.getCourseClassifyList() != null);
        SportListMainFragment classifications = new SportListMainFragment();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, classifications).commitNow();
        // The first child of the tab layout is the strip holding one view per tab, and the test
        // expects each tab view to be a TextView.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) classifications.getView().findViewById(R.id.tl_sport)).getChildAt(0);
        List<SportCourseClassify> names = Singleton.INSTANCE.getCourseClassifyList();
        assertEquals(names.size(), tabs.getChildCount());
        for (int i = 0; i < names.size(); i++) {
            assertEquals(names.get(i).getCourseName(), ((TextView) tabs.getChildAt(i)).getText().toString());
        }
    }

    /** A training list, or its error, that comes after the main screen has closed is dropped. */
    @Test
    public void aTrainingListReplyAfterTheMainScreenClosedIsDropped() {
        Session.login();
        // Reads the backend's private routes map so that one handler can be swapped. The finally
        // block puts the original back so later tests get the normal category list.
        Map<String, Object> routes = ReflectionHelpers.getField(Backend.start(), "routes");
        Object list = routes.get("/curricula/category/list");
        try {
            // The loop runs twice: once with the normal reply and once with an error reply, so
            // that both the success path and the failure path reach a closed screen.
            for (Object reply : new Object[] {list, routes.get("/curricula/course/info")}) { // the second answers "404"
                routes.put("/curricula/category/list", reply);
                // A fresh activity per round, separate from the one Session.login opened, so that
                // it can be destroyed on its own.
                ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
                MainActivity main = controller.get();
                // The lock on the backend's store object is held while the click, the wait and the
                // destroy all run.
                synchronized (ReflectionHelpers.<Object>getField(Backend.start(), "store")) { // no reply before the screen closes
                    main.findViewById(R.id.rb_sport).performClick();
                    // Waits only for the fragment to exist, not for any data, so the request is
                    // still open when the activity goes.
                    Backend.await(() -> child(main, SportTrainFragment.class) != null);
                    // Moves the activity through pause, stop and destroy, in lifecycle order.
                    controller.pause().stop().destroy();
                }
                // Once the lock is released, the held reply reaches the destroyed screen. The test
                // has no assertion, so it passes as long as handling that reply throws nothing.
                Backend.awaitReplies(main);
            }
        } finally {
            routes.put("/curricula/category/list", list);
        }
    }

    /** Re-created after the sport tab's pages loaded, the main screen brings them back with their categories. */
    @Test
    public void aRecreatedMainScreenKeepsItsTrainingPages() {
        Session.login();
        // Uses its own controller rather than the activity Session.login returns, because recreate
        // is called on the controller.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_sport).performClick();
        Backend.await(() -> page(controller.get(), "1") != null);
        // recreate destroys and rebuilds the activity, and controller.get then returns the new
        // instance, which is why every lookup below calls get again.
        controller.recreate();
        // Waits for the restored category 1 page to reload its first five rows, the same page size
        // as before re-creation.
        Backend.await(() -> {
            SportFragmentJava aerobic = page(controller.get(), "1");
            return aerobic != null && aerobic.getView() != null
                    && ((RecyclerView) aerobic.getView().findViewById(R.id.collect_recyclerView)).getAdapter().getItemCount() == 5;
        });
        RecyclerView list = page(controller.get(), "1").getView().findViewById(R.id.collect_recyclerView);
        Session.layout(list);
        assertEquals("零基础燃脂跳", text(list.getChildAt(0), R.id.tx_course_name));
    }
}
