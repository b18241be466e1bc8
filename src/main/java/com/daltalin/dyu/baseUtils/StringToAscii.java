/*
 * Turns a string into hex text with at least two uppercase digits per char, e.g. "12" gives
 * "3132"; a char above 0xFF gives three or four digits, e.g. 0x100 gives "100".
 */
package com.daltalin.dyu.baseUtils;

/**
 * 字符串转ASCII码的十六进制文本，如 "123456" -> "313233343536"
 */
public class StringToAscii {
    public static String parseAscii(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            sb.append(String.format("%02X", (int) c));
        }
        return sb.toString();
    }
}
