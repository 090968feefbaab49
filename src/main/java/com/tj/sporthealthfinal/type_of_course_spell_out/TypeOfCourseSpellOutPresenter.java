package com.tj.sporthealthfinal.type_of_course_spell_out;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * Asks the model for the lecture types and reports the result to the view.
 */
public class TypeOfCourseSpellOutPresenter {

    private ITypeOfCourseSpellOutModel iTypeOfCourseSpellOutModel;
    private ITypeOfCourseSpellOutInterface iTypeOfCourseSpellOutInterface;

    public TypeOfCourseSpellOutPresenter(ITypeOfCourseSpellOutModel iTypeOfCourseSpellOutModel, ITypeOfCourseSpellOutInterface iTypeOfCourseSpellOutInterface) {
        this.iTypeOfCourseSpellOutModel = iTypeOfCourseSpellOutModel;
        this.iTypeOfCourseSpellOutInterface = iTypeOfCourseSpellOutInterface;
    }

    public void getTypeOfCourseSpellOut(String storeKey, String memberId) {
        iTypeOfCourseSpellOutModel.getTypeOfCourseSpellOut(storeKey, memberId, new TJDataResultListener() {
            @Override
            public void onSuccess(String data) {
                TypeOfCourseSpellOutEntity entity = JsonUtils.json2Object(data, TypeOfCourseSpellOutEntity.class);
                if (entity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iTypeOfCourseSpellOutInterface.getTypeOfCourseSpellOutSuccess(entity);
                } else {
                    iTypeOfCourseSpellOutInterface.getTypeOfCourseSpellOutError(entity);
                }
            }

            @Override
            public void onFail(int error_code, String reason_msg) {
                ErrorResponse errorResponse = new ErrorResponse();
                iTypeOfCourseSpellOutInterface.getTypeOfCourseSpellOutError(errorResponse);
            }
        });
    }
}
