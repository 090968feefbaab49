/*
 * Hosts two tabs, one to start an appointment and one for appointment history, as fragments that
 * share a single container and are switched by two UnderLineRadioButtons. onCreate wires the
 * buttons, then creates the fragments or reuses them and checks the start button. Each check
 * change opens a new transaction in the shared ft field, hides both fragments, shows the chosen
 * one and commits. Showing the history fragment this way is what drives its onHiddenChanged(false)
 * load.
 */
package com.tj.sporthealthfinal.appointment

import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.widget.CompoundButton

import com.tj.lib.commonui.TJFontIconTextView
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.appointment.AppiontmentHistory.AppointmentHistoryFragment
import com.tj.sporthealthfinal.appointment.AppointmentBegin.AppointmentBeginFragment
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.common.UnderLineRadioButton

class AppointmentActivity : BaseActivity(), UnderLineRadioButton.UnderLineRadioButtonCheckedChangeListener, AppointmentBeginFragment.OnFragmentInteractionListener, AppointmentHistoryFragment.OnFragmentInteractionListener {

    var abFragment: AppointmentBeginFragment? =null
    var ahFragment: AppointmentHistoryFragment? = null
    var fm: FragmentManager? = null
    var ft: FragmentTransaction? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_appointment)

        // initView runs first so that the check-change listener is registered before initFragment
        // checks the start button.
        initView()
        initFragment()
    }


    /**
     * 得到控件
     */
    private fun initView() {

        // 得到控件
        val rbAppointmentBegin = findViewById(R.id.rb_appointment_begin) as UnderLineRadioButton
        rbAppointmentBegin.setUnderLineRadioButtonCheckedChangeListener(this)
        val rbAppointmentHistory = findViewById(R.id.rb_appointment_history) as UnderLineRadioButton
        rbAppointmentHistory.setUnderLineRadioButtonCheckedChangeListener(this)

        val btnback = findViewById(R.id.btn_back) as TJFontIconTextView
        btnback.setOnClickListener {
            finish()
        }
    }


    private fun initFragment() {

        // 得到FragmentManager
        fm = supportFragmentManager

        // Fragments restored by the manager after recreation are reused instead of added again.
        abFragment = fm?.findFragmentByTag("appointment_begin") as? AppointmentBeginFragment
        ahFragment = fm?.findFragmentByTag("appointment_history") as? AppointmentHistoryFragment

        // If either tag is missing, both fragments are created again and added, history first.
        // History is then hidden, so the start fragment is the only one visible.
        if (abFragment == null || ahFragment == null) {
            // 得到初始的fragment
            abFragment = AppointmentBeginFragment.newInstance("", "")
            ahFragment = AppointmentHistoryFragment.newInstance()

            ft = fm?.beginTransaction()

            // 添加fragment
            ft?.add(R.id.main_container, ahFragment, "appointment_history")
            ft?.add(R.id.main_container, abFragment, "appointment_begin")

            // 隐藏历史fragment
            ft?.hide(ahFragment)
            ft?.commit()
        }

        // The start tab is checked on every creation, including recreation with restored
        // fragments.
        val rbAppointmentBegin = findViewById(R.id.rb_appointment_begin) as UnderLineRadioButton
        rbAppointmentBegin.isChecked = true
    }

    /**
     * setUnderLineRadioButtonCheckedChangeListener的回调 , UnderLineRadioButton 的 点击改变
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        // ft is replaced on each change. hideAllFragment works on this field, so it must only be
        // called after this line.
        ft = fm?.beginTransaction()

        // An event with isChecked false, such as the tab being unchecked, matches neither branch
        // and commits an empty transaction.
        if (buttonView != null && buttonView.id == R.id.rb_appointment_begin && isChecked) {
            hideAllFragment()
            ft?.show(abFragment)
        } else if (buttonView != null &&  buttonView.id == R.id.rb_appointment_history && isChecked) {
            hideAllFragment()
            ft?.show(ahFragment)
        }
        ft?.commit()
    }


    /**
     * This only adds hide operations to the transaction the caller opened. It does not commit
     * them.
     */
    fun hideAllFragment(){
        ft?.hide(abFragment)
        ft?.hide(ahFragment)
    }

    /**
     * This is empty. It exists only because both fragments require their host to implement their
     * listener interfaces, and onAttach throws otherwise.
     */
    override fun onFragmentInteraction(uri: Uri) {

    }
}
