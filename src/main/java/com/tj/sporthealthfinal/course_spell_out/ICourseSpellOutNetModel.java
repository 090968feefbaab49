/*
 * Network implementation of the course data model. It posts the store key and member id as form
 * parameters to the course endpoint. It also registers the caller's listener on the same
 * networking instance, which reports the reply back to the presenter. A new TJNetwokingUtils is
 * made per call, so separate requests keep separate listeners.
 */
package com.tj.sporthealthfinal.course_spell_out;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class ICourseSpellOutNetModel implements ICourseSpellOutModel {

    @Override
    public void getCourseSpellEntity(String student_key, String member_id, TJDataResultListener dataResultListener) {

        TJNetwokingUtils netWorkingUtils = new TJNetwokingUtils();

        Context mContext = MyApplication.Companion.getMContext();

        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getCOURSE_SPELL_OUT();

        HashMap<String, String> hashMap = new HashMap<>();

        // The student_key argument is sent under the store key parameter; the fragment passes
        // Singleton's store key here.
        hashMap.put(ParamsConstans.GetCourseSpellOut.Companion.getPARAM_STORE_KEY(), student_key);
        hashMap.put(ParamsConstans.GetCourseSpellOut.Companion.getPARAM_MEMBER_ID(), member_id);

        netWorkingUtils.doPostStringRequest(mContext, url, hashMap);

        netWorkingUtils.setDataResultListener(dataResultListener);
    }
}
