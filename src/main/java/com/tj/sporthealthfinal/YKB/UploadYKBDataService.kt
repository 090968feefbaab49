/*
 * Uploads one QNScaleData scale reading to the server off the calling thread. startUploadYKBData
 * copies chosen items of the reading into a serializable YKBData, packs it with the store key and
 * member id into an Intent, and starts the service. On its worker thread, onHandleIntent builds a
 * YKBPresenter with a callback that only logs, unpacks the extras and calls
 * handleActionUploadYKBData. That method turns the YKBData into a map keyed by the ParamsConstans
 * upload names and passes it to the presenter.
 */
package com.tj.sporthealthfinal.YKB

import android.annotation.SuppressLint
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_BMI
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_BMR
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_BODYFAT
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_BODY_AGE
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_BODY_SHAPE
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_BONE
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_HEART_INDEX
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_HEART_RATE
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_LBM
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_MUSCLE
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_MUSCLE_MASS
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_PROTEIN
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_SCORE
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_SUBFAT
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_VISFAT
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_WATER
import com.tj.androidres.system.ParamsConstans.UploadYKBDataParams.Companion.PARAM_TYPE_WEIGHT
import com.tj.sporthealthfinal.entity.YKBData
import com.tj.sporthealthfinal.model.YKB.YKBModelImpl
import com.yolanda.health.qnblesdk.out.QNScaleData

@SuppressLint("NewApi")
/**
 * 上传云康宝数据
 */
class UploadYKBDataService : IntentService("UploadYKBDataService"){

    /**
     * Replaced for each handled intent, and it must be assigned before handleActionUploadYKBData
     * runs.
     */
    private var ykbPresenter: YKBPresenter?= null

    override fun onHandleIntent(intent: Intent?) {
        // A null intent or any other action is ignored.
        if (intent != null) {
            val action = intent.action
            if (ACTION_UPLOAD_YKB_DATA == action) {
                ykbPresenter = YKBPresenter(YKBModelImpl(),object : IYKBDataViewController{

                    override fun uploadYKBDataSuccess() {
                        if (ErrorResponse().errorCode == HttpConstans.HttpResponse.responseCodeSuccess){
                            //添加正确返回处理
                            Log.v("UploadYKBDataService","---上传数据成功")
                        }else{
                            Log.v("UploadYKBDataService","---上传数据失败")
                        }
                    }

                    // Errors are only logged, and this class neither retries nor keeps the
                    // measurement.
                    override fun uploadYKBDataError(iErrorResponse: IErrorResponse) {
                        Log.v("UploadYKBDataService","---上传数据失败")
                    }
                })
                // Keys must match those written by startUploadYKBData, and the cast requires the
                // extra to hold a YKBData.
                val extras = intent.extras
                val storeKey = extras.getString(PARAM_STORE_KEY)
                val memberId = extras.getString(PARAM_MEMBER_ID)
                val ykbData = extras.getSerializable(PARAM_YKB_DATA) as YKBData
                handleActionUploadYKBData(storeKey, memberId, ykbData)
            }
        }
    }

    /**
     * Builds a flat string map with one entry per item, keyed by the upload parameter names. A
     * null ykbdata or an unset field becomes the text "null", since toString on a null receiver
     * returns "null".
     */
    private fun handleActionUploadYKBData(storeKey: String, memberId: String, ykbdata: YKBData?) {
        val data = HashMap<String,String>()
        data.put(PARAM_TYPE_WEIGHT, ykbdata?.type_weight.toString())
        data.put(PARAM_TYPE_BMI, ykbdata?.type_bmi.toString())
        data.put(PARAM_TYPE_BODYFAT, ykbdata?.type_bodyfat.toString())
        data.put(PARAM_TYPE_MUSCLE_MASS, ykbdata?.type_muscle_mass.toString())
        data.put(PARAM_TYPE_BODY_SHAPE, ykbdata?.type_body_shape.toString())
        data.put(PARAM_TYPE_SUBFAT, ykbdata?.type_subfat.toString())
        data.put(PARAM_TYPE_VISFAT, ykbdata?.type_visfat.toString())
        data.put(PARAM_TYPE_LBM, ykbdata?.type_lbm.toString())
        data.put(PARAM_TYPE_BMR, ykbdata?.type_bmr.toString())
        data.put(PARAM_TYPE_WATER, ykbdata?.type_water.toString())
        data.put(PARAM_TYPE_MUSCLE, ykbdata?.type_muscle.toString())
        data.put(PARAM_TYPE_BONE, ykbdata?.type_bone.toString())
        data.put(PARAM_TYPE_PROTEIN, ykbdata?.type_protein.toString())
        data.put(PARAM_TYPE_BODY_AGE, ykbdata?.type_body_age.toString())
        data.put(PARAM_TYPE_HEART_RATE, ykbdata?.type_heart_rate.toString())
        data.put(PARAM_TYPE_HEART_INDEX, ykbdata?.type_heart_index.toString())
        data.put(PARAM_TYPE_SCORE, ykbdata?.type_type_score.toString())
        // Safe call: nothing is sent if ykbPresenter was never assigned.
        ykbPresenter?.uploadYKBData(storeKey,memberId,data)
    }

