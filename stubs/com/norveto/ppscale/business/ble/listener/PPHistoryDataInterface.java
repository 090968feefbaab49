// Stands in for the PP scale SDK's PPHistoryDataInterface, which no registry here serves.
package com.norveto.ppscale.business.ble.listener;

import com.norveto.ppscale.vo.PPBodyFatModel;

/** Gets readings a scale kept while no phone listened; advertising scales keep none, so the stand-in never calls it. */
public interface PPHistoryDataInterface {
    void monitorHistoryData(PPBodyFatModel bodyFatModel, boolean isEnd, String date);
}
