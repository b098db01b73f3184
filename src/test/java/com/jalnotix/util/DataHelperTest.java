/*
 * Pins down DataHelper's conversions: wildcard matching, date parsing and formatting, week
 * helpers, number and boolean parsing with fallbacks, and int arrays to and from strings.
 * captureOut swaps System.out around a program run so its printed text can be asserted. It
 * restores the old stream even if the program throws.
 */
package com.jalnotix.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

import org.junit.Test;

import com.jalnotix.test.TestDataHelper;

public class DataHelperTest {

    static String captureOut(Runnable program) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on, so printed lines reach the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        try {
            program.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void wildcardProgramPrintsMatch() {
        String out = captureOut(() -> TestDataHelper.main(new String[0]));
        assertTrue(out, out.contains("wildcard:*12*\nmatch"));
    }

    @Test
    public void wildcardMatchesWholeSourceAndEscapesRegexCharacters() {
        // ? matches one character and * matches any run, and the pattern must cover the whole
        // source: abcd fails ?b? on length. A dot is literal, so axb does not match a.b.
        assertTrue(DataHelper.isMatch("abc", "?b*"));
        assertFalse(DataHelper.isMatch("abcd", "?b?"));
        assertTrue(DataHelper.isMatch("a.b", "a.b"));
        assertFalse(DataHelper.isMatch("axb", "a.b"));
    }

    @Test
    public void datesParseAndFormat() {
        Date d = DataHelper.getDate("05/03/2024 14:30", "dd/MM/yyyy HH:mm");
        assertEquals("2024-03-05", DataHelper.getString(d, "yyyy-MM-dd"));
        // getDate(Date) gives the day of month, and getMonth is 1-based, so March is 3.
        assertEquals(5, DataHelper.getDate(d));
        assertEquals(3, DataHelper.getMonth(d));
        assertEquals(2024, DataHelper.getYear(d));
        assertEquals(30, DataHelper.getMinutes(d));
        // Reformatting with yyyyMMdd drops the time of day, leaving midnight.
        assertEquals("2024-03-05 00:00", DataHelper.getString(DataHelper.getDate(d, "yyyyMMdd"), "yyyy-MM-dd HH:mm"));
        // 2024 is a leap year, so its February has 29 days.
        assertEquals(29, DataHelper.getNumOfDayInMonth(DataHelper.getDate("10/02/2024", "dd/MM/yyyy")));
    }

    @Test
    public void badDatesGiveNullOrDefault() {
        Date fallback = new Date(0);
        assertNull(DataHelper.getDate("not a date", "dd/MM/yyyy"));
        // A null string with a fallback returns that very fallback object.
        assertSame(fallback, DataHelper.getDate((String) null, "dd/MM/yyyy", fallback));
        assertNull(DataHelper.getString((Date) null, "dd/MM/yyyy"));
    }

    @Test
    public void weekHelpers() {
        // 31/03/2009 was a Tuesday
        Date d = DataHelper.getDate("31/03/2009", "dd/MM/yyyy");
        // Days are numbered with Tuesday as 3, and the week is expected to start on Monday,
        // 30/03/2009.
        assertEquals(3, DataHelper.getWeeklyDay(d));
        assertEquals("TUESDAY", DataHelper.getWeeklyDayEn(d));
        assertEquals("Thứ ba", DataHelper.getWeeklyDayVn(d));
        assertEquals("30/03/2009", DataHelper.getString(DataHelper.getFirstDateInWeek(d), "dd/MM/yyyy"));
        // The start bound is inclusive: d lies between d and d plus 1 ms.
        assertTrue(DataHelper.isBetween(d, d, new Date(d.getTime() + 1)));
    }

    @Test
    public void numbersParseOrFallBack() throws Exception {
        assertEquals(Integer.valueOf(42), DataHelper.getInt("42"));
        // getInt does not trim, so a leading space gives null, whereas getFloat accepts " 1.5 ".
        assertNull(DataHelper.getInt(" 42"));
        assertEquals(Integer.valueOf(7), DataHelper.getInt("x", 7));
        assertNull(DataHelper.getLong(null));
        assertEquals(Float.valueOf(1.5f), DataHelper.getFloat(" 1.5 "));
        assertEquals(9L, DataHelper.getLongValue("x", 9L));
        // The Value variants throw InvalidValueException instead of returning null.
        assertEquals(12, DataHelper.getIntValue("12"));
        try {
            DataHelper.getIntValue("twelve");
            fail("no InvalidValueException");
        } catch (InvalidValueException expected) {
        }
    }

    @Test
    public void booleansFollowTheirWords() throws Exception {
        // Case is ignored: YES and t are true, No and 0 are false. Any other word throws unless a
        // default is given.
        assertTrue(DataHelper.getBooleanValue("YES"));
        assertTrue(DataHelper.getBoolean("t"));
        assertFalse(DataHelper.getBoolean("No"));
        assertFalse(DataHelper.getBooleanValue("0"));
        assertEquals(Boolean.TRUE, DataHelper.getBoolean("maybe", Boolean.TRUE));
        try {
            DataHelper.getBoolean("maybe");
            fail("no InvalidValueException");
        } catch (InvalidValueException expected) {
            assertEquals("Invalid value:maybe", expected.getMessage());
        }
        try {
            // null is not a recognised word either and also throws.
            DataHelper.getBoolean(null);
            fail("no InvalidValueException");
        } catch (InvalidValueException expected) {
        }
    }

    @Test
    public void arraysConvertBothWays() {
        // Every character of the second argument is a separator, so both the comma and the
        // semicolon split 1,2;3.
        assertArrayEquals(new int[] {1, 2, 3}, DataHelper.convertToArray("1,2;3", ",;"));
        assertEquals("1-2-3", DataHelper.convertToString(new int[] {1, 2, 3}, "-"));
    }
}
