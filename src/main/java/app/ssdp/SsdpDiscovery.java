package app.ssdp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Finds gateways on the local network with SSDP: each scan sends an M-SEARCH for every search
 * target to 239.255.255.250:1900 and listens for answers for a few seconds. Each gateway that
 * answers is reported connected as its first answer to a search arrives (the listener marks every
 * gateway offline before a scan); one that answered the previous scan but not this one is reported
 * disconnected at the end. A rescan asked for during a scan sends the search again.
 */
public class SsdpDiscovery {

    public static final String MULTICAST_ADDRESS = "239.255.255.250";
    public static final int SSDP_PORT = 1900;
    /** How long one scan listens for answers. */
    public static int listenMillis = 3000;
    /** Port the M-SEARCH is sent to; a setting can point it elsewhere. */
    public static int searchPort = SSDP_PORT;
    /** Address the M-SEARCH is sent to; a setting can point it elsewhere. */
    public static String searchAddress = MULTICAST_ADDRESS;

    public final DiscoveryListener listener;
    public final List<String> searchTargets = new ArrayList<>();
    /** Gateways seen by the last scan, by serial number. */
    public final Map<String, GatewayInfo> found = new HashMap<>();
    public volatile boolean started;
    public volatile Thread scanThread;
    /** Set by rescan: the running scan (or a new one) sends its search again. */
    public volatile boolean searchAgain;

    public SsdpDiscovery(DiscoveryListener listener) {
        this.listener = listener;
    }

    public void addSearchTarget(String searchTarget) {
        if (searchTarget != null && !searchTargets.contains(searchTarget)) {
            searchTargets.add(searchTarget);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void start() {
        if (!started) {
            searchAgain = true;
        }
        started = true;
        scanInBackground();
    }

    public synchronized void rescan() {
        if (started) {
            searchAgain = true;
            scanInBackground();
        }
    }

    public synchronized void stop() {
        started = false;
        Thread thread = scanThread;
        if (thread != null) {
            thread.interrupt();
        }
    }

    /** Called under this object's lock (start, rescan). */
    public final void scanInBackground() {
        if (scanThread != null) {
            return;
        }
        scanThread = new Thread(() -> {
            do {
                scan();
            } while (scanAgain());
        }, "ssdp-scan");
        scanThread.setDaemon(true);
        scanThread.start();
    }

    /** Whether a rescan came in while the scan ran; else the scan thread ends. */
    private synchronized boolean scanAgain() {
        if (started && searchAgain) {
            return true;
        }
        scanThread = null;
        return false;
    }

    /**
     * One scan, run on the calling thread.
     */
    public void scan() {
        Map<String, GatewayInfo> answered = new HashMap<>();
        try (MulticastSocket socket = new MulticastSocket()) {
            socket.setSoTimeout(50);
            InetAddress group = InetAddress.getByName(searchAddress);
            long end = 0;
            searchAgain = true;
            byte[] buffer = new byte[2048];
            while (started && (searchAgain || System.currentTimeMillis() < end)) {
                if (searchAgain) {
                    searchAgain = false;
                    answered.clear();
                    for (String target : searchTargets) {
                        byte[] search = buildSearch(target).getBytes(StandardCharsets.US_ASCII);
                        socket.send(new DatagramPacket(search, search.length, group, searchPort));
                    }
                    end = System.currentTimeMillis() + listenMillis;
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                GatewayInfo info = parseAnswer(text, packet.getAddress().getHostAddress());
                if (info != null && answered.put(info.getSerialNumber(), info) == null) {
                    listener.onConnected(info);
                }
            }
        } catch (IOException e) {
            listener.onDiscoveryError();
            return;
        }
        if (!started) {
            return;
        }
        List<GatewayInfo> gone = new ArrayList<>();
        synchronized (found) {
            for (GatewayInfo old : found.values()) {
                if (!answered.containsKey(old.getSerialNumber())) {
                    gone.add(old);
                }
            }
            found.clear();
            found.putAll(answered);
        }
        for (GatewayInfo info : gone) {
            listener.onDisconnected(info);
        }
    }

    public String buildSearch(String target) {
        return "M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + MULTICAST_ADDRESS + ":" + SSDP_PORT + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: 2\r\n"
                + "ST: " + target + "\r\n\r\n";
    }

    /**
     * Reads an answer: only answers whose ST is one of the search targets count. The serial
     * number is the USN's "uuid:" part, the address is the LOCATION's host (else the sender's
     * address) and the name is the SERVER header.
     */
    public GatewayInfo parseAnswer(String text, String senderAddress) {
        Map<String, String> headers = new HashMap<>();
        String[] lines = text.split("\r?\n");
        if (lines.length == 0 || !lines[0].toUpperCase(Locale.ROOT).startsWith("HTTP/1.1 200")) {
            return null;
        }
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toUpperCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
            }
        }
        String st = headers.get("ST");
        String usn = headers.get("USN");
        if (st == null || usn == null || !searchTargets.contains(st)) {
            return null;
        }
        String serial = usn.startsWith("uuid:") ? usn.substring(5) : usn;
        int end = serial.indexOf("::");
        if (end >= 0) {
            serial = serial.substring(0, end);
        }
        String ip = senderAddress;
        String location = headers.get("LOCATION");
        if (location != null) {
            try {
                String host = URI.create(location).getHost();
                if (host != null) {
                    ip = host;
                }
            } catch (IllegalArgumentException ignored) {
                // a malformed location leaves the sender's address
            }
        }
        String name = headers.get("SERVER");
        return new GatewayInfo(serial, name == null ? serial : name, ip);
    }
}
