package examples;

import org.smpp.ServerPDUEvent;
import org.smpp.ServerPDUEventListener;
import org.smpp.pdu.PDU;
import org.smpp.pdu.Request;
import org.smpp.pdu.ValueNotSetException;
import com.jalnotix.pool.smpp.GenericSMPPConnectionConfig;
import com.jalnotix.pool.smpp.SMPPConnectionManager;

import java.io.IOException;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SMPPConnExample implements ServerPDUEventListener {
    // Get a logger
    private Logger logger = LogManager.getLogger(this.getClass());
 
    /**
     * Logs every PDU that arrives. Only Request PDUs get an answer; any other kind is logged and
     * dropped.
     */
    public void handleEvent(ServerPDUEvent serverPDUEvent) {
        PDU pdu = serverPDUEvent.getPDU();
        logger.info("recv " + pdu.debugString());
        if(pdu instanceof Request) {
            Request r = (Request) pdu;
            try {
                // The response that getResponse() builds for the request is encoded and sent back
                // on the connection the event came from.
                serverPDUEvent.getConnection().send(r.getResponse().getData());
            } catch (ValueNotSetException ex) {
                // Encoding or sending failures are printed, and the event is dropped without an
                // answer.
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Registers an instance as the PDU listener, then starts the manager and sleeps 100,000,000 ms
     * to keep the process alive.
     */
    public static void main(String[] args) {
        BasicConfigurator.configure();
        GenericSMPPConnectionConfig config = new GenericSMPPConnectionConfig("localhost",6200,"thtc4","<password>","9231"  );
        // The listener goes into the config before the manager is built, so the config it receives
        // already carries it.
        config.setServerPDUEventListener(new SMPPConnExample());
        new SMPPConnectionManager(config);

        try {
            Thread.sleep(100000000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
