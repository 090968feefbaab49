/*
 * Health tab screen with three pages: my health, smart hardware and health recipes. Each page is a
 * child fragment shown in a ViewPager under a CustomSlidingTablayout. onViewCreated runs the setup
 * in a fixed order. First it builds the fragment list and the pager adapter. Then it finds the
 * views, and only after that binds the pager and the tabs, since both steps use those views. A dot
 * is put on the third tab. Selecting that page, either by swiping or by tapping the tab, calls
 * hideMsg for its position. The host context must implement OnFragmentInteractionListener, or
 * onAttach throws.
 */
package com.tj.sporthealthfinal.health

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
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.CommonPagerFragmentAdapter

/**
 * 健康的Fragment
 */


class HealthFragment : Fragment() {
    private var iv_search: ImageView? = null
    private var tl_health: CustomSlidingTablayout? = null
    private var vp_content: ViewPager? = null
    /**
     * Tab titles by index. They must line up with the order in which initFragmentList adds the
     * pages.
     */
    private val mTitles = arrayOf("我的健康", "智能硬件", "健康食谱")
    private var mainView: View? = null

    private var mParam1: String? = null
    private var mParam2: String? = null
    var pagerAdapter: CommonPagerFragmentAdapter? = null
    /**
     * Filled in onViewCreated. Its order decides which fragment each tab index shows.
     */
    var fragmentList: ArrayList<Fragment>? = ArrayList()
    private var mListener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = arguments?.getString(ARG_PARAM1)
            mParam2 = arguments?.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater?, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mainView = inflater!!.inflate(R.layout.fragment_health, container, false)
        return mainView
    }


    /**
     * Order matters here. The adapter needs the filled list, and initViewPager and initTab need
     * the views that initView finds.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragmentList()
        pagerAdapter = CommonPagerFragmentAdapter(childFragmentManager, fragmentList)
        initView()
        initViewPager()
        initTab()
    }

    fun initView() {
        // The casts assume the inflated layout holds these ids with these view types.
        vp_content = mainView?.findViewById(R.id.vp_content) as ViewPager
        tl_health = mainView?.findViewById(R.id.tl_health) as CustomSlidingTablayout
        iv_search = mainView?.findViewById(R.id.iv_search) as ImageView
        iv_search?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The search icon only shows a toast for now.
                ToastManager.showShort(context, "click search")
            }
        })
    }

    fun initViewPager() {
        vp_content?.adapter = pagerAdapter
        vp_content?.currentItem = 0
        vp_content?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swiping to a page hides the marker on the matching tab, just as tapping the tab
            // does.
            override fun onPageSelected(position: Int) {
                tl_health?.hideMsg((position))
            }

        })
    }

    fun initFragmentList() {
        fragmentList?.add(FragmentMyHealth())
        fragmentList?.add(FragmentSmartHardware())
        fragmentList?.add(FragmentHealthRecipe())
    }

    private fun initTab() {
        tl_health?.setViewPager(vp_content, mTitles)
        // Puts a dot on position 2, the health recipe tab.
        tl_health?.showDot(2)
        tl_health?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                tl_health?.hideMsg((position))
            }

            override fun onTabReselect(position: Int) {
            }

        })

    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host must implement the listener; any other context throws at attach time.
        if (context is OnFragmentInteractionListener) {
            mListener = context as OnFragmentInteractionListener?
        } else {
            throw RuntimeException(context!!.toString() + " must implement OnFragmentPlayListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference so the detached host is not held.
        mListener = null
    }

    companion object {

        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Stores both values in the arguments bundle. onCreate reads them back under the same
         * keys.
         */
        fun newInstance(param1: String, param2: String): HealthFragment {
            val fragment = HealthFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
