/*
 * Helpers over Apache POI's HSSF API for building and reading .xls sheets: finding or creating
 * sheets and cells, writing and reading cell values, merging ranges, naming columns and making
 * cell styles. A style is described by four small value classes (border, font, text, fill) bundled
 * in NewCellStyle. getCellStyle compares a new description against a per-workbook cache and
 * returns the matching cached entry's POI style, so equal requests on one workbook share one
 * HSSFCellStyle and its font. Cell setters and getters go through getOrCreateCell, so even reads
 * add missing rows and cells.
 */
package com.jalnotix.io;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.util.CellRangeAddress;

public class ExcelUtil {
	/**
	 * Bit flags for the int style argument of getCellStyle, combined with |; 0 sets none of them.
	 */
	public static final int CS_NOMAL = 0;
	public static final int CS_BOLD = 1;
	public static final int CS_BORDER = 1 << 1;
	public static final int CS_WRAP = 1 << 2;
	public static final int CS_ALIGN = 1 << 3;
	/**
	 * Bit flags for a BorderStyle's direction, naming which sides get the line style; BORDER_ALL
	 * is 15, all four sides.
	 */
	public static final int BORDER_NONE = 0;
	public static final int BORDER_TOP = 1;
	public static final int BORDER_BOTTOM = 1 << 1;
	public static final int BORDER_LEFT = 1 << 2;
	public static final int BORDER_RIGHT = 1 << 3;
	public static final int BORDER_ALL = BORDER_TOP | BORDER_BOTTOM | BORDER_LEFT | BORDER_RIGHT;
	
	/**
	 * The style classes are inner (non-static) classes, so static methods need this enclosing
	 * object to create them with instance.new.
	 */
	private static ExcelUtil instance = new ExcelUtil();
	
	// cache of styles already created, a list per workbook, so equal styles are shared; a workbook
	// that nothing else holds any more leaves the cache with its styles
	private static Map csLists = new WeakHashMap();
	
	public static HSSFCellStyle getCellStyle(HSSFWorkbook workBook, int fillColor,
			int fontColor,int fontSize, boolean fontBold, boolean border,
			boolean wrap,boolean align){
		// Only a description is built here; no POI style or font is created until getCellStyle is
		// called on the entry that wins the lookup below.
		NewCellStyle cs = instance.new NewCellStyle(workBook,fillColor,fontColor,fontSize,fontBold,border,wrap,align);
		List csList = (List)csLists.get(workBook);
		if (csList == null){
			csLists.put(workBook, csList = new ArrayList());
		}
		// contains and indexOf call NewCellStyle.equals on each cached entry, a linear search, so
		// a match returns the earlier entry and with it the same HSSFCellStyle object as before.
		if(csList.contains(cs)){
			int index = csList.indexOf(cs);
			cs = (NewCellStyle)csList.get(index);
		} else {
			csList.add(cs);
		}
		return cs.getCellStyle();
	}
	
	public static HSSFCellStyle getCellStyle(HSSFWorkbook wb, 
			BorderStyle borderStyle, FontStyle fontStyle,
			TextStyle textStyle, FillStyle fillStyle){
		// Same lookup as the flag-based overload, but every part is supplied by the caller, so any
		// line style, alignment or fill pattern can be used.
		NewCellStyle cs = instance.new NewCellStyle(wb,borderStyle,fontStyle,textStyle,fillStyle);
		List csList = (List)csLists.get(wb);
		if (csList == null){
			csLists.put(wb, csList = new ArrayList());
		}
		if (csList.contains(cs)){
			int index = csList.indexOf(cs);
			cs = (NewCellStyle)csList.get(index);
		}else {
			csList.add(cs);
		}
		return cs.getCellStyle();
	}
 
