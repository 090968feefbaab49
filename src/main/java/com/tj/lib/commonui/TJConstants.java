/*
 * Holds the font asset file name loaded by the font-icon widgets.
 */
package com.tj.lib.commonui;

public class TJConstants {

    public static final String TTF_URI = "iconfont1.ttf";

}
