package com.qq.e.comm.plugin.util;

import java.util.Random;

public class RandomSampler {
    private static final int SAMPLE_PERCENT = 1;
    private static final Random RANDOM = new Random();

    // True for about SAMPLE_PERCENT percent of calls.
    public static boolean shouldSample() {
        // nextInt(100) gives 0 to 99, so a value of 1 gives a 1-in-100 chance.
        return RANDOM.nextInt(100) < SAMPLE_PERCENT;
    }
}
