/*
 * Adapts the javadbf DBFReader to DataReader, reading one record per next() from a file stream
 * this class opens and closes. The field, record-count and charset methods pass straight to the
 * library reader.
 */
package com.jalnotix.io;

import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFField;

import java.io.FileInputStream;
import java.io.IOException;

public class DBFReader implements DataReader {
    private com.linuxense.javadbf.DBFReader reader = null;
    private FileInputStream in = null;
    private Object[] currentLine = null;

    public DBFReader(String fileName) throws IOException {
        in = new FileInputStream(fileName);

        // If the library cannot read the header, the stream is closed before the error is
        // rethrown, so the file is not left open.
        try {
            reader = new com.linuxense.javadbf.DBFReader(in);
        } catch (IOException e) {
            in.close();
            throw e;
        }
    }

    public int getFieldCount() throws DBFException {
        return reader.getFieldCount();
    }

    public boolean next() throws IOException {
        currentLine = reader.nextRecord();
        // A null record ends iteration; otherwise readData returns the record until the next call.
        if (currentLine == null){
            return false;
        } else {
            return true;
        }
    }

    public Object[] readData() {
        return currentLine;
    }

    public void close() throws IOException {
        // Only the underlying stream is closed.
        if (in != null) in.close();
    }

    public String getCharactersetName() {
        return reader.getCharactersetName();
    }

    public void setCharactersetName(String characterSetName) {
        this.reader.setCharactersetName(characterSetName);
    }

    public DBFField getField(int index) throws DBFException {
        return reader.getField(index);
    }

    public int getRecordCount() {
        return reader.getRecordCount();
    }
}
