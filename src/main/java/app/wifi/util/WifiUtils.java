/*
 * Static helpers for the Wi-Fi file server: URI encoding, readable byte sizes, and Wi-Fi state
 * read from WifiManager. They include converting the int IPv4 address WifiInfo reports into dotted
 * text. The index-file list and default MIME type are shared constants.
 */
package app.wifi.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class WifiUtils {
	
	public static final List<String> DEFAULT_INDEX_FILES = new ArrayList<String>(){{
		add("index.html");
		add("index.htm");
	}};
	
	public static final DecimalFormat SIZE_FORMAT = new DecimalFormat("#,##0.00");

	public static final String DEFAULT_MIME_TYPE = "application/octet-stream";
    
    /**
     * URL-encodes everything between "/"-characters.
     * Encodes spaces as '%20' instead of '+'.
     */
    public static String encodeUri(String uri)
    {
        // Returning the delimiters as tokens keeps '/' and turns each space into %20, while every
        // other run goes through URLEncoder, which would otherwise write a space as '+'. Example:
        // "a b/c+d" becomes "a%20b/c%2Bd".
        StringTokenizer st = new StringTokenizer(uri, "/ ", true);
        String newUri = "";
        while (st.hasMoreTokens())
        {
            String tok = st.nextToken();
            if (tok.equals("/"))
            {
                newUri += "/";
                continue;
            }
            if (tok.equals(" "))
            {
                newUri += "%20";
                continue;
            }
            // Every Java platform must support UTF-8, so the empty catch below is not reached.
            try
            {
                newUri += URLEncoder.encode(tok, "UTF-8");
            }
            catch (UnsupportedEncodingException uee)
            {
            }
        }
        return newUri;
    }
    
    /**
     * format a byte count to string
     * @param size size in bytes
     * @return formatted size, like xxx.xxM
     */
    public static String formatSize (long size){
    	String[] units = {"B","K","M","G","T"};
    	int index=0;
    	int l=units.length-1;
    	double dis = size;
    	// Divides by 1024 until the value is under 1024 or the unit is T. For example, 5,242,880
    	// gives 5.00M, and 2^50 bytes stays at T as 1,024.00T.
    	while(index<l&&dis>=1024){
    		dis /= 1024;
    		index++;
    	}
    	// SIZE_FORMAT gives two decimals with grouping, for example 1536 bytes formats as 1.50K.
    	return SIZE_FORMAT.format(dis)+units[index];
    }
    
    
    public static boolean isWifiConnected(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress  = 0;
		if(wifiInfo != null) {
			ipAddress = wifiInfo.getIpAddress();
		}
		// Connected means Wi-Fi is enabled and the IP is non-zero; a null connection info counts
		// as IP 0.
		return wifiManager.isWifiEnabled() && ipAddress != 0;
	}


	public static String getWifiSsid(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getSSID();
	}


	public static String getLocalIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// A missing WifiManager or WifiInfo yields an empty string rather than an address.
		if(wifiManager==null)
			return "";
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if(wifiInfo==null)
			return "";
		int ipAddress = wifiInfo.getIpAddress();
		return intToIpAddress(ipAddress);
	}


	public static String intToIpAddress(int i) {
		// Reads the int low byte first, each octet masked to 0–255 after an unsigned shift; for
		// example, 0x0501A8C0 gives 192.168.1.5.
		return (i & 0xFF) + "." + ((i >>>= 8) & 0xFF) + "." + ((i >>>= 8) & 0xFF) + "." + ((i >>>= 8)  & 0xFF);
	}

	/**
	 * Returns the first three octets of the address, each followed by a dot.
	 */
	public static String intToIpPrefix(int i) {
		// Same byte order; for example, 0x0501A8C0 gives "192.168.1.", the three leading octets
		// with a trailing dot.
		return (i & 0xFF) + "." + ((i >>>= 8) & 0xFF) + "." + ((i >>>= 8) & 0xFF) + ".";
	}
    
}
