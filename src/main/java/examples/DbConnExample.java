/*
 * Builds a DBCP-backed connection pool and holds as many connections as the pool allows at once,
 * printing the first row of the shop table through each. It then closes them all and waits five
 * seconds before exiting. Any exception along the way is printed and ends the run.
 */
package examples;

import com.jalnotix.pool.db.DatabaseConnectionManager;
import com.jalnotix.pool.db.DbcpConnectionManager;
import com.jalnotix.pool.db.GenericDatabaseConnectionConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.log4j.BasicConfigurator;

public class DbConnExample {

    public static void main(String[] args) {
        try {
            BasicConfigurator.configure();
            // The system properties db.driver, db.url, db.user and db.password override the
            // connection settings written here.
            GenericDatabaseConnectionConfig config = new GenericDatabaseConnectionConfig(
                    System.getProperty("db.driver", "oracle.jdbc.driver.OracleDriver"),
                    System.getProperty("db.url", "jdbc:oracle:thin:@localhost:1521:qltdvms"),
                    System.getProperty("db.user", "shopsell_owner"),
                    System.getProperty("db.password", "<password>"));
            // Idle connections are checked with this query, at most five are active at once, and
            // at least one is kept idle. Eviction runs every 1000 ms.
            config.setTestWhileIdle(true);
            config.setValidationQuery("select 1 from dual");
            config.setMaxActive(5);
            config.setMinIdle(1);
            config.setMaxWait(2000);
            config.setTimeBetweenEvictionRunsMillis(1000);
            DatabaseConnectionManager connManager = new DbcpConnectionManager(config);
            // The two-second pause lets at least one eviction run pass before the first connection
            // is borrowed.
            Thread.sleep(2000);
            // Each connection stays in connList until the second loop, so all of them are borrowed
            // at the same time: as many as maxActive allows, since one more would wait maxWait
            // (2000 ms) and fail.
            int connCount = config.getMaxActive();
            ArrayList connList = new ArrayList();
            for (int i = 0; i < connCount; i++) {
                Connection conn = connManager.getConnection();
                PreparedStatement stm = conn.prepareStatement("select * from shop");
                ResultSet rs = stm.executeQuery();
                int cols = rs.getMetaData().getColumnCount();
                // Only the first row is printed. An empty table prints just the separator line.
                if (rs.next()) {
                    // JDBC column indexes start at 1, so j runs from 1 to cols inclusive.
                    for(int j = 1; j <=cols;j++)
                        System.out.print(rs.getString(j) + "; ");
                    System.out.println();
                }
                // The result set and statement are closed here, but the connection is kept open in
                // connList.
                rs.close();
                stm.close();
                System.out.println("======================");
                connList.add(conn);
            }
            // Connections are closed in the order they were borrowed.
            for(int i = 0;i < connCount;i++)
            {
                Connection conn = (Connection)connList.get(i);
                conn.close();
            }
            Thread.sleep(5000); 
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