	public static HSSFCellStyle getCellStyle(HSSFWorkbook workBook, int fillColor,
			int fontColor,int fontSize, int style){
		// Each flag is tested on its own; for example style 5 (CS_BOLD | CS_WRAP) gives bold and
		// wrap true, border and align false.
		boolean bold = (CS_BOLD & style) == CS_BOLD;
		boolean border = (CS_BORDER & style)== CS_BORDER;
		boolean wrap = (CS_WRAP & style)== CS_WRAP;
		boolean align = (CS_ALIGN & style)== CS_ALIGN;
		 
		return getCellStyle(workBook,fillColor,fontColor,fontSize,bold,border,wrap,align);
	}
 
	public static HSSFSheet getSheet(HSSFWorkbook workBook,int sheetIndex){
		// A workbook with no sheets gets one here, so getSheetAt below always has a sheet to
		// return.
		if (workBook.getNumberOfSheets() == 0){
			workBook.createSheet();
		}
		int index = 0;
		// The index is clamped into the existing range: with 3 sheets, -1 gives sheet 0 and 7
		// gives sheet 2.
		if (sheetIndex < 0 )
			index = 0;
		else if (sheetIndex > workBook.getNumberOfSheets()-1){
			index = workBook.getNumberOfSheets()-1;
		} else{
			index = sheetIndex;
		}
		return workBook.getSheetAt(index);
	}
 
	public static HSSFSheet getSheet(HSSFWorkbook workBook, String sheetName){
		HSSFSheet sheet = workBook.getSheet(sheetName);
		// A missing name creates the sheet, so this never returns null.
		if (sheet == null){
			sheet = workBook.createSheet(sheetName);
		}
		return sheet;
	}
 
	public static void setCellStyle(HSSFSheet sheet,int row, int col, HSSFCellStyle cs){
		HSSFCell cell = getOrCreateCell(sheet,row,col);
		cell.setCellStyle(cs);
	}
 
	public static void setCellStyle(HSSFSheet sheet,
			int rowFrom, int colFrom, int rowTo, int colTo, HSSFCellStyle cs){
		for (int i = rowFrom; i <= rowTo; i++){
			for (int j = colFrom; j <= colTo; j++){
				HSSFCell cell = getOrCreateCell(sheet,i,j);
				cell.setCellStyle(cs);
			}
		}
	}
 
	public static void setCellValue(HSSFCell cell, String value){
		cell.setCellValue(value);
	}
 
	public static void setCellValue(HSSFSheet sheet, int row, int col, double value){
		HSSFCell cell = getOrCreateCell(sheet,row,col);
		setCellValue(cell,value);
	}
	
	/**
	 * A missing cell is created first, so reading an empty position adds a blank cell and returns
	 * "".
	 */
	public static Object getCellValue(HSSFSheet sheet, int row,int col){
		HSSFCell cell = getOrCreateCell(sheet,row,col);
		return getCellValue(cell);
	}
	
	public static Object getCellValue(HSSFCell cell){
		Object ret = null;
		if(cell == null)
			return null;
		switch(cell.getCellType()){
		// Numbers come back boxed as Double; a formula cell returns its formula text, not a
		// computed result.
		case HSSFCell.CELL_TYPE_NUMERIC:
			double val = cell.getNumericCellValue();
			ret = new Double(val);
			break;
		case HSSFCell.CELL_TYPE_STRING:
			ret = cell.getStringCellValue();
			break;
		case HSSFCell.CELL_TYPE_FORMULA:
			ret = cell.getCellFormula();
			break;	
		case HSSFCell.CELL_TYPE_BLANK:
			ret = "";
			break;
		case HSSFCell.CELL_TYPE_BOOLEAN:
			ret = new Boolean(cell.getBooleanCellValue());
			break;
		case HSSFCell.CELL_TYPE_ERROR:
			// The error byte is masked with 0xff so it is shown as an unsigned value from 0 to
			// 255.
			ret = "Error Code " + (cell.getErrorCellValue()&0xff);
			break;
		default:
			ret = "";
		}
		return ret;
	}
	
