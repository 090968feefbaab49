package com.tj.sporthealthfinal.utils;

public class FastClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    /**
     * True when this click comes at least a second after the previous one, i.e. the click may be
     * acted on; a quicker repeat gives false. Every call counts as the previous click for the next.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
