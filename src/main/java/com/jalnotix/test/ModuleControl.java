/*
 * Row of Start, Stop and Restart buttons that forward to the start, stop and restart methods of
 * the IModule given through setModule. Each handler catches any exception from the module and
 * prints its stack trace, including a NullPointerException when no module has been set, so a
 * failing module leaves the panel usable.
 */
package com.jalnotix.test;

import com.jalnotix.app.IModule;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

public class ModuleControl extends JPanel {

    /** Creates new form ModuleControl */
    public ModuleControl() {
        // The maximum size of 183 by 25 pixels is set here and again in initComponents; both calls
        // set the same value.
        initComponents();
        
        setMaximumSize(new Dimension(183, 25));
    }
    
    /** Creates the Start, Stop and Restart buttons and lays them out. */
    private void initComponents() {

        btnStart = new javax.swing.JButton();
        btnStop = new javax.swing.JButton();
        btnRestart = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setMaximumSize(new java.awt.Dimension(183, 25));
        btnStart.setText("Start");
        btnStart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnStartActionPerformed(evt);
            }
        });

        // Default GridBagConstraints use relative placement, so each button goes to the right of
        // the previous one in a single row.
        add(btnStart, new java.awt.GridBagConstraints());

        btnStop.setText("Stop");
        btnStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnStopActionPerformed(evt);
            }
        });

        add(btnStop, new java.awt.GridBagConstraints());

        btnRestart.setText("Restart");
        btnRestart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRestartActionPerformed(evt);
            }
        });

        add(btnRestart, new java.awt.GridBagConstraints());

    }

    private void btnStopActionPerformed(ActionEvent evt) {
        try {
            module.stop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }

    private void btnRestartActionPerformed(ActionEvent evt) {
        try {
            module.restart();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void btnStartActionPerformed(ActionEvent evt) {
        try {
            module.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void setModule(IModule module) {
        this.module = module;
    }
    
    /**
     * Stays null until setModule is called. The buttons read it at click time, so a module set
     * later takes effect on the next click.
     */
    private IModule module;
    
    private javax.swing.JButton btnRestart;
    private javax.swing.JButton btnStart;
    private javax.swing.JButton btnStop;
    
}
