/*
 * Shows the result of a course the user has just finished and uploads it once. onCreate reads the
 * completed exercises and the course from the intent extras. initView then calls
 * reckonTrainDegree, which computes a completion percentage from 0 to 100 and sends it through
 * TrainPresenter with the course name, the current time and the course as JSON. resultUploaded is
 * true when the activity is recreated from saved state, and it stops a second dialog and a second
 * upload. Both presenter callbacks dismiss the dialog.
 */
package com.tj.sporthealthfinal.sportcourse

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.IntentKeyConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.entity.SportCourse
import com.tj.sporthealthfinal.entity.SportCourseDetail
import com.tj.sporthealthfinal.model.course.TrainModel
import com.tj.sporthealthfinal.sportcourse.adapter.EndTrainListAdapter
import com.tj.sporthealthfinal.sportcourse.presenter.TrainPresenter
import com.tj.sporthealthfinal.sportcourse.view.ITrainResultViewController
import com.tj.sporthealthfinal.system.Singleton
import com.tj.sporthealthfinal.utils.DialogUtils
import com.tj.sporthealthfinal.utils.MyProgressDialog
import kotlinx.android.synthetic.main.activity_train_result.*
import java.text.SimpleDateFormat
import java.util.Date

class TrainResultActivity : BaseActivity(), ITrainResultViewController {

    private var progressDialog: MyProgressDialog? = null

    private var endSportCourse: SportCourse? = null

    private var endTrainList: ArrayList<SportCourseDetail>? = null

    private var trainDegree: Int = 0

    private var trainPresenter: TrainPresenter? = null

    private var resultUploaded: Boolean = false

    /**
     * Formats the upload timestamp as year-month-day hour:minute:second in the device's default
     * locale and time zone.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any saved state means an earlier instance of this screen already started the upload.
        resultUploaded = savedInstanceState != null
        setContentView(R.layout.activity_train_result)

        val bundle = intent.extras
        // Both the key and a non-null value are required. Otherwise only a toast is shown,
        // initView never runs and the layout stays unfilled.
        if (bundle.containsKey(IntentKeyConstans.key_end_train_list) && bundle.getSerializable(IntentKeyConstans.key_end_train_list) !=null) {
            trainPresenter = TrainPresenter(TrainModel(), this)
            endTrainList = bundle.getSerializable(IntentKeyConstans.key_end_train_list) as ArrayList<SportCourseDetail>
            // The cast assumes key_course holds a SportCourse and throws otherwise.
            endSportCourse = bundle.getSerializable(IntentKeyConstans.key_course) as SportCourse
            progressDialog = DialogUtils.showProgressDialog(this, "正在生成训练结果")

            initView()
        } else {
            ToastManager.showLong(this, "获取训练结果失败！！！")
        }
    }

    fun initView() {
        reckonTrainDegree()
        tx_course_name.text = "恭喜你！\n\n完成${endSportCourse?.courseName}"
        tx_train_degree.text = "$trainDegree%"
        val trainListLayoutManager = LinearLayoutManager(this)
        trainListLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val trainListAdapter = EndTrainListAdapter(this, endTrainList!!)
        recycler_train_list.layoutManager = trainListLayoutManager
        recycler_train_list.adapter = trainListAdapter

        btn_finish.setOnClickListener {
            finish()
        }
    }

    private fun reckonTrainDegree() {
        if (!resultUploaded)
            progressDialog?.show()
        var trainTime = 0.0
        for (sportCourseDetail in endTrainList!!) {
            // For reckonByTimes, courseTimes is a repetition count multiplied by the video length.
            // For reckonByDuration, courseTimes is added as a duration. Any other type adds
            // nothing. For example, 10 repetitions of a 3-unit video plus a 60-unit duration item
            // give 90.
            if (sportCourseDetail.courseType == ParamsConstans.CourseTypeConstans.reckonByTimes)
                trainTime += (sportCourseDetail.courseTimes!!.toDouble() *
                        sportCourseDetail.sportCourseSource?.video?.videoLength!!.toDouble())
            else if(sportCourseDetail.courseType == ParamsConstans.CourseTypeConstans.reckonByDuration)
                trainTime += sportCourseDetail.courseTimes!!.toDouble()
        }
        val totalTrainTime = endSportCourse?.totalTime!!.toDouble()
        // With a totalTime of 120, 90 gives 75.0. A totalTime of 0 gives Infinity, which the cap
        // turns into 100, or NaN when trainTime is also 0, which toInt turns into 0.
        val degree:Double = trainTime / totalTrainTime * 100
        // The value is capped at 100, and toInt truncates, so 74.9 becomes 74.
        if (degree > 100)
            trainDegree = 100
        else
            trainDegree = degree.toInt()

        // Upload Train Result
        endSportCourse?.endSportCourseDetail = this.endTrainList
        // The completed exercise list is attached to the course before serialising, so the
        // uploaded JSON is a SportCourse carrying endSportCourseDetail. TrainHistoryDetailActivity
        // reads that same type back from a record's description.
        if (!resultUploaded)
            // The arguments are sent in this order: store key, member id, course name, percentage
            // as text, timestamp, course JSON. The !! operators throw if no user is signed in or
            // the course has no name.
            trainPresenter?.uploadTrainResult(Singleton.storeKey, Singleton.user?.member_id!!,
                    endSportCourse?.courseName!!, "$trainDegree",
                    sdf.format(Date()), JsonUtils.object2Json(endSportCourse))
    }

    override fun uploadTrainResultSuccess(error: ErrorResponse) {
        // Success only closes the dialog. Repeat uploads are prevented solely by the saved-state
        // check in onCreate.
        progressDialog?.dismiss()
    }

    override fun uploadTrainResultError(error: ErrorResponse) {
        progressDialog?.dismiss()
        ToastManager.showShort(this, getString(R.string.toast_error_network_error))
    }

}
