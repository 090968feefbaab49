/*
 * Lets a member book a detection or a training slot at a store. On creation it asks
 * AppointmentListPresenter for the scheduling days, and getSchedulingDaySuccess turns the reply
 * into a grid of time-slot radio buttons inside rg_si_view. Choosing a store opens
 * StoreListActivity, and onActivityResult stores the pick. Checking a slot records its
 * TimeInventory in ti. Submit checks name, phone, store and slot, then sends a detection or a
 * training booking depending on schedulType; the success callbacks toast the server's message and
 * close the screen.
 */
package com.tj.sporthealthfinal.appointment

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.IntentKeyConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.appointment.ViewController.ISchedulingViewController
import com.tj.sporthealthfinal.appointment.presenter.AppointmentListPresenter
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.ScheduleResult
import com.tj.sporthealthfinal.entity.SchedulingDay
import com.tj.sporthealthfinal.entity.Store
import com.tj.sporthealthfinal.model.appointment.AppointmentModel
import com.tj.sporthealthfinal.report.Presenter.StoreListActivity
import com.tj.sporthealthfinal.system.Singleton
import kotlinx.android.synthetic.main.activity_scheduling.*

import java.text.SimpleDateFormat

class SchedulingActivity:BaseActivity(),ISchedulingViewController {

