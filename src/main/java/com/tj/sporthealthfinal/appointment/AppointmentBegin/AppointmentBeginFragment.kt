/*
 * Shows five appointment-category image buttons and reacts to taps. Tapping one of the first two
 * opens SchedulingActivity with the chosen appointment type in an intent extra; the other three
 * only show a "敬请期待" toast. The host must implement OnFragmentInteractionListener: onAttach checks
 * this and stores it, and onDetach clears it, so onButtonPressed only reaches the host while
 * attached. newInstance writes two strings into the arguments Bundle, and onCreate reads them
 * back.
 */
package com.tj.sporthealthfinal.appointment.AppointmentBegin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import com.tj.androidres.system.IntentKeyConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.appointment.SchedulingActivity

/**
 * A simple [Fragment] subclass.
 * Use the [AppointmentBeginFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AppointmentBeginFragment : Fragment(), View.OnClickListener {
    /**
     * Filled in onCreate from the argument keys that newInstance writes.
     */
    private var mParam1: String? = null
    private var mParam2: String? = null

    private var mListener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment is built without newInstance, and both params then
        // stay null.
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * Registers this fragment as the click listener for all five buttons, so each tap arrives in
     * onClick, which tells the buttons apart by view id.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.fragment_appointment_begin, container, false)
        (view.findViewById<View>(R.id.s_tzjc) as ImageButton).setOnClickListener(this)
        (view.findViewById<View>(R.id.s_ydgy) as ImageButton).setOnClickListener(this)
        (view.findViewById<View>(R.id.s_zjzx) as ImageButton).setOnClickListener(this)
        (view.findViewById<View>(R.id.s_xlzx) as ImageButton).setOnClickListener(this)
        (view.findViewById<View>(R.id.s_yycf) as ImageButton).setOnClickListener(this)
        return view
    }

    override fun onClick(v: View?) {
        // One intent is built before the when and shared by every branch. Only the s_tzjc and
        // s_ydgy branches start it.
        val intent = Intent(this.activity, SchedulingActivity::class.java)
        when(v?.id){
            // For example, tapping s_tzjc puts appointment_type_jc under key_schedulType, and
            // SchedulingActivity opens with that extra.
            R.id.s_tzjc ->{
                intent.putExtra(IntentKeyConstans.key_schedulType, ParamsConstans.ParamsValue.appointment_type_jc)
                startActivity(intent)
            }
            R.id.s_ydgy ->{
                intent.putExtra(IntentKeyConstans.key_schedulType, ParamsConstans.ParamsValue.appointment_type_yd)
                startActivity(intent)
            }
            R.id.s_zjzx ->{
                intent.putExtra(IntentKeyConstans.key_schedulType, ParamsConstans.ParamsValue.appointment_type_zj)
                // The extra is set, but the intent is never started here; only the toast appears.
                // activity!! throws if the fragment is detached.
                ToastManager.showShort(this.activity!!, "敬请期待")
            }
            R.id.s_xlzx ->{
                intent.putExtra(IntentKeyConstans.key_schedulType, ParamsConstans.ParamsValue.appointment_type_xl)
                ToastManager.showShort(this.activity!!, "敬请期待")
            }
            R.id.s_yycf  ->{
                intent.putExtra(IntentKeyConstans.key_schedulType, ParamsConstans.ParamsValue.appointment_type_yy)
                ToastManager.showShort(this.activity!!, "敬请期待")
            }
        }

    }

    /**
     * Forwards the uri to the host. It does nothing when no listener is attached.
     */
    fun onButtonPressed(uri: Uri) {
        if (mListener != null) {
            mListener!!.onFragmentInteraction(uri)
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A host that does not implement the interface fails fast with a RuntimeException. A null
        // context instead throws at context!!.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement OnFragmentPlayListener")
        }

    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference makes onButtonPressed a no-op after detach and stops the fragment
        // from holding the old host.
        mListener = null
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnFragmentInteractionListener {
        /**
         * Implemented by the host activity to receive the uri passed to onButtonPressed.
         */
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment AppointmentBeginFragment.
         */
        fun newInstance(param1: String, param2: String): AppointmentBeginFragment {
            // The values travel in the arguments Bundle, which Android keeps when it recreates the
            // fragment, so onCreate can read them again.
            val fragment = AppointmentBeginFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
