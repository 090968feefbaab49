/*
 * Shows a home screen with a banner carousel, an ad tile, a course tile, two health tiles and an
 * age grid, and sends taps on them to other activities. onCreateView inflates the layout, and
 * onActivityCreated wires the fixed buttons and then builds a MainPresenter over HomeModel to
 * request data for the current user. The presenter reports back through the IMainViewController
 * callbacks: the loading dialog calls, then either a success that stores MainData and binds it in
 * initMainData, or an error. Tiles backed by a Category open one article directly, a list screen,
 * or a toast, depending on how many articles the category holds. The host must implement
 * OnFragmentInteractionListener, and on token timeout it is cast to MainActivity.
 */
package com.tj.sporthealthfinal.main.old_bak

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.jude.rollviewpager.RollPagerView
import com.jude.rollviewpager.hintview.IconHintView
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.IntentKeyConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.appointment.AppointmentActivity
import com.tj.sporthealthfinal.article.ArticleDetailActivity
import com.tj.sporthealthfinal.article.DefaultArticleListActivity
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.devices.devicetype.DeviceTypeActivity
import com.tj.sporthealthfinal.entity.Article
import com.tj.sporthealthfinal.entity.Category
import com.tj.sporthealthfinal.entity.MainData
import com.tj.sporthealthfinal.login.LoginActivity
import com.tj.sporthealthfinal.main.MainActivity
import com.tj.sporthealthfinal.main.presenter.MainPresenter
import com.tj.sporthealthfinal.main.viewController.IMainViewController
import com.tj.sporthealthfinal.model.home.HomeModel
import com.tj.sporthealthfinal.report.ReportTypeListActivity
import com.tj.sporthealthfinal.sportcourse.SportCourseMainActivity
import com.tj.sporthealthfinal.sportplan.list.SportPlanListActivity
import com.tj.sporthealthfinal.system.Singleton

/**
 * Acts as the view for MainPresenter, so the presenter drives the loading dialog and delivers
 * results or errors through the overridden callbacks.
 */
class MainFragment_bak : Fragment(), IMainViewController {

