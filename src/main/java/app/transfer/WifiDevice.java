/*
 * Value type for a device found on the network: a display name plus an InetAddress. Equality and
 * hash code use only the address, so two entries with the same address but different names count
 * as one device in a set. toString and parse convert to and from the "address#name" text that
 * WifiDeviceList stores.
 */
package app.transfer;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class WifiDevice {
	public String name;
	public InetAddress address;
	public static final String SEPARATOR = "#";

	public WifiDevice() {
	}

	public WifiDevice(String name, InetAddress address) {
		this.name = name;
		this.address = address;
	}

	public InetAddress getAddress() {
		return address;
	}

	public void setAddress(InetAddress address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Parses the "address#name" form written by toString().
	 */
	public static WifiDevice parse(String s) {
		WifiDevice wifiDev = new WifiDevice();
		// Splits on the first '#', so a name may contain '#' but the address part may not. Without
		// any '#', index is -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
		int index = s.indexOf(SEPARATOR);
		try {
			String addressText = s.substring(0, index);
			wifiDev.address = InetAddress.getByName(addressText.substring(addressText.lastIndexOf('/') + 1));
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		wifiDev.name = s.substring(index + 1);
		return wifiDev;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null){
			return false;
		}
		if (WifiDevice.class != obj.getClass()){
			return false;
		}
		WifiDevice other = (WifiDevice) obj;
		if (address == null) {
			if (other.address != null) {
				return false;
			}
		}else if (!address.equals(other.address)){
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((address == null) ? 0 : address.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// InetAddress.toString() gives "host/ip" or "/ip"; parse passes the ip after the slash
		// to getByName.
		return address.toString() + SEPARATOR + name;
	}
}
