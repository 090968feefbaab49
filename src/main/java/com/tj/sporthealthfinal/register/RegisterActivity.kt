/*
 * Handles sign-up in two stages, an image captcha and then an SMS code. Creating the screen
 * fetches a captcha image and its uuid. Tapping register validates the form and RSA-encrypts the
 * uuid, the typed captcha and a timestamp. It then requests an SMS code. When the request
 * succeeds, SmsCodeActivity is opened for a result. The code it returns is passed to
 * registerPresenter.register with a fixed birthday and sex, and a successful registration closes
 * the screen.
 */
package com.tj.sporthealthfinal.register

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.app.AppCompatActivity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.Base64
import android.util.Log

import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.IntentKeyConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.SMSCode
import com.tj.sporthealthfinal.login.AgreementActivity
import com.tj.sporthealthfinal.model.user.UserModelImpl
import com.tj.sporthealthfinal.model.validateCode.ValidateCodeModel
import com.tj.sporthealthfinal.register.presenter.RegisterPresenter
import com.tj.sporthealthfinal.register.viewController.IRegisterViewController
import com.tj.sporthealthfinal.utils.NetworkUtils
import com.tj.sporthealthfinal.utils.RSAEncrypt
import com.tj.sporthealthfinal.validateCode.ISMSCodeViewController
import com.tj.sporthealthfinal.validateCode.SMSCodePresenter
import com.tj.sporthealthfinal.validateCode.SmsCodeActivity

import kotlinx.android.synthetic.main.activity_register_new.*

import java.text.SimpleDateFormat

class RegisterActivity : AppCompatActivity(), IRegisterViewController, ISMSCodeViewController {
    /**
     * 加载框按钮
     */
    var progressDialog: ProgressDialog? = null
    /**
     * 注册presenter
     */
    var registerPresenter: RegisterPresenter? = null
    /**
     * 发送短信验证码presenter
     */
    var smsCodePresenter: SMSCodePresenter? = null
    /**
     * 日期格式
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd")
    /**
     * 性别
     */
    var sex: String? = null
    /**
     * 图片验证码随机数
     */
    var uuid: String? = null

