/*
 * Shows a food-name search form: the confirm button is enabled only while the text box holds text,
 * and pressing it opens GISearchResultActivity with the typed name under
 * IntentKeyConstans.key_food_name, while the back button just finishes the screen.
 */
package com.tj.sporthealthfinal.gi

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import com.tj.androidres.system.IntentKeyConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import kotlinx.android.synthetic.main.activity_gi_search.*

class GISearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before initView, because the synthetic view properties look
        // their views up in the inflated layout.
        setContentView(R.layout.activity_gi_search)
        initView()
    }

    private fun initView() {
        setTitle("GI查询")
        btn_back.setOnClickListener {
            finish()
        }
        et_food_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // TextUtils.isEmpty counts both null and zero length as empty, so clearing the box
                // disables confirm again; text of only spaces still enables it.
                if (TextUtils.isEmpty(s)) {
                    btn_confirm?.isEnabled = false
                } else {
                    btn_confirm.isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        btn_confirm.setOnClickListener {
            var intent: Intent = Intent(this, GISearchResultActivity::class.java)
            // The name is sent exactly as typed, with no trimming.
            intent.putExtra(IntentKeyConstans.key_food_name, et_food_name.text.toString())
            startActivity(intent)
        }
    }
}
