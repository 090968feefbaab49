/*
 * Lists the current member's sport courses: on creation it reads them from the local course
 * database, binds them to a vertical RecyclerView and wires the back button to close the screen.
 */
package com.tj.sporthealthfinal.sportcourse

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.tj.androidres.db.DBBeanSportCourse
import com.tj.androidres.db.SportCoursesDB
import com.tj.lib.commonui.TJFontIconTextView
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.sportcourse.adapter.MyCourseListAdapter
import com.tj.sporthealthfinal.system.Singleton

class MySportCourseListActivity : BaseActivity() {

    /**
     * Stays null until initView builds it from the queried courses.
     */
    var myCourseListAdapter: MyCourseListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_course_list)
        // Must follow setContentView, because initView looks up the list and back button in that
        // layout.
        initView()
    }

    fun initView(){
        // Courses are read for the member id of the user held in Singleton.
        val sportcourseList = SportCoursesDB.queryByMemberId(this,Singleton.user?.member_id) as ArrayList<DBBeanSportCourse>
        myCourseListAdapter= MyCourseListAdapter(this,sportcourseList)
        val layoutManager=LinearLayoutManager(this)
        // Items stack top to bottom.
        layoutManager.orientation=LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_my_course).layoutManager=layoutManager
        findViewById<RecyclerView>(R.id.recycler_my_course).adapter=myCourseListAdapter
        findViewById<TJFontIconTextView>(R.id.btn_back).setOnClickListener { finish() }
    }
}
