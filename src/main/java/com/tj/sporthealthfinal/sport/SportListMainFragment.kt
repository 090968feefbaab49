/*
 * Builds a tabbed pager whose page count follows Singleton.courseClassifyList. It adds one
 * SportFragmentJava page per classification and wraps them in a pager adapter on the child
 * fragment manager. It then binds the tab strip through a UtilsTitle helper, which takes each tab
 * title from a classification's courseName. The helper also fills its own list of
 * SportListFragment instances, which stays in the helper rather than going to the adapter. The
 * classification list must be non-null before the view is created, or the non-null assertions
 * throw.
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
import com.tj.sporthealthfinal.common.CommonPagerFragmentAdapter
import com.tj.sporthealthfinal.health.CustomSlidingTablayout
import com.tj.sporthealthfinal.sport_java.SportFragmentJava
import com.tj.sporthealthfinal.system.Singleton

class SportListMainFragment : Fragment() {

    private var mainView : View? = null

    private var vp_content: ViewPager? = null
    private var tl_sport: CustomSlidingTablayout? = null

    private val mTitles = arrayOf("健身", "修改测试关联课程分类", "新增分类二", "测试一", "星期三", "塑形", "星期一")
    var fragmentList : ArrayList<Fragment>? = ArrayList()
    var pagerAdapter : CommonPagerFragmentAdapter? = null
    /**
     * One helper lives as long as the fragment, so its fragment list grows on every
     * initFragmentList call.
     */
    var utilsTitle = UtilsTitle()
    private var mListener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainView = inflater!!.inflate(R.layout.fragment_sport_list_main, container, false)
        return mainView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragmentList()
        pagerAdapter = CommonPagerFragmentAdapter(childFragmentManager,fragmentList)
        initView()
        initViewPager()
        initTab()
    }

    fun initView(){
        vp_content = mainView?.findViewById<View>(R.id.vp_content) as ViewPager
        tl_sport = mainView?.findViewById<View>(R.id.tl_sport) as CustomSlidingTablayout
    }

    fun initViewPager(){
        vp_content?.adapter = pagerAdapter
        vp_content?.currentItem = 0
    }

    fun initFragmentList(){
        var classifyList = Singleton.courseClassifyList
        var classifySize = classifyList?.size
        // The range is inclusive, so a size of 3 gives i = 1, 2, 3 and three pages, while a size
        // of 0 gives an empty range and no pages.
        for (i in 1 .. classifySize!!){
            fragmentList?.add(SportFragmentJava(""))
        }
        // The helper adds the same number of SportListFragment entries to its own list.
        utilsTitle.addFragment()
    }

    private fun initTab() {
        // Tab titles come from getName, so the tab count follows the classification list as it
        // stands at this moment.
        utilsTitle.setViewPageer(tl_sport,vp_content)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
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

/**
 * Gathers tab-related helpers that read Singleton.courseClassifyList, and remembers the last pager
 * it bound tabs to.
 */
class UtilsTitle {

    var sportListMainList: MutableList<Fragment>? = mutableListOf()

    var vp_content : ViewPager? = null

    fun addFragment(){
        var classifyList = Singleton.courseClassifyList
        var classifySize = classifyList?.size
        // The exclusive range from 0 yields size entries, the same count as the inclusive range
        // from 1 in initFragmentList.
        for (a in 0 until classifySize!!){
            sportListMainList?.add(SportListFragment(""))
        }
    }

    fun setViewPageer(SlidingTab: CustomSlidingTablayout?, vpContent: ViewPager?){
        SlidingTab?.setViewPager(vpContent, getName())
        vp_content = vpContent
    }

    /**
     * Throws if courseClassifyList is null, through the non-null assertion on its size.
     */
    fun getName(): Array<String?> {
        var classifyList = Singleton.courseClassifyList
        var classifySize = classifyList?.size
        // One title per classification, its courseName, so 3 classifications give 3 names; the
        // size is read again, so tabs and pages differ if the list changed in between.
        return Array(classifySize!!.toInt()) { classifyList!![it].courseName }
    }

}
