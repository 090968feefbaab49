package com.tj.sporthealthfinal.system;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The host's part of the app's start, what a device gives: free disk space, and the manifest's content
 * providers (okdownload's among them) made before the application's onCreate. Robolectric takes a
 * "Test" + name class beside the manifest's application in its place, so the start (Launcher) and every
 * test run with it.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
                provider.attachInfo(this, info);
                ShadowContentResolver.registerProviderInternal(info.authority, provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
