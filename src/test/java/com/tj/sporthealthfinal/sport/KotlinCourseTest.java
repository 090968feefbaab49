/*
 * Covers the Kotlin course screens, each built from an intent the test makes or from the one the
 * previous screen started. Course data comes from the backend through Session.post and JsonUtils.
 * The course list's tabs follow the category list that Singleton holds after login. started()
 * asserts which screen was launched before returning its intent, and videoEnds() fires the
 * player's completion listener so steps advance without real playback. The longest test runs
 * download, training, result and history in order, and each step relies on what the one before
 * left behind: the saved course row, the video file and the uploaded result.
 */
package com.tj.sporthealthfinal.sport;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pili.pldroid.player.widget.PLVideoView;
import com.tj.androidres.db.DBBeanSportCourse;
import com.tj.androidres.db.SportCoursesDB;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.PathConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.entity.SportCourse;
import com.tj.sporthealthfinal.entity.SportCourseDetail;
import com.tj.sporthealthfinal.sportcourse.MySportCourseListActivity;
import com.tj.sporthealthfinal.sportcourse.PlaySportCourseVideoActivity;
import com.tj.sporthealthfinal.sportcourse.SportCourseDetailActivity;
import com.tj.sporthealthfinal.sportcourse.SportCourseMainActivity;
import com.tj.sporthealthfinal.sportcourse.SportCourseReadyActivity;
import com.tj.sporthealthfinal.sportcourse.TrainHistoryActivity;
import com.tj.sporthealthfinal.sportcourse.TrainHistoryDetailActivity;
import com.tj.sporthealthfinal.sportcourse.TrainResultActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tj.sporthealthfinal.Session.text;
import static com.tj.sporthealthfinal.Session.layout;

