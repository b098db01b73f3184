/*
 * Reads the rows of one sheet of an .xls workbook through Apache POI, one row per next(). setSheet
 * picks the sheet by index or name and restarts the cursor, and ExcelUtil supplies the row count
 * and the cell values.
 */
package com.jalnotix.io;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public final class ExcelReader implements DataReader {
    private HSSFWorkbook wb;
    private HSSFSheet s;

    /**
     * -1 means before the first row; the first next() moves to row 0.
     */
    int currentRow = -1;
    int maxRow = -1;

    public ExcelReader(String fileName) throws IOException {
        FileInputStream in = new FileInputStream(fileName);
        wb = new HSSFWorkbook(in);

        // The first sheet is selected by default.
        setSheet(0);
    }

    public void setSheet(int sheetIndex){
        s = ExcelUtil.getSheet(wb, sheetIndex);
        maxRow = ExcelUtil.getRows(s);
        // Resetting the cursor makes the following next() return the new sheet's first row.
        currentRow = -1;
    }

    public void setSheet(String sheetName){
        s = ExcelUtil.getSheet(wb, sheetName);
        maxRow = ExcelUtil.getRows(s);
        currentRow = -1;
    }

    public boolean next() throws IOException{
        // maxRow counts the rows, so rows 0 through maxRow - 1 are visited: maxRow 3 gives rows 0,
        // 1, 2.
        if (currentRow < maxRow - 1){
            currentRow++;
            return true;
        }

        return false;
    }

    public void close() throws IOException{

    }

    public Object[] readData() {
        // Call only after next() returned true; before that currentRow is -1.
        return ExcelUtil.getData(s, currentRow);
    }

    public static void main(String[] args){
        try {
            ExcelReader reader = new ExcelReader("D:\\Working\\23.ExcelTools_VMS4\\business\\st.xls");

            // The demo reads the third sheet, index 2, and prints each row tab-separated.
            reader.setSheet(2);
            while (reader.next()){
                Object[] data = reader.readData();

                for (int j=0;j< data.length;j++){
                    System.out.print(data[j].toString() + '\t');
                }

                System.out.println();
            }
        } catch (FileNotFoundException e) {
               e.printStackTrace();
        } catch (IOException e) {
               e.printStackTrace();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
