/*
 * Collects one blood glucose reading (value, measurement type, date and time) and submits it
 * through AddBloodGlucosePresenter. The form starts blank or prefilled from intent extras. Date
 * and time pickers and a bottom dialog of two radio groups write the addDate, addTime and bgType
 * fields, and the save button checks these fields before calling the presenter. The presenter
 * answers through the view-controller callbacks: showDialog and dismissDialog toggle the progress
 * dialog, success opens BloodGlucoseNotesActivity and closes this screen, and error shows a toast.
 */
package com.tj.sporthealthfinal.bloodGlucose

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.view.TimePickerView
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.IntentKeyConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.bloodGlucose.presenter.AddBloodGlucosePresenter
import com.tj.sporthealthfinal.bloodGlucose.viewController.IAddBloodGlucoseViewController
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.entity.GlucoseRecord
import com.tj.sporthealthfinal.model.bloodGlucose.AddBloodGlucoseModel
import com.tj.sporthealthfinal.system.Singleton
import com.tj.sporthealthfinal.utils.DialogUtils
import com.tj.sporthealthfinal.utils.MyProgressDialog
import com.tj.sporthealthfinal.utils.PickerUtils

class AddBloodGlucoseActivity : BaseActivity(), IAddBloodGlucoseViewController {

    /**
     * Form state shared by the pickers, the type dialog, the save handler and jumpToNote; it stays
     * null until filled from extras or by the user.
     */
    private var bgType: String? = null
    private var bloodValue: String? = null
    private var addDate: String? = null
    private var addTime: String? = null

    private var addBloodGlucosePresenter: AddBloodGlucosePresenter? = null

