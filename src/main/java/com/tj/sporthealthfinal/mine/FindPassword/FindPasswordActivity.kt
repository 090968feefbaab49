/*
 * Drives the password-reset screen through a picture captcha, an SMS code and a final password
 * update. On creation it asks FindPasswordPresenter for a captcha, shows the returned Base64 image
 * as the refresh button's background and keeps its uuid. Submitting checks the phone and password,
 * builds an RSA-encoded key from the uuid, the typed captcha and the current time, and asks
 * SMSCodePresenter to send a code. On success it starts SmsCodeActivity, and an OK result carrying
 * the code triggers the password update. Both presenters call back into this class, which shows or
 * hides the one shared progress dialog and toasts errors.
 */
package com.tj.sporthealthfinal.mine.FindPassword

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.app.AppCompatActivity
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.IntentKeyConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.lib.commonui.TJFontIconTextView
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.SMSCode
import com.tj.sporthealthfinal.model.user.UserModelImpl
import com.tj.sporthealthfinal.model.validateCode.ValidateCodeModel
import com.tj.sporthealthfinal.register.PicCodeEntity
import com.tj.sporthealthfinal.utils.NetworkUtils
import com.tj.sporthealthfinal.utils.RSAEncrypt
import com.tj.sporthealthfinal.validateCode.ISMSCodeViewController
import com.tj.sporthealthfinal.validateCode.SMSCodePresenter
import com.tj.sporthealthfinal.validateCode.SmsCodeActivity

class FindPasswordActivity : AppCompatActivity(), IFindPasswordViewController, ISMSCodeViewController {
    /**
     * Does nothing while progressDialog is still null, which is the case until initView has built
     * it.
     */
    override fun showDialog() {
        if (progressDialog != null)
            progressDialog!!.show()
    }

    override fun dismissDialog() {
        if (progressDialog != null)
            progressDialog!!.dismiss()
    }

    override fun updatePasswordSuccess() {
        finish()
        ToastManager.showShort(this, resources.getString(R.string.toast_update_success));
    }

    override fun updatePasswordError(errorResponse: ErrorResponse) {
        ToastManager.showShort(this, errorResponse.ErrorText());
    }

    /**
     * tel and password hold the values from the last submit that passed validation, so
     * sendSMSCodeSuccess can forward them to the SMS screen.
     */
    var progressDialog: ProgressDialog? = null
    var findPasswordPresenter: FindPasswordPresenter? = null
    var smsCodePresenter: SMSCodePresenter? = null
    var tel: String? = null
    var password: String? = null
    override fun sendSMSCodeError(iErrorMessage: IErrorResponse) {
        ToastManager.showShort(this, iErrorMessage.ErrorTextReal());
    }

