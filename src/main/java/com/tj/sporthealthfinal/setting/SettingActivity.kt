/*
 * Settings screen that opens the sound-tips, clear-cache and about-us screens, logs the user out,
 * and reports its page start and end to StatService. Logging out empties Singleton's cache and the
 * user-info preferences, then starts LoginActivity as a fresh task.
 */
package com.tj.sporthealthfinal.setting

import android.content.Intent
import android.os.Bundle

import com.baidu.mobstat.StatService
import com.tj.androidres.system.SPConstans
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.about_us.AboutUsActivity
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.login.LoginActivity
import com.tj.sporthealthfinal.mine.SoundTips.SoundTipsActivity
import com.tj.sporthealthfinal.system.Singleton
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity: BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with onPageEnd in onDestroy, so the tracked page spans the activity's whole
        // lifetime.
        StatService.onPageStart(this,"设置");

        setContentView(R.layout.activity_setting)

        rl_switch_sound_tips.setOnClickListener{
            //提示音设置
            val intent:Intent= Intent(this, SoundTipsActivity::class.java)
            startActivity(intent)
        }

        btn_login_out.setOnClickListener{
            //退出当前账号
            Singleton.cleanCache()
            var spUtils = TJSharedPreferencesUtil(this, SPConstans.SPFILE.SPFILE_USERINFO)
            // This clears the stored store key that SplashActivity reads, so the next launch goes
            // to login instead of auto-login.
            spUtils.clear()

            // 跳转登录
            val intent: Intent = Intent(this, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            // CLEAR_TASK together with NEW_TASK removes the existing activities in the task, so
            // Back from login cannot return here.
            startActivity(intent)

            finish()

        }

        rl_clean_cache.setOnClickListener{
            //跳转清除缓存
            val intent : Intent = Intent(this, DeleteCacheActivity::class.java)
            startActivity(intent)
            // Because settings finishes here, leaving the cache screen does not come back to it.
            finish()

        }
        rl_about_us.setOnClickListener {
            //跳转关于我们
            val intent:Intent= Intent(this, AboutUsActivity::class.java)
            startActivity(intent)
        }
        btn_back.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        StatService.onPageEnd(this,"设置");
    }
}
