/*
 * Panel filled by one scroll pane that shows a module's log text area once setModule is called.
 * Any failure while fetching that area is printed, and the pane keeps its earlier view.
 */
package com.jalnotix.test;

import com.jalnotix.app.IModule;

import javax.swing.JPanel;

public class ModuleLog extends JPanel {

    /** Creates new form ModuleLog */
    public ModuleLog() {
        initComponents();
    }
    
    /** Creates the scroll pane that shows the module's log. */
    private void initComponents() {

        logScrollPane = new javax.swing.JScrollPane();

        // GridLayout with one row and unlimited columns, so the single scroll pane fills the
        // panel.
        setLayout(new java.awt.GridLayout(1, 0));

        logScrollPane.setBorder(null);
        logScrollPane.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        add(logScrollPane);

    }

    public void setModule(IModule module) {
        try {
            logScrollPane.setViewportView(module.getTextAreaAppender().getTextArea());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private javax.swing.JScrollPane logScrollPane;
    
}
