/*
 * Logs in and opens the Java course detail for course 1 with course type 1, then follows its two
 * links. The more button opens TipsWebActivity at the backend's article page, and the related row
 * opens a list of the category's other courses. detail() waits until the action list has items
 * before returning, so callers can read the detail's fields at once. The expected article URL is
 * built from the system property sporthealth.service, so that property must hold the backend's
 * base address.
 */
package com.tj.sporthealthfinal.sport;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.tj.androidres.system.IntentKeyConstans;
import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.about_sport_recommend.AboutRecommendListActivity;
import com.tj.sporthealthfinal.main.MainJavaFragment.TipsWebActivity;
import com.tj.sporthealthfinal.sport_course_java.SportCourseActivityJava;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tj.sporthealthfinal.Session.text;

/** The Java course detail, its article and its related courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /**
     * Package-private and static, so other tests in this package can call it; the extra keys come
     * from IntentKeyConstans.
     */
    static Activity detail(String courseId) {
        Intent intent = new Intent();
        intent.putExtra(IntentKeyConstans.Companion.getKey_course(), courseId);
        intent.putExtra(IntentKeyConstans.Companion.getKey_course_type(), "1");
        Activity detail = Robolectric.buildActivity(SportCourseActivityJava.class, intent).setup().get();
        // The adapter must already be set when setup returns, because the wait calls getItemCount
        // on it directly.
        Backend.await(() -> ((RecyclerView) detail.findViewById(R.id.rlv_sport_act_list)).getAdapter().getItemCount() > 0);
        return detail;
    }

    @Test
    public void detailShowsTheCourseItsArticleAndRelatedCourses() {
        Session.login();
        Activity detail = detail("1");
        assertEquals("零基础燃脂跳", text(detail, R.id.tv_sport_course_name));
        assertEquals("45 kcal", text(detail, R.id.tv_sport_kcal));
        assertEquals("晨间有氧唤醒", text(detail, R.id.tv_about_commend_name));
        // Course 1 must have three actions, a 45 kcal figure, and a named related course.
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rlv_sport_act_list)).getAdapter().getItemCount());

        detail.findViewById(R.id.tv_check_more).performClick();
        Intent more = Session.nextStarted();
        assertEquals(TipsWebActivity.class.getName(), more.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(TipsWebActivity.class, more).setup().get();
        // The web view's last loaded URL must be the service base plus the article path for course
        // 1.
        assertEquals(System.getProperty("sporthealth.service") + "/sport/article/course1.html",
                shadowOf((WebView) web.findViewById(R.id.web_show_more)).getLastLoadedUrl());

        detail.findViewById(R.id.rl_about_commend_jump).performClick();
        Intent related = Session.nextStarted();
        assertEquals(AboutRecommendListActivity.class.getName(), related.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(AboutRecommendListActivity.class, related).setup().get();
        // the other five courses of the category
        RecyclerView rows = list.findViewById(R.id.collect_recyclerView);
        // The related list waits for exactly five courses before layout.
        Backend.await(() -> rows.getAdapter().getItemCount() == 5);
        Session.layout(rows);
        // The first card must fill the list's full width, with its name block placed inside the
        // card.
        assertEquals(rows.getWidth(), rows.getChildAt(0).getWidth());
        assertTrue(rows.getChildAt(0).findViewById(R.id.layout_course_name).getTop() >= 0); // name, level and body part on the card
    }
}
