/*
 * String constants named for config, user and device entries.
 */
package com.tj.sporthealthfinal.utils;

public class UserConst {

    public static final String CONFIG = "qnconfig";

    public static final String USER = "user";

    public static final String DEVICE = "device";

}
