package com.quaravel.libs.common.utils;

public class ArrayUtils {
    /**
     * <p>Checks if the array is {@code null} or has no elements.</p>
     *
     * @param array  the array to check
     * @return {@code true} if the array is {@code null} or empty
     */
    public static <V> boolean isEmpty(V[] array) {
        return array == null || array.length == 0;
    }
}
