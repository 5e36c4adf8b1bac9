/*
 * Turns a packed IPv4 int into dotted text, lowest byte first: 0x0100A8C0 gives 192.168.0.1.
 */
package app.cover.net;

/**
 * An IPv4 address as Android's DhcpInfo gives it (lowest byte first) in dotted form.
 */
public class IpFormatter {

    public static String formatIpAddress(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }
}
