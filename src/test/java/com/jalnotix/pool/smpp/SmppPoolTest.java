/*
 * Starts an in-process SMSC simulator on a free local port, binds one pooled connection to it
 * through SMPPConnectionManager, then checks the bind, the listener path and how the pool reuses a
 * closed connection. The simulator's PDUProcessorGroup is the state both sides share: each
 * accepted bind adds a processor, which the test inspects and also uses to push a DeliverSM back
 * to the client. The SMSC is stopped in finally so that a failed assertion does not leave it
 * listening.
 */
package com.jalnotix.pool.smpp;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.smpp.ServerPDUEvent;
import org.smpp.ServerPDUEventListener;
import org.smpp.pdu.DeliverSM;
import org.smpp.pdu.PDU;
import org.smpp.smscsim.PDUProcessorGroup;
import org.smpp.smscsim.SMSCListenerImpl;
import org.smpp.smscsim.ShortMessageStore;
import org.smpp.smscsim.SimulatorPDUProcessor;
import org.smpp.smscsim.SimulatorPDUProcessorFactory;
import org.smpp.smscsim.util.Table;

import examples.SMPPConnExample;

public class SmppPoolTest {

    @Test(timeout = 60000)
    public void pooledConnectionBindsAndTheListenerGetsWhatTheSmscSends() throws Exception {
        // Binding port 0 lets the system pick a free port. The probe is closed at once so the
        // simulator can listen on that port.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        PDUProcessorGroup processors = new PDUProcessorGroup();
        SMSCListenerImpl smsc = new SMSCListenerImpl(port, true);
        smsc.setPDUProcessorFactory(new SimulatorPDUProcessorFactory(processors, new ShortMessageStore(), null,
                new Table("stubs/smsc-users.txt")));
        smsc.setAcceptTimeout(100);
        smsc.start();
        try {
            final List<PDU> received = new ArrayList<PDU>();
            final SMPPConnExample example = new SMPPConnExample();
            GenericSMPPConnectionConfig config = new GenericSMPPConnectionConfig("127.0.0.1", port, "thtc4", "secret", "9231");
            // The listener is the only way asynchronously received PDUs reach the test. It appends
            // under the list's monitor and wakes the waiting loop below.
            config.setServerPDUEventListener(new ServerPDUEventListener() {
                public void handleEvent(ServerPDUEvent event) {
                    example.handleEvent(event);
                    synchronized (received) {
                        received.add(event.getPDU());
                        received.notifyAll();
                    }
                }
            });
            SMPPConnectionManager manager = new SMPPConnectionManager(config);
            SMPPConnection conn = manager.getConnection();
            // Getting a connection must already have bound it: the simulator holds exactly one
            // processor, and that processor carries the system id from the config.
            assertEquals(1, processors.count());
            assertEquals("thtc4", ((SimulatorPDUProcessor) processors.get(0)).getSystemId());
            assertTrue(manager.validateObject(conn));

            DeliverSM deliver = new DeliverSM();
            deliver.setShortMessage("xin chao");
            ((SimulatorPDUProcessor) processors.get(0)).serverRequest(deliver);
            // Waits at most 50 × 100 ms = 5 s. The loop rechecks after every wake-up, because
            // notifyAll fires for any PDU, not only the DeliverSM.
            synchronized (received) {
                for (int i = 0; i < 50 && !hasDeliverSM(received); i++)
                    received.wait(100);
            }
            assertTrue(received.toString(), hasDeliverSM(received));

            conn.close();
            // After close(), the manager is expected to hand back the very same object, so closing
            // a pooled connection leaves it in the pool.
            assertSame(conn, manager.getConnection());
            manager.returnObject(conn);
            manager.close();
        } finally {
            smsc.stop();
        }
    }

    /**
     * Only a DeliverSM carrying the exact text pushed above counts; any other PDU received
     * meanwhile is ignored.
     */
    static boolean hasDeliverSM(List<PDU> pdus) throws Exception {
        for (PDU pdu : pdus)
            if (pdu instanceof DeliverSM && "xin chao".equals(((DeliverSM) pdu).getShortMessage()))
                return true;
        return false;
    }
}
