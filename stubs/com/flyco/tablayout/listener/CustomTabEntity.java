// Stand-in for com.flyco.tablayout.listener.CustomTabEntity (FlycoTabLayout), which no registry here serves.
package com.flyco.tablayout.listener;

/** A tab's title and icons, implemented by the app's tab entities. */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
