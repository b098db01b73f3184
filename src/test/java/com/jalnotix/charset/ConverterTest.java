/*
 * Round-trips a Vietnamese sentence through the TCVN3 and VNI converters. The test checks that the
 * legacy form fits in single-byte chars and that it converts back unchanged.
 */
package com.jalnotix.charset;

import static org.junit.Assert.*;

import org.junit.Test;

public class ConverterTest {
    static final String TEXT = "Tiếng Việt: Đường phố Ông Ích Khiêm, ở đây có cả ơ, ư, ỉ và Ỵ";

    @Test
    public void tcvn3TurnsIntoUnicodeAndBack() {
        String tcvn3 = Tcvn3Converter.convert(TEXT, "unicode");
        assertNotEquals(TEXT, tcvn3);
        assertTrue(tcvn3.chars().allMatch(c -> c < 256));
        assertEquals(TEXT, Tcvn3Converter.convert(tcvn3, "TCVN3"));
        // The second argument names the source encoding: 'unicode' converts from Unicode to TCVN3,
        // and 'TCVN3' converts back.
        assertEquals("Vi\u00d6t", Tcvn3Converter.convert("Việt", "unicode"));
    }

    @Test
    public void vniTurnsIntoUnicodeAndBack() {
        String vni = VniConverter.utf82Vni(TEXT);
        assertTrue(vni.chars().allMatch(c -> c < 256));
        assertEquals("Vie\u00e4t", VniConverter.utf82Vni("Việt"));
        assertEquals(TEXT, VniConverter.vni2Utf8(vni));
    }
}