    @RequiresApi(23)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_new)
        registerPresenter = RegisterPresenter(UserModelImpl(), this)
        // Both presenters get this activity as their view controller, so their results come back
        // through the override methods below.
        smsCodePresenter = SMSCodePresenter(ValidateCodeModel(), this)
        //获取图片验证码
        registerPresenter?.picCode()
        // The captcha request starts before the views are wired, so uuid stays null until
        // PicCodeSuccess runs.
        initView()
    }

    @RequiresApi(23)
    fun initView() {
        val text = resources.getString(R.string.toast_register)
        progressDialog = DialogFactory.buildProgressDialog(this, text)
        btn_register.setOnClickListener {
            if (NetworkUtils.iConnected(applicationContext)) {
                val tel = et_tel.text.toString()
                val password = et_password.text.toString()
                val inputVerfyCode = edt_verification_code.text.toString()
                //检查tel password 是否合法
                if (invalidateRegister(tel, password, inputVerfyCode)) {
                    // The plain text is uuid, typed captcha and epoch milliseconds joined by
                    // underscores. For example, uuid "u1" and captcha "ab12" give "u1_ab12_"
                    // followed by the millisecond count. If uuid is still null, Kotlin writes the
                    // literal text "null" in its place.
                    val encode = RSAEncrypt.rsaEncode(uuid+"_"+inputVerfyCode+"_"+getTime())
                    // The result comes back through sendSMSCodeSuccess or sendSMSCodeError.
                    smsCodePresenter?.getSMSCode(tel,"1",encode)
                }
            } else {
                ToastManager.showShort(this, "很抱歉,服务器连接失败,请稍候再试")
            }
        }
        // Tapping the captcha image clears the typed code and fetches a new image. The new uuid
        // replaces the old one in PicCodeSuccess.
        btn_verification_code.setOnClickListener {
            edt_verification_code.setText("")
            registerPresenter?.picCode()
        }
        btn_back.setOnClickListener {
            finish()
        }
        //设置协议
        val alphabeticColor = ColorStateList.valueOf(resources.getColor(R.color.color_0090FF))
        val ss = SpannableStringBuilder("注册即代表同意力降糖《用户协议》和《隐私协议》")
        // Character offsets 10 to 16 cover 《用户协议》 and 17 to 23 cover 《隐私协议》, so changing the text
        // means changing these offsets as well.
        ss.setSpan(TextAppearanceSpan(null, 0, 0, alphabeticColor, null), 10, 16, Spanned.SPAN_POINT_POINT)
        ss.setSpan(TextAppearanceSpan(null, 0, 0, alphabeticColor, null), 17, 23, Spanned.SPAN_POINT_POINT)
        tv_protocol.setText(ss)
        // The whole text is one click target, and it opens the same agreement screen for both
        // titles.
        tv_protocol.setOnClickListener {
            val intent = Intent(this, AgreementActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //获取短信验证码返回
        if (requestCode == 0&&resultCode==Activity.RESULT_OK) {
            val smsCode = data?.extras?.getString(IntentKeyConstans.key_smscode)
            if (registerPresenter != null) {
                // Phone and password are read again from the form at this point. If the result has
                // no key_smscode extra, the !! throws.
                registerPresenter?.register(et_tel.text.toString(), et_password.text.toString(), "1990-01-01",  "3",  smsCode!!)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 检查输入注册输入信息
     *
     * @param tel
     * @param password
     * @return true 合法
     * false 不合法
     */
    private fun invalidateRegister(tel: String?, password: String?,code: String?): Boolean {
        // The phone number must be exactly 11 characters, so the length check alone already
        // rejects an empty string.
        if (tel == null || tel == "" || tel.length != 11) {
            ToastManager.showShort(this, resources.getString(R.string.toast_error_tel))
            return false
        }
        // The password length must be between 6 and 16 inclusive.
        if (password == null || tel == "" || password.length < 6 || password.length > 16) {
            ToastManager.showShort(this, resources.getString(R.string.toast_error_password))
            return false
        }
        if (code == null || code == "") {
            ToastManager.showShort(this, "验证码不能为空")
            return false
        }
        return true
    }

    override fun sendSMSCodeSuccess(smsCode: SMSCode) {
        val tel = et_tel.text.toString()
        val password = et_password.text.toString()
        val code = edt_verification_code.text.toString()
        // The form is checked again because the user may have edited it while the SMS request was
        // running.
        if (invalidateRegister(tel, password,code)) {
            val intent = Intent(this, SmsCodeActivity::class.java)
            intent.putExtra(IntentKeyConstans.key_tel, tel)
            intent.putExtra(IntentKeyConstans.key_password, password)
            intent.putExtra(IntentKeyConstans.key_birthday, "1990-01-01")
            intent.putExtra(IntentKeyConstans.key_sex, "3")
            intent.putExtra(IntentKeyConstans.key_smstype, ParamsConstans.ParamsValue.PV_SMS_TYPE_REGISTER)
            // The form values and the register SMS type are passed to the code screen, and its
            // result is handled in onActivityResult.
            startActivityForResult(intent, 0)
        }
    }

    override fun sendSMSCodeError(iErrorMessage: IErrorResponse) {
        // Uses ErrorTextReal for the log and the toast, while registerUserError shows ErrorText.
        Log.e("error",iErrorMessage.ErrorTextReal())
        ToastManager.showShort(this,iErrorMessage.ErrorTextReal())
    }

    override fun showDialog() {

        progressDialog?.show()
    }

    override fun dismissDialog() {
        progressDialog?.dismiss()
    }

    override fun registerUserSuccess() {
        finish()
        ToastManager.showShort(this, resources.getString(R.string.toast_register_success))
    }

    override fun registerUserError(iErrorMessage: IErrorResponse) {
        ToastManager.showShort(this, iErrorMessage.ErrorText())
    }

    override fun PicCodeSuccess(picCodeEntity: PicCodeEntity) {
        // A failed decode gives a null bitmap, and the drawable is still built from it.
        val bitmap = stringtoBitmap(picCodeEntity.verifyCodeImages)
        val drawable  = BitmapDrawable(bitmap)
        btn_verification_code.background = drawable
        // Stores the uuid that the next register tap encrypts together with the typed captcha.
        uuid =picCodeEntity.uuid
    }

    override fun PicCodeError(picCodeEntity: PicCodeEntity) {
        ToastManager.showShort(this,picCodeEntity.errorMessage)
    }

    //将String转换成bitmap
    fun stringtoBitmap(string: String?): Bitmap? {
        // 将字符串转换成Bitmap类型
        var bitmap: Bitmap? = null
        try {
            // Invalid Base64 throws and is caught here. Bytes that are not an image make
            // decodeByteArray return null, so either way the method returns null.
            val bitmapArray = Base64.decode(string, Base64.DEFAULT)
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun getTime():String?{
        // Returns the current epoch milliseconds as a decimal string, which is never null even
        // though the return type allows it.
        val date: String = System.currentTimeMillis().toString();
        return date
    }
}
