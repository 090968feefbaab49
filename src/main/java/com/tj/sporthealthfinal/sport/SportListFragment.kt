/*
 * Shows a vertical list of sport entries. After the layout is inflated, it finds the RecyclerView
 * and gives it a SportListAdapter built on the hosting activity, plus a vertical
 * LinearLayoutManager. A flag string arrives through the constructor and is stored. Button presses
 * forward a Uri to the host activity, which must implement the nested listener interface or
 * attaching throws.
 */
package com.tj.sporthealthfinal.sport

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tj.sporthealthfinal.R

/**
 * The ValidFragment lint check expects a public no-argument constructor, which this class lacks,
 * and this annotation silences that check.
 */
@SuppressLint("ValidFragment")
class SportListFragment(sportFlag: String) : Fragment() {

    private var sportFlag: String? = ""
    private var listener: OnFragmentInteractionListener? = null
    private var recyclerSportList: RecyclerView? = null
    private var sportListAdapter: SportListAdapter? = null
    init {
        this.sportFlag = sportFlag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sport_list, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerSportList = view?.findViewById(R.id.recycler_sport_list)
        // The adapter needs a context for its inflater, and onViewCreated runs while the fragment
        // is attached, so activity is available here.
        sportListAdapter = SportListAdapter(activity)
        var manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerSportList?.layoutManager = manager
        recyclerSportList?.adapter = sportListAdapter
    }

    fun onButtonPressed(uri: Uri) {
        // The null check makes presses that arrive after onDetach do nothing.
        if (listener != null) {
            listener!!.onFragmentInteraction(uri)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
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
}
