/*
 * Helpers for received byte frames: uppercase hex rendering, and the XOR checksum over a frame's
 * leading bytes.
 */
package com.daltalin.dyu.bluetooth;

public class BytesUtils {

    /**
     * 字节数组转十六进制文本（大写，无分隔）
     */
    public static String BytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 校验位之前所有字节的异或（去掉最后的校验位和帧尾）
     */
    public static int getXor(byte[] bytes) {
        int xor = 0;
        // Skips the last two bytes; an array shorter than three bytes returns 0.
        for (int i = 0; i < bytes.length - 2; i++) {
            // Bytes are sign-extended, so the result can be negative, e.g. {0xAA, x, y} gives -86
            // rather than 170.
            xor ^= bytes[i];
        }
        return xor;
    }
}
