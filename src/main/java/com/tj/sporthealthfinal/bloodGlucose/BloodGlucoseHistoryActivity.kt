/*
 * Shows one month of the user's blood glucose history, starting at the current month, and lets the
 * user step backward and forward one month at a time. The activity builds a
 * BloodGlucoseHistoryPresenter over a BloodGlucoseHistoryModel and passes itself in as the view
 * controller. Each query goes out through getHistoryData, and the result comes back through
 * onGetHistorySuccess or onGetHistoryError, with showDialog and dismissDialog around it. yearNum
 * and monthNum hold the displayed month; the month buttons change them, rewrite the date label and
 * query again. onResume reloads the displayed month whenever the screen comes back, for instance
 * after a reading has been added.
 */
package com.tj.sporthealthfinal.bloodGlucose

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.baidu.mobstat.StatService
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.IntentKeyConstans
import com.tj.androidres.system.SPConstans
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.bloodGlucose.add_blood_glucose.AddBloodGlucoseJavaActivity
import com.tj.sporthealthfinal.bloodGlucose.blood_glucose_analysis.BGAnalysisActivity
import com.tj.sporthealthfinal.bloodGlucose.presenter.BloodGlucoseHistoryPresenter
import com.tj.sporthealthfinal.bloodGlucose.viewController.IBloodGlucoseHistoryViewController
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.GlucoseHistoryData
import com.tj.sporthealthfinal.login.LoginActivity
import com.tj.sporthealthfinal.model.bloodGlucose.BloodGlucoseHistoryModel
import com.tj.sporthealthfinal.system.Singleton
import com.tj.sporthealthfinal.utils.DateUtils
import kotlinx.android.synthetic.main.activity_blood_glucose_history.*

import java.util.Date

class BloodGlucoseHistoryActivity : BaseActivity(), IBloodGlucoseHistoryViewController, View.OnClickListener {

    private var adapter: GlucouseHistoryJavaAdapter? = null
    private var historyPresenter: BloodGlucoseHistoryPresenter? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * False until the first onResume has run, so that the first resume does not repeat the query
     * already started in onCreate.
     */
    private var first = false

    /**
     * Read once when the activity is constructed; they set the starting month and the upper limit
     * for the next button.
     */
    private val currentYear: String? = DateUtils.getCurrentYear()

    private val currentMonth: String? = DateUtils.getCurrentMonth()

    /**
     * The month currently displayed and queried; it is null only if the current year or month
     * string was null.
     */
    private var yearNum: Int?
    private var monthNum: Int?


    init {
        yearNum = currentYear?.toInt()
        monthNum = currentMonth?.toInt()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blood_glucose_history)
        StatService.onPageStart(this, "血糖历史");
        historyPresenter = BloodGlucoseHistoryPresenter(BloodGlucoseHistoryModel(), this)
        initView()
        getHistoryWithCurrentDate()
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        setTitle("血糖历史")
        //右侧图标按钮
        btn_right_top.visibility = View.VISIBLE
        setRightTopImag(R.mipmap.icon_analysis)