	public static void setCellValue(HSSFCell cell, String value,HSSFCellStyle cs){
		cell.setCellValue(value);
		cell.setCellStyle(cs);
	}
 
	public static void setCellValue(HSSFCell cell, double value,HSSFCellStyle cs){
		cell.setCellValue(value);
		cell.setCellStyle(cs);
	}
 
	public static void setCellValue(HSSFCell cell, double value){
		cell.setCellValue(value);
	}
 
	public static void setCellValue(HSSFSheet sheet, int row, int col, String value){
		HSSFCell cell = getOrCreateCell(sheet,row,col);
		setCellValue(cell,value);
	}
 
	public static void setCellValue(HSSFSheet sheet, int row, int col, String value, HSSFCellStyle cs){
		HSSFCell cell = getOrCreateCell(sheet,row,col);
		setCellValue(cell,value,cs);
	}
 
	public static void setCellValue(HSSFSheet sheet, int row, int col, double value, HSSFCellStyle cs){
		HSSFCell cell = getOrCreateCell(sheet,row,col);
		setCellValue(cell,value,cs);
	}
 
	public static void setFormular(HSSFSheet sheet, int row, int col, String formular){
		HSSFCell cell = getOrCreateCell(sheet,row,col);
		cell.setCellFormula(formular);
	}
 
	/**
	 * Row and then cell are looked up and created only when absent, so existing content and styles
	 * are kept.
	 */
	private static HSSFCell getOrCreateCell(HSSFSheet sheet,int row,int col){
		HSSFRow r = sheet.getRow(row);
		if (r == null){
			r = sheet.createRow(row);
		}
		HSSFCell cell = r.getCell((short)col);
		if (cell ==null){
			cell = r.createCell((short)col);
		}
		return cell;
	}
	
	/**
	 * One more than the last row's index, so rows missing in between are counted too; 0 for an
	 * empty sheet.
	 */
	public static int getRows(HSSFSheet sheet){
		// getLastRowNum is 0 both for an empty sheet and for a sheet whose only row is 0, so the
		// physical row count tells the two apart.
		return sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
	}
	
	/**
	 * Returns the widest row's width, one more than its last cell's index, over the first
	 * getRows(sheet) row indexes; missing rows are passed over.
	 */
	public static int getColumns(HSSFSheet sheet){
		int count = 0;
		for(int i=0;i<getRows(sheet);i++){
			HSSFRow row = sheet.getRow(i);
			// getLastCellNum is -1 for a row with no cells, which never beats the starting count
			// of 0.
			if (row != null && row.getLastCellNum() > count){
				count = row.getLastCellNum();
			}
		}
		return count;
	}
	
	/**
	 * The array length is the widest row's width (see getColumns). Positions missing in this row
	 * are created and come back as "".
	 */
	public static Object[] getData(HSSFSheet sheet,int row){ 
		int cols = getColumns(sheet);
		Object[] data = new Object[cols];
		for(int i=0;i<cols;i++){
			// Reading goes through getOrCreateCell, so this call fills out the row to the full
			// width.
			data[i] = getCellValue(sheet,row,i);
		}
		return data;
	}
	
	public static HSSFCell getCell(HSSFSheet sheet,int row,int col){
		return getOrCreateCell(sheet,row,col);
	}
	
	public static void setMergeRegion(HSSFSheet sheet,
			int rowFrom,int colFrom,
			int rowTo,int colTo){
		// CellRangeAddress takes first row, last row, first column, last column, so the arguments
		// are reordered from this method's row/column pairs; both ends are inclusive.
		sheet.addMergedRegion(new CellRangeAddress(
				rowFrom,rowTo,
				colFrom,colTo));
	}
	
	// 0 -> "A", 25 -> "Z", 26 -> "AA", ...
	public static String getColName(int col){
		char colChar = (char)('A'+col);
		if (colChar <= 'Z')
			return String.valueOf(colChar);
		// For col 27, 'A'+27 is past 'Z', so prefix is 27/26 - 1 = 0 ("A") and suffix is 1 ("B"),
		// giving "AB"; col 702 gives prefix 26 ("AA") and "AAA".
		int prefix = col/26 - 1;
		int suffix = col%26;
		return getColName(prefix) + getColName(suffix);
		
	}
	