    /**
     * Set from the host in onAttach and cleared in onDetach; only onButtonPressed reads it.
     */
    private var mListener: OnFragmentInteractionListener? = null
    private var mainPresenter: MainPresenter? = null
    private var mainView: View? = null
    /**
     * Click handlers read this field when tapped, not when bound, so a later successful load
     * changes what existing handlers open.
     */
    private var mainData : MainData? = null
    /**
     * Created in initView; until then showDialog and dismissDialog do nothing because of the safe
     * calls.
     */
    private var progressDialog : ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Kept because initView finds the buttons through this root; later code uses
        // Fragment.view, which returns the same root once this method has returned.
        mainView = inflater!!.inflate(R.layout.fragment_main_bak, container, false)
        return mainView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs before the presenter exists, so the dialog and buttons are ready before any
        // presenter callback can arrive.
        initView()
        mainPresenter = MainPresenter(HomeModel(), this)
        // Needs a logged-in user in Singleton; if user or member_id is null the !! throws before
        // any request is made.
        mainPresenter?.initMainData(Singleton.user?.member_id!!, Singleton.storeKey)
    }

    /**
     * Wires only controls that do not depend on loaded data: the loading dialog, five image
     * buttons and the device-type text link.
     */
    fun initView(){
        progressDialog = DialogFactory.buildProgressDialog(activity!!, resources.getString(R.string.toast_loading))
        val btnSport = mainView?.findViewById<View>(R.id.btn_home_sport) as ImageButton
        val btnJiance = mainView?.findViewById<View>(R.id.btn_home_jiance) as ImageButton
        val btnReport = mainView?.findViewById<View>(R.id.btn_home_report) as ImageButton
        val btnRecipes = mainView?.findViewById<View>(R.id.btn_home_recipes) as ImageButton
        val btnPsychology = mainView?.findViewById<View>(R.id.btn_home_psychology) as ImageButton

        btnSport.setOnClickListener {
            val intent = Intent(activity, SportPlanListActivity::class.java)
            startActivity(intent)
        }

        btnJiance.setOnClickListener {
            val intent = Intent(activity, AppointmentActivity::class.java)
            startActivity(intent)
        }

        btnReport.setOnClickListener{
            val intent = Intent(activity, ReportTypeListActivity::class.java)
            startActivity(intent)
        }

        // The recipes and psychology buttons only show a fixed toast and open no screen.
        btnRecipes.setOnClickListener{
            ToastManager.showShort(activity!!, "敬请期待")
        }

        btnPsychology.setOnClickListener{
            ToastManager.showShort(activity!!, "敬请期待")
        }

        // Uses view rather than mainView, which is the same root at this point because
        // onActivityCreated runs after onCreateView.
        view!!.findViewById<TextView>(R.id.tx_to_device_type_list)
                    .setOnClickListener {
                        val intent = Intent(activity, DeviceTypeActivity::class.java)
                        startActivity(intent)
        }
    }

    override fun showDialog() {
        progressDialog?.show()
    }

    override fun dismissDialog() {
        progressDialog?.dismiss()
    }

    override fun onInitMainDataSuccess(mainData: MainData) {
        this.mainData = mainData
        initMainData()
    }

    /**
     * Every error shows the server's text, and only the token-timeout code also clears the cached
     * user and opens login. The cast throws if the host is not a MainActivity.
     */
    override fun onInitMainDataError(errorResponse: IErrorResponse) {
        ToastManager.showShort(activity!!,  errorResponse.ErrorText())
        if(errorResponse.ErrorCode()== HttpConstans.HttpResponse.responseCodeTokenTimeOut){
            (activity as MainActivity).clearUserCache()
            startActivity(Intent(activity, LoginActivity::class.java))
        }
    }

    /**
     * Binds each section from the stored mainData, and it runs again on every successful load.
     */
    fun initMainData(){
        //slideShow
        val viewPostAdapter = BannerAdapter()
        // The banner click indexes the same slideShow list by position, so clicks line up with the
        // pages shown.
        viewPostAdapter.datas = mainData?.slideShow
        view!!.findViewById<RollPagerView>(R.id.rpv).setHintView(
                IconHintView(
                        activity,
                        R.mipmap.home_hint_view_focus,
                        R.mipmap.home_hint_view_normal,
                        0
                )
        )
        view!!.findViewById<RollPagerView>(R.id.rpv).adapter = viewPostAdapter
        view!!.findViewById<RollPagerView>(R.id.rpv).setOnItemClickListener {
            position ->
            toArticleDetail(mainData?.slideShow?.get(position))
        }
        //ad
        view!!.findViewById<SimpleDraweeView>(R.id.img_ad)
                .setImageURI(mainData?.advertise?.categorySmallimg)
        // Fresco's aspectRatio is width divided by height, so the tile's height follows its
        // laid-out width.
        view!!.findViewById<SimpleDraweeView>(R.id.img_ad).aspectRatio = 3.2666667f
        // Tap rule, also used for the health tiles and the age grid: with 1 article it opens
        // articles[0]; with 3 it opens the list screen for the whole category; with null or 0
        // articles it shows a toast.
        view!!.findViewById<LinearLayout>(R.id.view_ad).setOnClickListener{
            val articles = mainData?.advertise?.articlesList
            if(articles !=null && articles.size==1){
                toArticleDetail(articles[0])
            }else if(articles != null && articles.size>1){
                toArticleList(mainData?.advertise!!)
            }else{
                ToastManager.showShort(activity!!, "加载详情失败")
            }
        }
        //course
        view!!.findViewById<SimpleDraweeView>(R.id.img_course)
                .setImageResource(R.mipmap.appointment_3)
        view!!.findViewById<SimpleDraweeView>(R.id.img_course).aspectRatio = 3.6258993f
        view!!.findViewById<SimpleDraweeView>(R.id.img_course).setOnClickListener{
            val intent = Intent(activity, SportCourseMainActivity::class.java)
            activity!!.startActivity(intent)
        }
        //health left
        view!!.findViewById<SimpleDraweeView>(R.id.img_health_left)
                .setImageURI(mainData?.healthLeft?.categorySmallimg)
        view!!.findViewById<SimpleDraweeView>(R.id.img_health_left).aspectRatio = 0.5833333f
        view!!.findViewById<TextView>(R.id.tx_health_left)
                .setText(mainData?.healthLeft?.categoryTitle)
        // Same one, many or none rule as the ad tile, applied to the healthLeft category.
        view!!.findViewById<FrameLayout>(R.id.view_health_left).setOnClickListener{
            val articles = mainData?.healthLeft?.articlesList
            if(articles !=null && articles.size==1){
                toArticleDetail(articles[0])
            }else if(articles != null && articles.size>1){
                toArticleList(mainData?.healthLeft!!)
            }else{
                ToastManager.showShort(activity!!, "加载详情失败")
            }
        }

        //health right
        view!!.findViewById<SimpleDraweeView>(R.id.img_health_right)
                .setImageURI(mainData?.healthRight?.categorySmallimg)
        view!!.findViewById<SimpleDraweeView>(R.id.img_health_right).aspectRatio = 0.5833333f
        view!!.findViewById<TextView>(R.id.tx_health_right)
                .setText(mainData?.healthRight?.categoryTitle)
        // Same rule again, applied to the healthRight category.
        view!!.findViewById<FrameLayout>(R.id.view_health_right).setOnClickListener{
            val articles = mainData?.healthRight?.articlesList
            if(articles !=null && articles.size==1){
                toArticleDetail(articles[0])
            }else if(articles != null && articles.size>1){
                toArticleList(mainData?.healthRight!!)
            }else{
                ToastManager.showShort(activity!!, "加载详情失败")
            }
        }

        //age
        val ageCategorys = ArrayList<Category>()
        ageCategorys.add(mainData?.ageSquare1!!)
        ageCategorys.add(mainData?.ageSquare2!!)
        ageCategorys.add(mainData?.ageSquare3!!)
        ageCategorys.add(mainData?.ageSquare4!!)
        ageCategorys.add(mainData?.ageSquare5!!)
        view!!.findViewById<GridView>(R.id.grid_age).adapter = AgeGridAdapter(activity!!, ageCategorys)
        view!!.findViewById<GridView>(R.id.grid_age).setOnItemClickListener{
            parent, itemView, position, id ->
            val category = view!!.findViewById<GridView>(R.id.grid_age).adapter.getItem(position) as Category
            val articles = category?.articlesList
            if(articles !=null && articles.size==1){
                toArticleDetail(articles[0])
            }else if(articles != null && articles.size>1){
                toArticleList(category!!)
            }else{
                ToastManager.showShort(activity!!, "加载详情失败")
            }
        }
    }

    /**
     * A null article, a null URL or an empty URL all end in the failure toast. Otherwise only the
     * URL string is passed to ArticleDetailActivity under key_article_url.
     */
    private fun toArticleDetail(article: Article?){
        val url = article?.articleUrl
        if(url==null || url=="" ) {
            ToastManager.showShort(activity!!, "加载详情失败")
        }else{
            val intent = Intent(activity, ArticleDetailActivity::class.java)
            intent.putExtra(IntentKeyConstans.key_article_url, url)
            context?.startActivity(intent)
        }
    }

    /**
     * Sends the whole Category through a Bundle with putSerializable, so the list screen gets its
     * articles without another lookup.
     */
    private fun toArticleList(category:Category){
        val intent = Intent(activity, DefaultArticleListActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable(IntentKeyConstans.key_category, category)
        intent.putExtras(bundle)
        activity?.startActivity(intent)
    }

    /**
     * The carousel's rolling follows the fragment lifecycle: it resumes here and pauses in
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        view!!.findViewById<RollPagerView>(R.id.rpv).resume()
    }

    override fun onPause() {
        super.onPause()
        view!!.findViewById<RollPagerView>(R.id.rpv).pause()
    }

    fun onButtonPressed(uri: Uri) {
        if (mListener != null) {
            mListener!!.onFragmentInteraction(uri)
        }
    }

    /**
     * Throws unless the host context implements OnFragmentInteractionListener, so every host
     * activity must implement it.
     */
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

    companion object {
        /**
         * Takes no arguments and sets no arguments bundle; all data comes from the presenter after
         * creation.
         */
        fun newInstance(): MainFragment_bak {
            val fragment = MainFragment_bak()
            return fragment
        }
    }

}
