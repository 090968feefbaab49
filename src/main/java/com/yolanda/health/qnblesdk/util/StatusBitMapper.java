/*
 * Maps codes 1, 2 and 3 to the single bits 2, 4 and 8; every other code, including 0, maps to bit
 * 1.
 */
package com.yolanda.health.qnblesdk.util;

public class StatusBitMapper {

    // 将状态码映射为对应的位标志
    public static int toBitValue(int code) {
        switch (code) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 8;
            default:
                return 1;
        }
    }

}
