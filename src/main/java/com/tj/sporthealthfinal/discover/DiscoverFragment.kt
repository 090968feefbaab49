/*
 * Shows a ViewPager with one course page, tied to a sliding tab strip. In onViewCreated the
 * fragment builds the page list, wraps it in a pager adapter backed by the child fragment manager,
 * looks up its views, gives the pager that adapter and then binds the tab strip to the pager.
 * initView must run before initViewPager and initTab, since both work on the views it finds.
 * Swiping to a page and tapping a tab both call hideMsg for that position. The hosting context
 * must implement the nested listener interface, or attaching fails.
 */
package com.tj.sporthealthfinal.discover

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.flyco.tablayout.listener.OnTabSelectListener
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.CommonPagerFragmentAdapter
import com.tj.sporthealthfinal.course_spell_out.CourseSpellOutFragment
import com.tj.sporthealthfinal.health.CustomSlidingTablayout

/**
 * course_spell_out list fragment
 */
class DiscoverFragment : Fragment() {
    /**
     * Read in onCreate from the bundle that newInstance builds; null when the fragment is created
     * without those arguments.
     */
    private var mParam1: String? = null
    private var mParam2: String? = null
    /**
     * Set to the host in onAttach and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    private var mListener: OnFragmentInteractionListener? = null

    /**
     * Root view from onCreateView; initView looks up the pager and tab strip inside it.
     */
    private var mainView : View? = null
    //课程精讲fragment
    private var vpContent : ViewPager? = null
    private var ivSearch : ImageView? = null
    private var tlDiscover : CustomSlidingTablayout? = null
    /**
     * Tab titles handed to setViewPager; the one title matches the one page that initFragmentList
     * adds.
     */
    private val mTitles = arrayOf("课程精讲")
    var pagerAdapter : CommonPagerFragmentAdapter? = null
    /**
     * Pages for the pager, in page order; initFragmentList fills it and the adapter is built from
     * it.
     */
    var fragmentList : ArrayList<Fragment>? = ArrayList()

    companion object {
        private var ARG_PARAM1 = "param1"
        private var ARG_PARAM2 = "param2"


        // Stores both strings under ARG_PARAM1 and ARG_PARAM2; onCreate reads them back from the
        // arguments.
        fun newInstance(param1: String, param2: String): DiscoverFragment {
            val fragment = DiscoverFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments  = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; inflater!! throws if the inflater is null.
        mainView = inflater!!.inflate(R.layout.fragment_discover, container, false)
        return mainView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragmentList()
        pagerAdapter = CommonPagerFragmentAdapter(childFragmentManager, fragmentList)

        initView()
        initViewPager()
        initTab()
    }

    fun initView(){
        // These non-null casts throw if mainView is null or the layout lacks the id.
        vpContent = mainView?.findViewById(R.id.vp_content) as ViewPager
        tlDiscover = mainView?.findViewById(R.id.tl_discover) as CustomSlidingTablayout

    }


    fun initViewPager(){
        vpContent?.adapter = pagerAdapter
        // Opens on the first page, the course page.
        vpContent?.currentItem = 0
        vpContent?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the tab strip in step when the user swipes to a page.
                tlDiscover?.hideMsg(position)
            }

        })
    }
    fun initFragmentList(){
        fragmentList?.add(CourseSpellOutFragment())
    }
    private fun initTab() {
        tlDiscover?.setViewPager(vpContent, mTitles)
        tlDiscover?.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabReselect(position: Int) {}

            override fun onTabSelect(position: Int) {
                // Does the same for a tab tap as the page listener does for a swipe.
                tlDiscover?.hideMsg(position)
            }

        })
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host must implement OnFragmentInteractionListener; any other context throws, and a
        // null context fails at context!!.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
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

}
