/*
 * Writes a small dBase table with DBFWriter and reads one back with DBFReader; main runs only the
 * write. Both methods use the same fixed path, and each prints any IOException instead of
 * rethrowing it.
 */
package examples;

import com.linuxense.javadbf.DBFField;
import com.jalnotix.io.DBFReader;
import com.jalnotix.io.DBFWriter;

import java.io.IOException;
import java.util.Date;

public class DBFExample {

    public static void main(String[] args) {
        testWriteDbf();
    }
    
    public static void testReadDbf() {
        try {
            DBFReader r = new DBFReader("d:/test.dbf");

            // next() moves to each record while it returns true, and readData() gives one value
            // per field, printed with a semicolon after each.
            while(r.next())
            {
                Object[] d = r.readData();
                for(int i =0;i < d.length;i++)
                System.out.print(d[i] + ";");
                System.out.println();
            }
            r.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    public static void testWriteDbf() {
        try {
            DBFWriter w = new DBFWriter("d:/test.dbf");
            // Three columns of length 10: character, numeric and date. The header is written once,
            // before any row.
            DBFField[] f = new DBFField[3];
            
            f[0] = new DBFField();
            f[0].setName("huhu");
            f[0].setFieldLength(10);
            f[0].setDataType(DBFField.FIELD_TYPE_C);
            
            f[1] = new DBFField();
            f[1].setFieldLength(10);
            f[1].setName("haha");
            f[1].setDataType(DBFField.FIELD_TYPE_N);
            
            f[2] = new DBFField();
            f[2].setFieldLength(10);
            f[2].setName("hehe");
            f[2].setDataType(DBFField.FIELD_TYPE_D);
            
            w.writeHeader(f);
            // Writes 100 identical rows. Each Object[] matches the fields by position: a String
            // for the character field, a Double for the numeric one and a Date for the date one.
            for(int i = 0;i<100;i++)
            {
                 Object[] d = new Object[3];
                 d[0] = "123";
                 d[1] = new Double(1000);
                 d[2] = new Date();
                 
                w.writeData(d);
            }
            w.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

}
