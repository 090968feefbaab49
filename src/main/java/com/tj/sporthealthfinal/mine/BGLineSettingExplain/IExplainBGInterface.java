/*
 * Callbacks the explanation screen implements to receive parsed data or an error from
 * ExplainBGPresenter.
 */
package com.tj.sporthealthfinal.mine.BGLineSettingExplain;

import com.tj.androidres.entity.ErrorResponse;

public interface IExplainBGInterface {
    void ExplainBGInterfaceSuccess(ExplainBGEntity explainBGEntity);
    void ExplainBGInterfaceError(ErrorResponse errorResponse);
}
