/*
 * Sink for tabular data: a header, then rows, then close to finish.
 */
package com.jalnotix.io;

import java.io.IOException;

public interface DataWriter {
    public void writeHeader(Object[] header) throws IOException;
    public void writeData(Object[] data) throws IOException;
    public void close() throws IOException;
}
