/*
 * Home-screen fragment that shows the current date and a remind text, and opens the blood glucose,
 * GI search and record screens from its views. onCreate builds a MainFragPresenter with this
 * fragment as its view controller, and the presenter answers through onGetRemindSuccess or
 * onGetRemindError. The remind is requested once in onViewCreated and again on each later resume.
 * The first flag stops the first resume from sending the request a second time. The host context
 * must implement OnFragmentInteractionListener, which onAttach checks and onDetach clears.
 */
package com.tj.sporthealthfinal.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.IntentKeyConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.bloodGlucose.BloodGlucoseHistoryActivity
import com.tj.sporthealthfinal.bloodGlucose.add_blood_glucose.AddBloodGlucoseJavaActivity
import com.tj.sporthealthfinal.entity.MainFragData
import com.tj.sporthealthfinal.gi.GISearchActivity
import com.tj.sporthealthfinal.main.presenter.MainFragPresenter
import com.tj.sporthealthfinal.main.viewController.IMainFragViewController
import com.tj.sporthealthfinal.model.mainFrag.MainFragModel
import com.tj.sporthealthfinal.my_record.MyRecordActivity
import com.tj.sporthealthfinal.system.Singleton
import com.tj.sporthealthfinal.utils.DateUtils
import kotlinx.android.synthetic.main.fragment_main.*
import java.util.Date

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MainFragment : Fragment(),IMainFragViewController {
    override fun onGetRemindSuccess(mainFragData:MainFragData) {
        Log.e("HTTP","remind str: ${mainFragData.data?.remind}")
        // If data or remind is null, the text view is set to null and shows nothing.
        tv_remind.text=mainFragData.data?.remind
    }

    override fun onGetRemindError(errorResponse: IErrorResponse) {
        // Any error response replaces the remind with the same fixed message.
        tv_remind.text="获取血糖提醒失败"
    }

    /**
     * Stays false until the first onResume has run, then stays true for the life of this instance.
     */
    private var first=false;
    private var listener: OnFragmentInteractionListener? = null
    private var mainFragPresenter:MainFragPresenter?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here because onCreate runs before onViewCreated, so the presenter already exists
        // when getRemind is first called.
        mainFragPresenter=MainFragPresenter(MainFragModel(),this)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the add screen with an empty type and value, and with the date and time taken when
        // the button is tapped.
        btn_record_blood_glucose.setOnClickListener {
            var i= Intent(activity,AddBloodGlucoseJavaActivity::class.java)
            i.putExtra(IntentKeyConstans.key_bg_type,"")
            i.putExtra(IntentKeyConstans.key_blood_value,"")
            i.putExtra(IntentKeyConstans.key_add_date, DateUtils.dateToString(Date()))
            i.putExtra(IntentKeyConstans.key_add_time,DateUtils.getCurrentTime( Date() ))
            activity.startActivity(i);
        }

        view_go_blood_glucose.setOnClickListener{
            activity.startActivity(Intent(activity,BloodGlucoseHistoryActivity::class.java))
        }
        ll_gi_search.setOnClickListener{
            activity.startActivity(Intent(activity,GISearchActivity::class.java))
        }
        view_body_data.setOnClickListener{
            var i=Intent(activity,MyRecordActivity::class.java)
            activity.startActivity(i)
        }
        tv_current_time.text=DateUtils.currentDateLong()
        // Only needs the views above to exist, because the result comes back later through the
        // presenter callbacks.
        getRemind()
    }
    override fun onResume() {
        super.onResume()
        // the first resume follows onViewCreated, which already loaded the remind
        if(first)
            getRemind()
        first=true
    }

    private fun getRemind() {
        // Needs a Singleton.user with a member_id, because !! throws a NullPointerException when
        // either is null; if the presenter is null, no request is sent.
        mainFragPresenter?.getRemind(Singleton.user?.member_id!!,Singleton.storeKey)
    }


    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast check runs on every attach, and a host that does not implement the listener
        // fails at once with a RuntimeException.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {

        @JvmStatic
        fun newInstance() =
                MainFragment().apply {
                    // An empty Bundle is set, so arguments is not null, but it holds no keys.
                    arguments = Bundle()
                }
    }
}
