/*
 * Builds a ModulePanel for one of TestMain's modules in headless mode and clicks its buttons,
 * checking the effects through the module's live log text area. find walks the Swing component
 * tree depth first. The waitFor helpers from ModuleTest poll until the log text or the status
 * catches up with a click.
 */
package com.jalnotix.test;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;

import org.junit.Test;

import com.jalnotix.app.IModule;

import static com.jalnotix.app.ModuleTest.waitForRunning;
import static com.jalnotix.app.ModuleTest.waitForText;

public class ModuleWindowTest {

    /**
     * Returns the first component of the given type, in depth-first order, whose button text
     * equals text, or null if there is none. A non-null text only works for AbstractButton types,
     * because the label is read through that cast.
     */
    static <T extends Component> T find(Container in, Class<T> type, String text) {
        for (Component c : in.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
                return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void panelShowsTheModulesLiveLogAndItsButtonsActOnIt() throws Exception {
        // Headless mode is set before any component is created.
        System.setProperty("java.awt.headless", "true");
        TestMain main = new TestMain();
        main.onModuleInit();
        IModule module = main.getModule("Module2");
        ModulePanel panel = new ModulePanel(module);
        JTextArea area = find(panel, JTextArea.class, null);
        // The panel must show the module's own appender text area, not a copy of it.
        assertSame(module.getTextAreaAppender().getTextArea(), area);
        waitForText(area, "Module2: running...");

        find(panel, AbstractButton.class, "Stop").doClick();
        waitForText(area, "Module2:stop");
        assertNotEquals(1, module.getStatus());
        find(panel, AbstractButton.class, "Start").doClick();
        waitForText(area, "Module2:start");
        waitForRunning(module);
        find(panel, AbstractButton.class, "Restart").doClick();
        // Restart is expected to log one more stop, so the log holds two stops in total after the
        // earlier Stop click.
        assertEquals(2, area.getText().split("Module2:stop").length - 1);
        main.onModuleShutdown();
        main.getModule("Module1").stop();
    }
}
