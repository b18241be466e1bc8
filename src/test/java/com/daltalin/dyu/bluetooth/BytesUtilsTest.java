/*
 * Checks that received bytes print as uppercase hex with two digits each, and that the checksum
 * helper reproduces the checksum the sender put in the frame.
 */
package com.daltalin.dyu.bluetooth;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 收到的帧：十六进制文本与校验位 */
public class BytesUtilsTest {

    @Test
    public void hexTextAndXorOfAReceivedFrame() {
        byte[] frame = {(byte) 0xAA, 0x05, 0x06, 0x00, (byte) 0xA9, (byte) 0xBB};
        assertEquals("AA050600A9BB", BytesUtils.BytesToString(frame));
        // 0x0F keeps its leading zero, and 0x80 prints as 80 without sign extension.
        assertEquals("0F80", BytesUtils.BytesToString(new byte[]{0x0F, (byte) 0x80}));
        // Masking with 0xff compares the result as a value from 0 to 255, so 0xA9, which is
        // negative as a Java byte, still matches.
        assertEquals(0xA9, BytesUtils.getXor(frame) & 0xff); // 校验位与帧尾不计入
    }
}
