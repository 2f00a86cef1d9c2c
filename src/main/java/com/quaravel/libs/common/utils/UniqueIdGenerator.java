/*
 * Produces hex ID strings from a random four-digit prefix followed by the current time in
 * milliseconds, through one lazily created shared instance whose Random is reused for every ID;
 * getEncryptSign passes a newly generated ID to MD5Utils.md5.
 */
package com.quaravel.libs.common.utils;

import java.util.Random;

/**
 * 生成唯一编号
 */
public class UniqueIdGenerator {
    private static volatile UniqueIdGenerator instance;
    private Random random;

    private UniqueIdGenerator() {
        random = new Random();
    }

    public static UniqueIdGenerator getInstance() {
        // Double-checked locking on the volatile field creates the instance once even when threads
        // race here.
        if (instance == null) {
            synchronized (UniqueIdGenerator.class) {
                if (instance == null) {
                    instance = new UniqueIdGenerator();
                }
            }
        }

        return instance;
    }

    /**
     * (随机的4位数+毫秒级时间戳) 例: 4873680021610059
     */
    private String buildRawId() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(randomPrefix());
        buffer.append(System.currentTimeMillis());

        return buffer.toString();
    }

    private String randomPrefix() {
        // Values 0 to 9998, taken modulo 9000 plus 1000, fall in 1000 to 9999; 9500 gives 1500.
        int rand = random.nextInt(9999); // 0~9998

        return String.valueOf((rand % 9000 + 1000));  // 大于等于1000的四位数
    }

    public String generateId() {
        long rawIdNum = 0;

        try {
            rawIdNum = Long.parseLong(buildRawId());
        } catch (Exception e) {
            return "";
        }

        // The prefix and timestamp digits are parsed as one long and printed in hexadecimal, which
        // shortens the ID.
        return Long.toHexString(rawIdNum);
    }

    /**
     * 请求签名：新生成编号的MD5值
     */
    public String getEncryptSign() {
        return MD5Utils.md5(generateId());
    }
}
