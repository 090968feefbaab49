/*
 * Shows a tabbed list of article categories. Once the view exists, it builds a loading dialog and
 * a CategoryPresenter, and asks the presenter for the categories under a fixed parent id. The
 * presenter answers through the ICategoryListViewController methods this class implements. On
 * success, each returned category becomes one tab title and one ArticleListFragment, and the tab
 * layout is bound to a ViewPager found in the host activity's window. The host activity must
 * implement OnFragmentInteractionListener, which is held only between onAttach and onDetach.
 */
package com.tj.sporthealthfinal.life

import android.app.ProgressDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.tj.androidres.entity.IErrorResponse
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.article.ArticleListFragment
import com.tj.sporthealthfinal.category.CategoryPresenter
import com.tj.sporthealthfinal.category.ICategoryListViewController
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.common.ViewFindUtils
import com.tj.sporthealthfinal.entity.Category
import com.tj.sporthealthfinal.model.category.CategoryModel

/**
 * A simple [Fragment] subclass.
 * Use the [LifeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class LifeFragment : Fragment(), ICategoryListViewController {
    // TODO: Rename and change types of parameters
    private var mParam1: String? = null
    private var mParam2: String? = null

    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed does nothing while the fragment
     * is detached.
     */
    private var mListener: OnFragmentInteractionListener? = null
    private var categoryPresenter : CategoryPresenter? = null
    /**
     * Reused across responses and cleared before each rebuild, so a second success response
     * replaces the pages instead of appending to them.
     */
    private val fragmentList = ArrayList<Fragment>()
    /**
     * Stays null until onViewCreated, so showDialog and dismissDialog are no-ops before the view
     * exists.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are only present when the fragment was made through newInstance; otherwise
        // both params stay null.
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_life, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity!! throws if the fragment is not attached when its view is created.
        progressDialog = DialogFactory.buildProgressDialog(activity!!, resources.getString(R.string.toast_loading))
        categoryPresenter = CategoryPresenter(CategoryModel(),this)
        // The category request starts here, before the tab listener is set, so the tabs stay empty
        // until getCategoryListSuccess runs.
        categoryPresenter?.getCategoryByParentId("150")

        val mTabLayout = this.view!!.findViewById<SlidingTabLayout>(R.id.tab_layout) as SlidingTabLayout
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

            }
            override fun onTabReselect(position: Int) {
            }
        })
    }

    override fun showDialog() {
        progressDialog?.show()
    }

    override fun dismissDialog() {
        progressDialog?.dismiss()
    }

    override fun getCategoryListSuccess(category: Category) {
        // The response can arrive after the view is destroyed; without this check the view!!
        // lookup below would throw.
        if (view == null) return
        val categoryList = category.columnList
        // columnList!! throws when the category has no list; an empty list yields a zero-length
        // title array and no tabs.
        var title : Array<String?> = arrayOfNulls(categoryList!!.size)

        this.fragmentList.clear()
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        for (i in 0 until categoryList.size){
            val categoryItem = categoryList!!.get(i)
            title.set(i,categoryItem!!.categoryTitle)
            // categoryId!! throws for any category without an id, leaving the tabs unbound.
            this.fragmentList.add(ArticleListFragment.newInstance(categoryItem!!.categoryId!!))
        }
        val decorView = activity?.window?.decorView
        // The ViewPager is looked up in the activity's decor view, not in this fragment's own
        // layout.
        val mViewPager = ViewFindUtils.find(decorView, R.id.fragment_container) as ViewPager
        val mTabLayout = view!!.findViewById<SlidingTabLayout>(R.id.tab_layout) as SlidingTabLayout
        // Titles and fragments are filled in the same loop, so with three categories title[1] and
        // fragmentList[1] describe the same tab.
        mTabLayout.setViewPager(mViewPager, title, activity, this.fragmentList)
    }



    override fun getCategoryListError(errorResponse: IErrorResponse) {
        // An error that arrives after the fragment has been detached is dropped.
        ToastManager.showShort(activity ?: return, errorResponse.ErrorText())
    }

    fun onButtonPressed(uri: Uri) {
        mListener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            // Attaching to a host that does not implement the listener fails immediately with a
            // RuntimeException.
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
        private var ARG_PARAM1 = "param1"
        private var ARG_PARAM2 = "param2"

        /**
         * Stores both values in the arguments Bundle, which onCreate reads back, including when
         * the framework recreates the fragment.
         */
        fun newInstance(param1: String, param2: String): LifeFragment {
            val fragment = LifeFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
