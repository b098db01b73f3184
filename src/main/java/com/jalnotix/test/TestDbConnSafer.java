/*
 * DbConnSafer subclass used as a lazily created shared instance. getConnection builds and starts
 * it on first use, pauses one second and returns its JDBC connection; stopConnection stops it.
 * main runs a one-row query through that connection.
 */
package com.jalnotix.test;

import com.jalnotix.conn.DbConnSafer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.BasicConfigurator;

public class TestDbConnSafer extends DbConnSafer {
    private static TestDbConnSafer conn = null;
    
    public static Connection getConnection() {
        // Only the first call creates and starts the instance and pays the one-second pause; later
        // calls go straight to getDbConnection.
        if (conn == null) {
            conn = new TestDbConnSafer();
            conn.start();            
            try {
                Thread.sleep(1000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }            
        }
        
        return conn.getDbConnection();
    }
    
    public static void stopConnection() {
        // If no instance has been created yet, this does nothing.
        if (conn != null) {
            conn.stop();
        }
    }
    
    public static void main(String[] args) {
        try {
            BasicConfigurator.configure();
            
            // This local conn shadows the static field and holds the JDBC Connection, not the
            // TestDbConnSafer.
            java.sql.Connection conn = TestDbConnSafer.getConnection();
            
            PreparedStatement s = conn.prepareStatement("select 1 as id from dual");
            ResultSet rs = s.executeQuery();
            // Selecting a constant from dual yields a single row, so the loop prints one id.
            while (rs.next()) {
                System.out.println(rs.getInt("id"));
            }
            rs.close();
            s.close();
            
            TestDbConnSafer.stopConnection();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected String getConnectionName() {
        return "hshdahsd";
    }

    protected List getDbConnectionParams() throws Exception {
        // Four entries in this order: driver class, JDBC URL, user name and password. The system
        // properties db.driver, db.url, db.user and db.password override the defaults.
        Vector v = new Vector();
        v.add(System.getProperty("db.driver", "oracle.jdbc.driver.OracleDriver"));
        v.add(System.getProperty("db.url", "jdbc:oracle:thin:@203.0.113.10:1521:sampledb"));
        v.add(System.getProperty("db.user", "db_user"));
        v.add(System.getProperty("db.password", "db_password"));
        return v;
    }
}