        btn_back.setOnClickListener(this)
        btn_right_top.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_last).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)


        adapter = GlucouseHistoryJavaAdapter(this@BloodGlucoseHistoryActivity)
        val cb = LinearLayoutManager(this@BloodGlucoseHistoryActivity)
        cb.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_content)?.layoutManager = cb
        findViewById<RecyclerView>(R.id.rv_content)?.adapter = adapter

        // The label shows the year followed by a two-digit month, e.g. year Y with month 3 gives
        // Y年03月.
        findViewById<TextView>(R.id.tv_date).text = yearNum.toString() + "年" + String.format("%02d", monthNum) + "月"

        progressDialog = DialogFactory.buildProgressDialog(this@BloodGlucoseHistoryActivity, resources.getString(R.string.toast_loading))
    }

    override fun onResume() {
        super.onResume()
        if (first) {
            // Queries the displayed month again, zero-padded to two digits, so the list is current
            // after returning from another screen such as the add screen.
            getHistoryData(yearNum.toString(), String.format("%02d", monthNum))
        }
        first = true
    }

    /**
     * 根据当前时间查询
     */
    private fun getHistoryWithCurrentDate() {
        getHistoryData(currentYear!!, currentMonth!!)
    }

    private fun getHistoryData(year: String, month: String) {
        // Throws if Singleton.user or its member_id is null; the store key held by Singleton is
        // sent along with the member id, year and month.
        historyPresenter?.getGlucoseHistory(Singleton.user?.member_id!!, Singleton.storeKey, year, month)
    }

    override fun onGetHistorySuccess(glucoseHistoryData: GlucoseHistoryData) {
        hideEmptyView()
        // The adapter is given the displayed year and the month without zero padding, e.g. "3"
        // rather than "03", before its data is replaced and redrawn.
        adapter?.getDate(yearNum.toString(), monthNum.toString())
        adapter?.replaceData(glucoseHistoryData)
        adapter?.notifyDataSetChanged()
    }

    override fun onGetHistoryError(errorResponse: IErrorResponse) {
        // Any failure to load history is handled as a session problem: the cached user and the
        // saved user preferences are cleared, and the login screen opens in a new task that
        // replaces the existing back stack.
        ToastManager.showShort(this@BloodGlucoseHistoryActivity, "获取数据失败" + errorResponse.ErrorText())
        Singleton.cleanCache()
        //清除偏好设置
        TJSharedPreferencesUtil(this@BloodGlucoseHistoryActivity, SPConstans.SPFILE.SPFILE_USERINFO).clear()
        startActivity(Intent(BloodGlucoseHistoryActivity@ this, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        finish()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.btn_right_top -> startActivity(Intent(this@BloodGlucoseHistoryActivity, BGAnalysisActivity::class.java))
            R.id.tv_last -> {
                // Stepping back from month 1 wraps to month 12 of the previous year; there is no
                // lower limit.
                monthNum = monthNum!! - 1
                if (monthNum!! < 1) {
                    yearNum = yearNum!! - 1
                    monthNum = 12
                }
                findViewById<TextView>(R.id.tv_date).text = yearNum.toString() + "年" + String.format("%02d", monthNum) + "月"
                getHistoryData(yearNum.toString(), String.format("%02d", monthNum))
            }
            R.id.tv_next -> {
                // Next does nothing while the displayed year is at or past the current year and
                // the displayed month is at or past the current month, so the view cannot move
                // beyond the current month.
                if (yearNum!! >= currentYear?.toInt()!! && monthNum!! >= currentMonth?.toInt()!!) {
                } else {
                    // Stepping forward from month 12 wraps to month 1 of the following year.
                    monthNum = monthNum!! + 1
                    if (monthNum!! > 12) {
                        yearNum = yearNum!! + 1
                        monthNum = 1
                    }
                    findViewById<TextView>(R.id.tv_date).text = yearNum.toString() + "年" + String.format("%02d", monthNum) + "月"
                    getHistoryData(yearNum.toString(), String.format("%02d", monthNum))
                }
            }
            R.id.iv_add -> {
                //添加血糖
                val intent = Intent(BloodGlucoseHistoryActivity@ this, AddBloodGlucoseJavaActivity::class.java)
                // The add screen gets an empty type and value, with the current date and time as
                // its defaults.
                intent.putExtra(IntentKeyConstans.key_bg_type, "")
                intent.putExtra(IntentKeyConstans.key_blood_value, "")
                intent.putExtra(IntentKeyConstans.key_add_date, DateUtils.dateToString(Date()))
                intent.putExtra(IntentKeyConstans.key_add_time, DateUtils.getCurrentTime(Date()))
                startActivity(intent)
            }
        }
    }

    override fun showDialog() {
        progressDialog?.show()
    }

    override fun dismissDialog() {
        progressDialog?.dismiss()
    }

    private fun showEmptyView() {
        rl_empty.visibility = View.VISIBLE
        ll_content.visibility = View.GONE
    }

    private fun hideEmptyView() {
        rl_empty.visibility = View.GONE
        ll_content.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the statistics page that was opened under the same name in onCreate.
        StatService.onPageEnd(this, "血糖历史");
    }
}
