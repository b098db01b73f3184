/*
 * Concrete RmO subclass that adds nothing, so it can be instantiated and bound.
 */
package com.jalnotix.test;

import java.rmi.RemoteException;

public class RmOI extends RmO {
    public RmOI() throws RemoteException {
        super();
    }
}
