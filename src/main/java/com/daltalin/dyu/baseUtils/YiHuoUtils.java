/*
 * XORs hex byte strings into one checksum, e.g. {"AA","05"} gives AF; an empty array gives 00, and
 * a non-hex entry throws NumberFormatException.
 */
package com.daltalin.dyu.baseUtils;

/**
 * 异或校验：十六进制字节依次异或，返回两位大写十六进制
 */
public class YiHuoUtils {
    public static String xor(String[] hexBytes) {
        int result = 0;
        for (String hex : hexBytes) {
            result ^= Integer.parseInt(hex, 16);
        }
        return String.format("%02X", result);
    }
}
