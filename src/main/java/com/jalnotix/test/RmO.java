/*
 * Abstract RMI object base; the superclass constructor exports it and may throw RemoteException.
 */
package com.jalnotix.test;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public abstract class RmO extends UnicastRemoteObject implements RmI {
    public RmO() throws RemoteException {
        super();
    }
}
