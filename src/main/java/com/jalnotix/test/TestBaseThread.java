/*
 * BaseThread subclass whose hooks log init, execute and shutdown. main sets up basic console
 * logging, calls run directly and then sleeps five seconds.
 */
package com.jalnotix.test;

import com.jalnotix.util.BaseThread;

import org.apache.log4j.BasicConfigurator;

public class TestBaseThread extends BaseThread {
    public static void main(String[] args) {
        BasicConfigurator.configure();
        TestBaseThread t = new TestBaseThread();
        t.run();
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
        }
    }
    
    public void onExecute() {
        getLogger().info("execute");
        try {
            // Each execute call logs and then pauses one second; an interrupt cuts the pause short
            // with no further action.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }  
    }

    public void onInit() {
        getLogger().info("init");
    }

    public void onShutdown() {
        getLogger().info("shutdown");
    }
}
