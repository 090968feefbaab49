/*
 * Lists sport courses by category, with one tab per entry of Singleton.courseClassifyList, and
 * keeps each category's fetched list in sportCourseCache. Tab selection sets categoryId and calls
 * loadCategory, which shows a cached list or asks CourseMainPresenter for it. The presenter
 * answers through getCourseListSuccess or getCourseListError. At most one request is in flight,
 * tracked by loadingCategoryId. A reply is cached under the id it was requested for and shown only
 * if that id is still current; otherwise the reply starts the load for the newer categoryId.
 */
package com.tj.sporthealthfinal.sportcourse

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager

import com.tj.androidres.entity.ErrorResponse
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.entity.SportCourse
import com.tj.sporthealthfinal.entity.SportCourseClassify
import com.tj.sporthealthfinal.model.course.CourseModel
import com.tj.sporthealthfinal.model.course.ICourseModel
import com.tj.sporthealthfinal.sportcourse.adapter.CourseListAdapter
import com.tj.sporthealthfinal.sportcourse.presenter.CourseMainPresenter
import com.tj.sporthealthfinal.sportcourse.view.ICourseMainViewController
import com.tj.sporthealthfinal.system.Singleton
import com.tj.sporthealthfinal.utils.DialogUtils
import com.tj.sporthealthfinal.utils.MyProgressDialog
import kotlinx.android.synthetic.main.activity_course_main.*

class SportCourseMainActivity : BaseActivity(), ICourseMainViewController {
    var courseMainPresenter: CourseMainPresenter? = null
    lateinit var sportCourseCache: HashMap<String, ArrayList<SportCourse>>
    lateinit var progressDialog: MyProgressDialog
    lateinit var categoryId: String
    // The courseTypeId of the request in flight, or null when none is loading.
    private var loadingCategoryId: String? = null
    lateinit var courseListAdapter: CourseListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_main)
        initView()
        this.courseMainPresenter = CourseMainPresenter(
                CourseModel() as ICourseModel,
                this as ICourseMainViewController)

        // Without categories there are no tabs and nothing is requested, so the list stays empty
        // apart from the toast.
        if (Singleton.courseClassifyList != null && Singleton.courseClassifyList?.size!! > 0) {
            progressDialog.show()
            // categoryId must be set before the request, because getCourseListSuccess shows the
            // result only when it belongs to the current categoryId.
            categoryId = Singleton.courseClassifyList?.get(0)?.courseTypeId!!
            loadingCategoryId = categoryId
            courseMainPresenter?.getCourseList(Singleton.storeKey, Singleton.user?.member_id!!, categoryId)
        } else {
            ToastManager.showShort(this, "非常抱歉，加载课程出错，请稍候再试")
        }
    }

    // Must run before any request, because the cache, adapter and progressDialog it creates are
    // lateinit and used by onCreate and the reply callbacks.
    fun initView() {
        sportCourseCache = HashMap()
        courseListAdapter = CourseListAdapter(this)
        recycler_course.adapter = courseListAdapter
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recycler_course.layoutManager = layoutManager
        progressDialog = DialogUtils.showProgressDialog(this, resources.getString(R.string.toast_loading))
        // Tabs are added in list order, so a tab's position is also its index into
        // courseClassifyList, which onTabSelected relies on.
        for (sportCourseClassify: SportCourseClassify in Singleton.courseClassifyList.orEmpty()) {
            tab_layout.addTab(tab_layout.newTab().setText("${sportCourseClassify.courseName}"))
        }
        // The listener is attached only after all tabs exist, so any selection made while adding
        // them reaches no listener; onCreate requests the first category itself.
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

                categoryId = Singleton.courseClassifyList?.get(tab?.position!!)?.courseTypeId!!
                loadCategory()
            }

        })
        btn_back.setOnClickListener {
            finish()
        }
        btn_go_train_history.setOnClickListener {
            var intent: Intent = Intent(this, TrainHistoryActivity::class.java)
            startActivity(intent)
        }
        btn_go_my_course.setOnClickListener {
            var intent: Intent = Intent(this, MySportCourseListActivity::class.java)
            startActivity(intent)
        }
    }


    override fun getCourseListSuccess(sportCourse: SportCourse) {
        // Falls back to categoryId only if no request was marked in flight.
        val requestedId = loadingCategoryId ?: categoryId
        loadingCategoryId = null
        val list = sportCourse.data
        // Only non-empty lists are cached, so an empty category is requested again each time it is
        // selected; its empty result clears the list only if it is still the current category.
        if (list != null && list.size > 0) {
            sportCourseCache.put(requestedId, sportCourse.data!!)
            if (requestedId == categoryId) courseListAdapter.replaceData(list)
        } else if (requestedId == categoryId) {
            courseListAdapter.replaceData(null)
        }
        progressDialog.dismiss()
        // Example: while A loads, the user picks B and then C, and loadCategory returns early both
        // times. A's reply caches A without showing it, then loads C. B is never requested.
        if (requestedId != categoryId) loadCategory()
    }

    override fun getCourseListError(error: ErrorResponse) {
        // Errors cache nothing, so the failed category is fetched again the next time loadCategory
        // reaches it.
        val requestedId = loadingCategoryId ?: categoryId
        loadingCategoryId = null
        ToastManager.showShort(this, getString(R.string.toast_error_network_error))
        progressDialog.dismiss()
        if (requestedId != categoryId) loadCategory()
    }

    /**
     * Shows categoryId's courses. Categories that already have a cached list show it without a
     * request or progress dialog. Otherwise they are requested, unless another category's request
     * is still in flight: its reply then loads this one.
     */
    private fun loadCategory() {
        if (sportCourseCache.containsKey(categoryId)&&sportCourseCache[categoryId]!=null) {
            courseListAdapter.replaceData(sportCourseCache[categoryId])
            return
        }
        // This guard keeps requests one at a time; the pending reply calls loadCategory again for
        // whatever categoryId is current when it arrives.
        if (loadingCategoryId != null) return
        progressDialog.show()
        loadingCategoryId = categoryId
        courseMainPresenter?.getCourseList(Singleton.storeKey, Singleton.user?.member_id!!, categoryId)
    }

}
