/*
 * Process-wide set of discovered devices, held in a static field and converted to and from a JSON
 * array of WifiDevice strings. The set is created on the first addDevice as a synchronized
 * HashSet, so additions are deduplicated by address. Until then toJson returns the "no_dev"
 * marker, which loadFromJson treats as empty along with null and blank input.
 */
package app.transfer;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

@NBSInstrumented
public class WifiDeviceList {

	public static Set<WifiDevice> devices;

	public static final String EMPTY_MARKER = "no_dev";

	public static void loadFromJson(String json) {
		if (json == null || "".equals(json.trim()) || EMPTY_MARKER.equals(json)) {
			return;
		}

		try {
			JSONArray jsonArray = NBSJSONArrayInstrumentation.init(json);
			// Loading adds to the current set rather than replacing it. A JSONException ends the
			// loop at the failing element, and devices added before it are kept.
			for (int i = 0; i < jsonArray.length(); i++) {
				String device = jsonArray.getString(i);
				addDevice(WifiDevice.parse(device));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public static String toJson() {
		if (devices == null) {
			return EMPTY_MARKER;
		}
		JSONArray jsonArray = new JSONArray();
		Iterator<WifiDevice> iter = devices.iterator();
		while (iter.hasNext()) {
			WifiDevice device = iter.next();
			jsonArray.put(device.toString());
		}
		return NBSJSONArrayInstrumentation.toString(jsonArray);
	}

	public static void addDevice(WifiDevice wifi) {
		Log.d("WifiDevList","addWifiBean:"+wifi);
		if (devices == null)
			devices = Collections.synchronizedSet(new HashSet<WifiDevice>());
		if (wifi != null)
			devices.add(wifi);
	}

	public static Set<WifiDevice> getDevices() {
		return devices;
	}

}
