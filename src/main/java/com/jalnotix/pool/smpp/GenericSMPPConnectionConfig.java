/*
 * Holds the settings for a pool of SMPP connections: pool sizing and testing options read through
 * the ConnectionConfig getters, and the server address and bind details that
 * SMPPConnectionManager.makeObject reads to open and bind each connection. Every value is a plain
 * field with a setter and a getter, and the class has no other logic. The manager keeps a
 * reference to this object and reads the bind details on every connect, so setter calls made after
 * the manager is built apply to connections made afterwards.
 */
package com.jalnotix.pool.smpp;

import org.smpp.ServerPDUEventListener;

public class GenericSMPPConnectionConfig implements SMPPConnectionConfig {

    /**
     * Pool defaults: no connection testing, at most one active and one idle connection, an
     * eviction interval of 1000 ms and numTestsPerEvictionRun of one.
     */
    private boolean testOnBorrow = false;
    private boolean testOnReturn = false;
    private boolean testWhileIdle = false;
    private int maxIdle = 1;
    private int minIdle = 0;
    private long maxWait = -1L;
    private int maxActive = 1;
    private long timeBetweenEvictionRunsMillis = 1000L;
    private int numTestsPerEvictionRun = 1;

    private boolean lifo = true;
    /**
     * makeObject sends a transceiver bind for any value other than BIND_TYPE_RX or BIND_TYPE_TX,
     * so this default and an unknown value behave the same.
     */
    private int bindType = SMPPConnectionConfig.BIND_TYPE_TRX;
    /**
     * ton and npi go into the bind request together with addressRange, as its first two arguments.
     */
    private byte npi = 1;
    private byte ton = 1;
    /**
     * Credentials, address range and server address stay null, and the port stays 0, until the
     * five-argument constructor or a setter fills them; makeObject passes them to the bind as they
     * are.
     */
    private String systemPassword;
    private String systemID;
    private String addressRange;
    private int serverPort;
    private String serverIP;
    /**
     * Passed to Session.bind with every bind request; it stays null unless a listener is set.
     */
    private ServerPDUEventListener serverPDUEventListener;
    /**
     * System type sent in every bind request unless setSystemType replaces it.
     */
    private String systemType = "ELCOM";

    public GenericSMPPConnectionConfig() {
    }

    /**
     * Fills only the server address, credentials and address range; every pool setting, the bind
     * type, ton, npi, system type and listener keep their defaults.
     */
    public GenericSMPPConnectionConfig(String smscIP, int smscPort, String systemID, String systemPassword, String addressRange) {
        this.serverIP = smscIP;
        this.serverPort = smscPort;
        this.systemID = systemID;
        this.systemPassword = systemPassword;
        this.addressRange = addressRange;
    }

    public void setTestWhileIdle(boolean testWhileIdle) {
        this.testWhileIdle = testWhileIdle;
    }

    public void setTestOnReturn(boolean testOnReturn) {
        this.testOnReturn = testOnReturn;
    }

    public void setTestOnBorrow(boolean testOnBorrow) {
        this.testOnBorrow = testOnBorrow;
    }

    public void setMinIdle(int minIdle) {
        this.minIdle = minIdle;
    }

    public void setMaxWait(long maxWait) {
        this.maxWait = maxWait;
    }

    public void setMaxIdle(int maxIdle) {
        this.maxIdle = maxIdle;
    }

    public void setMaxActive(int maxActive) {
        this.maxActive = maxActive;
    }

    public void setNumTestsPerEvictionRun(int numTestsPerEvictionRun) {
        this.numTestsPerEvictionRun = numTestsPerEvictionRun;
    }

    public void setLifo(boolean lifo) {
        this.lifo = lifo;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setServerPDUEventListener(ServerPDUEventListener serverPDUEventListener) {
        this.serverPDUEventListener = serverPDUEventListener;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setTon(byte ton) {
        this.ton = ton;
    }

    public void setNpi(byte npi) {
        this.npi = npi;
    }

    public void setSystemPassword(String systemPassword) {
        this.systemPassword = systemPassword;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    public void setAddressRange(String addressRange) {
        this.addressRange = addressRange;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    /**
     * This is the only setter marked as overriding an interface method, so code holding just the
     * interface type can change the eviction interval but no other setting.
     */
    @Override
    public void setTimeBetweenEvictionRunsMillis(long val) {
        this.timeBetweenEvictionRunsMillis = val;
    }

    @Override
    public boolean getTestWhileIdle() {
        return testWhileIdle;
    }

    @Override
    public boolean getTestOnReturn() {
        return testOnReturn;
    }

    @Override
    public boolean getTestOnBorrow() {
        return testOnBorrow;
    }

    @Override
    public long getTimeBetweenEvictionRunsMillis() {
        return timeBetweenEvictionRunsMillis;
    }

    @Override
    public int getMinIdle() {
        return minIdle;
    }

    @Override
    public long getMaxWait() {
        return maxWait;
    }

    @Override
    public int getMaxIdle() {
        return maxIdle;
    }

    @Override
    public int getMaxActive() {
        return maxActive;
    }

    @Override
    public int getNumTestsPerEvictionRun() {
        return numTestsPerEvictionRun;
    }

    @Override
    public boolean getLifo() {
        return lifo;
    }

    /**
     * @return the bindType
     */
    @Override
    public int getBindType() {
        return bindType;
    }

    /**
     * @return the serverPDUEventListener
     */
    @Override
    public ServerPDUEventListener getServerPDUEventListener() {
        return serverPDUEventListener;
    }

    /**
     * @return the systemType
     */
    @Override
    public String getSystemType() {
        return systemType;
    }

    /**
     * @return the ton
     */
    @Override
    public byte getTon() {
        return ton;
    }

    /**
     * @return the npi
     */
    @Override
    public byte getNpi() {
        return npi;
    }

    /**
     * @return the systemPassword
     */
    @Override
    public String getSystemPassword() {
        return systemPassword;
    }

    /**
     * @return the systemID
     */
    @Override
    public String getSystemID() {
        return systemID;
    }

    /**
     * @return the addressRange
     */
    @Override
    public String getAddressRange() {
        return addressRange;
    }

    /**
     * @return the serverPort
     */
    @Override
    public int getServerPort() {
        return serverPort;
    }

    /**
     * @return the serverIP
     */
    @Override
    public String getServerIP() {
        return serverIP;
    }
}
