/*
 * Collects rows of values in an in-memory workbook and writes it to the named file only when close
 * is called. Each write fills one row of the current sheet from column 0 at rowCount and then
 * advances it; the counter is shared across sheets, so after setSheet the next row lands at the
 * same index on the new sheet.
 */
package com.jalnotix.io;

import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public final class ExcelWriter implements DataWriter {
	private HSSFWorkbook workBook;
	private HSSFSheet sheet;
	private int rowCount = 0 ;
	private String fileName;
	
	public ExcelWriter (String excelFileName){
		workBook = new HSSFWorkbook();
		this.fileName = excelFileName;
		// The new workbook has no sheets, so getSheet creates sheet 0.
		setSheet(0);
	}
	
	public void setSheet(int sheetIndex){
		sheet = ExcelUtil.getSheet(workBook, sheetIndex);
	}

	public void setSheet(String sheetName){
		sheet = ExcelUtil.getSheet(workBook, sheetName);
	}
	
	public void writeHeader(Object[] header) throws IOException{
		doWriteData(sheet,header);
	}

	public void writeData(String[] data) throws IOException {
		doWriteData(sheet,data);
	}
	
	public void writeData(Object[] data) throws IOException{
		doWriteData(sheet,data);
	}

	private void doWriteData(HSSFSheet sheet,String[] values) throws IOException {
		for(int i=0;i<values.length;i++){
			ExcelUtil.setCellValue(sheet,rowCount,i,values[i]);
		}
		rowCount++;		
	}

	private void doWriteData(HSSFSheet sheet, Object[] values) throws IOException {
		for(int i=0;i<values.length;i++){
			// Each value is stored as its toString text, so numbers become string cells, and a
			// null element throws NullPointerException.
			ExcelUtil.setCellValue(sheet, rowCount, i, values[i].toString());
		}
		rowCount++;		
	}

	public void close() throws IOException {
		// The workbook replaces whatever the file already holds.
		FileOutputStream out = new FileOutputStream(fileName);
		workBook.write(out);
		out.close();
	}
	
	public static void main(String[] args){
		try {
			ExcelWriter writer = new ExcelWriter("D:\\testexcel_out.xls");
			String [] dataRow = {"data1","data2","data3","data4"}; 
			for(int i=0;i<100;i++){
				writer.writeData(dataRow);
			}
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
