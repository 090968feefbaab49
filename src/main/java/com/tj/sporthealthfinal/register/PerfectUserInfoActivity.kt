package com.tj.sporthealthfinal.register

import android.os.Bundle
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.entity.User
import com.tj.androidres.system.ParamsConstans
import com.tj.androidres.system.SPConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.model.user.UserModelImpl
import com.tj.sporthealthfinal.register.presenter.PerfectUserPresenter
import com.tj.sporthealthfinal.register.viewController.IPerfectUserViewController
import com.tj.sporthealthfinal.system.SPUtils
import com.tj.sporthealthfinal.system.Singleton
import com.tj.sporthealthfinal.utils.PickerUtils
import kotlinx.android.synthetic.main.activity_perfect_user_info.*

/**
 * 完善个人信息: birth date, sex, height and weight, which the body-fat scale needs. The fields start
 * with the server's values; saving sends them and, on success, stores them in the current user.
 */
class PerfectUserInfoActivity : BaseActivity(), IPerfectUserViewController {

    private lateinit var perfectUserPresenter: PerfectUserPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perfect_user_info)
        setTitle(resources.getString(R.string.title_perfect_user_info))
        perfectUserPresenter = PerfectUserPresenter(UserModelImpl(), this)
        initView()
        Singleton.user?.let { showUser(it) }
        perfectUserPresenter.getUserInfo(Singleton.storeKey, Singleton.user?.member_id ?: "")
    }

    private fun initView() {
        btn_back.setOnClickListener { finish() }
        tx_birthdate.setOnClickListener {
            PickerUtils.buildDatePicker(this, object : PickerUtils.PickerListener {
                override fun selectedDate(result: String?) {
                    tx_birthdate.text = result
                }
            })?.show()
        }
        btn_submit.setOnClickListener { submit() }
    }

    private fun showUser(user: User) {
        if (!user.birthdate.isNullOrEmpty()) tx_birthdate.text = user.birthdate
        when (user.sex) {
            ParamsConstans.ParamsSex.MAN -> rb_man.isChecked = true
            ParamsConstans.ParamsSex.WOMAN -> rb_woman.isChecked = true
        }
        if (!user.height.isNullOrEmpty()) et_height.setText(user.height)
        if (!user.weight.isNullOrEmpty()) et_weight.setText(user.weight)
    }

    private fun submit() {
        val birthdate = tx_birthdate.text.toString()
        val height = et_height.text.toString().trim()
        val weight = et_weight.text.toString().trim()
        val sex = when {
            rb_man.isChecked -> ParamsConstans.ParamsSex.MAN
            rb_woman.isChecked -> ParamsConstans.ParamsSex.WOMAN
            else -> ""
        }
        if (birthdate.isEmpty() || sex.isEmpty() || height.isEmpty() || weight.isEmpty()) {
            ToastManager.showShort(this, resources.getString(R.string.toast_error_perfect_user_info))
            return
        }
        val params = HashMap<String, String>()
        params[ParamsConstans.PerfectUserInfoParams.PARAM_STORE_KEY] = Singleton.storeKey
        params[ParamsConstans.PerfectUserInfoParams.PARAM_MEMBER_ID] = Singleton.user?.member_id ?: ""
        params[ParamsConstans.PerfectUserInfoParams.PARAM_BIRTHDATE] = birthdate
        params[ParamsConstans.PerfectUserInfoParams.PARAM_SEX] = sex
        params[ParamsConstans.PerfectUserInfoParams.PARAM_HEIGHT] = height
        params[ParamsConstans.PerfectUserInfoParams.PARAM_WEIGHT] = weight
        perfectUserPresenter.updateUserInfo(params)
    }

    override fun getUserInfoSuccess(userInfo: User) {
        showUser(userInfo)
    }

    override fun getUserInfoError(iErrorResponse: IErrorResponse) {
        controllError(iErrorResponse)
    }

    override fun updateUserInfoSuccess() {
        // The saved values become the current user's, in memory and in the user-info SP file, so
        // screens that check the profile see it complete.
        Singleton.user?.let { user ->
            user.birthdate = tx_birthdate.text.toString()
            user.sex = if (rb_man.isChecked) ParamsConstans.ParamsSex.MAN else ParamsConstans.ParamsSex.WOMAN
            user.height = et_height.text.toString().trim()
            user.weight = et_weight.text.toString().trim()
            SPUtils.getUserInfoSPFile(this).putValue(SPConstans.SPKEY.SPKEY_USERINFO, JsonUtils.object2Json(user))
        }
        ToastManager.showShort(this, resources.getString(R.string.toast_perfect_user_info_success))
        finish()
    }

    override fun updateUserInfoError(iErrorResponse: IErrorResponse) {
        controllError(iErrorResponse)
    }
}
