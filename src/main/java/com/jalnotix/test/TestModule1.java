/*
 * Module with id Module1 whose init and shutdown log one line each, and whose execution logs a
 * running line every 2000 milliseconds without end.
 */
package com.jalnotix.test;

import com.jalnotix.app.Module;

public class TestModule1 extends Module {
    public TestModule1() {
        super("Module1");        
    }

    public void onModuleExecuting() {
        while (true) {
            logger.info(getModuleId() + ": running...");
            try
            {
                Thread.sleep(1000 * 2);
            }
            catch(InterruptedException e)
            {
                // An interrupt is only logged, and the loop continues.
                logger.error(e);
            }
        }        
    }

    public void onModuleInit() {
        logger.info(getModuleId() + ": init.");
    }

    public void onModuleShutdown() {
        logger.info(getModuleId() + ": shutdown.");
    }
}
