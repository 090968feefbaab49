/*
 * Callbacks through which MyRecordPresenter gives the view the result of loading or saving the
 * member's health record: one success and one error method for each operation.
 */
package com.tj.sporthealthfinal.my_record;

import com.tj.androidres.entity.ErrorResponse;

public interface IMyRecordInterface {

    // 获取本人数据成功则返回本人的数据
    public void getMyRecordSuccess(MyRecordEntity myRecordEntity);

    // 获取本人数据时出错，返回错误码以及错误信息
    public void getMyRecordError(ErrorResponse errorResponse);


    // 设置本人数据成功则返回回调信息
    public void setMyRecordSuccess(SetMyRecordEntity setMyRecordEntity);

    // 设置本人数据时出错，返回错误码以及错误信息
    public void setMyRecordError(ErrorResponse errorResponse);
}
