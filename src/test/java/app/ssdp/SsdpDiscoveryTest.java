/*
 * Runs SsdpDiscovery against a fake gateway: a UDP socket on loopback, answered by a background
 * thread, with the static search address and port of SsdpDiscovery pointed at it. Each scan sends
 * an M-SEARCH and listens for listenMillis. The listener records connect, disconnect and error
 * callbacks as strings in events, which the tests compare in order. Two volatile fields let the
 * test thread silence the responder, or change the target it answers with, between scans.
 */
package app.ssdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A gateway found on the local network: each SSDP scan reports a gateway that answers for
 * the search target, by the serial number in its USN, and reports it gone when it stops answering.
 */
public class SsdpDiscoveryTest {

    private static final String URN = "urn:smarthome:device:gateway:1";

    private DatagramSocket gateway;
    /**
     * Volatile because the responder thread reads these fields while the test thread changes them
     * between scans.
     */
    private volatile boolean answering = true;
    private volatile String answerTarget = URN;
    private Thread responder;

    private final List<String> events = new ArrayList<>();
    private final SsdpDiscovery discovery = new SsdpDiscovery(new DiscoveryListener() {
        // Each event records the serial and the address, so the assertions check that the serial
        // is taken from the USN and the address from the responding socket.
        public void onConnected(GatewayInfo info) { events.add("up " + info.getSerialNumber() + " " + info.getIpAddress()); }
        public void onDisconnected(GatewayInfo info) { events.add("down " + info.getSerialNumber()); }
        public void onDiscoveryError() { events.add("error"); }
    });

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for searchPort.
        gateway = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        responder = new Thread(() -> {
            byte[] buffer = new byte[2048];
            // The loop ends when tearDown closes the socket: receive then throws, and the catch
            // returns, which ends the thread.
            while (!gateway.isClosed()) {
                try {
                    DatagramPacket search = new DatagramPacket(buffer, buffer.length);
                    gateway.receive(search);
                    String text = new String(search.getData(), 0, search.getLength(), StandardCharsets.US_ASCII);
                    // Answers only M-SEARCH requests that name the gateway target, and none while
                    // answering is false, so that discovery meets silence.
                    if (!answering || !text.startsWith("M-SEARCH") || !text.contains("ST: " + URN)) continue;
                    // The USN carries the serial between "uuid:" and "::", here GW-0042, which the
                    // expected events show.
                    byte[] answer = ("HTTP/1.1 200 OK\r\nST: " + answerTarget + "\r\nUSN: uuid:GW-0042::" + URN
                            + "\r\nLOCATION: http://127.0.0.1:8443/description.xml\r\nSERVER: home gateway\r\n\r\n")
                            .getBytes(StandardCharsets.US_ASCII);
                    gateway.send(new DatagramPacket(answer, answer.length, search.getSocketAddress()));
                } catch (Exception closed) {
                    return;
                }
            }
        });
        responder.start();
        // These static fields send the search to the loopback socket instead of the multicast
        // group. Because they are shared by every instance, tearDown restores the address and the
        // port.
        SsdpDiscovery.searchAddress = "127.0.0.1";
        SsdpDiscovery.searchPort = gateway.getLocalPort();
        // A short listen window bounds how long each scan waits.
        SsdpDiscovery.listenMillis = 600;
        discovery.addSearchTarget(URN);
        // Marks the discovery as started directly; scan is then called by hand from the test
        // thread.
        discovery.started = true;
    }

    @After
    public void tearDown() {
        gateway.close();
        SsdpDiscovery.searchAddress = SsdpDiscovery.MULTICAST_ADDRESS;
        SsdpDiscovery.searchPort = SsdpDiscovery.SSDP_PORT;
    }

    @Test
    public void answeringGatewayIsReportedEachScanThenGoneWhenSilent() {
        // The assertion reads events right after the scans with no waiting, which relies on each
        // scan having delivered its callbacks before it returns.
        discovery.scan();
        discovery.scan();
        // With the gateway silent, the third scan reports it down. The first two lines show that
        // an answering gateway is reported up on every scan, not only on the first.
        answering = false;
        discovery.scan();
        assertEquals(List.of("up GW-0042 127.0.0.1", "up GW-0042 127.0.0.1", "down GW-0042"), events);
    }

    @Test
    public void answersForOtherSearchTargetsAreIgnored() {
        // The answer names a different ST, so discovery must check it against its own search
        // targets and drop it, without an error event either.
        answerTarget = "urn:other:device:printer:1";
        discovery.scan();
        assertTrue(events.isEmpty());
    }
}
