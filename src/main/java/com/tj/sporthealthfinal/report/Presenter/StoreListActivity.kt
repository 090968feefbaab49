/*
 * Shows the member's store list in a vertical RecyclerView with dividers. onCreate first builds
 * the views and the progress dialog. It then passes itself as the view to a StorePresenter and
 * requests the list using the current user's member id and store key. The presenter answers
 * through the IStoreListViewController callbacks, which show or hide the dialog and, on success,
 * install a new adapter.
 */
package com.tj.sporthealthfinal.report.Presenter

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.Store
import com.tj.sporthealthfinal.model.store.StoreModel
import com.tj.sporthealthfinal.store.IStoreListViewController
import com.tj.sporthealthfinal.store.StoreListAdapter
import com.tj.sporthealthfinal.store.StorePresenter
import com.tj.sporthealthfinal.system.Singleton
import kotlinx.android.synthetic.main.activity_store_list.*

class StoreListActivity: BaseActivity(),IStoreListViewController  {
    private lateinit var progressDialog: ProgressDialog
    private lateinit var storePresenter: StorePresenter
    private lateinit var storeListAdapter: StoreListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_list)
        // Must run before the request, because progressDialog is lateinit and a showDialog
        // callback that arrived first would throw UninitializedPropertyAccessException.
        initView()
        storePresenter = StorePresenter(StoreModel(), this)
        // The !! throws NullPointerException when no user or member id is set, which ends onCreate
        // before any request is made.
        storePresenter.getStoreList(Singleton.user?.member_id!!, Singleton.storeKey)
    }

    fun initView(){
        progressDialog = DialogFactory.buildProgressDialog(this, resources.getString(R.string.toast_loading))
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recycler_store_list.layoutManager = linearLayoutManager
        recycler_store_list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        btn_back.setOnClickListener {
            finish()
        }
    }

    override fun showDialog() {
        progressDialog.show()
    }

    override fun dismissDialog() {
        progressDialog.dismiss()
    }

    override fun getStoreListSuccess(store: Store) {
        // Each success replaces the adapter rather than updating the old one.
        storeListAdapter = StoreListAdapter(this, store.storeList)
        recycler_store_list.adapter = storeListAdapter
    }

    override fun getStoreListError(iErrorResponse: IErrorResponse) {

    }
}
