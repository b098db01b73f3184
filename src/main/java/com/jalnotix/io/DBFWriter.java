/*
 * Builds a DBF table in memory through the javadbf writer and writes it to the file only on close.
 * The order of calls is header fields first, then records, then close to put everything on disk.
 */
package com.jalnotix.io;

import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFField;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DBFWriter implements com.jalnotix.io.DataWriter {
    private com.linuxense.javadbf.DBFWriter writer = null;
    private File f = null;

    public DBFWriter(File file) throws IOException {
        f = file;
        // An existing file is removed at construction, before anything is written.
        if (f.exists()) f.delete();
        writer = new com.linuxense.javadbf.DBFWriter();
    }
    
    public DBFWriter(String fileName) throws IOException {
        this(new File(fileName));
    }

    public void writeHeader(Object[] header) throws IOException {
        // The header array must really be a DBFField[]; any other Object[] fails the cast with
        // ClassCastException.
        this.writeHeader((DBFField[])header);
    }

    public void writeData(Object[] data) throws IOException {
        doWriteData(data);
    }

    public void close() throws IOException {
        // The file is created or overwritten here, and the finally block closes the stream even
        // when writing fails.
        FileOutputStream out = new FileOutputStream(f);
        try {
            writer.write(out);
            out.flush();
        } finally {
            out.close();
        }
    }

    private void doWriteData(Object[] values) throws IOException{
        writer.addRecord(values);
    }

    public String getCharactersetName() {
        return writer.getCharactersetName();
    }

    public void setCharactersetName(String characterSetName) {
        writer.setCharactersetName(characterSetName);
    }

    public void writeHeader(DBFField[] fields) throws DBFException {
        writer.setFields(fields);
    }
}
