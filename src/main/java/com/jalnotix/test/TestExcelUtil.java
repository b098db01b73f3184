/*
 * Excel checks built on Apache POI's HSSF model: a text round trip through a file, a drop-down
 * pick list, and a date validation over cells styled as text. Each test builds a workbook, writes
 * it to a file in the working directory and prints any exception. main runs only the date-format
 * test.
 */
package com.jalnotix.test;

import com.jalnotix.util.DataHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;

import org.apache.poi.hssf.usermodel.DVConstraint;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataValidation;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddressList;
import org.apache.poi.hssf.util.HSSFColor;

public class TestExcelUtil {
    public TestExcelUtil() {
    }
    
    public static void main(String[] args) {
        testTextDateFormat();
    }
    
    public static void testFile() {
        try {
            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet s = wb.createSheet();

            // The value goes to row 0, column 0 of the first sheet, with the style built by getCs.
            com.jalnotix.io.ExcelUtil.setCellValue(s, 0, 0, "Anh không xứng biển xanh", getCs(wb));

            FileOutputStream out = new FileOutputStream(new File("hehe.xls"));
            wb.write(out);
            out.close();

            // The file just written is read back into a new workbook, so the value printed later
            // is what came out of the saved file.
            FileInputStream in = new FileInputStream(new File("hehe.xls"));
            wb = new HSSFWorkbook(in);
            in.close();
            s = wb.getSheetAt(0);
            Object cellValue = com.jalnotix.io.ExcelUtil.getCellValue(s, 0, 0);

            out = new FileOutputStream(new File("huhu.xls"));
            wb = new HSSFWorkbook();
            s = wb.createSheet();
            // The value read back is written as a string into a second, fresh workbook with a
            // newly built style, because a cell style belongs to the workbook that created it.
            com.jalnotix.io.ExcelUtil.setCellValue(s, 0, 0, cellValue.toString(), getCs(wb));
            wb.write(out);
            out.close();

            System.out.println(cellValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static void testPickList() {
        try {
            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet s = wb.createSheet();
            
            // Rows 0 to 5 and columns 0 to 5, so the list applies to a 6 by 6 block of 36 cells.
            CellRangeAddressList cral = new CellRangeAddressList(0, 5, 0, 5);
            DVConstraint dvc = DVConstraint.createExplicitListConstraint(new String[] {"Toán", "Văn", "Lý", "Hóa", "Sử", "Địa"});
            HSSFDataValidation dataVal = new HSSFDataValidation(cral, dvc);
            // Empty cells pass; any other entry must be one of the six listed values, or the error
            // box is shown.
            dataVal.setEmptyCellAllowed(true);
            dataVal.setSuppressDropDownArrow(false);
            dataVal.setShowPromptBox(false);
            dataVal.createErrorBox("Lỗi nhập liệu", "Bạn phải nhập đúng giá trị đã cung cấp trong danh sách");
            s.addValidationData(dataVal);
            
            FileOutputStream out = new FileOutputStream(new File("TestPickList.xls"));
            wb.write(out);
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static void testTextDateFormat() {
        try {
            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet s = wb.createSheet();
            
            // Rows 0 to 100 and columns 0 to 5, a block of 101 by 6 cells.
            CellRangeAddressList cral = new CellRangeAddressList(0, 100, 0, 5);
            // The upper bound is today's date, formatted the same way as the fixed lower bound, so
            // the allowed range ends on the day the file is generated.
            DVConstraint dvc = DVConstraint.createDateConstraint(DVConstraint.OperatorType.BETWEEN, "01/01/1945", DataHelper.getString(new Date(), "dd/MM/yyyy"), "dd/MM/yyyy");
            HSSFDataValidation dataVal = new HSSFDataValidation(cral, dvc);
            dataVal.setEmptyCellAllowed(true);
            dataVal.setSuppressDropDownArrow(false);
            dataVal.setShowPromptBox(false);
            dataVal.createErrorBox("Lỗi nhập liệu", "Bạn phải nhập đúng giá trị ngày/tháng/năm");
            s.addValidationData(dataVal);
            
            // "@" is Excel's Text number format, so values typed into these cells are stored as
            // text.
            short stringFormat = wb.createDataFormat().getFormat("@");
            HSSFCellStyle cs = com.jalnotix.io.ExcelUtil.getCellStyle(wb, com.jalnotix.io.ExcelUtil.createBorderStyle(), com.jalnotix.io.ExcelUtil.createFontStyle(), com.jalnotix.io.ExcelUtil.createTextStyle(), com.jalnotix.io.ExcelUtil.createFillStyle());
            cs.setDataFormat(stringFormat);
            // The style is applied over the same row and column bounds as the validation.
            com.jalnotix.io.ExcelUtil.setCellStyle(s, 0, 0, 100, 5, cs);
            
            FileOutputStream out = new FileOutputStream(new File("TestTextDateFormat.xls"));
            wb.write(out);
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private static HSSFCellStyle getCs(HSSFWorkbook wb) {
        // Thin borders on every side, centered alignment and a red sparse-dots fill, built fresh
        // on each call for the given workbook.
        return com.jalnotix.io.ExcelUtil.getCellStyle(wb, com.jalnotix.io.ExcelUtil.createBorderStyle(com.jalnotix.io.ExcelUtil.BORDER_ALL, HSSFCellStyle.BORDER_THIN), com.jalnotix.io.ExcelUtil.createFontStyle(), com.jalnotix.io.ExcelUtil.createTextStyle(true, HSSFCellStyle.ALIGN_CENTER, HSSFCellStyle.VERTICAL_CENTER), com.jalnotix.io.ExcelUtil.createFillStyle(HSSFColor.RED.index, HSSFCellStyle.SPARSE_DOTS));
    }    
}
