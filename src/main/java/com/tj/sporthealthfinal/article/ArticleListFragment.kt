/*
 * Shows a paged article list for one category inside a pull-up frame that loads the next page. The
 * category id comes from the arguments written by newInstance. ArticlePresenter fetches each page
 * and reports back through getArticleListSuccess, getArticleListError, showDialog and
 * dismissDialog. currentPage is shared state: it starts at 1, advances only when a non-empty page
 * arrives, and is reset by changeCategory. The first load runs in onViewCreated, and each later
 * load is triggered by the pull-up gesture.
 */
package com.tj.sporthealthfinal.article

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tj.androidres.entity.IErrorResponse
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.Article
import com.tj.sporthealthfinal.model.article.ArticleModel
import com.tj.sporthealthfinal.model.article.IArticleModel

import `in`.srain.cube.views.ptr.PtrClassicDefaultFooter
import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader
import `in`.srain.cube.views.ptr.PtrDefaultHandler2
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.fragment_article_list.*

class ArticleListFragment : Fragment(), IArticleListViewController {
    // Category sent with every page request; changeCategory replaces it.
    private var categoryId: String? = null
    private var progressDialog: ProgressDialog? = null
    private var recyclerArticles: RecyclerView? = null

    private var searchContent: String? = null   //搜索的条件
    // Next page to request, e.g. after pages 1 and 2 have loaded it holds 3; an empty or failed
    // load leaves it unchanged, so the next pull asks for the same page.
    private var currentPage = 1 //当前的页数
    private var articleAdapter: ArticleAdapter? = null

    private var articlePresenter: ArticlePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment is not created through newInstance, arguments may be absent and
        // categoryId stays null.
        arguments?.let {
            categoryId = it.getString(CATEGORY_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_article_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // activity!! throws if the fragment is not attached at this point.
        progressDialog = DialogFactory.buildProgressDialog(activity!!, resources.getString(R.string.toast_loading))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //实例化presenter
        articlePresenter = ArticlePresenter(ArticleModel() as IArticleModel, this)
        //实例化列表和刷新框架
        recyclerArticles = view.findViewById(R.id.recycler_articles) as RecyclerView
        // The adapter gets the activity as its context, which it uses to inflate rows and launch
        // the detail screen.
        articleAdapter = ArticleAdapter(activity)
        var layoutManager = LinearLayoutManager(this.activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerArticles?.layoutManager = layoutManager
        recyclerArticles?.adapter = articleAdapter
        recyclerArticles?.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

        //配置刷新
        //配置上拉和下拉界面
        //配置刷新视图
        var header = PtrClassicDefaultHeader(this.activity)
        ptr_classic_frame_layout.headerView = header
        //配置加载更多视图
        var footer = PtrClassicDefaultFooter(activity)
        // The footer is the view shown while pulling up to load more.
        ptr_classic_frame_layout.footerView = footer
        //配置ui刷新
        ptr_classic_frame_layout.addPtrUIHandler(header)
        // Registering both as UI handlers lets them animate with the pull progress.
        ptr_classic_frame_layout.addPtrUIHandler(footer)
        //配置事件监听
        ptr_classic_frame_layout.ptrHandler = object : PtrDefaultHandler2() {
            // Requests currentPage, which is always the next page not yet loaded.
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                //加载更多事件
                articlePresenter?.getArticleList(categoryId, currentPage)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
            }
        }
        //配置模式
        ptr_classic_frame_layout.mode = PtrFrameLayout.Mode.LOAD_MORE
        //初始默认加载一次
        articlePresenter?.getArticleList(categoryId, currentPage)
    }

    /*****************切换分类***************/
    fun changeCategory(categoryId: String?) {
        // Presenter and adapter are set in onViewCreated; before that, these safe calls do
        // nothing.
        this.categoryId = categoryId
        currentPage = 1
        // 清空上一个分类的数据，新分类从第一页重新加载
        articleAdapter?.updateData(null)
        // The list is cleared first, so the new category's first page is adopted rather than
        // appended to the old rows.
        articlePresenter?.getArticleList(categoryId, currentPage)
    }

    /*********************搜索相关*******************/
    fun setSearchContent(searchContent: String?) {
        this.searchContent = searchContent
    }

    /**********************IArticleListViewController***********************/
    override fun getArticleListSuccess(article: Article) {
        // A null or empty list marks the end of the data, so the page is not advanced.
        if (article.articleList != null && article.articleList!!.size > 0) {
            currentPage++
            articleAdapter?.addData(article.articleList)
            ptr_classic_frame_layout.refreshComplete()   //这句话是加在数据更新之后面的
        } else {
            ToastManager.showShort(activity!!, "无更多数据")
            ptr_classic_frame_layout.refreshComplete()  //这句话是加在数据更新之后面的
        }
    }

    override fun getArticleListError(errorResponse: IErrorResponse) {
        // The server or network error text is shown, and currentPage stays so the next pull
        // retries it.
        ToastManager.showShort(activity!!, errorResponse.ErrorText())
        ptr_classic_frame_layout.refreshComplete()  //这句话是加在数据更新之后面的
    }

    override fun showDialog() {
        // The presenter calls this before each request and calls dismissDialog when the request
        // completes.
        progressDialog?.show()
    }

    override fun dismissDialog() {
        progressDialog?.dismiss()
    }

    companion object {
        /**
         * Argument key shared by newInstance and onCreate.
         */
        private var CATEGORY_ID = "cateGoryId"
        fun newInstance(cateGoryId: String) = ArticleListFragment().apply {
            var bundle = Bundle()
            bundle.putString(CATEGORY_ID, cateGoryId)
            arguments = bundle
        }
    }
}
