/*
 * Tests a module's start, stop, restart and inactive rules by waiting for log lines in its
 * text-area appender, and tests the manager's module list by id. Module work runs on its own
 * thread, so the checks poll the text area rather than assert at once.
 */
package com.jalnotix.app;

import static org.junit.Assert.*;

import javax.swing.JTextArea;

import org.junit.Test;

import com.jalnotix.test.TestModule1;

public class ModuleTest {

    public static void waitForText(JTextArea area, String text) throws InterruptedException {
        // Polls 60 times at 50 ms, about three seconds, then asserts with the whole text as the
        // message, so a failure shows what was logged.
        for (int i = 0; i < 60 && !area.getText().contains(text); i++)
            Thread.sleep(50);
        assertTrue(area.getText(), area.getText().contains(text));
    }

    /** Restart right after start would find the worker not yet running and start it twice. */
    public static void waitForRunning(IModule module) throws InterruptedException {
        for (int i = 0; i < 60 && module.getStatus() != 1; i++)
            Thread.sleep(50);
    }

    @Test
    public void startStopRestartFollowTheRulesAndLogReachesTheTextArea() throws Exception {
        TestModule1 module = new TestModule1();
        JTextArea area = module.getTextAreaAppender().getTextArea();
        module.start();
        waitForText(area, "Module1: init.");
        waitForText(area, "Module1: running...");
        assertEquals(1, module.getStatus());
        module.start();
        waitForText(area, "Module1:already running.");

        module.stop();
        waitForText(area, "Module1:stop");
        assertEquals(-1, module.getStatus());

        module.restart();
        waitForText(area, "Module1:start");
        waitForRunning(module);
        module.restart();
        // Counts the 'Module1:stop' lines. The explicit stop and the second restart give two, so
        // the first restart, of a stopped module, must log no stop.
        assertEquals(2, area.getText().split("Module1:stop").length - 1);
        module.stop();

        module.setActive(Module.ACTIVE_OFF);
        module.start();
        waitForText(area, "Module1:not active");
        // An inactive module refuses to start and stays at status -1.
        assertEquals(-1, module.getStatus());
    }

    @Test
    public void managerFindsItsModulesById() throws Exception {
        Manager manager = new com.jalnotix.test.TestMain();
        IModule module = new com.jalnotix.test.TestModule2();
        manager.addModule(module);
        // Adding the same module again keeps a single entry.
        manager.addModule(module);
        assertEquals(1, manager.getModuleList().size());
        assertSame(module, manager.getModule("Module2"));
        try {
            manager.getModule("Module9");
            fail("found a module that is not there");
        } catch (ModuleNotFoundException expected) {
            assertEquals("Module not found:Module9", expected.getMessage());
        }
        manager.removeModule(module);
        assertTrue(manager.getModuleList().isEmpty());
    }
}
