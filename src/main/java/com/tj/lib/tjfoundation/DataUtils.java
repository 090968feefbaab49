package com.tj.lib.tjfoundation;

/**
 * data util
 */
public class DataUtils {

    /**
     * @param src   the byte array wait for sub array
     * @param begin the begin index of the array
     * @param count the length of the sub data
     * @return the sub byte array
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        // Copies src[begin, begin + count). A count of 0 gives an empty array, and indexes outside
        // src throw.
        byte[] bs = new byte[count];
        for (int i = begin; i < begin + count; i++)
            bs[i - begin] = src[i];
        return bs;
    }
}
