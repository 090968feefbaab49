/*
 * Shows a paged list of GI search results for a food name passed in the starting intent. onCreate
 * reads that name and builds a GISearchPresenter with this activity as its view controller. It
 * sets up a pull frame that only loads more, then requests the first page. Each pull-up asks for
 * page currentPage with SHOW_COUNT rows. A successful, non-empty reply is appended to the adapter
 * and advances currentPage. Every reply, success or error, calls refreshComplete so the footer can
 * be pulled again.
 */
package com.tj.sporthealthfinal.gi

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.baidu.mobstat.StatService
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.IntentKeyConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.GISearchResultData
import com.tj.sporthealthfinal.model.gi.GISearchModel
import com.tj.sporthealthfinal.system.Singleton

import `in`.srain.cube.views.ptr.PtrClassicDefaultFooter
import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader
import `in`.srain.cube.views.ptr.PtrDefaultHandler2
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_gi_search_result.*

/**
 * GI查询结果列表
 */
class GISearchResultActivity : BaseActivity(), IGISearchResultViewController {

    private var foodName: String? = null

    // Next page to request, starting at 1. It only grows when a reply holds at least one row, so
    // an empty page is asked for again on the next pull. After two non-empty replies it is 3.
    private var currentPage: Int? = 1
    private var progressDialog: ProgressDialog? = null
    private var adapter: GISearchAdapter? = null
    private var giSearchPresenter: GISearchPresenter? = null

    companion object {
        /**
         * Rows requested per page; it is sent to the presenter as the string "10".
         */
        const val SHOW_COUNT = 10;
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatService.onPageStart(this, "GI查询列表");
        // The safe call leaves foodName null when the intent has no extras.
        foodName = intent.extras?.getString(IntentKeyConstans.key_food_name);
        setContentView(R.layout.activity_gi_search_result)
        // The activity is passed as the view controller, so the dialog and result callbacks below
        // receive the presenter's outcome.
        giSearchPresenter = GISearchPresenter(GISearchModel(), this);
        // Must follow setContentView, because initView reaches the synthetic layout views.
        initView();

        val header = PtrClassicDefaultHeader(this)
        ptr_classic_frame_layout.headerView = header

        val footer = PtrClassicDefaultFooter(this)
        ptr_classic_frame_layout.footerView = footer


        // Registering header and footer as UI handlers lets them show the frame's pull state.
        ptr_classic_frame_layout.addPtrUIHandler(header);
        ptr_classic_frame_layout.addPtrUIHandler(footer);
        ptr_classic_frame_layout.ptrHandler = object : PtrDefaultHandler2() {
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                getGISearchResult(foodName!!,
                        currentPage.toString(),
                        SHOW_COUNT.toString())
            }

            // Left empty: the frame runs in LOAD_MORE mode only, so pulling down does not start a
            // refresh.
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
            }
        }
        ptr_classic_frame_layout.mode = PtrFrameLayout.Mode.LOAD_MORE;

        // Loads the first page as soon as the screen opens, using currentPage 1.
        getGISearchResult(foodName!!,
                currentPage.toString(),
                SHOW_COUNT.toString())
    }


    private fun initView() {
        setTitle("GI查询")
        btn_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish();
            }
        })

        adapter = GISearchAdapter(this@GISearchResultActivity)
        val layoutManager = LinearLayoutManager(this@GISearchResultActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_content?.layoutManager = layoutManager
        rv_content?.adapter = adapter
        progressDialog = DialogFactory.buildProgressDialog(this@GISearchResultActivity,
                resources.getString(R.string.toast_loading))
    }


    private fun getGISearchResult(foodName: String, currentPage: String, showCount: String) {
        // An empty name shows a toast and sends no request.
        if (TextUtils.isEmpty(foodName)) {
            ToastManager.showShort(this@GISearchResultActivity, "检索字段不能为空");
        } else {
            // The request carries the logged-in member id and the store key from Singleton,
            // alongside the paging values.
            giSearchPresenter?.getGISearchResult(Singleton.user?.member_id!!,
                    Singleton.storeKey,
                    foodName,
                    currentPage,
                    showCount)
        }
    }


    override fun showDialog() {
        progressDialog?.show()
    }

    override fun dismissDialog() {
        progressDialog?.dismiss()
    }

    override fun onGetGISearchResultSuccess(giSearchResultData: GISearchResultData) {

        // A null or empty list changes neither the page counter nor the adapter.
        if (giSearchResultData.data != null) {
            if (giSearchResultData.data?.size!! > 0) {
                currentPage = currentPage?.plus(1)
                adapter?.addData(giSearchResultData.data)
            }
        }
        // Ends the load-more state whether or not rows arrived, so the user can pull up again.
        ptr_classic_frame_layout.refreshComplete()
    }

    override fun onGetGISearchResultError(errorResponse: IErrorResponse) {
        ToastManager.showShort(this@GISearchResultActivity, errorResponse.ErrorText())
        ptr_classic_frame_layout.refreshComplete()
    }

    override fun onDestroy() {
        super.onDestroy()
        StatService.onPageEnd(this, "GI查询列表");
    }

}