	public static String getCellRef(int row,int col){
		// Both arguments are zero-based; row 4, col 27 gives "AB5".
		return getColName(col) + (row+1);
	}
	
	public static BorderStyle createBorderStyle(){
		return instance.new BorderStyle();
	}
	
	public static BorderStyle createBorderStyle(int borderDirection, int cellStyleBorder){
		return instance.new BorderStyle(borderDirection,cellStyleBorder);
	}
	
	/**
	 * A direction mask of BORDER_* bits plus one POI line style applied to every side in the mask;
	 * the default draws no border.
	 */
	public class BorderStyle {
		private int borderDirection = BORDER_NONE;
		private int cellStyleBorder = HSSFCellStyle.BORDER_NONE;
		public BorderStyle () {
					
		}
		
		public BorderStyle(int borderDirection, int cellStyleBorder){
			this.borderDirection = borderDirection;
			this.cellStyleBorder = cellStyleBorder;
		}
		
		public int getBorderDirection(){
			return this.borderDirection;
		}
		
		public int getCellStyleBorder(){
			return this.cellStyleBorder;
		}
		
		/**
		 * Equality compares both fields, which is what the style cache matches on.
		 */
		public boolean equals(Object other){
			BorderStyle o = (BorderStyle) other;
			if(this.borderDirection != o.getBorderDirection() ||
					this.cellStyleBorder != o.getCellStyleBorder())
				return false;
			return true;
		}
	}
	
	public static FillStyle createFillStyle(){
		return instance.new FillStyle();
	}
	
	public static FillStyle createFillStyle(int color, int cellStyleFillPattern){
		return instance.new FillStyle(color,cellStyleFillPattern);
	}
	
	
	/**
	 * Background fill; by default a solid white foreground pattern.
	 */
	public class FillStyle{
		private int fillColor = HSSFColor.WHITE.index;
		private int fillPattern = HSSFCellStyle.SOLID_FOREGROUND;
		
		public FillStyle(){}
		
		public FillStyle(int color,int cellStyleFillPattern){
			fillColor = color;
			fillPattern = cellStyleFillPattern;
		}
		
		public int getFillColor(){
			return this.fillColor;
		}
		
		public int getFillPattern(){
			return this.fillPattern;
		}
		
		public boolean equals(Object other){
			FillStyle o = (FillStyle)other;
			if(this.fillColor != o.getFillColor() ||
				this.fillPattern != o.getFillPattern())
				return false;
			return true;
		}
	}
	
	public static TextStyle createTextStyle (){
		return instance.new TextStyle();
	}
	
	public static TextStyle createTextStyle (boolean wrap, int cellStyleHorizontalAlign,
			int cellStyleVerticalAlign){
		return instance.new TextStyle(wrap, cellStyleHorizontalAlign, cellStyleVerticalAlign);
	}
	
	/**
	 * Wrapping plus POI horizontal and vertical alignment; by default no wrap, general horizontal
	 * and top vertical alignment.
	 */
	public class TextStyle{
		private boolean wrap = false;
		private int horizontalAlign = HSSFCellStyle.ALIGN_GENERAL;
		private int verticalAlign = HSSFCellStyle.VERTICAL_TOP;
		public TextStyle(){}
		
		public TextStyle (boolean wrap, int cellStyleHorizontalAlign, 
				int cellStyleVerticalAlign){
			this.wrap = wrap;
			this.horizontalAlign = cellStyleHorizontalAlign;
			this.verticalAlign = cellStyleVerticalAlign;						
		}
		
		public boolean isWrap() {
			return wrap;
		}

		public int getHorizontalAlign() {
			return horizontalAlign;
		}

