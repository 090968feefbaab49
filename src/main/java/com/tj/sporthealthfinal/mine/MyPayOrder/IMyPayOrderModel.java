/*
 * Three requests on order data: a paged order list, payment info for one order by pay type, and
 * deletion by order id; each reports through a TJDataResultListener.
 */
package com.tj.sporthealthfinal.mine.MyPayOrder;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface IMyPayOrderModel {

    void getMyPayOrder(String STORE_KEY, String MEMBER_ID, int PAGE_NUM, int pageSize, TJDataResultListener listener);

    void getOrderInfo(String STORE_KEY, String MEMBER_ID, String payType, String SN, String NAME, TJDataResultListener listener);

    void DeleteOrderInfo(String STORE_KEY, String MEMBER_ID, String ORDER_ID, TJDataResultListener listener);


}
