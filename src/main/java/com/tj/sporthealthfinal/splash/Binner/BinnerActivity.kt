package com.tj.sporthealthfinal.splash.Binner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.login.LoginActivity
import kotlinx.android.synthetic.main.activity_binner.*

/**
 *  引导页: shown by SplashActivity until the guide has been seen once.
 */
class BinnerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_binner)

        btn_start.setOnClickListener {
            // SplashActivity reads this flag (prefs file "isIndex", key "isIndex", the string
            // "true") to skip the guide from now on.
            getSharedPreferences("isIndex", Context.MODE_PRIVATE).edit().putString("isIndex", "true").apply()
            startActivity(Intent(this@BinnerActivity, LoginActivity::class.java))
            finish()
        }
    }
}
