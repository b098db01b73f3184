/*
 * Cursor over tabular rows: call next, then readData for that row.
 */
package com.jalnotix.io;

import java.io.IOException;

public interface DataReader {
    public boolean next() throws IOException;
    public Object[] readData();
    public void close() throws IOException;
}
