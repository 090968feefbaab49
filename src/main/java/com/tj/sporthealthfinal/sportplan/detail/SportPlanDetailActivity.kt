/*
 * Shows one sport plan in detail, using the member id, the motionId from the launching intent and
 * the store key. On each onStart it builds a SportPlanDetailPresenter over a SportPlanModel and
 * requests the plan. It implements ISportPlanDetailViewController so the presenter can call back.
 * showDialog and dismissDialog drive the progress dialog built in initView. The success method
 * copies the plan's top prescription into text views and rebuilds the motion-stage list, and the
 * error method hands off to controllError.
 */
package com.tj.sporthealthfinal.sportplan.detail

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.IntentKeyConstans
import com.tj.lib.commonui.TJFontIconTextView
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.SportPlanDetail
import com.tj.sporthealthfinal.model.sportplan.SportPlanModel
import com.tj.sporthealthfinal.sportplan.presenter.SportPlanDetailPresenter
import com.tj.sporthealthfinal.sportplan.viewController.ISportPlanDetailViewController
import com.tj.sporthealthfinal.system.Singleton

class SportPlanDetailActivity : BaseActivity(), ISportPlanDetailViewController {

    private var sportPlanDetailPresenter: SportPlanDetailPresenter? = null
    /**
     * Holds the response's topPrescriptionDetail, not the response itself.
     */
    private var sportPlanDetail: SportPlanDetail? = null
    /**
     * This is read once in onCreate, and onStart force-unwraps it, so the activity must be
     * launched with this extra.
     */
    private var motionId: String? = null
    private var progressDialog: ProgressDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sport_plan_detail)
        motionId = intent.getStringExtra(IntentKeyConstans.key_motionId)
        initView()
    }

    /**
     * Builds the loading dialog before onStart runs, so showDialog always has a dialog to show.
     */
    fun initView() {
        var msg = resources.getString(R.string.toast_loading)
        progressDialog = DialogFactory.buildProgressDialog(this, msg)
        findViewById<TJFontIconTextView>(R.id.btn_back).setOnClickListener {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // The presenter is recreated on every onStart, so the plan is fetched again each time the
        // activity becomes visible.
        sportPlanDetailPresenter = SportPlanDetailPresenter(SportPlanModel(), this)
        // Both the user's member_id and motionId are force-unwrapped, so a missing user or extra
        // throws before any request is made.
        sportPlanDetailPresenter?.getSportPlanDetail(
            Singleton.user?.member_id!!, motionId!!, Singleton.storeKey
        )
    }

    override fun showDialog() {
        progressDialog?.show()
    }

    override fun dismissDialog() {
        progressDialog?.dismiss()
    }

    override fun getSportPlanDetailSuccess(sd: SportPlanDetail) {
        sportPlanDetail = sd.topPrescriptionDetail
        // A null cycle appears as 运动周期(null), because string concatenation prints null.
        findViewById<TextView>(R.id.tx_cycle).text="运动周期("+sportPlanDetail?.cycle+")"
        findViewById<TextView>(R.id.tx_objective).text = sportPlanDetail?.objective
        findViewById<TextView>(R.id.tx_type).text = sportPlanDetail?.type
        findViewById<TextView>(R.id.tx_address).text = sportPlanDetail?.address
        findViewById<TextView>(R.id.tx_project).text = sportPlanDetail?.project
        findViewById<TextView>(R.id.tx_total).text = sportPlanDetail?.total
        findViewById<TextView>(R.id.tx_strength).text = sportPlanDetail?.strength
        // A frequency of 3 reads 3次/周, and a null frequency reads null次/周.
        findViewById<TextView>(R.id.tx_frequency).text = "${sportPlanDetail?.frequency}次/周"
        findViewById<TextView>(R.id.tx_total_cycle).text = sportPlanDetail?.cycle
        findViewById<TextView>(R.id.tx_continued).text = sportPlanDetail?.continued
        findViewById<TextView>(R.id.tx_taboo).text = sportPlanDetail?.taboo
        // Joins the attention items as bullet lines with no trailing newline, so items A and B
        // give •A, a newline, then •B. A null list throws at indices!!, and an empty list leaves
        // the view blank.
        var sb=StringBuffer()
        for (i in sportPlanDetail?.attentionList?.indices!!){
            sb.append("•"+sportPlanDetail?.attentionList?.get(i)?.information)
            if(i<sportPlanDetail?.attentionList?.size!!-1){
               sb.append("\n")
            }
        }
        findViewById<TextView>(R.id.tx_attention).text = sb.toString()
        // Applies the same bullet join to the nutrition list.
        var nb=StringBuffer()
        for (i in sportPlanDetail?.nutritionList?.indices!!){
            nb.append("•"+sportPlanDetail?.nutritionList?.get(i)?.information)
            if(i<sportPlanDetail?.nutritionList?.size!!-1){
                nb.append("\n")
            }
        }
        findViewById<TextView>(R.id.tx_nutrition).text = nb.toString()
        findViewById<TextView>(R.id.tx_physiology).text = sportPlanDetail?.physiology
        findViewById<TextView>(R.id.tx_biochemistry).text = sportPlanDetail?.biochemistry
        findViewById<TextView>(R.id.tx_bodyIndex).text = sportPlanDetail?.bodyIndex
        findViewById<TextView>(R.id.tx_ability).text = sportPlanDetail?.ability
        // Clears the earlier stage views first, so a repeated success call after another onStart
        // does not duplicate the stages.
        findViewById<LinearLayout>(R.id.layout_motion_stage).removeAllViews()
        // Adds one item_motion_stage view per stage, in list order. A null motionStageList throws.
        for (item in sportPlanDetail?.motionStageList!!){
           val view=LayoutInflater.from(this).inflate(R.layout.item_motion_stage,null,false)
            // Stage 2 reads 第2阶段.
            view.findViewById<TextView>(R.id.tx_stage).text = "第"+item.stage+"阶段"
            view.findViewById<TextView>(R.id.tx_time).text = "周期时间："+item.time
            view.findViewById<TextView>(R.id.tx_objective).text = item.objective
            view.findViewById<TextView>(R.id.tx_target).text = item.target
            view.findViewById<TextView>(R.id.tx_other).text = item.other
           findViewById<LinearLayout>(R.id.layout_motion_stage).addView(view)
        }
    }

    override fun getSportPlanDetailError(iErrorResponse: IErrorResponse) {
        // Passes the error to controllError unchanged, and this screen adds no handling of its
        // own.
        controllError(iErrorResponse)
    }

}
