package com.zs.sdkpay.utils;

import java.util.Random;

/**
 * 随机数 of the requests (nonceStr).
 */
public class RadomUtils {

    private static final Random RANDOM = new Random();

    /**
     * @return a random number from start to end, both included
     */
    public static int getNum(int start, int end) {
        return start + RANDOM.nextInt(end - start + 1);
    }
}