    companion object {
        /**
         * onHandleIntent accepts only intents carrying this action, and startUploadYKBData sets it
         * on each intent it builds.
         */
        private var ACTION_UPLOAD_YKB_DATA="com.tj.sporthealth.YKB.action.UPLOAD_YKB_DATA"

        /**
         * Bundle keys shared by startUploadYKBData and onHandleIntent, so changing one side alone
         * makes the extras read as null.
         */
        val PARAM_STORE_KEY="storyKey"
        val PARAM_MEMBER_ID="memberId"
        val PARAM_YKB_DATA = "com.tj.sporthealth.YKB.PARAM.YKB_DATA"

        /**
         * Converts the reading on the calling thread, then returns once the service is started,
         * before any upload happens.
         */
        fun startUploadYKBData(context: Context, storeKey: String, memberId: String, data: QNScaleData){
            val ykbData=YKBData()
            // 按秤数据的指标类型编号逐项读取
            ykbData.type_weight = data.getItem(1)?.value.toString()
            // When getItem gives null, the safe calls yield null and the field holds the text
            // "null", so a missing item is still sent.
            ykbData.type_bmi = data.getItem(2)?.value.toString()
            ykbData.type_bodyfat = data.getItem(3)?.value.toString()
            ykbData.type_muscle_mass = data.getItem(13)?.value.toString()
            ykbData.type_body_shape = data.getItem(10)?.value.toString()
            ykbData.type_subfat = data.getItem(4)?.value.toString()
            // toInt drops the fraction of a fractional reading, so 12.7 is sent as "12". Items
            // without toInt keep their full decimal text.
            ykbData.type_visfat = data.getItem(5)?.value?.toInt().toString()
            ykbData.type_lbm = data.getItem(12)?.value.toString()
            ykbData.type_bmr = data.getItem(9)?.value?.toInt().toString()
            ykbData.type_water = data.getItem(6)?.value.toString()
            ykbData.type_muscle = data.getItem(7)?.value.toString()
            ykbData.type_bone = data.getItem(8)?.value.toString()
            ykbData.type_protein = data.getItem(11)?.value.toString()
            ykbData.type_body_age = data.getItem(14)?.value?.toInt().toString()
            ykbData.type_heart_rate = data.getItem(16)?.value?.toInt().toString()
            ykbData.type_heart_index = data.getItem(17)?.value.toString()
            ykbData.type_type_score = data.getItem(15)?.value.toString()

            val intent = Intent(context, UploadYKBDataService::class.java)
            intent.action = ACTION_UPLOAD_YKB_DATA
            val bundle = Bundle()
            bundle.putString(PARAM_STORE_KEY, storeKey)
            bundle.putString(PARAM_MEMBER_ID, memberId)
            // YKBData travels as a Serializable, so it must stay serializable for this put and for
            // the getSerializable cast in onHandleIntent.
            bundle.putSerializable(PARAM_YKB_DATA, ykbData)
            intent.putExtras(bundle)
            // Returns at once, and the upload runs later on the service's worker thread.
            context.startService(intent)
            Log.v("UploadYKBDataService","---启动上传数据IntentService")
        }
    }
}