    /**
     * Built once in onCreate; showDialog and dismissDialog show and hide it.
     */
    private var progressDialog: MyProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the intent has no extras, all four fields stay null and the form starts blank.
        val bundle = this.getIntent().getExtras()
        if (bundle != null) {
            bgType = bundle.getString(IntentKeyConstans.key_bg_type)
            bloodValue = bundle.getString(IntentKeyConstans.key_blood_value)
            addDate = bundle.getString(IntentKeyConstans.key_add_date)
            addTime = bundle.getString(IntentKeyConstans.key_add_time)
        }
        // Extras are read before initView runs, because initDefaultData at the end of initView
        // copies them into the views.
        this.setContentView(R.layout.activity_add_blood_glucose)
        progressDialog = DialogUtils.showProgressDialog(this@AddBloodGlucoseActivity, "正在提交记录")
        // The presenter gets a fresh model and this activity as its view controller, so its
        // results come back through the override methods below.
        addBloodGlucosePresenter = AddBloodGlucosePresenter(AddBloodGlucoseModel(),
                this@AddBloodGlucoseActivity)
        this.initView()
    }

    /**
     * These are assigned in initView; the click listeners read them at click time and check for
     * null.
     */
    private var datePicker: TimePickerView? = null
    private var timePicker: TimePickerView? = null
    private var chooseTypeDialog: AlertDialog? = null

    fun initView() {
        this.setTitle("添加血糖记录")
        val btnBack = this.findViewById(R.id.btn_back) as ImageButton?
        btnBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@AddBloodGlucoseActivity.finish()
            }
        })

        // Each picker hands back its selection as a string, which is stored in the matching field
        // and shown in the matching row.
        datePicker = PickerUtils.buildDatePicker(this@AddBloodGlucoseActivity,
                object : PickerUtils.PickerListener {

                    override fun selectedDate(result: String?) {
                        addDate = result
                        val txAddDate = this@AddBloodGlucoseActivity
                                .findViewById(R.id.tx_add_date) as TextView
                        txAddDate.setText(result)
                    }
                })
        timePicker = PickerUtils.buildTimePiker(this@AddBloodGlucoseActivity,
                object : PickerUtils.PickerListener {

                    override fun selectedDate(result: String?) {
                        addTime = result
                        val txAddTime = this@AddBloodGlucoseActivity
                                .findViewById(R.id.tx_add_time) as TextView
                        txAddTime.setText(result)
                    }

                })

        // Each of the three choice rows hides the soft keyboard and then shows its picker or
        // dialog.
        val viewChoiceDate = this.findViewById(R.id.view_choice_date) as RelativeLayout?
        viewChoiceDate?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                this@AddBloodGlucoseActivity.hideInputKeyBoard()
                if (datePicker != null) {
                    datePicker!!.show()
                }
            }
        })

        val viewChoiceTime = this.findViewById(R.id.view_choice_time) as RelativeLayout?
        viewChoiceTime?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                this@AddBloodGlucoseActivity.hideInputKeyBoard()
                if (timePicker != null) {
                    timePicker!!.show()
                }
            }
        })
        val viewChoiceType = this.findViewById(R.id.view_choice_type) as RelativeLayout?
        viewChoiceType?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {

                this@AddBloodGlucoseActivity.hideInputKeyBoard()
                if (chooseTypeDialog != null) {
                    chooseTypeDialog!!.show()
                }
            }
        })

        // The type row listener is attached before this assignment, which works because the
        // listener reads chooseTypeDialog only when clicked.
        chooseTypeDialog = buildChoiceTypeDialog()

        // The keyboard is limited to digits with a decimal point, and the watcher is given the
        // same field.
        val etBloodGlucose = this.findViewById(R.id.et_blood_glucose) as EditText?
        etBloodGlucose?.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        etBloodGlucose?.addTextChangedListener(DecimalInputTextWatcher(
                (this.findViewById(R.id.et_blood_glucose) as EditText),
                2, 1))

        val btnSave = this.findViewById<View>(R.id.btn_save)
        btnSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The date and time strings are joined with nothing between them. A null part
                // would appear as the text null, but the empty checks below return before
                // inputTime is used.
                val inputTime = addDate + addTime
                // The value is read fresh from the field on every save, so it replaces any
                // prefilled value.
                bloodValue = ((this@AddBloodGlucoseActivity
                        .findViewById(R.id.et_blood_glucose)) as EditText?)?.text.toString()
                // The value is checked first, then type, date and time. Each failure shows a toast
                // and returns without calling the presenter.
                if (TextUtils.isEmpty(bloodValue)) {
                    ToastManager.showShort(this@AddBloodGlucoseActivity, "血糖值未填写")
                    return
                }
                if (TextUtils.isEmpty(bgType) || TextUtils.isEmpty(addDate) || TextUtils.isEmpty(addTime)) {
                    ToastManager.showShort(this@AddBloodGlucoseActivity,
                            "采集时间和类型为必选")
                    return
                }

                if (addBloodGlucosePresenter != null) {
                    // A logged-in user is required: the !! throws if Singleton.user or its
                    // member_id is null.
                    addBloodGlucosePresenter!!.recodeBloodGlucose(Singleton.user?.member_id!!,
                            Singleton.storeKey, bloodValue, bgType, inputTime)
                }
            }
        })
        this.initDefaultData()
    }

    /**
     * Copies prefilled extras into the views. Each one is skipped when it is null or empty.
     */
    private fun initDefaultData() {
        if (!TextUtils.isEmpty(addDate)) {
            val txAddDate = this.findViewById(R.id.tx_add_date) as TextView
            txAddDate.setText(addDate)
        }
        if (!TextUtils.isEmpty(addTime)) {
            val txAddTime = this.findViewById(R.id.tx_add_time) as TextView
            txAddTime.setText(addTime)
        }
        // The literal string "null" is also rejected, so a value passed as "null" leaves the field
        // blank. The non-short-circuit and evaluates both sides, which is harmless here. The
        // selection puts the cursor after the last character.
        if (!TextUtils.isEmpty(bloodValue) and ("null" != bloodValue)) {
            (this.findViewById(R.id.et_blood_glucose) as EditText).setText(bloodValue)
            (this.findViewById(R.id.et_blood_glucose) as EditText).setSelection(bloodValue!!.length)
        }
        // The type label comes from a freshly inflated copy of the dialog layout: the view whose
        // tag equals bgType supplies the text. So bgType must match one of that layout's tags.
        if (!TextUtils.isEmpty(bgType)) {
            val view = LayoutInflater.from(this@AddBloodGlucoseActivity)
                    .inflate(R.layout.dialog_choice_blood_glucose_type, null, false)
            val item = view.findViewWithTag<TextView>(bgType)
            val txBgType = this.findViewById(R.id.tx_bg_type) as TextView
            txBgType.text = item.text

        }
    }

    /**
     * Builds a full-width bottom dialog with a transparent background, no padding and DialogAnim
     * animations. It is built once, so its checked state persists between showings.
     */
    private fun buildChoiceTypeDialog(): AlertDialog {
        val inflater = LayoutInflater.from(this)
        val pop = inflater.inflate(R.layout.dialog_choice_blood_glucose_type, null, false)
        val typeDialogBuilder = AlertDialog.Builder(this@AddBloodGlucoseActivity)
        typeDialogBuilder.setView(pop)
        val typeDialog = typeDialogBuilder.create()
        val dialogWindow = typeDialog.window
        dialogWindow.setWindowAnimations(R.style.DialogAnim)
        dialogWindow.setGravity(Gravity.BOTTOM)
        dialogWindow.decorView.setBackgroundColor(Color.TRANSPARENT)
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp

        // The two radio groups act as one: checking a button in one clears the other
        val rgLeft = pop.findViewById(R.id.rg_left) as RadioGroup
        val rgRight = pop.findViewById(R.id.rg_right) as RadioGroup
        // These locals are captured by every radio listener and hold the latest checked button
        // until Enter copies them into bgType and the label.
        var type: String? = null
        var typeText: String? = null
        // Every child of each group is cast to RadioButton and must carry a String tag.
        var count = rgLeft.childCount
        for (i in 0..count - 1) {
            (rgLeft.getChildAt(i) as RadioButton).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    if (isChecked) {
                        // clearCheck on the other group fires its listener with isChecked false,
                        // which the guard ignores, so only the newly checked button sets type.
                        rgRight.clearCheck()
                        type = buttonView.tag as String
                        typeText = buttonView.text.toString()
                    }
                }
            })
        }
        count = rgRight.childCount
        for (i in 0..count - 1) {
            (rgRight.getChildAt(i) as RadioButton).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    if (isChecked) {
                        rgLeft.clearCheck()
                        type = buttonView.tag as String
                        typeText = buttonView.text.toString()
                    }
                }

            })
        }

        val choiceTypeEnter = pop.findViewById(R.id.btn_enter_type) as Button
        choiceTypeEnter.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                // typeText stays null until some button has been checked, so pressing Enter first
                // shows a toast and leaves the dialog open.
                if (typeText != null) {
                    val txBgType = this@AddBloodGlucoseActivity
                            .findViewById(R.id.tx_bg_type) as TextView
                    txBgType.text = typeText
                    bgType = type
                    if (chooseTypeDialog != null) {
                        chooseTypeDialog!!.dismiss()
                    }
                } else {
                    ToastManager.showShort(this@AddBloodGlucoseActivity, "请选择正确的测量类型")
                }
            }
        })

        return typeDialog
    }


    /**
     * Passes the record's standard type and message from the server result, together with the
     * form's own values, to the notes screen.
     */
    private fun jumpToNote(glucoseRecord: GlucoseRecord) {
        val intent = Intent(this@AddBloodGlucoseActivity, BloodGlucoseNotesActivity::class.java)
        intent.putExtra(IntentKeyConstans.key_standard_type, glucoseRecord.standardType)
        intent.putExtra(IntentKeyConstans.key_standard_message, glucoseRecord.standardMessage)
        intent.putExtra(IntentKeyConstans.key_bg_type, bgType)
        intent.putExtra(IntentKeyConstans.key_blood_value, bloodValue)
        intent.putExtra(IntentKeyConstans.key_add_date, addDate)
        intent.putExtra(IntentKeyConstans.key_add_time, addTime)
        this.startActivity(intent)
    }

    /**
     * Drops the picker references when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (datePicker != null) {
            datePicker = null
        }
        if (timePicker != null) {
            timePicker = null
        }
    }

    /**
     * Both dialog callbacks do nothing if the progress dialog was never built.
     */
    override fun showDialog() {
        if (progressDialog != null) {
            progressDialog!!.show()
        }
    }

    override fun dismissDialog() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * Finishing after starting the notes screen removes this form from the back stack.
     */
    override fun recordBloodGlucoseSuccess(glucoseRecord: GlucoseRecord) {
        this.jumpToNote(glucoseRecord)
        this.finish()
    }

    /**
     * The error text from the response is appended to the failure prefix in a short toast.
     */
    override fun recordBloodGlucoseError(errorResponse: IErrorResponse) {
        ToastManager.showShort(this@AddBloodGlucoseActivity, "上传失败" + errorResponse.ErrorText())
    }

    /**
     * Hides the soft keyboard using the decor view's window token, with no flags.
     */
    fun hideInputKeyBoard() {
        val inputManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0)
    }
}
