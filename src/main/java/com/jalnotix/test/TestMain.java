package com.jalnotix.test;

import com.jalnotix.app.IModule;
import com.jalnotix.app.Manager;
import com.jalnotix.util.BaseThread;
import com.jalnotix.util.DataHelper;

import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;

import org.apache.log4j.BasicConfigurator;

public class TestMain extends Manager {
    public void onModuleExecuting() {
    }

    /**
     * Any failure to set up the registry is printed, and module setup continues anyway.
     */
    public void onModuleInit() {        
        try {
            // Binds the manager's remote object as rmio in a registry on port 9999. TestMainGui
            // creates this manager itself and looks nothing up. Rebind replaces any object
            // already bound under that name.
            LocateRegistry.createRegistry(9999);
            RmO o = new RmOI();
            Naming.rebind("rmi://localhost:9999/rmio", o);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        TestModule1 m1 = new TestModule1();
        TestModule2 m2 = new TestModule2();
        addModule(m1);
        addModule(m2);
        // Only active modules are started; the rest are added but stay idle.
        for(int i = 0; i < getModuleList().size(); i ++)
        {
            IModule module = (IModule) getModuleList().get(i);
            if(module.getActive() == ACTIVE_ON)
                module.start();
        }

    }

    public void onModuleShutdown() {
        for(int i = 0; i < getModuleList().size(); i ++)
        {
            IModule module = (IModule) getModuleList().get(i);
            // Only running modules are stopped.
            if(module.getStatus() == BaseThread.STATUS_RUNNING)
                module.stop();
        }
    }
    
    public static void main(String[] args) {
        BasicConfigurator.configure();

        // This main only prints the week helpers for 31/03/2009 and never starts the manager.
        System.out.println(DataHelper.getWeeklyDay(DataHelper.getDate("31/03/2009", "dd/MM/yyyy")));
        System.out.println(DataHelper.getWeeklyDayVn(DataHelper.getDate("31/03/2009", "dd/MM/yyyy")));
        System.out.println(DataHelper.getFirstDateInWeek(DataHelper.getDate("31/03/2009", "dd/MM/yyyy")));
        System.out.println(DataHelper.getLastDateInWeek(DataHelper.getDate("31/03/2009", "dd/MM/yyyy")));
    }
}
