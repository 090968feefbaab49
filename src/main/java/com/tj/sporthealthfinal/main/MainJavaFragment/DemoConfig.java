/*
 * Holds a secret ID, a secret key and an app ID as public static string constants.
 */
package com.tj.sporthealthfinal.main.MainJavaFragment;

public class DemoConfig {
    public final static String secretId =  "YOUR_SECRET_ID";
    public final static String secretKey =  "YOUR_SECRET_KEY";

    public final static String apppId =  "YOUR_APP_ID"; // 这里需替换自己的 secretId/secretKey/appid
}
