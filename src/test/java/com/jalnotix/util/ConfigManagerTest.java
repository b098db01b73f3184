/*
 * Tests ConfigManager in two ways: by running the TestConfigManager program in a child JVM inside
 * a temporary folder, and through a live subclass whose file is rewritten while a listener
 * watches. The first test checks that defaults are written to the file and that a value edited in
 * the file wins on the next run. The second checks that rewriting the file is reported as change,
 * insert and remove events. Other test classes reuse runMain to capture a program's output.
 */
package com.jalnotix.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs a class's main in its own JVM, in dir, and returns what it printed. */
    public static String runMain(Class main, File dir, String... jvmArgs) throws Exception {
        // Builds the child command from the running JVM's java executable and class path. jvmArgs
        // go before the class name so they act as JVM options, not program arguments.
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + "/bin/java");
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        Collections.addAll(command, jvmArgs);
        command.add(main.getName());
        // stderr is merged into stdout so that one stream holds all the output, which is read only
        // after the process exits.
        Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        assertTrue(main + " did not end", p.waitFor(60, TimeUnit.SECONDS));
        return new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void defaultsFillTheFileAndTheFilesValuesWin() throws Exception {
        File dir = folder.getRoot();
        String out = runMain(com.jalnotix.test.TestConfigManager.class, dir);
        // The first run prints the default values of a and b.
        assertTrue(out, out.startsWith("a_v\nb_v\n"));
        File file = new File(dir, "test.config");
        Properties saved = load(file);
        assertEquals("c_v", saved.getProperty("c"));
        // The saved file holds exactly three keys, including c with its default value.
        assertEquals(3, saved.size());
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("#hehehehehe"));

        // Properties.store writes the file without the original header comment. After this, only
        // the values are checked.
        saved.setProperty("a", "edited");
        FileOutputStream o = new FileOutputStream(file);
        saved.store(o, null);
        o.close();
        out = runMain(com.jalnotix.test.TestConfigManager.class, dir);
        assertTrue(out, out.startsWith("edited\nb_v\n"));
        assertEquals("edited", load(file).getProperty("a"));
    }

    static Properties load(File file) throws Exception {
        Properties p = new Properties();
        FileInputStream in = new FileInputStream(file);
        p.load(in);
        in.close();
        return p;
    }

    @Test
    public void listenersHearInsertsChangesAndRemovals() throws Exception {
        final File file = folder.newFile("listen.config");
        // The file is seeded with a=1 and x=gone; d exists only as a default.
        Files.write(file.toPath(), "a=1\nx=gone\n".getBytes());
        ConfigManager config = new ConfigManager() {
            public String getDescription() {
                return "test";
            }

            protected String[][] getDefaultParameter() {
                return new String[][] {{"a", "a_v"}, {"d", "d_v"}};
            }

            protected String getConfigFile() {
                return file.getPath();
            }

            protected boolean isSaveConfigOnShutdown() {
                return false;
            }
        };
        final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        config.addConfigListener(new ConfigListener() {
            public void onChange(ConfigManager sender, String key, String oldValue, String newValue) {
                heard.add("change " + key + " " + oldValue + " " + newValue);
            }

            public void onInsert(ConfigManager sender, String key, String value) {
                heard.add("insert " + key + " " + value);
            }

            public void onRemove(ConfigManager sender, String key, String value) {
                heard.add("remove " + key + " " + value);
            }
        });
        try {
            // The file's a=1 overrides the default a_v, while d falls back to d_v.
            assertEquals("1", config.getProperty("a"));
            assertEquals("d_v", config.getProperty("d"));
            // The rewrite changes a from 1 to 2, adds b and drops x. d is in neither file, so it
            // produces no event.
            Files.write(file.toPath(), "a=2\nb=new\n".getBytes());
            // Polls up to 5 s for the three events, since the manager notices the rewrite
            // asynchronously.
            for (int i = 0; i < 50 && heard.size() < 3; i++)
                Thread.sleep(100);
            // The list is sorted because the test does not rely on the order of events within one
            // reload.
            Collections.sort(heard);
            assertEquals(Arrays.asList("change a 1 2", "insert b new", "remove x gone"), heard);
            assertEquals("2", config.getProperty("a"));
        } finally {
            // Stopped in finally so no background work outlives the test.
            config.stop();
        }
    }
}
