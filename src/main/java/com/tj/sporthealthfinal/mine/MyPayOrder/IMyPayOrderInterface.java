/*
 * Callbacks for three requests (order list, payment info for one order, order deletion), each with
 * a success and an error method; MyPayOrderActivity implements them.
 */
package com.tj.sporthealthfinal.mine.MyPayOrder;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.sporthealthfinal.course_spell_out_details.OrderInfoEntity;

public interface IMyPayOrderInterface {

    void getMyPayOrderSuccess(MyPayOrderEntity myPayOrderEntity);

    void getMyPayOrderError(ErrorResponse error);

    void getOrderInfoSuccess(OrderInfoEntity orderInfoEntity);

    void getOrderInfoError(ErrorResponse error);

    void DeleteOrderInfoSuccess();

    void DeleteOrderInfoError(ErrorResponse error);

}
