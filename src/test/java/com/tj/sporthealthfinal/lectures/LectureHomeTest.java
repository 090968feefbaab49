/*
 * Robolectric tests of the find tab and the lecture type tabs screen against the backend. The
 * first test follows a hot-course row into the details screen, then the section header into the
 * type tabs screen, whose first page must list two lectures. The second builds the type tabs
 * screen directly, recreates it once its fragments exist, and expects the same list back. Both
 * wait for adapter data before reading it and lay out a list before taking its first child view.
 */
package com.tj.sporthealthfinal.lectures;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.course_spell_out_details.CourseSpellOutDetailsActivity;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.type_of_course_spell_out.TypeOfCourseSpellOutMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static com.tj.sporthealthfinal.Session.layout;

@RunWith(RobolectricTestRunner.class)
public class LectureHomeTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Find tab: the sections come from the stand-in; a row opens the details, a header the type tabs, whose pages list the type's lectures. */
    @Test
    public void findTabListsLecturesAndOpensTypesAndDetails() {
        MainActivity main = Session.login();
        main.findViewById(R.id.rb_find).performClick();
        // The hot list is looked up only once it can be found after the tab click. Then two hot
        // rows and two topic rows are expected.
        Backend.await(() -> main.findViewById(R.id.rlv_hot_course_list) != null);
        RecyclerView hot = main.findViewById(R.id.rlv_hot_course_list);
        Backend.await(() -> hot.getAdapter().getItemCount() == 2);
        RecyclerView topics = main.findViewById(R.id.rlv_special_topic_list);
        assertEquals(2, topics.getAdapter().getItemCount());

        layout(hot);
        // The first hot row must open the details screen with the serializable extra key_course
        // set to L1.
        hot.getChildAt(0).performClick();
        Intent details = Session.nextStarted();
        assertEquals(CourseSpellOutDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("L1", details.getExtras().getSerializable("key_course"));

        // The header jump must start the type tabs screen. It is built from that intent, and the
        // list is looked up only after its fragment manager holds at least one fragment.
        main.findViewById(R.id.rl_hot_course_jump).performClick();
        Intent types = Session.nextStarted();
        assertEquals(TypeOfCourseSpellOutMainActivity.class.getName(), types.getComponent().getClassName());
        TypeOfCourseSpellOutMainActivity typeScreen = Robolectric.buildActivity(TypeOfCourseSpellOutMainActivity.class, types).setup().get();
        Backend.await(() -> typeScreen.getSupportFragmentManager().getFragments().size() > 0);
        RecyclerView rows = typeScreen.findViewById(R.id.collect_recyclerView);
        Backend.await(() -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        // The first row's title must name the first lecture of that type.
        assertEquals("膝关节康复训练", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_commend_course)).getText().toString());
    }

    /** Re-created once its pages are in, the type tabs screen brings them back with their types' lectures. */
    @Test
    public void aRecreatedTypeScreenKeepsItsPages() {
        Session.login();
        ActivityController<TypeOfCourseSpellOutMainActivity> types = Robolectric.buildActivity(TypeOfCourseSpellOutMainActivity.class).setup();
        Backend.await(() -> types.get().getSupportFragmentManager().getFragments().size() > 0);
        // recreate runs only after fragments exist, so the pages come back through saved state
        // rather than a first build. The rows are read from the new instance that types.get()
        // returns after recreate.
        types.recreate();
        RecyclerView rows = types.get().findViewById(R.id.collect_recyclerView);
        Backend.await(() -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        assertEquals("膝关节康复训练", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_commend_course)).getText().toString());
    }
}
