/*
 * Shows the article list for one category. The activity reads a serialized Category from its
 * launching intent, puts the category title in the header, and adds an ArticleListFragment built
 * from the category id into the view container. The back button only finishes the activity.
 */
package com.tj.sporthealthfinal.article

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.tj.androidres.system.IntentKeyConstans
import com.tj.lib.commonui.TJFontIconTextView
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.entity.Category

class DefaultArticleListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_default_article_list)

        val intent = this@DefaultArticleListActivity.getIntent()
        val args = intent.extras
        // The header title is set only when the category extra is present; otherwise the layout's
        // own text stays.
        if (args.containsKey(IntentKeyConstans.key_category)) {
            val category = args.getSerializable(IntentKeyConstans.key_category) as Category
            val txCategoryTitle = this@DefaultArticleListActivity
                    .findViewById(R.id.tx_default_article_list_title) as TextView
            txCategoryTitle.text = category.categoryTitle
        }

        val btnBack = findViewById(R.id.btn_back) as TJFontIconTextView
        btnBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@DefaultArticleListActivity.finish()
            }
        })
        val intent1 = this.getIntent()
        // The launching intent must carry a Category with a non-null categoryId; the extra is read
        // again here without a key check and unwrapped with !!.
        val category = intent1.getExtras().getSerializable(IntentKeyConstans.key_category) as Category
        val fragment = ArticleListFragment.newInstance(category.categoryId!!)
        val supportFragmentManager = this.supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment goes into the view container in a single transaction, committed at the end
        // of onCreate.
        transaction.add(R.id.view_container, fragment)
        transaction.commit()
    }

}