/** The Kotlin course flow, started by intent: list, detail and download, ready, play, result, history. */
@RunWith(RobolectricTestRunner.class)
public class KotlinCourseTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void courseListShowsTheCategorysCoursesAndOpensTheDetail() {
        Session.login();
        // Login fills the category list asynchronously, so the screen is built only once it is
        // non-empty; the toast test below shows what the screen does with no list.
        Backend.await(() -> Singleton.INSTANCE.getCourseClassifyList() != null && !Singleton.INSTANCE.getCourseClassifyList().isEmpty());
        Activity main = Robolectric.buildActivity(SportCourseMainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_course);
        // Category 0 has six courses and category 1 has one.
        Backend.await(() -> list.getAdapter().getItemCount() == 6);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // back to a category already loaded: its cached list
        tabs.getTabAt(0).select();
        // Checked without waiting: the count must already be six straight after the tab change.
        assertEquals(6, list.getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        // Laid out so row 0 exists before its name is read.
        layout(list);
        assertEquals("哑铃力量入门", ((TextView) list.getChildAt(0).findViewById(R.id.tx_course_Name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent detail = Session.nextStarted();
        Activity screen = Robolectric.buildActivity(SportCourseDetailActivity.class, detail).setup().get();
        assertEquals("哑铃力量入门", text(screen, R.id.tx_course_name));
        Backend.await(() -> ((RecyclerView) screen.findViewById(R.id.recycler_source)).getAdapter() != null);
    }

    @Test
    public void courseListWithoutLoadedCategoriesShowsItsToast() {
        // Set to null explicitly so that nothing an earlier login left in the singleton is used;
        // this test does not log in.
        Singleton.INSTANCE.setCourseClassifyList(null);
        Robolectric.buildActivity(SportCourseMainActivity.class).setup();
        assertEquals("非常抱歉，加载课程出错，请稍候再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trainingResultIsUploadedOnceWhenItsScreenIsRecreated() {
        Session.login();
        // Store key and member id, reused as the form body for both the course list and the result
        // list.
        String list = "storeKey=" + Singleton.INSTANCE.getStoreKey() + "&member_id=" + Singleton.INSTANCE.getUser().getMember_id();
        SportCourse course = JsonUtils.json2Object(Session.post("/curricula/course/list", list + "&categoryId=1"),
                SportCourse.class).getData().get(0);
        Bundle extras = new Bundle();
        // An empty list of trained steps and the course go in as serializable extras, which is all
        // the intent carries.
        extras.putSerializable(IntentKeyConstans.Companion.getKey_end_train_list(), new ArrayList<SportCourseDetail>());
        extras.putSerializable(IntentKeyConstans.Companion.getKey_course(), course);
        ActivityController<TrainResultActivity> result = Robolectric.buildActivity(TrainResultActivity.class,
                new Intent().putExtras(extras)).setup();
        // The wait ends once the backend lists a result for the member, meaning the first upload
        // has finished.
        Backend.await(() -> Session.post("/curricula/result/member/list", list).contains("trainResultId"));
        result.recreate(); // as on a rotation
        // getLatestDialog must return a dialog here; the wait ends when it is no longer showing.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Splitting with limit -1 keeps trailing empty pieces, so the count of pieces minus one is
        // the number of trainResultId occurrences; one stored result gives 2 pieces and a count of
        // 1.
        assertEquals(1, Session.post("/curricula/result/member/list", list).split("trainResultId", -1).length - 1);
    }

    static Intent started(Class<?> screen) {
        Intent next = Session.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The playing video of the player's current step reaches its end. */
    static void videoEnds(Activity player) {
        PLVideoView video = player.findViewById(R.id.video_play_by_times);
        // The first child of the PLVideoView is cast to VideoView, and its completion listener is
        // called with null as though the video had played to the end.
        shadowOf((VideoView) video.getChildAt(0)).getOnCompletionListener().onCompletion(null);
    }

    @Test
    public void downloadedCourseIsTrainedAndItsResultReadBack() {
        // what the main screen asks for, granted: its request would be taken for a started screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        Session.login();
        String member = Singleton.INSTANCE.getUser().getMember_id();
        SportCourse course = JsonUtils.json2Object(Session.post("/curricula/course/list", "storeKey="
                + Singleton.INSTANCE.getStoreKey() + "&member_id=" + member + "&categoryId=1"), SportCourse.class).getData().get(0);
        Intent intent = new Intent().putExtra(IntentKeyConstans.Companion.getKey_course(), course);
        Activity detail = Robolectric.buildActivity(SportCourseDetailActivity.class, intent).setup().get();
        Backend.await(() -> ((RecyclerView) detail.findViewById(R.id.recycler_source)).getAdapter() != null);
        // The downloaded course has three source items.
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recycler_source)).getAdapter().getItemCount());

        // The first tap downloads the course: the wait ends when the local row for course 1 and
        // this member exists, and the jump video must then be a file under the sport video path.
        detail.findViewById(R.id.btn_start_train).performClick();
        Backend.await(() -> SportCoursesDB.query(detail, "1", member) != null);
        DBBeanSportCourse saved = SportCoursesDB.query(detail, "1", member);
        assertEquals("零基础燃脂跳", saved.getCoursesName());
        assertTrue(new File(PathConstans.Companion.getSport_video_path() + "lesson1/jump.mp4").isFile());
        // The second tap starts training only after the button's text has changed back.
        Backend.await(() -> "开始训练".equals(((TextView) detail.findViewById(R.id.btn_start_train)).getText().toString()));

        detail.findViewById(R.id.btn_start_train).performClick();
        // The ready screen is only set up; the next started() asserts that it launched the player.
        Robolectric.buildActivity(SportCourseReadyActivity.class, started(SportCourseReadyActivity.class)).setup();
        Activity player = Robolectric.buildActivity(PlaySportCourseVideoActivity.class, started(PlaySportCourseVideoActivity.class)).setup().get();
        // two times of the jump (the video played to its end each time), a rest of 2 s, the stretch for 3 s
        Backend.await(() -> "1/2".equals(text(player, R.id.tx_times)));
        // The counter reads 2/2 after the first end; after the second end the rest and the stretch
        // follow without input from the test, and the result screen is started.
        videoEnds(player);
        Backend.await(() -> "2/2".equals(text(player, R.id.tx_times)));
        videoEnds(player);
        Activity result = Robolectric.buildActivity(TrainResultActivity.class, started(TrainResultActivity.class)).setup().get();
        // 5 of 9 s is 55.5…%, shown as 55%, so the fraction is cut off rather than rounded up to
        // 56.
        assertEquals("55%", text(result, R.id.tx_train_degree)); // (2 x 1 s + 3 s) of 9 s
        // The result lists two trained entries, and its upload must then appear in the member's
        // result list.
        assertEquals(2, ((RecyclerView) result.findViewById(R.id.recycler_train_list)).getAdapter().getItemCount());
        Backend.await(() -> Session.post("/curricula/result/member/list", "storeKey=" + Singleton.INSTANCE.getStoreKey()
                + "&member_id=" + member).contains("trainResultId"));

        Activity history = Robolectric.buildActivity(TrainHistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.recycler_train_history);
        // The history waits for exactly one row, the result just uploaded.
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        // The history row shows the completion as 55, without the percent sign the detail adds.
        assertEquals("55", ((TextView) rows.getChildAt(0).findViewById(R.id.tx_completion)).getText().toString());
        rows.getChildAt(0).performClick();
        Activity one = Robolectric.buildActivity(TrainHistoryDetailActivity.class, started(TrainHistoryDetailActivity.class)).setup().get();
        Backend.await(() -> "55%".equals(text(one, R.id.tx_train_degree)));
        assertEquals(2, ((RecyclerView) one.findViewById(R.id.recycler_train_list)).getAdapter().getItemCount());

        // My courses is checked right after setup and layout, with no wait, and must list only the
        // downloaded course.
        Activity mine = Robolectric.buildActivity(MySportCourseListActivity.class).setup().get();
        RecyclerView courses = mine.findViewById(R.id.recycler_my_course);
        layout(courses);
        assertEquals(1, courses.getAdapter().getItemCount());
        assertEquals("零基础燃脂跳", ((TextView) courses.getChildAt(0).findViewById(R.id.tx_course_Name)).getText().toString());
    }
}
