/*
 * Builds a two-page tabbed screen. Once the view exists, it fills a list with two child fragments
 * and wraps them in a pager adapter on the child fragment manager. It then finds the pager and the
 * tab strip in the inflated layout and binds the tabs to the pager with fixed titles. The host
 * activity must implement the nested listener interface, or attaching throws.
 */
package com.tj.sporthealthfinal.sport

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.SportTrain.SportTrainFragment
import com.tj.sporthealthfinal.common.CommonPagerFragmentAdapter
import com.tj.sporthealthfinal.health.CustomSlidingTablayout
import com.tj.sporthealthfinal.my_sport_home_page.MySportHomePageFragment

class SportFragment : Fragment() {

    private var mainView : View? = null

    private var vp_content: ViewPager? = null
    private var tl_sport: CustomSlidingTablayout? = null
    private var mListener: OnFragmentInteractionListener? = null

    /**
     * Titles match pages by index, so their count and order must follow initFragmentList.
     */
    private val mTitles = arrayOf("我的运动", "运动训练")
    var fragmentList : ArrayList<Fragment>? = ArrayList()
    var pagerAdapter : CommonPagerFragmentAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is kept because initView looks up children from it, not from the view passed to
        // onViewCreated.
        mainView = inflater!!.inflate(R.layout.fragment_sport, container, false)
        return mainView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the list is filled before the adapter is built, the views are found
        // before the adapter is set, and the pager has its adapter before the tabs bind to it.
        initFragmentList()
        pagerAdapter = CommonPagerFragmentAdapter(childFragmentManager,fragmentList)
        initView()
        initViewPager()
        initTab()
    }

    fun initView(){
        // The non-null cast throws if mainView is null or the id is absent, rather than leaving
        // the field null.
        vp_content = mainView?.findViewById<View>(R.id.vp_content) as ViewPager
        tl_sport = mainView?.findViewById<View>(R.id.tl_sport) as CustomSlidingTablayout
    }

    fun initViewPager(){
        vp_content?.adapter = pagerAdapter
        vp_content?.currentItem = 0
    }

    fun initFragmentList(){
        // It appends without clearing, so every call adds two more entries to the same list.
        fragmentList?.add(MySportHomePageFragment())
        fragmentList?.add(SportTrainFragment())
    }

    private fun initTab() {
        tl_sport?.setViewPager(vp_content, mTitles)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            // A null context fails at the non-null assertion before this exception is built.
            throw RuntimeException(context!!.toString() + " must implement OnFragmentPlayListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        fun newInstance(param1: String, param2: String): SportFragment {
            val fragment = SportFragment()
            return fragment
        }
    }
}
