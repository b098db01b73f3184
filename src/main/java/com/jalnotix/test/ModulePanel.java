/*
 * Vertical split with the module's controls on top and its log text area below. The module
 * constructor wires a ModuleControl and a ModuleLog to the module, then places the module's text
 * area in this panel's own scroll pane.
 */
package com.jalnotix.test;

import com.jalnotix.app.IModule;

import javax.swing.JPanel;

public class ModulePanel extends JPanel {

    /** Creates new form ModulePanel */
    public ModulePanel() {
        initComponents();
    }

    public ModulePanel(IModule module) {
        initComponents();
        
        // Field initializers run before the constructor body, so both panels are non-null here.
        moduleControl.setModule(module);
        moduleLog.setModule(module);
        
        controlPanel.add(moduleControl);
        
        try {
            // This runs after moduleLog.setModule. Swing moves a component into its latest parent,
            // so the text area ends up in this scroll pane.
            logScrollPane.setViewportView(module.getTextAreaAppender().getTextArea());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }

    /** Splits the panel into the control area on top and the log area below. */
    private void initComponents() {

        jSplitPane1 = new javax.swing.JSplitPane();
        controlPanel = new javax.swing.JPanel();
        logPanel = new javax.swing.JPanel();
        logScrollPane = new javax.swing.JScrollPane();

        setLayout(new java.awt.GridLayout(1, 0));

        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setTopComponent(controlPanel);

        logPanel.setLayout(new java.awt.GridLayout());

        logPanel.add(logScrollPane);

        jSplitPane1.setBottomComponent(logPanel);

        add(jSplitPane1);

    }

    private ModuleControl moduleControl = new ModuleControl();
    private ModuleLog moduleLog = new ModuleLog();

    private javax.swing.JPanel controlPanel;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JPanel logPanel;
    private javax.swing.JScrollPane logScrollPane;
    
}
