/*
 * Checks the two helpers used for outgoing frames: xor combines hex strings into a two-digit
 * uppercase hex result, and parseAscii turns text into two hex digits per character.
 */
package com.daltalin.dyu.baseUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 下发帧的校验位与密码的 ASCII 文本 */
public class YiHuoUtilsTest {

    @Test
    public void xorIsTwoUpperCaseHexDigitsEvenForOneDigitInput() {
        // AA^05 is AF, then ^06 gives A9, and ^00 leaves A9. In the next lines, a^3 is 9, padded
        // to 09, and AA^aa shows that letter case is ignored.
        assertEquals("A9", YiHuoUtils.xor(new String[]{"AA", "05", "06", "00"}));
        assertEquals("09", YiHuoUtils.xor(new String[]{"a", "3"}));
        assertEquals("00", YiHuoUtils.xor(new String[]{"AA", "aa"}));
    }

    @Test
    public void parseAsciiGivesTwoHexDigitsPerCharacter() {
        assertEquals("313233343536", StringToAscii.parseAscii("123456"));
        // The newline character is 0x0A, so it comes out as 0A.
        assertEquals("615A0A", StringToAscii.parseAscii("aZ\n"));
    }
}
