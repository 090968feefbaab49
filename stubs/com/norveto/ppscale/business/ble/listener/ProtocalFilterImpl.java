// Stands in for the PP scale SDK's ProtocalFilterImpl, which no registry here serves.
package com.norveto.ppscale.business.ble.listener;

/** Holds the data listeners the app hands to PPScale.Builder; any of them may be left unset. */
public class ProtocalFilterImpl {

    private PPProcessDateInterface processDateInterface;
    private PPLockDataInterface lockDataInterface;
    private PPHistoryDataInterface historyDataInterface;

    public void setPPProcessDateInterface(PPProcessDateInterface processDateInterface) {
        this.processDateInterface = processDateInterface;
    }

    public void setPPLockDataInterface(PPLockDataInterface lockDataInterface) {
        this.lockDataInterface = lockDataInterface;
    }

    public void setPPHistoryDataInterface(PPHistoryDataInterface historyDataInterface) {
        this.historyDataInterface = historyDataInterface;
    }

    public PPProcessDateInterface getPPProcessDateInterface() {
        return processDateInterface;
    }

    public PPLockDataInterface getPPLockDataInterface() {
        return lockDataInterface;
    }
}