		public int getVertialAlign() {
			return verticalAlign;
		}
		
		public boolean equals(Object other){
			TextStyle o = (TextStyle) other;
			if(this.wrap != o.isWrap() || this.horizontalAlign != o.getHorizontalAlign()
					|| this.verticalAlign != o.getVertialAlign())
				return false;
			return true;
		}
	}
	
	public static FontStyle createFontStyle(){
		return instance.new FontStyle();
	}
	
	public static FontStyle createFontStyle(int color,int size,
			boolean bold,boolean italic,boolean strikeout,
			byte fontStyleUnderline,String fontName){
			return instance.new FontStyle(color,size,bold,italic,strikeout,
					fontStyleUnderline,fontName);
	}
	
	/**
	 * Font settings; a size of -1 and a null name leave POI's default height and font name in
	 * place.
	 */
	public class FontStyle{
		private int fontColor = HSSFColor.BLACK.index;
		private int fontSize = -1;
		private boolean bold = false;
		private boolean italic = false;
		private boolean strikeout = false;
		private byte underline = HSSFFont.U_NONE;
		private String fontName = null;
		
		public FontStyle (){}
		
		public FontStyle (int color,int size,
				boolean bold,boolean italic,boolean strikeout,
				byte fontStyleUnderline,String fontName){
			this.fontColor = color;
			this.fontSize = size;
			this.bold = bold;
			this.italic = italic;
			this.strikeout = strikeout;
			this.underline = fontStyleUnderline;
			this.fontName = fontName;
		}
		
		public int getFontSize(){
			return this.fontSize;
		}
		
		public int getFontColor(){
			return this.fontColor;
		}
		
		public byte getUnderline(){
			return this.underline;
		}

		public boolean isStrikeout() {
			return strikeout;
		}

		public boolean isItalic() {
			return italic;
		}

		public String getFontName() {
			return fontName;
		}

		public boolean isBold() {
			return bold;
		}
		
		public boolean equals (Object other){
			FontStyle o = (FontStyle)other;
			if(this.fontColor != o.getFontColor() ||
					this.fontSize != o.getFontSize() ||
					this.bold != o.isBold() ||
					this.italic != o.isItalic() ||
					this.strikeout != o.isStrikeout() ||
					this.underline != o.getUnderline() ||
					!java.util.Objects.equals(this.fontName, o.getFontName()))
				return false;
			return true;
		}
	}
	
	/**
	 * Describes one cell style on one workbook. Two descriptions are equal only when all four
	 * parts match and the workbooks have the same hashCode. The workbook is held weakly, so the
	 * cache does not keep it alive.
	 */
	private class NewCellStyle {
		private WeakReference wb = null;
		private HSSFCellStyle cs = null;
		/**
		 * These defaults are replaced by both constructors.
		 */
		private BorderStyle borderStyle = instance.new BorderStyle(); 
		private FontStyle fontStyle = instance.new FontStyle();
		private TextStyle textStyle = instance.new TextStyle();
		private FillStyle fillStyle = instance.new FillStyle();
		
		public NewCellStyle(HSSFWorkbook wb, BorderStyle borderStyle,
				FontStyle fontStyle, TextStyle textStyle, FillStyle fillStyle){
			this.wb = new WeakReference(wb);
			this.borderStyle = borderStyle;
			this.fontStyle = fontStyle;
			this.textStyle = textStyle;
			this.fillStyle = fillStyle;
		}
		
