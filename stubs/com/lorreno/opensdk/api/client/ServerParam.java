/*
 * STAND-IN for the Imou/LeChange OpenSDK's server address (vendor code that cannot be had here):
 * protocol, host and port, written as protocol://host:port.
 */
package com.lorreno.opensdk.api.client;

public class ServerParam {

    private String protocol;
    private String host;
    private int port;

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return protocol + "://" + host + ":" + port;
    }
}
