/*
 * Shows the signed-in member's training history as a vertical list. onCreate shows a loading
 * dialog and asks TrainPresenter for the history using Singleton.storeKey and the member id, then
 * builds the list. The presenter answers through getTrainHistoryListSuccess or
 * getTrainHistoryListError, and each of them dismisses the dialog.
 */
package com.tj.sporthealthfinal.sportcourse

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.tj.androidres.entity.ErrorResponse
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.entity.TrainHistory
import com.tj.sporthealthfinal.model.course.TrainModel
import com.tj.sporthealthfinal.sportcourse.adapter.TrainHistoryListAdapter
import com.tj.sporthealthfinal.sportcourse.presenter.TrainPresenter
import com.tj.sporthealthfinal.sportcourse.view.ITrainHistoryViewController
import com.tj.sporthealthfinal.system.Singleton
import com.tj.sporthealthfinal.utils.DialogUtils
import com.tj.sporthealthfinal.utils.MyProgressDialog
import kotlinx.android.synthetic.main.activity_train_history.*

class TrainHistoryActivity : BaseActivity(), ITrainHistoryViewController {

    private var trainHistoryListAdapter: TrainHistoryListAdapter? = null

    private var progressDialog: MyProgressDialog? = null

    private var trainPresenter: TrainPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_history)

        progressDialog = DialogUtils.showProgressDialog(this, this.getString(R.string.toast_loading))
        progressDialog?.show()

        trainPresenter = TrainPresenter(TrainModel(), this)
        // Singleton.user and its member_id must be set before this screen opens, or the !! throws
        // here. The request goes out before initView assigns trainHistoryListAdapter. If the
        // presenter answered at once, the safe call in the success callback would find a null
        // adapter and skip the data.
        trainPresenter?.getTrainHistoryList(Singleton.storeKey, Singleton.user?.member_id!!)

        initView()
    }

    fun initView() {
        val trainHistoryListLayoutManager = LinearLayoutManager(this)
        // A vertical linear layout gives one history entry per row.
        trainHistoryListLayoutManager.orientation = LinearLayoutManager.VERTICAL
        trainHistoryListAdapter = TrainHistoryListAdapter(this)
        recycler_train_history.adapter = trainHistoryListAdapter
        recycler_train_history.layoutManager = trainHistoryListLayoutManager

        btn_back.setOnClickListener{
            finish()
        }
    }

    override fun getTrainHistoryListSuccess(trainHistory: TrainHistory) {
        // The list is replaced only when the response has data. The dialog is dismissed before
        // the list is replaced.
        progressDialog?.dismiss()
        trainHistory.data?.let { trainHistoryListAdapter?.replaceData(it) }
    }

    override fun getTrainHistoryListError(error: ErrorResponse) {
        progressDialog?.dismiss()
        // On failure the list keeps whatever it already held. Only a generic network-error toast
        // is shown, and the ErrorResponse content is not read.
        ToastManager.showShort(this, getString(R.string.toast_error_network_error))
    }
}