		public NewCellStyle(HSSFWorkbook wb,int fillColor,int fontColor,int fontSize,boolean fontBold,
				boolean border,boolean wrap,boolean align){		
			this.wb = new WeakReference(wb);
			// The border flag chooses all four sides or none; the thin line style is stored either
			// way but is applied only to sides in the mask.
			this.borderStyle = instance.new BorderStyle((border?BORDER_ALL:BORDER_NONE),HSSFCellStyle.BORDER_THIN);
			this.fontStyle = instance.new FontStyle(fontColor,fontSize,
					fontBold,false,false,HSSFFont.U_NONE,null);
			// align centers text both ways; without it alignment is general and bottom, which
			// differs from TextStyle's default top, so this description does not equal one built
			// from default parts.
			this.textStyle = instance.new TextStyle(wrap,(align?HSSFCellStyle.ALIGN_CENTER:HSSFCellStyle.ALIGN_GENERAL),(align?HSSFCellStyle.VERTICAL_CENTER:HSSFCellStyle.VERTICAL_BOTTOM));
			// The fill pattern is always solid foreground here, so fillColor is the visible
			// background.
			this.fillStyle = instance.new FillStyle(fillColor,HSSFCellStyle.SOLID_FOREGROUND);
		}
		
		public boolean equals(Object obj){
			if (!(obj instanceof NewCellStyle)) return false;
			NewCellStyle other = (NewCellStyle)obj;
			if (other == null) return false;
				// All four parts must match and the workbook still be reachable; parts compare
				// field by field, not by identity.
				if(this.borderStyle.equals(other.borderStyle) &&
						this.fontStyle.equals(other.fontStyle) &&
						this.textStyle.equals(other.textStyle) &&
						this.fillStyle.equals(other.fillStyle) &&
						this.wb.get() != null && this.wb.get().hashCode() == other.wb.get().hashCode()){
							return true;
						}
			return false;
		}
		
		// the POI style is created lazily on first request
		public HSSFCellStyle getCellStyle(){
		 	if (cs == null){
				HSSFWorkbook wb = (HSSFWorkbook)this.wb.get();
				// The workbook is still live here, because the cache entry was found through the
				// workbook its caller passed in; each first call adds one new style and one new
				// font to it.
				cs = wb.createCellStyle();
				cs.setFillForegroundColor((short)fillStyle.getFillColor());
				cs.setFillPattern((short)fillStyle.getFillPattern());
				HSSFFont font = wb.createFont();
				font.setColor((short)fontStyle.getFontColor());
				// A negative size, as in the FontStyle default -1, leaves the font's height
				// unchanged.
				if (fontStyle.getFontSize() >= 0 ){
					font.setFontHeightInPoints((short)(fontStyle.getFontSize()));
				}
				if (fontStyle.isBold()){
					font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
				} else {
					font.setBoldweight(HSSFFont.BOLDWEIGHT_NORMAL);
				}
				font.setItalic(fontStyle.isItalic());
				font.setStrikeout(fontStyle.isStrikeout());
				font.setUnderline(fontStyle.getUnderline());
				if (fontStyle.getFontName() != null){
					font.setFontName(fontStyle.getFontName());
				}
				// Each side is tested separately: BORDER_TOP | BORDER_BOTTOM (3) sets only top and
				// bottom, BORDER_ALL (15) all four.
				if ((borderStyle.getBorderDirection() & BORDER_BOTTOM) == BORDER_BOTTOM){
					cs.setBorderBottom((short)borderStyle.getCellStyleBorder());
				}
				if ((borderStyle.getBorderDirection() & BORDER_LEFT) == BORDER_LEFT){
					cs.setBorderLeft((short)borderStyle.getCellStyleBorder());
				}
				if ((borderStyle.getBorderDirection() & BORDER_RIGHT) == BORDER_RIGHT){
					cs.setBorderRight((short)borderStyle.getCellStyleBorder());
				}
				if ((borderStyle.getBorderDirection() & BORDER_TOP) == BORDER_TOP){
					cs.setBorderTop((short)borderStyle.getCellStyleBorder());
				}
				cs.setWrapText(textStyle.isWrap());
				cs.setAlignment((short)textStyle.getHorizontalAlign());
				cs.setVerticalAlignment((short)textStyle.getVertialAlign());
				
				// The font is attached last, after all its settings are made on the font object.
				cs.setFont(font);
			}
			return cs;
		}
	}
}
