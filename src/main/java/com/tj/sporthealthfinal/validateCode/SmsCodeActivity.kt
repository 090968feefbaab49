/*
 * Screen where the user types the SMS verification code. onCreate reads the phone, password and
 * SMS type from the launch extras, then builds the view and creates the presenter with this
 * activity as its view. A complete four-character code is returned to the caller with RESULT_OK.
 * Back navigation and send errors return RESULT_CANCELED. Either way the screen finishes.
 */
package com.tj.sporthealthfinal.validateCode

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView
import com.dalimao.corelibrary.VerificationCodeInput
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.IntentKeyConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.SMSCode
import com.tj.sporthealthfinal.model.validateCode.ValidateCodeModel

class SmsCodeActivity : AppCompatActivity(), ISMSCodeViewController {
    /**
     * Left empty: a successful send keeps the user on this screen to type the code.
     */
    override fun sendSMSCodeSuccess(smsCode: SMSCode) {

    }

    var progressDialog:ProgressDialog?=null
    var tel:String?=null
    var password:String?=null
    var smsType:String?=null
    var sex:String?=null
    var birthday:String?=null
    var smsCodePresenter:SMSCodePresenter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView( R.layout.activity_sms_code)


        val intent = getIntent()
        val bundle = intent.extras
        // Without extras, tel stays null, and the prompt text then shows "null" in place of the
        // number.
        if (bundle != null) {
            tel = bundle.getString(IntentKeyConstans.key_tel)
            password=bundle.getString(IntentKeyConstans.key_password)
            smsType=bundle.getString(IntentKeyConstans.key_smstype)
        }

        initView()

        smsCodePresenter= SMSCodePresenter(ValidateCodeModel(),this)

    }

    fun initView() {

        // Built before the presenter exists, so showDialog and dismissDialog always have a dialog
        // to act on.
        progressDialog=DialogFactory.buildProgressDialog(this,resources.getString(R.string.toast_send_sms_code))
        val cellString="我们已向 "+tel+" 发送短信验证码，请查看短信并输入验证码"
        val colorStateList = ColorStateList.valueOf(resources.getColor(R.color.color_333333))
        val span = SpannableStringBuilder(cellString)
        // Indices 4 to 16, end exclusive, cover the space before the number plus 11 characters.
        // "我们已向 " is five characters long, so an 11-digit tel fills indices 5–15 and gets the
        // larger size.
        span.setSpan(TextAppearanceSpan(null, Typeface.NORMAL,60, colorStateList, null), 4, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)


        val textInput = findViewById(R.id.tx_sms_message) as TextView
        textInput.setText(span)

        (findViewById(R.id.et_sms_code) as VerificationCodeInput).setOnCompleteListener(object : VerificationCodeInput.Listener
        {
            override fun onComplete(s: String?) {
                // Only a four-character code is accepted; any other length leaves the screen open.
                if(s!==null && s.length==4)
                {
                    val bundle = Bundle()
                    bundle.putString(IntentKeyConstans.key_smscode, s)

                    // The extras are added to the intent that launched this activity, which is
                    // then sent back as the result, so the original extras travel back too.
                    intent.putExtras(bundle)

                    setResult(Activity.RESULT_OK, intent)
                    finish()

                }
            }
        })



        showKeyBord()


        (findViewById(R.id.btn_back)as ImageButton).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })


    }

    override fun showDialog() {
        progressDialog?.show()
    }

    override fun dismissDialog() {
        progressDialog?.dismiss()
    }

    override fun sendSMSCodeError(iErrorMessage: IErrorResponse) {

        // Shows the response's own error text; for a failed request this is the network-error text
        // set by the presenter.
        ToastManager.showShort(this,iErrorMessage.ErrorText())

        setResult(Activity.RESULT_CANCELED)
        finish()


    }

    /**
     * Makes the code input focusable and focused before asking the input method to show, so the
     * keyboard opens for that field.
     */
    fun showKeyBord() {
        (findViewById(R.id.et_sms_code) as VerificationCodeInput).isFocusable = true
        (findViewById(R.id.et_sms_code) as VerificationCodeInput).isFocusableInTouchMode = true
        (findViewById(R.id.et_sms_code) as VerificationCodeInput).requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput((findViewById(R.id.et_sms_code) as VerificationCodeInput), InputMethodManager.SHOW_IMPLICIT)
    }


    /**
     * Back sets RESULT_CANCELED before finishing; the event is still passed to the superclass
     * afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode== KeyEvent.KEYCODE_BACK)
        {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }
}
