package com.tj.androidres.system;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application and its context for the resource module; the app sets both at start.
 */
public class ResApplication {

    private static final ResApplication instance = new ResApplication();

    private Application application;
    private Context mContext;

    private ResApplication() {
    }

    public static ResApplication getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
}
