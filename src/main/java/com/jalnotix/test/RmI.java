/*
 * Marker remote interface with no methods, for objects exported over RMI.
 */
package com.jalnotix.test;

import java.rmi.Remote;

public interface RmI extends Remote {
    
}
