/*
 * Runs the training flow of course 1 under Robolectric. It goes from the course detail screen
 * through SportPrepareActivity, after which the unzipped files and a SportCoursesDB entry exist,
 * to the video player and the end screen, and the result is checked on the my-sport page. Each
 * screen is built by the test from the intent the previous screen started, found with nextScreen.
 * Before each test ShadowMediaPlayer is set so that every media source reports 1000 ms, and the
 * player's completion callbacks are fired by hand. Two further tests cover fetching an outdated
 * stored copy again and the next button ending a course that finishes with a rest.
 */
package com.tj.sporthealthfinal.sport;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.tj.androidres.db.DBBeanSportCourse;
import com.tj.androidres.db.SportCoursesDB;
import com.tj.androidres.system.PathConstans;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.my_sport_home_page.MySportHomePageFragment;
import com.tj.sporthealthfinal.sport_player_end.PlayCourseEndActivity;
import com.tj.sporthealthfinal.sport_player.PlayCourseVideoActivity;
import com.tj.sporthealthfinal.sport_player.SportCourseDataEntity;
import com.tj.sporthealthfinal.sport_player.SportPrepareActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start a course: download and unzip, recorded, the player plays the motions, the training is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    /**
     * Starts the Backend once, before any test of this class runs.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Every sound and video plays for a second. */
    @Before
    public void media() {
        // MediaInfo takes a duration of 1000 ms and a preparation delay of 0, so prepared media is
        // ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The next activity started, past the permission requests. */
    static Intent nextScreen() {
        // Skips started intents that have no component, such as the permission requests, until an
        // explicit activity launch turns up.
        Intent next = Session.nextStarted();
        while (next.getComponent() == null) {
            next = Session.nextStarted();
        }
        return next;
    }

    @Test
    public void startDownloadsTheCourseThePlayerPlaysItsMotionsAndTheTrainingIsUploadedAndCounted() throws Exception {
        MainActivity main = Session.login();
        // CourseDetailTest.detail opens course 1's detail screen; its start button leads to the
        // prepare screen.
        CourseDetailTest.detail("1").findViewById(R.id.btn_sport_course_start_train).performClick();
        // Setting up the prepare screen is what leads to the download; the player intent it starts
        // next is read on the following line.
        Robolectric.buildActivity(SportPrepareActivity.class, nextScreen()).setup();
        Intent play = nextScreen();
        assertEquals(PlayCourseVideoActivity.class.getName(), play.getComponent().getClassName());
        // the course was downloaded, unzipped and recorded with its update time (the Kotlin flow compares it)
        assertTrue(new File(PathConstans.Companion.getSport_video_path() + "lesson1/jump.mp4").isFile());
        // The stored time is the course's update time in milliseconds, parsed here from the same
        // date format.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2019-01-01 10:00:00").getTime(),
                SportCoursesDB.query(main, "1", Singleton.INSTANCE.getUser().getMember_id()).getCoursesTime());
        Activity player = Robolectric.buildActivity(PlayCourseVideoActivity.class, play).setup().get();
        // The VideoView is the first child of the player's container view.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.ply_video_view)).getChildAt(0);
        // Playback begins on its own after setup, so the test waits for isPlaying rather than
        // pressing play.
        Backend.await(video::isPlaying);
        // Suspend pauses the video, and the start image then resumes the same one.
        player.findViewById(R.id.btn_suspend).performClick();
        assertFalse(video.isPlaying());
        player.findViewById(R.id.img_start_player).performClick();
        assertTrue(video.isPlaying());
        // next and back, a second apart, move between the motions
        player.findViewById(R.id.btn_next).performClick();
        // Only the file name of the video path is compared, so the directory the course was
        // unzipped into does not matter.
        assertEquals("stretch.mp4", new File(shadowOf(video).getVideoPath()).getName());
        Thread.sleep(1000); // FastClickUtils reads the wall clock
        player.findViewById(R.id.btn_back).performClick();
        assertEquals("jump.mp4", new File(shadowOf(video).getVideoPath()).getName());

        // each video plays to its end; what is on screen is noted: a video, or the rest countdown
        List<String> shown = new ArrayList<>();
        // A one-element array lets the lambda store the end intent, since a lambda may only
        // capture effectively final locals.
        Intent[] end = new Intent[1];
        // Each poll ends the playing video at once through its completion listener, notes what is
        // on screen, and stops as soon as any new activity start is seen.
        Backend.await(() -> {
            // Fires only while a video plays and the player is still open, so a rest is left to
            // run out its own countdown.
            if (video.isPlaying() && !player.isFinishing()) {
                shadowOf(video).getOnCompletionListener().onCompletion(null);
            }
            String now = player.findViewById(R.id.view_circle_timer).getVisibility() == View.VISIBLE ? "rest"
                    : new File(shadowOf(video).getVideoPath()).getName();
            // A state is added only when it differs from the last one, so repeated polls of the
            // same video count once.
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(now)) {
                shown.add(now);
            }
            // getNextStartedActivity returns null while nothing new was started, so the poll ends
            // when the end screen launches.
            return (end[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        // One rest falls between the two motions and none follows the last one before the end
        // screen.
        assertEquals(Arrays.asList("jump.mp4", "rest", "stretch.mp4"), shown);
        assertEquals(PlayCourseEndActivity.class.getName(), end[0].getComponent().getClassName());

        Activity done = Robolectric.buildActivity(PlayCourseEndActivity.class, end[0]).setup().get();
        TextView count = done.findViewById(R.id.tv_sport_count);
        // The count text stays empty until the end screen fills it in, so the test waits for it.
        Backend.await(() -> count.getText().length() > 0);
        // The text is the course name, then three spaces, then the count phrase with the number 1
        // for the first training.
        assertEquals("零基础燃脂跳   完成第 1 次训练", count.getText().toString());
        main.findViewById(R.id.rb_sport).performClick();
        Backend.await(() -> {
            MySportHomePageFragment f = SportTabTest.child(main, MySportHomePageFragment.class);
            return f != null && f.getView() != null
                    && ((RecyclerView) f.getView().findViewById(R.id.ry_joind_train)).getChildCount() == 1;
        });
        View page = SportTabTest.child(main, MySportHomePageFragment.class).getView();
        // Only this training counts for the week, giving 45 kcal.
        assertEquals("45", ((TextView) page.findViewById(R.id.tv_sport_kcal)).getText().toString());
        View joined = ((RecyclerView) page.findViewById(R.id.ry_joind_train)).getChildAt(0);
        assertEquals("零基础燃脂跳", ((TextView) joined.findViewById(R.id.tv_joined_sport_name)).getText().toString());
        // Marked downloaded because the prepare step stored the course for this member.
        assertEquals("已下载", ((TextView) joined.findViewById(R.id.tv_download)).getText().toString());
    }

    @Test
    public void anOlderStoredCourseIsDownloadedAgain() throws Exception {
        MainActivity main = Session.login();
        String member = Singleton.INSTANCE.getUser().getMember_id();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DBBeanSportCourse old = new DBBeanSportCourse();
        old.setCoursesId("1");
        old.setCoursesName("零基础燃脂跳");
        old.setCoursesPath(PathConstans.Companion.getSport_video_path() + "lesson1");
        // The stored time, 2018-06-01 10:00:00, is older than the course's update time, so
        // starting the course must fetch it again.
        old.setCoursesTime(time.parse("2018-06-01 10:00:00").getTime());
        old.setMemberId(member);
        SportCoursesDB.add(old, main);
        // The directory is created so that the stored copy's path exists, leaving the older time
        // as the only difference.
        new File(old.getCoursesPath()).mkdirs();

        CourseDetailTest.detail("1").findViewById(R.id.btn_sport_course_start_train).performClick();
        Robolectric.buildActivity(SportPrepareActivity.class, nextScreen()).setup();
        assertEquals(PlayCourseVideoActivity.class.getName(), nextScreen().getComponent().getClassName());
        // the course's update time is 2019-01-01 10:00:00, so the copy was fetched again and its record updated
        assertEquals(time.parse("2019-01-01 10:00:00").getTime(), SportCoursesDB.query(main, "1", member).getCoursesTime());
    }

    @Test
    public void nextOnTheLastMotionBeforeAClosingRestEndsTheTraining() throws Exception {
        Session.login();
        CourseDetailTest.detail("1").findViewById(R.id.btn_sport_course_start_train).performClick();
        Robolectric.buildActivity(SportPrepareActivity.class, nextScreen()).setup();
        Intent play = nextScreen();
        // the course ends with a rest: jump, rest, stretch, rest
        List<SportCourseDataEntity> motions = ((SportCourseDataEntity) play.getSerializableExtra("SportData")).getData();
        // Index 1 is the rest between jump and stretch; appending it again adds a closing rest.
        motions.add(motions.get(1));
        Activity player = Robolectric.buildActivity(PlayCourseVideoActivity.class, play).setup().get();
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.ply_video_view)).getChildAt(0);
        Backend.await(video::isPlaying);
        Thread.sleep(1000); // FastClickUtils reads the wall clock
        player.findViewById(R.id.btn_next).performClick();
        assertEquals("stretch.mp4", new File(shadowOf(video).getVideoPath()).getName());
        Thread.sleep(1000);
        // A second next, on stretch, the last motion before the closing rest, opens the end screen
        // rather than the rest.
        player.findViewById(R.id.btn_next).performClick();
        assertEquals(PlayCourseEndActivity.class.getName(), Session.nextStarted().getComponent().getClassName());
    }
}
