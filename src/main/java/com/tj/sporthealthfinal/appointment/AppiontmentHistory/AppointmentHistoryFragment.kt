/*
 * Shows the user's appointment history in a list that supports pull-to-refresh and
 * pull-to-load-more. Becoming visible through onHiddenChanged(false) creates the presenter and
 * asks for page 1. The pull handler asks for page 1 on refresh, or for the page after currentPage
 * on load-more, and records which kind of request it was in refrushOrLoad. The presenter reports
 * back through showDialog, dismissDialog and the success or error callback: success replaces or
 * appends the list data depending on refrushOrLoad, and both success and error end the pull
 * animation. Every request reads Singleton.user and Singleton.storeKey, and the `!!` on member_id
 * and tel throws if the user or either field is null.
 */
package com.tj.sporthealthfinal.appointment.AppiontmentHistory

import android.app.ProgressDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.appointment.AppointmentActivity
import com.tj.sporthealthfinal.appointment.ViewController.IAppointmentHistoryViewController
import com.tj.sporthealthfinal.appointment.presenter.AppointmentListPresenter
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.AppointmentHistory
import com.tj.sporthealthfinal.model.appointment.AppointmentModel
import com.tj.sporthealthfinal.system.Singleton

import `in`.srain.cube.views.ptr.PtrClassicDefaultFooter
import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler2
import `in`.srain.cube.views.ptr.PtrFrameLayout

class AppointmentHistoryFragment : Fragment(), IAppointmentHistoryViewController {
    private var appointmentListPresenter: AppointmentListPresenter? = null
    private var mainView: View? = null
    private var mListener: OnFragmentInteractionListener? = null
    private var progressDialog: ProgressDialog? = null
    private var adapter: AppointmentHistoryListAdapter? = null
    /**
     * The last page loaded. A load-more asks for the page after it, and only a successful append
     * advances it, so a failed load-more asks for the same page again. Example: after a refresh it
     * is 1; load-more sends "2", and success makes it 2.
     */
    private var currentPage = 1 // 当前页
    /**
     * This flag is set just before each request and read when the result arrives, so it always
     * describes the most recent request.
     */
    private var refrushOrLoad =1 // 加载更多 为2  ，  刷新为 1


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainView = inflater.inflate(R.layout.fragment_appointment_history, container, false);

