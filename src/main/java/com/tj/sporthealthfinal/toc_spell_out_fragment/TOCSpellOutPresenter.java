/*
 * Links the model and the view: it asks the model for a page and turns the raw reply into view
 * callbacks. A parsed reply whose error code equals the success code goes to the success callback.
 * Any other code sends the same parsed object to the error callback. A network failure sends a
 * newly built ErrorResponse.
 */
package com.tj.sporthealthfinal.toc_spell_out_fragment;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class TOCSpellOutPresenter {

    private ITOCSpellOutModel itocSpellOutModel;
    private ITOCSpellOutInterface itocSpellOutInterface;

    public TOCSpellOutPresenter(ITOCSpellOutModel itocSpellOutModel, ITOCSpellOutInterface itocSpellOutInterface) {
        this.itocSpellOutModel = itocSpellOutModel;
        this.itocSpellOutInterface = itocSpellOutInterface;
    }

    public void getTOCSpellOutEntity(String storeKey, String memberId, int currentPage, String lectureType){
        itocSpellOutModel.getTOCSpellOutEntity(storeKey, memberId, currentPage, lectureType, new TJDataResultListener() {
            @Override
            public void onSuccess(String data) {
                // The whole reply is parsed as one TOCSpellOutEntity, with its rows in data.
                TOCSpellOutEntity tocSpellOutEntity = JsonUtils.json2Object(data, TOCSpellOutEntity.class);
                if (tocSpellOutEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    itocSpellOutInterface.getTOCSpellOutEntitySuccess(tocSpellOutEntity);
                } else {
                    itocSpellOutInterface.getTOCSpellOutEntityError(tocSpellOutEntity);
                }
            }

            @Override
            public void onFail(int error_code, String reason_msg) {
                ErrorResponse errorResponse = new ErrorResponse();
                itocSpellOutInterface.getTOCSpellOutEntityError(errorResponse);
            }
        });
    }
}
