/*
 * Marker interface with no methods that extends java.rmi.Remote.
 */
package com.jalnotix.app;

import java.rmi.Remote;

public interface IRemoteSupport extends Remote {
}
