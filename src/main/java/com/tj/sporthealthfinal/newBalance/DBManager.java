package com.tj.sporthealthfinal.newBalance;

import com.tj.sporthealthfinal.newBalance.model.DeviceModel;
import com.tj.sporthealthfinal.system.MyApplication;

import java.util.List;

/**
 * Reads the scale database (pplibrary.db) through the application's greenDAO session, which
 * MyApplication.initGreenDao opens.
 */
public class DBManager {

    private static DBManager instance;

    private DBManager() {
    }

    public static synchronized DBManager manager() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    /**
     * The saved scales, in the order they were saved.
     */
    public List<DeviceModel> getDeviceList() {
        return MyApplication.Companion.getInstance().getmDaoSession().getDeviceModelDao().loadAll();
    }
}
