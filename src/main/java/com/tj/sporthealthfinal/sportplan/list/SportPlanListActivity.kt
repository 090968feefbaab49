/*
 * Shows the signed-in user's profile header above a paged list of sport plans that grows as the
 * user pulls up. A SportPlanListPresenter built with a SportPlanModel and this activity makes the
 * requests. It reports back through showDialog/dismissDialog and
 * getSportPlanListSuccess/getSportPlanListError. currentPage is the state that links these calls:
 * every request sends it, and only a successful page with a record count moves it forward. Each
 * result is appended to the adapter, and the pull-to-refresh frame is ended on both success and
 * error.
 */
package com.tj.sporthealthfinal.sportplan.list

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.tj.androidres.entity.IErrorResponse
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.SportPlan
import com.tj.sporthealthfinal.model.sportplan.SportPlanModel
import com.tj.sporthealthfinal.sportplan.presenter.SportPlanListPresenter
import com.tj.sporthealthfinal.sportplan.viewController.ISportPlanListViewController
import com.tj.sporthealthfinal.system.Singleton

import `in`.srain.cube.views.ptr.PtrClassicDefaultFooter
import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader
import `in`.srain.cube.views.ptr.PtrDefaultHandler2
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_sport_plan_list.*

class SportPlanListActivity : BaseActivity(),ISportPlanListViewController{
    private var sportPlanListAdapter: SportPlanListAdapter? = null
    private  var sportPlanListPresenter: SportPlanListPresenter? = null
    private var progressDialog: ProgressDialog? = null
    // Page number sent with the next request. It starts at 1 and advances only on a successful
    // page, so after page 1 loads it is 2 and the next pull-up asks for page 2.
    var currentPage = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sport_plan_list)
        initView()
    }

    override fun onStart() {
        super.onStart()
        sportPlanListPresenter = SportPlanListPresenter(SportPlanModel(),this)
        // Runs on every start with a fresh presenter. Only the first page is requested here, until
        // it loads, so returning to this screen does not append another page. member_id!! throws
        // when no user is set.
        if (currentPage == 1) {
            sportPlanListPresenter?.getSportPlanList(Singleton.user?.member_id!!,Singleton.storeKey,currentPage.toString())
        }
    }
    private fun initView() {
        val context = this
        // Built once here. The presenter shows and dismisses it around each request through
        // showDialog and dismissDialog.
        progressDialog = DialogFactory.buildProgressDialog(context, resources.getString(R.string.toast_loading))
        img_head.setImageURI(Singleton.user?.head_portrait)
        tx_nickname.text = Singleton.user?.nickname
        tx_birthday.text = Singleton.user?.birthdate
        tx_member_id.text = Singleton.user?.member_id
        tx_sex.text = Singleton.user?.getSexText()
        // Starts with no list, so it shows zero rows until the first addData.
        sportPlanListAdapter =  SportPlanListAdapter(context,null)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation= LinearLayoutManager.VERTICAL
        recycler_sport_plan_list.layoutManager = layoutManager
        recycler_sport_plan_list.adapter = sportPlanListAdapter

        val header = PtrClassicDefaultHeader(context)
        ptr_classic_frame_layout.headerView = header
        val ptrFooter = PtrClassicDefaultFooter(context)
        ptr_classic_frame_layout.footerView = ptrFooter
        // Registering the header and footer as UI handlers lets them follow the pull and loading
        // states.
        ptr_classic_frame_layout.addPtrUIHandler(header)
        ptr_classic_frame_layout.addPtrUIHandler(ptrFooter)
        ptr_classic_frame_layout.ptrHandler = object : PtrDefaultHandler2() {
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                // Requests currentPage, which already points past the last page that loaded. A
                // failed request leaves it unchanged, so the next pull retries the same page.
                sportPlanListPresenter?.getSportPlanList(Singleton.user?.member_id!!,Singleton.storeKey,currentPage.toString())
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {

            }
        }
        // Only pulling up to load more is enabled in this mode, so the empty onRefreshBegin above
        // is not reached by a pull-down.
        ptr_classic_frame_layout.mode = PtrFrameLayout.Mode.LOAD_MORE

        btn_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun showDialog() {
        progressDialog?.show()
    }

    override fun dismissDialog() {
        progressDialog?.dismiss()
    }

    override fun getSportPlanListSuccess(sportPlan: SportPlan) {
        // A null or empty recCount is treated as the end of the data: the page is not advanced and
        // a toast is shown. Otherwise recCount becomes the adapter's total used for row numbering.
        if (sportPlan.recCount != "" && sportPlan.recCount != null){
            currentPage++
            sportPlanListAdapter?.addData( sportPlan.topPrescriptionList!!,sportPlan.recCount!!.toInt())
        }else{
            ToastManager.showShort(this, "没有更多数据")
        }
        // Ends the footer's loading state whether or not a page was added, so the next pull-up can
        // start.
        ptr_classic_frame_layout.refreshComplete()
    }

    override fun getSportPlanListError(iErrorResponse: IErrorResponse) {
        // Ends the loading state before the error is handed to the shared handling in
        // controllError.
        ptr_classic_frame_layout.refreshComplete()
        controllError(iErrorResponse)
    }
}