        return mainView;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView();
    }


    /**
     * 得到控件 ， 初始化
     */
    fun initView() {


        // This throws if the fragment is not attached. initView only runs from onViewCreated, so
        // the fragment is attached here.
        val context = activity!!
        progressDialog = DialogFactory.buildProgressDialog(context,  resources.getString(R.string.toast_loading))



        // The header and footer are each set as a view and also added as a UI handler. This lets
        // them track the pull state and animate with it.
        val header = PtrClassicDefaultHeader(activity)
        (mainView?.findViewById(R.id.ptr_classic_frame_layout) as PtrClassicFrameLayout?)?.setHeaderView(header)
        val footer = PtrClassicDefaultFooter(activity)
        (mainView?.findViewById(R.id.ptr_classic_frame_layout) as PtrClassicFrameLayout?)?.setFooterView(footer)
        (mainView?.findViewById(R.id.ptr_classic_frame_layout) as PtrClassicFrameLayout?)?.addPtrUIHandler(header)
        (mainView?.findViewById(R.id.ptr_classic_frame_layout) as PtrClassicFrameLayout?)?.addPtrUIHandler(footer)
        (mainView?.findViewById(R.id.ptr_classic_frame_layout) as PtrClassicFrameLayout?)?.setPtrHandler(object : PtrDefaultHandler2() {
            // Until onHiddenChanged has shown the fragment, the presenter is null. The safe call
            // then sends no request, so the pull animation is not ended by any callback.
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {

                refrushOrLoad = 2 // 为了加载更多

                // 获取列表
                appointmentListPresenter?.getAppointmentHistoryList(Singleton.user?.member_id!!, Singleton.storeKey, Singleton.user?.tel!!, (currentPage + 1).toString())
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {

                refrushOrLoad = 1 // 为了刷新

                // Resetting to 1 here means that after this refresh the next load-more asks for
                // page "2".
                currentPage = 1
                // 获取列表
                appointmentListPresenter?.getAppointmentHistoryList(Singleton.user?.member_id!!, Singleton.storeKey, Singleton.user?.tel!!, currentPage.toString())
            }
        })
        (mainView?.findViewById(R.id.ptr_classic_frame_layout) as PtrClassicFrameLayout?)?.setMode(PtrFrameLayout.Mode.BOTH) // 刷新和加载


        // The adapter starts with no data. The first successful refresh fills it through
        // updateData.
        adapter = AppointmentHistoryListAdapter(activity!!, null)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        (mainView?.findViewById(R.id.recycler_appoinment_history) as RecyclerView?)?.layoutManager = layoutManager
        (mainView?.findViewById(R.id.recycler_appoinment_history) as RecyclerView?)?.adapter = adapter
    }


    /**
     * 调用者是 activity 。。切换标签。。 参数，是否隐藏
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // This runs every time the tab becomes visible. It builds a fresh presenter bound to this
        // view and reloads page 1 as a refresh, so each switch to this tab fetches the list again
        // from the start.
        if (!hidden) { // 开始加载数据

            refrushOrLoad = 1
            currentPage = 1
            appointmentListPresenter = AppointmentListPresenter(AppointmentModel(), this)
            // 获取列表
            appointmentListPresenter?.getAppointmentHistoryList(Singleton.user?.member_id!!, Singleton.storeKey, Singleton.user?.tel!!, currentPage.toString())
        }

    }


    override fun showDialog() {

        progressDialog?.show();
    }

    override fun dismissDialog() {

        progressDialog?.dismiss();
    }

    /**
     * A refresh replaces the adapter's rows, and a load-more advances currentPage and appends the
     * rows. If refrushOrLoad holds any other value, neither the list nor the pull state is
     * touched.
     */
    override fun getAppointmentHistoryListSuccess(appointmentHistory: AppointmentHistory) {

        if (refrushOrLoad == 1) { // 刷新列表

            adapter?.updateData(appointmentHistory.scheduleList)

            (mainView?.findViewById(R.id.ptr_classic_frame_layout) as PtrClassicFrameLayout?)?.refreshComplete()

        } else if(refrushOrLoad == 2) { // 添加列表
            ++currentPage;

            adapter?.addData(appointmentHistory.scheduleList)
            (mainView?.findViewById(R.id.ptr_classic_frame_layout) as PtrClassicFrameLayout?)?.refreshComplete()

        }
    }

    /**
     * Error handling is handed to the host activity, and the cast throws if the host is not an
     * AppointmentActivity. currentPage is left unchanged, so the next load-more asks for the same
     * page.
     */
    override fun getAppointmentHistoryListError(iErrorResponse: IErrorResponse) {

        (activity as AppointmentActivity).controllError(iErrorResponse)
        (mainView?.findViewById(R.id.ptr_classic_frame_layout) as PtrClassicFrameLayout?)?.refreshComplete()

    }

    /**
     * The host must implement OnFragmentInteractionListener, or attaching throws. A null context
     * throws from `!!` before the message is built.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement OnFragmentPlayListener");
        }
    }

    /**
     * The listener reference is dropped on detach, so the fragment does not hold its old host.
     */
    override fun onDetach() {
        super.onDetach()
        mListener = null
    }


    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {

        /**
         * No arguments are stored, so the fragment's state comes only from its fields and the
         * Singleton values read at request time.
         */
        fun newInstance(): AppointmentHistoryFragment {
            val fragment = AppointmentHistoryFragment()
            return fragment
        }
    }


}
