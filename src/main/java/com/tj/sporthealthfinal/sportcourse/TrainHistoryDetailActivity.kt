/*
 * Shows one finished training record: its time, course name, completion percentage and the
 * exercises done. The record arrives as a serializable TrainHistory extra. Its trainResultId is
 * sent with the store key and member id to TrainPresenter, whose success callback fills the header
 * text and the adapter. When the intent has no extras, no request is made and the screen shows
 * only an empty list and the back button.
 */
package com.tj.sporthealthfinal.sportcourse

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.IntentKeyConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.entity.SportCourse
import com.tj.sporthealthfinal.entity.TrainHistory
import com.tj.sporthealthfinal.entity.TrainHistoryDetail
import com.tj.sporthealthfinal.model.course.TrainModel
import com.tj.sporthealthfinal.sportcourse.adapter.EndTrainListAdapter
import com.tj.sporthealthfinal.sportcourse.presenter.TrainPresenter
import com.tj.sporthealthfinal.sportcourse.view.ITrainHistoryDetailViewController
import com.tj.sporthealthfinal.system.Singleton
import com.tj.sporthealthfinal.utils.DialogUtils
import com.tj.sporthealthfinal.utils.MyProgressDialog
import kotlinx.android.synthetic.main.activity_train_history_detail.*

class TrainHistoryDetailActivity : BaseActivity(), ITrainHistoryDetailViewController{

    private var trainAdapter: EndTrainListAdapter? = null

    private var trainHistory: TrainHistory? = null

    private var trainPresenter: TrainPresenter? = null

    private var progressDialog: MyProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_history_detail)

        if (intent.extras != null) {
            // The cast throws if the key_train_history extra is absent or holds something other
            // than a TrainHistory.
            this.trainHistory = intent.getSerializableExtra(IntentKeyConstans.key_train_history) as TrainHistory
            trainPresenter = TrainPresenter(TrainModel(), this)
            progressDialog = DialogUtils.showProgressDialog(this, this.getString(R.string.toast_loading))
            // Both !! operators throw when no user is signed in or the record carries no
            // trainResultId.
            trainPresenter?.getTrainHistoryDetail(Singleton.storeKey, Singleton.user?.member_id!!,
                    this.trainHistory?.trainResultId!!)
            progressDialog?.show()
        }

        initView()
    }

    fun initView() {
        val recyclerLayoutManager = LinearLayoutManager(this)
        recyclerLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recycler_train_list.layoutManager = recyclerLayoutManager
        // The adapter starts without a list, so rows appear only once replaceData runs in the
        // success callback.
        trainAdapter = EndTrainListAdapter(this, null)
        recycler_train_list.adapter = trainAdapter

        btn_back.setOnClickListener{
            finish()
        }
    }

    override fun getTrainHistoryDetailSuccess(thd: TrainHistoryDetail) {
        // description holds the course as JSON text. It is parsed back into a SportCourse, and its
        // endSportCourseDetail list fills the adapter. A null or empty description leaves the list
        // empty, but the header below is still set.
        if (thd.data?.description != null && thd.data?.description != "") {
            val sportCourse = JsonUtils.json2Object(thd.data?.description, SportCourse::class.java)
            trainAdapter?.replaceData(sportCourse.endSportCourseDetail)
        }
        // String templates print a null field as the text "null". A completion of 80 is shown as
        // "80%".
        tx_course_name.text = "${thd.data?.trainTime}\n\n${thd.data?.courseName}"
        tx_train_degree.text = "${thd.data?.completion}%"

        progressDialog?.dismiss()
    }

    override fun getTrainHistoryDetailError(error: ErrorResponse) {
        progressDialog?.dismiss()
        ToastManager.showShort(this, getString(R.string.toast_error_network_error))
    }
}
