/*
 * Adds the SMPP server address and bind details to the pool settings of ConnectionConfig.
 */
package com.jalnotix.pool.smpp;

import org.smpp.ServerPDUEventListener;
import com.jalnotix.pool.core.ConnectionConfig;

public interface SMPPConnectionConfig extends ConnectionConfig {

    /**
     * makeObject maps RX to a receiver bind and TX to a transmitter bind; TRX and any other value
     * give a transceiver bind.
     */
    public final static int BIND_TYPE_TX = 0;
    public final static int BIND_TYPE_RX = 1;
    public final static int BIND_TYPE_TRX = 2;

    public String getServerIP();

    public int getServerPort();

    public String getAddressRange();

    public String getSystemID();

    public String getSystemPassword();

    public byte getTon();

    public byte getNpi();

    public String getSystemType();

    public ServerPDUEventListener getServerPDUEventListener();

    public int getBindType();
}
