/*
 * Robolectric tests of the lecture player and the article reader against the backend. Expected
 * addresses are built from the system properties sporthealth.service and
 * sporthealth.video_service. The first test opens lecture L1's details and follows the free button
 * into the player. It checks the lesson name, the video URL and the page-view count, then checks
 * that the next lesson is refused. The second test loads lecture L3's article and, separately, an
 * outside link passed with type 5, each into the reader's WebView.
 */
package com.tj.sporthealthfinal.lectures;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.course_spell_out_details.CourseSpellOutDetailsActivity;
import com.tj.sporthealthfinal.course_spell_out_play.CourseSpellOutPlayActivity;
import com.tj.sporthealthfinal.course_web_article.CourseWebArticleActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LecturePlayerTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** A free lesson of an unbought lecture plays from the video root and counts a page view; the next, paid lesson stays locked. */
    @Test
    public void freeLessonPlaysAndCountsAViewPaidNextIsLocked() {
        Session.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSpellOutDetailsActivity.class).putExtra("key_course", "L1");
        CourseSpellOutDetailsActivity details = Robolectric.buildActivity(CourseSpellOutDetailsActivity.class, intent).setup().get();
        Button free = details.findViewById(R.id.btn_subscribe_free);
        // The click waits until a listener is attached, because performClick on a view without one
        // does nothing and nextStarted would then find no intent.
        Backend.await(() -> free.hasOnClickListeners());
        free.performClick();
        Intent play = Session.nextStarted();
        assertEquals(CourseSpellOutPlayActivity.class.getName(), play.getComponent().getClassName());

        CourseSpellOutPlayActivity player = Robolectric.buildActivity(CourseSpellOutPlayActivity.class, play).setup().get();
        assertEquals("认识膝关节", ((TextView) player.findViewById(R.id.tv_course_name)).getText().toString());
        JzvdStd video = player.findViewById(R.id.ply_vide_view);
        // The video URL, read from the JZ player's data source, must be the video base address
        // plus /lectures/s11.mp4.
        assertEquals(System.getProperty("sporthealth.video_service") + "/lectures/s11.mp4", video.jzDataSource.getCurrentUrl());
        // The count is read from the /concise/list reply. The regex needs the L1 entry to hold
        // sumPageView 1 before its closing brace, so a count belonging to another lecture does not
        // match.
        Backend.await(() -> Session.post("/concise/list", LecturePurchaseTest.session()).matches(".*\"lectureId\":\"L1\"[^}]*\"sumPageView\":\"1\".*"));

        // The right arrow asks for the next lesson. The refusal toast must appear, and the title
        // must still be the free lesson's, which shows the player stayed on it.
        player.findViewById(R.id.rl_position_right).performClick();
        assertEquals("此课程为收费课程，请订阅后再来观看", ShadowToast.getTextOfLatestToast());
        assertEquals("认识膝关节", ((TextView) player.findViewById(R.id.tv_course_name)).getText().toString());
    }

    /** The article reader loads the article page from the stand-in; a banner's outside link (type 5) loads that URL. */
    @Test
    public void articleAndBannerLinkLoadTheirPages() {
        Session.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseWebArticleActivity.class).putExtra("key_course", "L3");
        CourseWebArticleActivity article = Robolectric.buildActivity(CourseWebArticleActivity.class, intent).setup().get();
        WebView web = article.findViewById(R.id.web_show_more);
        // The URL is read only after the WebView has loaded something; it must be the service base
        // address plus /lectures/article3.html.
        Backend.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(System.getProperty("sporthealth.service") + "/lectures/article3.html", shadowOf(web).getLastLoadedUrl());

        String link = System.getProperty("sporthealth.service") + "/lectures/link.html";
        // With type 5, key_course holds a full URL instead of a lecture id, and the reader must
        // load it unchanged.
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), CourseWebArticleActivity.class).putExtra("key_course", link).putExtra("type", "5");
        CourseWebArticleActivity outside = Robolectric.buildActivity(CourseWebArticleActivity.class, banner).setup().get();
        WebView outsideWeb = outside.findViewById(R.id.web_show_more);
        Backend.await(() -> shadowOf(outsideWeb).getLastLoadedUrl() != null);
        assertEquals(link, shadowOf(outsideWeb).getLastLoadedUrl());
        // After these loads, the detail for L3 with sourceType 2 must report pageView 1.
        assertTrue(Session.post("/concise/conciseDetail", LecturePurchaseTest.session() + "&lectureId=L3&sourceType=2").contains("\"pageView\":\"1\""));
    }
}