    override fun sendSMSCodeSuccess(smsCode: SMSCode) {
        // Request code 0 is the value onActivityResult checks before it updates the password.
        val intent = Intent(this, SmsCodeActivity::class.java);
        intent.putExtra(IntentKeyConstans.key_tel, tel);
        intent.putExtra(IntentKeyConstans.key_password, password);
        intent.putExtra(IntentKeyConstans.key_smstype, ParamsConstans.ParamsValue.PV_SMS_TYPE_FIND_PWD);
        startActivityForResult(intent, 0);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_password_new)
        // Both presenters get this activity as their view controller, so their results arrive in
        // the overrides of this class.
        findPasswordPresenter = FindPasswordPresenter(UserModelImpl(), this)
        this.smsCodePresenter = SMSCodePresenter(ValidateCodeModel(), this);
        // picCode runs before initView, so the showDialog call it makes finds progressDialog still
        // null and shows nothing.
        findPasswordPresenter?.picCode()
        initView()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun initView() {
        val toastText = resources.getString(R.string.toast_submit)
        progressDialog = DialogFactory.buildProgressDialog(this, toastText)
        val btnSubmit = this.findViewById<Button>(R.id.btn_submit)
        btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // With no connection, only a toast is shown and no request is made.
                if (NetworkUtils.iConnected(applicationContext)) {

                    val et_tel = findViewById<View>(R.id.et_tel) as EditText
                    val tel = et_tel.text.toString()
                    val et_password = findViewById<View>(R.id.et_password) as EditText
                    val password = et_password.text.toString()
                    if (invalidateFindPassword(tel, password)) {
                        val edt_verification_code = findViewById<View>(R.id.edt_verification_code) as EditText
                        val verificationCode = edt_verification_code.text.toString()
                        // Example: uuid "abc", typed code "x7k2" and time 1700000000000 give
                        // "abc_x7k2_1700000000000" before RSA encoding. If no captcha has loaded
                        // yet, uuid is null and Kotlin string concatenation starts the string with
                        // "null".
                        val key = RSAEncrypt.rsaEncode(uuid + "_" + verificationCode + "_" + getTime())
                        this@FindPasswordActivity.smsCodePresenter?.getSMSCode(tel, "2", key);
                        // The fields are stored only after the request is issued, and only for
                        // input that passed validation.
                        this@FindPasswordActivity.tel = tel
                        this@FindPasswordActivity.password = password
                    }
                } else {
                    ToastManager.showShort(this@FindPasswordActivity, "很抱歉,服务器连接失败,请稍候再试");
                }

            }
        })
        val btnBack = findViewById<TJFontIconTextView>(R.id.btn_back);
        btnBack.setOnClickListener {
            finish();
        }
        // Refreshing clears the typed code and fetches a new captcha, whose success replaces uuid,
        // so a code typed for the old image is not sent with the new uuid.
        val btn_verification_code = findViewById<Button>(R.id.btn_verification_code);
        btn_verification_code.setOnClickListener {
            val et_verification_code = findViewById<EditText>(R.id.edt_verification_code);
            et_verification_code.setText("");
            findPasswordPresenter?.picCode();
        }
    }

    /**
     * Returns true when the input is acceptable, and toasts only the first rule that fails. For
     * example, "1380013800" has 10 characters and fails the phone check. "abc12" has 5 characters
     * and fails the password check, while lengths 6 to 16 inclusive pass.
     */
    fun invalidateFindPassword(tel: String, password: String): Boolean {
        if (tel.equals("") || tel.length != 11) {
            ToastManager.showShort(this@FindPasswordActivity, resources.getString(R.string.toast_error_tel))
            return false;
        }
        if (tel.equals("") || password.length < 6 || password.length > 16) {
            ToastManager.showShort(this@FindPasswordActivity, resources.getString(R.string.toast_error_password))
            return false;
        }
        return true;
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code or a cancelled result is passed straight to super with no update.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            var smsCode: String? = null;
            val extra = data?.getExtras()
            if (extra != null) {
                smsCode = extra.getString(IntentKeyConstans.key_smscode);
            }
            // Phone and password are read again from the inputs rather than from the stored
            // fields, so the current field text is what gets sent.
            if (this@FindPasswordActivity.findPasswordPresenter != null) {
                val et_tel = findViewById<EditText>(R.id.et_tel);
                val et_password = findViewById<EditText>(R.id.et_password);
                findPasswordPresenter!!.updatePassword(et_tel.text.toString(), et_password.text.toString(), smsCode!!);
            }
        }
        // Runs for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    // 图形验证码相关
    var uuid: String? = null

    override fun PicCodeSuccess(picCodeEntity: PicCodeEntity) {
        val verificationCodeImages = picCodeEntity.verifyCodeImages
        //请将网络获取的字符串转化成bitmap对象
        val bitmap = stringtoBitmap(verificationCodeImages);
        // The decoded image becomes the refresh button's background, so tapping the image is what
        // reloads it.
        val drawableTop = BitmapDrawable(bitmap);
        //将方法传入的参数定义的引用显示到控件上面。
        val et_verification_code = findViewById<Button>(R.id.btn_verification_code);
        et_verification_code.setBackground(drawableTop);
        uuid = picCodeEntity.uuid;
    }

    override fun PicCodeError(picCodeEntity: PicCodeEntity) {
        // Falls back to a fixed message when the entity carries no errorMessage.
        ToastManager.showShort(this, picCodeEntity.errorMessage?.toString() ?: "很抱歉,服务器连接失败,请稍候再试");
    }

    //将base64字符串转换为bitmap
    fun stringtoBitmap(string: String?): Bitmap? {
        //将字符串转换成Bitmap类型
        var bitmap: Bitmap? = null
        // Any exception from decoding, including a null or malformed input string, is caught and
        // leaves bitmap null. BitmapFactory also returns null for bytes it cannot decode.
        try {
            val bitmapArray: ByteArray
            bitmapArray = Base64.decode(string, Base64.DEFAULT)
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bitmap
    }

    fun getTime(): String? {
        // Epoch milliseconds as a decimal string, used as the last part of the SMS key.
        return System.currentTimeMillis().toString();
    }

}
