/*
 * Swing window with one tab per module of a manager. setMain adds a ModulePanel tab for each
 * module and starts a background thread that validates visible log areas every second. main
 * creates the TestMain manager itself, initializes it and then shows the window.
 */
package com.jalnotix.test;

import com.jalnotix.app.IManager;
import com.jalnotix.app.IModule;
import com.jalnotix.util.BaseThread;

import javax.swing.JFrame;

public class TestMainGui extends JFrame {

    public TestMainGui() {
        initComponents();
        // Runs after pack in initComponents, so the fixed 600 by 400 size replaces the packed
        // size.
        setSize(600, 400);
    }

    /** Builds the frame holding one tab per module. */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();

        getContentPane().setLayout(new java.awt.GridLayout(1, 0));

        // Closing the window ends the JVM, which also ends the refresher's endless loop.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        jPanel1.setLayout(new java.awt.GridLayout(1, 0));

        jTabbedPane1.setBorder(new javax.swing.border.MatteBorder(null));
        jTabbedPane1.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.LEFT);
        jPanel1.add(jTabbedPane1);

        getContentPane().add(jPanel1);

        pack();
    }

    public void addModule(IModule module) {
        try {
            // The tab title is the module id. A failure while building the panel is printed, and
            // that module gets no tab.
            jTabbedPane1.addTab(module.getModuleId(), new ModulePanel(module));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static void main(String[] args) {
        try {
            // Creates the manager in this JVM; onModuleInit registers and starts its two modules.
            TestMain module = new TestMain();
            module.onModuleInit();

            TestMainGui gui = new TestMainGui();
            gui.setMain(module);
            gui.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setMain(IManager module) {
        
        // Stored before the refresher starts, because its loop reads this field on every pass.
        main = module;

        for(int i = 0; i < module.getModuleList().size(); i ++)
        {
            IModule m = (IModule) module.getModuleList().get(i);
            addModule(m);
        }

        LogScreenRefresher re = new LogScreenRefresher();
        re.start();
    }

    private class LogScreenRefresher extends BaseThread {
        public void onExecute() {
            while (true) {
                try {
                    // The module list is read anew on each pass. An exception is printed and the
                    // loop moves on to the next pass without the one-second sleep.
                    for(int i = 0; i < main.getModuleList().size(); i ++)
                    {
                        IModule m = (IModule) main.getModuleList().get(i);                        
                        if(m.getTextAreaAppender().getTextArea().isShowing())
                            m.getTextAreaAppender().getTextArea().validate();                        
                    }
                    
                    Thread.sleep(1000);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    private IManager main;
    
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;

}
