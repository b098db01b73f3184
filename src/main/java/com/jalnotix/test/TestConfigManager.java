/*
 * ConfigManager subclass backed by test.config with three default parameters. main prints the
 * values of a and b one millisecond apart and then stops the manager.
 */
package com.jalnotix.test;

import com.jalnotix.util.ConfigManager;

import org.apache.log4j.BasicConfigurator;

public class TestConfigManager extends ConfigManager {
    public String getDescription() {
        return "hehehehehe";
    }
    
    /**
     * Created during class initialization, before main runs, so the instance exists before logging
     * is configured.
     */
    private static TestConfigManager config = new TestConfigManager();
    
    public static void main(String[] args) {
        BasicConfigurator.configure();
        
        System.out.println(config.getProperty("a"));
        
        try {
            Thread.sleep(1);
        } catch (Exception ex) {
        }
        
        System.out.println(config.getProperty("b"));
                
        config.stop();
    }
    
    protected String[][] getDefaultParameter() {
        // The rows differ in length: a has four entries, while b and c have three each.
        String[][] data = {
                              { "a", "a_v", "hdehdhsdhsajhds", "true" },
                              { "b", "b_v", "dsjaksjdskajd" },
                              { "c", "c_v", "true" }
                          };
        return data;
    }
    
    protected String getConfigFile() {
        return "test.config";
    }
    
    protected boolean isSaveConfigOnShutdown() {
        return true;
    }
}
