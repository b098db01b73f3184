/*
 * Tests the CSV, DBF and Excel readers and writers by writing files in a temporary folder and
 * reading them back through DataReader's next, readData and close. Each row is flattened to a
 * comma-joined string. The last test checks styles, validation text and cell references in the
 * workbook that the TestExcelUtil program writes, and checks that the style cache does not keep a
 * workbook alive.
 */
package com.jalnotix.io;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jalnotix.test.TestExcelUtil;
import com.jalnotix.util.ConfigManagerTest;

import com.linuxense.javadbf.DBFField;

public class FilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static List<String> readAll(DataReader reader) throws Exception {
        List<String> rows = new ArrayList<String>();
        while (reader.next())
            rows.add(String.join(",", toStrings(reader.readData())));
        reader.close();
        return rows;
    }

    static String[] toStrings(Object[] values) {
        String[] s = new String[values.length];
        for (int i = 0; i < values.length; i++)
            s[i] = String.valueOf(values[i]).trim();
        return s;
    }

    @Test
    public void csvRowsSplitOnTheDelimiterAndStopAtABlankLine() throws Exception {
        File f = folder.newFile("a.csv");
        // The default delimiter is ';', so '1|x;2' splits into '1|x' and '2'. With '|' it splits
        // into '1' and 'x;2', and 'a;b;c' stays whole. Reading stops at the blank line, so 'after'
        // never appears.
        Files.write(f.toPath(), "a;b;c\n1|x;2\n\nafter\n".getBytes());
        assertEquals(List.of("a,b,c", "1|x,2"), readAll(new CSVReader(f.getPath())));
        assertEquals(List.of("a;b;c", "1,x;2"), readAll(new CSVReader(f.getPath(), '|')));
    }

    @Test
    public void dbfRowsComeBackAsWritten() throws Exception {
        File f = new File(folder.getRoot(), "t.dbf");
        DBFWriter w = new DBFWriter(f);
        DBFField[] fields = new DBFField[2];
        fields[0] = new DBFField();
        fields[0].setName("name");
        fields[0].setDataType(DBFField.FIELD_TYPE_C);
        fields[0].setFieldLength(10);
        fields[1] = new DBFField();
        fields[1].setName("qty");
        fields[1].setDataType(DBFField.FIELD_TYPE_N);
        fields[1].setFieldLength(10);
        // qty is numeric, so its values read back as Doubles, shown as 1.0 and 2.0.
        w.writeHeader((Object[]) fields);
        w.writeData(new Object[] {"one", Double.valueOf(1)});
        w.writeData(new Object[] {"two", Double.valueOf(2)});
        w.close();
        DBFReader r = new DBFReader(f.getPath());
        assertEquals(2, r.getRecordCount());
        assertEquals("QTY", r.getField(1).getName().toUpperCase());
        assertEquals(List.of("one,1.0", "two,2.0"), readAll(r));
    }

    @Test
    public void excelRowsComeBackAsWritten() throws Exception {
        String name = new File(folder.getRoot(), "t.xls").getPath();
        ExcelWriter w = new ExcelWriter(name);
        w.writeHeader(new Object[] {"h1", "h2"});
        w.writeData(new String[] {"a", "b"});
        // The Integer cell reads back as '3', not '3.0', and the Vietnamese text survives the
        // round trip.
        w.writeData(new Object[] {Integer.valueOf(3), "Việt"});
        w.close();
        assertEquals(List.of("h1,h2", "a,b", "3,Việt"), readAll(new ExcelReader(name)));

        // a second writer over the same file replaces it
        w = new ExcelWriter(name);
        w.writeData(new String[] {"x"});
        w.close();
        assertEquals(List.of("x"), readAll(new ExcelReader(name)));

        // a missing row and a missing cell read back as ""
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet s = ExcelUtil.getSheet(wb, 0);
        ExcelUtil.setCellValue(s, 0, 0, "a");
        ExcelUtil.setCellValue(s, 0, 2, "c");
        ExcelUtil.setCellValue(s, 2, 0, "z");
        // Only rows 0 and 2 exist, and row 0 has cells 0 and 2. Rows read back three cells wide,
        // so the missing row gives ',,' and row 2 gives 'z,,'.
        try (FileOutputStream out = new FileOutputStream(name)) {
            wb.write(out);
        }
        assertEquals(List.of("a,,c", ",,", "z,,"), readAll(new ExcelReader(name)));
    }

    @Test
    public void stylesAndValidationsLandInTheXls() throws Exception {
        File dir = folder.getRoot();
        ConfigManagerTest.runMain(TestExcelUtil.class, dir);
        File f = new File(dir, "TestTextDateFormat.xls");
        HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(f));
        HSSFSheet s = wb.getSheetAt(0);
        // Cells (100,5) and (0,0) share one style, whose data format is text.
        HSSFCellStyle cs = ExcelUtil.getCell(s, 100, 5).getCellStyle();
        assertEquals("@", cs.getDataFormatString());
        assertEquals(cs.getIndex(), ExcelUtil.getCell(s, 0, 0).getCellStyle().getIndex());
        // The message is searched for as UTF-16LE text, decoded from byte 0 and from byte 1, since
        // its offset in the file may be odd.
        String bytes = new String(Files.readAllBytes(f.toPath()), "UTF-16LE");
        String bytesShifted = new String(Files.readAllBytes(f.toPath()), 1, (int) f.length() - 1, "UTF-16LE");
        assertTrue((bytes + bytesShifted).contains("Bạn phải nhập đúng giá trị ngày/tháng/năm"));
        // Zero-based row 4 and column 27 give AB5: A to Z are 0 to 25, AA is 26 and AB is 27.
        assertEquals("AB5", ExcelUtil.getCellRef(4, 27));

        HSSFWorkbook wb2 = new HSSFWorkbook();
        HSSFFont font = ExcelUtil.getCellStyle(wb2, ExcelUtil.createBorderStyle(),
                ExcelUtil.createFontStyle(8, 12, false, true, true, HSSFFont.U_SINGLE, "Tahoma"),
                ExcelUtil.createTextStyle(), ExcelUtil.createFillStyle()).getFont(wb2);
        assertTrue(font.getItalic() && font.getStrikeout());
        assertEquals(HSSFFont.U_SINGLE, font.getUnderline());
        assertEquals("Tahoma", font.getFontName());
        // the style cache lets go of a workbook that nothing else holds
        WeakReference<HSSFWorkbook> ref = new WeakReference<HSSFWorkbook>(wb2);
        wb2 = null;
        // System.gc is only a request, so it is retried up to 50 times before the workbook must be
        // gone.
        for (int i = 0; i < 50 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(ref.get());
    }
}
