/*
 * Converts between longs and base-62 strings that use the custom digit order in CHARS_62, where a
 * digit's value is its index in that array. Both methods share that table, so reordering it
 * changes every encoded string and breaks decoding of strings encoded earlier.
 */
package com.lanvelor.fnsdk.platform;

import com.lanvelor.fnsdk.core.LogUtil;

public class DigitUtls {
    /**
     * Digit alphabet of 62 characters; an element's position is its digit value, and the array
     * length sets the radix.
     */
    public static char[] CHARS_62 = {'0', '1', '7', '8', '9', 'A', '4', '5', 'C', 'D', 'E', 'F', 'B', '3', 'G', 'H',
            'I', 'J', 'K', 'm', 'n', 'o', 'p', 'L', 'M', 'N', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y',
            'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'O', 'P',
            'Q', 'h', 'i', 'j', 'k', 'l', 'q', 'r', '2', '6',
            'w', 'x', 'y', 's', 't', 'u', 'v', 'z'};

    /**
     * Takes the absolute value, then fills outDigits from its right end with one value % 62 digit
     * per step; for example, 62 gives index 0 and then index 1, so "10". Zero yields an empty
     * string, and a negative value encodes like its magnitude.
     */
    public static String encodeRadix62 (long value) {
        long longPositive = Math.abs(value);
        int radix = CHARS_62.length;
        char[] outDigits = new char[radix + 1];
        int digitIndex = 0;
        for (; digitIndex <= radix && longPositive != 0; digitIndex++) {
            outDigits[outDigits.length - digitIndex - 1] = CHARS_62[(int) (longPositive % radix)];
            longPositive = longPositive / radix;
        }

        return new String(outDigits, outDigits.length - digitIndex, digitIndex);
    }

    /**
     * Walks the trimmed string from its last character, adding index × 62^i. Null or blank input
     * gives 0, and so does any character isAvail rejects, after it is logged.
     */
    public static long decodeRadix62 (String str) {
        if (str == null || str.trim().length() == 0) {
            return 0;
        }

        long value = 0l;
        str = str.trim();
        for (int i = 0; i < str.length(); i++) {
            if (!isAvail(str.charAt(i))) {
                LogUtil.e("invail str " + str);
                return 0;
            }

            int index = 0;
            try {
                for(int j=0; j<CHARS_62.length; j++){
                    if(CHARS_62[j] == str.charAt(str.length()-i-1)){
                        index = j;
                    }
                }

                value += (long) Math.pow(CHARS_62.length, i) * index;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        return value;
    }

    private static boolean isAvail(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
                (c == CHARS_62[CHARS_62.length-1]) || (c == CHARS_62[CHARS_62.length-2]);

    }
}
