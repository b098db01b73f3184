/*
 * Reads a text file line by line and splits each line on one delimiter character, a semicolon
 * unless another is given.
 */
package com.jalnotix.io;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Pattern;

public final class CSVReader implements DataReader {
    private char delimeter = ';';
    private DataInputStream reader = null;
    private String currentLine = null;

    public CSVReader(String fileName, char delimeter) throws IOException {
        FileInputStream in = new FileInputStream(fileName);
        this.reader = new DataInputStream(in);
        this.delimeter = delimeter;
    }

    public CSVReader(String fileName) throws IOException {
        FileInputStream in = new FileInputStream(fileName);
        this.reader = new DataInputStream(in);
    }

    public char getDelimeter() {
        return delimeter;
    }

    public boolean next() throws IOException {
        currentLine = reader.readLine();
        // An empty line is treated like end of file, so reading stops at the first blank line even
        // if more lines follow.
        if (currentLine == null || currentLine.length() == 0){
            return false;
        } else {
            return true;
        }
    }

    public Object[] readData() {
        // Pattern.quote makes the delimiter literal, so '|' or '.' is not taken as a regex.
        // String.split drops trailing empty fields: "a;b;;" gives two values.
        String[] values = currentLine.split(Pattern.quote(Character.toString(delimeter)));
        return values;
    }

    public void close() throws IOException {
        if (reader != null) reader.close();
    }
}
