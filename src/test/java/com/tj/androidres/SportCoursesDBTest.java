/*
 * Exercises SportCoursesDB's static add, query, queryByMemberId, update and delAll against the
 * Robolectric application's database. All courses are built by one helper. Each test adds rows for
 * two members, so every per-member read or delete can be checked against the other member's row.
 */
package com.tj.androidres;

import android.content.Context;

import com.tj.androidres.db.DBBeanSportCourse;
import com.tj.androidres.db.SportCoursesDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SportCoursesDBTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The path and the JSON are derived from the id, so a row read back can be matched to the
     * course that made it.
     */
    private static DBBeanSportCourse course(String id, String member, long time) {
        DBBeanSportCourse bean = new DBBeanSportCourse();
        bean.setCoursesId(id);
        bean.setCoursesName("course " + id);
        bean.setCoursesTime(time);
        bean.setCoursesPath("/videos/" + id);
        bean.setMemberId(member);
        bean.setCourseJson("{\"courseId\":\"" + id + "\"}");
        return bean;
    }

    @Test
    public void storedCourseIsFoundByIdAndByMember() {
        // The stored time is above the int range, so reading it back whole shows it is kept as a
        // long.
        assertTrue(SportCoursesDB.add(course("c1", "m1", 1546300800000L), context));
        SportCoursesDB.add(course("c2", "m2", 2L), context);

        DBBeanSportCourse found = SportCoursesDB.query(context, "c1", "m1");
        assertEquals(1546300800000L, found.getCoursesTime());
        assertEquals("/videos/c1", found.getCoursesPath());
        assertEquals("{\"courseId\":\"c1\"}", found.getCourseJson());
        // An unknown id for a known member gives null rather than an empty bean.
        assertNull(SportCoursesDB.query(context, "missing", "m1"));

        List<DBBeanSportCourse> mine = SportCoursesDB.queryByMemberId(context, "m1");
        assertEquals(1, mine.size());
        assertEquals("c1", mine.get(0).getCoursesId());
        assertTrue(SportCoursesDB.queryByMemberId(context, "nobody").isEmpty());
    }

    @Test
    public void updateRewritesTheCourseAndDelAllRemovesOnlyThatMember() {
        SportCoursesDB.add(course("c1", "m1", 1L), context);
        SportCoursesDB.add(course("c2", "m2", 1L), context);

        // Rewriting c1 with its time changed from 1 to 99 is then seen through a query by id and
        // member.
        SportCoursesDB.update(course("c1", "m1", 99L), context);
        assertEquals(99L, SportCoursesDB.query(context, "c1", "m1").getCoursesTime());

        SportCoursesDB.delAll(context, "m1");
        assertTrue(SportCoursesDB.queryByMemberId(context, "m1").isEmpty());
        assertEquals(1, SportCoursesDB.queryByMemberId(context, "m2").size());
    }
}
