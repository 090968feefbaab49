/*
 * Login screen. The login button checks phone and password lengths locally and only then asks
 * LoginPresenter to log in, and the presenter reports back through the ILoginViewController
 * methods. On success the user is saved as JSON in shared preferences and in Singleton, then
 * MainActivity replaces this screen. Text links open registration, password recovery and the
 * agreement page, and the back key exits only when pressed twice within two seconds.
 */
package com.tj.sporthealthfinal.login

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.entity.User
import com.tj.androidres.system.SPConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.SportCourseClassify
import com.tj.sporthealthfinal.login.presenter.LoginPresenter
import com.tj.sporthealthfinal.login.viewController.ILoginViewController
import com.tj.sporthealthfinal.main.MainActivity
import com.tj.sporthealthfinal.mine.FindPassword.FindPasswordActivity
import com.tj.sporthealthfinal.model.user.UserModelImpl
import com.tj.sporthealthfinal.register.RegisterActivity
import com.tj.sporthealthfinal.system.SPUtils
import com.tj.sporthealthfinal.system.Singleton
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : AppCompatActivity(), ILoginViewController {
    private lateinit var loginPresenter: LoginPresenter
    private lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // The presenter gets this activity as its view controller and must exist before initView
        // wires the button that calls it.
        loginPresenter = LoginPresenter(UserModelImpl(), this)
        // Built in onCreate so the presenter's showDialog and dismissDialog calls always find it
        // initialised.
        progressDialog = DialogFactory.buildProgressDialog(this, resources.getString(R.string.toast_login))
        initView()
    }

    /**
     * 初始化界面
     */
    fun initView() {
        //登陆按钮
        btn_login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val tel = et_tel.text.toString()
                val password = et_password.text.toString()
                // 输入合法才登陆
                if (invalidateLogin(tel, password))
                    // Reached only when invalidateLogin returns true, so no request is sent for
                    // malformed input.
                    loginPresenter.login(tel, password)
            }

        })
        //用户注册
        tx_user_register.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(this@LoginActivity, RegisterActivity::class.java)
                startActivity(intent)
            }

        })
        // 找回密码
        tx_find_password.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(this@LoginActivity, FindPasswordActivity::class.java)
                startActivity(intent)
            }

        })
        //协议超链接的部分样式
        val csl = ColorStateList.valueOf(resources.getColor(R.color.color_0090FF))
        // 《用户协议》 covers indices 0–5, the separator | is index 6 and 《隐私协议》 covers indices 7–12, so
        // the two spans colour each title and leave the separator unstyled.
        val spannable = SpannableStringBuilder("《用户协议》|《隐私协议》")
        //前6个字符设置颜色
        spannable.setSpan(TextAppearanceSpan(null, 0, 0, csl, null), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(TextAppearanceSpan(null, 0, 0, csl, null), 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        tv_protocol.setText(spannable)
        // One listener covers the whole TextView, so tapping either title opens the same agreement
        // page.
        tv_protocol.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@LoginActivity, AgreementActivity::class.java)
                startActivity(intent)
            }

        })
    }

    /**
     * 判断输入是否合法
     * 这里是手机号是否合法
     * 密码是否为6到16位
     */
    fun invalidateLogin(tel: String, password: String): Boolean {
        // Returns true only when the phone has exactly 11 characters and the password has 6 to 16.
        // For example, a 5-character password with a valid phone shows the password toast, hides
        // the keyboard and returns false.
        if (tel == "" || tel.length != 11) {
            ToastManager.showShort(this, resources.getString(R.string.toast_error_tel))
            hideInputKeyBoard()
            return false
        }
        if (tel == "" || password.length < 6 || password.length > 16) {
            ToastManager.showShort(this, resources.getString(R.string.toast_error_password))
            hideInputKeyBoard()
            return false
        }
        return true
    }
    override fun getCourseSuccess(sportCourseClassify: SportCourseClassify) {
        // Overwrites any list already kept in Singleton.
        Singleton.courseClassifyList = sportCourseClassify.data
    }

    override fun getCourseError(error: ErrorResponse) {
        ToastManager.showShort(this, "请检查您的网络环境")
    }

    // Time of the last back press that showed the hint; 0 means none yet, so the first press
    // always shows the hint.
    var exitTime: Long = 0

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed here and routed to exit, so the default back handling never closes this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun exit() {
        // For example, a first press at 10000 ms finds 10000 − 0 > 2000, shows the hint and stores
        // 10000. A second press at 11500 ms gives 1500, not over 2000, so the activity finishes
        // and the process exits.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastManager.showShort(this, "再按一次退出程序")
            exitTime = System.currentTimeMillis()
        } else {
            finish()
            System.exit(0)
        }
    }

    override fun loginSuccess(user: User) {
        // Persists the user as JSON under the user-info key before the in-memory Singleton fields
        // are filled.
        SPUtils.getUserInfoSPFile(this).putValue(SPConstans.SPKEY.SPKEY_USERINFO, JsonUtils.object2Json(user))
        // storeKey!! throws when the returned user has no storeKey, before Singleton.user is set
        // or MainActivity starts.
        Singleton.storeKey = user.storeKey!!
        Singleton.user = user
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes the login screen, so back from MainActivity does not return here.
        finish()
    }

    override fun loginError(iErrorMessage: IErrorResponse) {
        ToastManager.showShort(this, iErrorMessage.ErrorText())
        hideInputKeyBoard()
    }

    override fun showDialog() {
        progressDialog.show()
    }

    override fun dismissDialog() {
        progressDialog.dismiss()
    }

    /**
     * 隐藏输入框
     */
    private fun hideInputKeyBoard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the decor view's window token, so the keyboard closes whichever input field has
        // focus.
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }
}
