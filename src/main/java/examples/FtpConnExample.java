/*
 * main creates an FTPConnectionManager for a fixed host and account, then sleeps 10,000,000 ms so
 * the process stays alive. printDir walks a remote tree depth-first with one FTPClient and prints
 * the name of each file it finds.
 */
package examples;

import com.jalnotix.pool.ftp.FTPConnectionManager;
import com.jalnotix.pool.ftp.GenericFTPConnectionConfig;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.log4j.BasicConfigurator;

public class FtpConnExample {

    public static void main(String[] args) {
        BasicConfigurator.configure();
        try {
            new FTPConnectionManager(new GenericFTPConnectionConfig("192.168.0.160",21,"callcenter","<password>"));
            Thread.sleep(10000000);
          
        } catch (Exception ex) {
            ex.printStackTrace();
        } 
    }

    private static void printDir(FTPFile file, FTPClient ftp) {
        if (file.isFile()) {
            System.out.println(file.getName());
        }

        if (file.isDirectory()) {
            try {
                // It descends only if the directory change succeeds. Afterwards "../" brings it
                // back up, so the caller's remaining siblings resolve against the right directory.
                if (ftp.changeWorkingDirectory(file.getName())) {
                    FTPFile[] fs = ftp.listFiles();
                    for (int i = 0; i < fs.length; i++) {
                        printDir(fs[i], ftp);
                    }
                    ftp.changeWorkingDirectory("../");
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