    private lateinit var appointmentPresenter:AppointmentListPresenter
    /**
     * The slot picked in the grid; only the radio listener sets it, and it stays null until a
     * bookable button is checked, which invalidateSubmit relies on.
     */
    private var ti:SchedulingDay.TimeInventory? = null
    /**
     * The last checked button, kept so it can be unchecked by hand when another is picked.
     */
    private var checkedSlot:RadioButton? = null
    private var store:Store? = null
    /**
     * Taken from the launching intent; only appointment_type_jc and appointment_type_yd lead to a
     * request on submit, so any other value makes a valid submit do nothing.
     */
    private lateinit var schedulType:String
    private lateinit var  progressDialog:ProgressDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scheduling)
        schedulType = intent.getStringExtra(IntentKeyConstans.key_schedulType)
        initView()
        // Must come after initView, which creates the lateinit presenter; the member id is
        // force-unwrapped, so a missing user throws here.
        appointmentPresenter.getSchedulingDay(Singleton.user?.member_id!!,Singleton.storeKey,schedulType)
    }

    private fun initView(){
        appointmentPresenter = AppointmentListPresenter(AppointmentModel(),this)
        progressDialog = DialogFactory.buildProgressDialog(this,resources.getString(R.string.toast_loading))


        et_tel.setText(Singleton.user?.tel)
        // The phone number comes from the logged-in user and cannot be edited, but it is still
        // checked on submit.
        et_tel.isEnabled = false
        btn_submit.setOnClickListener {
            val tel = et_tel.text.toString()
            val userName = et_username.text.toString()
            // Both request branches send start and end as the slot's scheduleDay, a space, then
            // startTime or endTime, so the slot's back-link to its day must be set.
            if (invalidateSubmit(tel,userName)) {
                //预约检测
                if (schedulType == ParamsConstans.ParamsValue.appointment_type_jc) {
                    appointmentPresenter.scheduleDetection(
                            Singleton.user?.member_id!!,
                            Singleton.storeKey,
                            tel,
                            userName,
                            "${ti?.schedulingDay?.scheduleDay} ${ti?.startTime}",
                            "${ti?.schedulingDay?.scheduleDay} ${ti?.endTime}",
                            store?.store_manage_id!!,
                            ti?.schedulingTimeId!!)
                    //训练预约
                }else if (schedulType == ParamsConstans.ParamsValue.appointment_type_yd){
                    appointmentPresenter.scheduleTraining(
                            Singleton.user?.member_id!!,
                            Singleton.storeKey,
                            tel,
                            userName,
                            "${ti?.schedulingDay?.scheduleDay} ${ti?.startTime}",
                            "${ti?.schedulingDay?.scheduleDay} ${ti?.endTime}",
                            store?.store_manage_id!!,
                            ti?.schedulingTimeId!!
                    )
                }
            }
        }

        btn_back.setOnClickListener {
            finish()
        }
        view_choice_store.setOnClickListener {
            val intent = Intent(this,StoreListActivity::class.java)
            // Request code 0 is not checked on return; onActivityResult filters on the result code
            // only.
            startActivityForResult(intent,0)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any activity returning store_result_code with data is taken as a store pick; the extra
        // is cast to Store, so a missing or different value throws.
        if (resultCode==IntentKeyConstans.store_result_code){
            if (data!=null){
                store = data.extras.getSerializable(IntentKeyConstans.key_store) as Store
                val s = data.extras.getSerializable(IntentKeyConstans.key_store)  as Store
                tx_store.text = s.name
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }


    override fun showDialog() {
        progressDialog.show()
    }

    override fun dismissDialog() {
        progressDialog.dismiss()
    }

    override fun getSchedulingDaySuccess(schedulingDay: SchedulingDay) {
        // Force-unwrapped: a reply without a day list throws before any view is built.
        val sList = schedulingDay.schedulingDayList!!
        //给TimeInventory添加schedulingDay属性
        for (s in sList) {
            // Each slot gets a link to its day so the chosen TimeInventory alone can build the
            // submitted date-time strings.
            for (t in s.schedulingTimeInventory!!) {
                t.schedulingDay = s
            }
        }

        // The server's yyyy-MM-dd day is parsed and shown as a month-day label with no leading
        // zeros.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val sdf2 = SimpleDateFormat("M月d日")

        // Weight 1 gives every column, the time-label column included, an equal share of the row
        // width.
        val rbParams = RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1F)
        // -1 is MATCH_PARENT; each cell is 130 px high with a 40 px bottom margin, the same as the
        // right columns, so labels and buttons line up row by row.
        val columnParams = LinearLayout.LayoutParams(-1,130)
        columnParams.setMargins(0,0,0,40)
        columnParams.gravity = Gravity.CENTER

        val count = schedulingDay.schedulingDayList?.size!!

        for (i in 0..(count-1))
        {
            // The left label column is built once from the first day's slots, so rows match only
            // while each day lists slots in the same count and order as the first.
            if (i==0){
                //构建左边的列布局
                val leftView = LayoutInflater.from(this).inflate(R.layout.layout_sti_column,null,false) as LinearLayout
                leftView.layoutParams = rbParams
                leftView.gravity = Gravity.CENTER
                //添加标题
                val leftTitle = LayoutInflater.from(this).inflate(R.layout.layout_sti_title,null,false) as RelativeLayout
                leftTitle.layoutParams = columnParams
                leftTitle.gravity = Gravity.CENTER
                val txTime = leftTitle.findViewById<View>(R.id.tx_time) as TextView
                txTime.text = "预约时间"
                txTime.textSize = 10f
                txTime.gravity = Gravity.CENTER
                leftView.addView(leftTitle)
                //添加预约时间
                val item = sList[i].schedulingTimeInventory!!
                for (k in item){
                    val tView = LayoutInflater.from(this).inflate(R.layout.layout_sti_left_title,null,false) as RelativeLayout
                    tView.layoutParams = columnParams
                    tView.gravity = Gravity.CENTER
                    val tv =tView.findViewById<View>(R.id.tx_time) as TextView
                    tv.gravity=Gravity.CENTER
                    tv.textSize = 10f
                    // A slot from 09:00 to 10:00 shows as three lines: 09:00, -, 10:00.
                    tv.text = "${k.startTime}\n-\n${k.endTime}"
                    leftView.addView(tView)
                }
                //添加到根视图
                rg_si_view.addView(leftView)
            }

            //构建右边的列布局
            val linearLayout = LayoutInflater.from(this).inflate(R.layout.layout_sti_column,null,false) as LinearLayout
            linearLayout.layoutParams = rbParams
            val params = LinearLayout.LayoutParams(-1,130)
            params.setMargins(0,0,0,40)

            //给列的每一项添加预约
            val item =sList[i].schedulingTimeInventory!!
            // A day with no slots gives the empty range 0..-1, so its column gets neither a title
            // nor buttons.
            for (k in 0..(item.size-1)){
                // The date title goes in before the first button so it sits level with the left
                // column's header.
                if (k==0)
                {
                    //添加标题
                    val date = sList[i].scheduleDay
                    val title = LayoutInflater.from(this).inflate(R.layout.layout_sti_title,null,false) as RelativeLayout
                    title.layoutParams = params
                    title.gravity = Gravity.CENTER
                    val tx = title.findViewById<View>(R.id.tx_time) as TextView
                    tx.text = sdf2.format(sdf.parse(date))
                    tx.gravity = Gravity.CENTER
                    tx.textSize = 10f
                    linearLayout.addView(title)
                }

                //添加预约时间
               val timeInventory = sList[i].schedulingTimeInventory?.get(k)
               val rb = LayoutInflater.from(this).inflate(R.layout.layout_sti_rb,null,false) as RadioButton
                rb.layoutParams = params
                rb.gravity = Gravity.CENTER
                rb.textSize = 10f

                // A rest day disables every button in its column and wins over the inventory
                // check.
                if (sList[i].isWorking == "0"){
                    rb.isEnabled = false
                    rb.text = "休息"
                }else if(timeInventory?.inventory == "0"){
                    rb.isEnabled = false
                    rb.text = "已满"
                }else{
                    // Only bookable buttons get the TimeInventory tag that the listener reads.
                    rb.text = "剩${timeInventory?.inventory}人"
                    rb.tag = timeInventory
                }
                // The buttons sit in column layouts, which the RadioGroup doesn't track: each button keeps one checked.
                rb.setOnCheckedChangeListener { button, isChecked ->
                    if (isChecked) {
                        // Unchecking the previous button fires its own listener with isChecked
                        // false, which does nothing.
                        checkedSlot?.isChecked = false
                        checkedSlot = button as RadioButton
                        // Disabled buttons cannot be checked by a tap, so the checked button here
                        // is a tagged, bookable one.
                        ti = button.tag as SchedulingDay.TimeInventory
                    }
                }
               linearLayout.addView(rb)
            }
            //添加到根视图
            rg_si_view.addView(linearLayout)
        }
    }

    override fun getSchedulingDayError(iErrorResponse: IErrorResponse) {
        // Day loading, detection and training errors all go to the same controllError handling.
        controllError(iErrorResponse)
    }


    /**
     * “提交”表单验证
     */

    fun invalidateSubmit(tel:String,userName:String):Boolean{
        // Checks run in order: name, phone, store, slot; the first failure shows a toast and
        // returns false.
        if (userName==""){
            ToastManager.showShort(this,resources.getString(R.string.toast_error_username))
            return false
        }
        // The number must be exactly 11 characters; the empty check is already covered by the
        // length test.
        if (tel==""||tel.length!=11){
            ToastManager.showShort(this,resources.getString(R.string.toast_error_tel))
            return false
        }

        if (store==null){
            ToastManager.showShort(this,"请选择要预约门店")
            return false
        }

        if (ti==null){
            ToastManager.showShort(this,"请选择预约日期")
            return false
        }
        return true
    }

    override fun submitScheduleDetectionSuccess(scheduleResult: ScheduleResult) {
        // The server's saveResult text is force-unwrapped and shown before the screen closes.
        ToastManager.showShort(this,scheduleResult.saveResult!!)
        finish()
    }

    override fun submitScheduleDetectionError(iErrorResponse: IErrorResponse) {
        controllError(iErrorResponse)
    }

    override fun submitScheduleTrainingSuccess(scheduleResult: ScheduleResult) {
        // Same as detection: show the server's message, then close.
        ToastManager.showShort(this,scheduleResult.saveResult!!)
        finish()
    }

    override fun submitScheduleTrainingError(iErrorResponse: IErrorResponse) {
        controllError(iErrorResponse)
    }
}
