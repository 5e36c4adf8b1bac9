/*
 * A plain JUnit test, with no Robolectric runner, of WifiUtils' path encoding and its
 * int-to-address conversion.
 */
package app.wifi.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WifiUtilsTest {

    @Test
    public void aSharedFilePathIsEncodedPartByPartAndTheWifiAddressReadsLittleEndian() {
        // Slashes stay, spaces become %20, and every other part is URL-encoded.
        assertEquals("/books/my%20book/a%26b.txt", WifiUtils.encodeUri("/books/my book/a&b.txt"));
        // WifiInfo gives the address with its first octet in the lowest byte.
        int address = (1 << 24) | (1 << 16) | (168 << 8) | 192;
        // 192 sits in the lowest byte and is printed first, then 168, 1 and 1.
        assertEquals("192.168.1.1", WifiUtils.intToIpAddress(address));
        // The prefix keeps the first three octets and the trailing dot.
        assertEquals("192.168.1.", WifiUtils.intToIpPrefix(address));
    }
}
