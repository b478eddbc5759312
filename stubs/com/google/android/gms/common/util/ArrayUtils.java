// Stand-in for Google Play services' com.google.android.gms.common.util.ArrayUtils (basement).
package com.google.android.gms.common.util;

import java.util.Arrays;

public final class ArrayUtils {
    public static <T> boolean contains(T[] array, T value) {
        return Arrays.asList(array).contains(value);
    }
}
