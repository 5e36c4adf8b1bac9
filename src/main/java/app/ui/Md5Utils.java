/*
 * Hashes a string with MD5 and returns lowercase hexadecimal. The result is the full 32
 * characters, or the middle 16 characters, or an MD5 of the account id with the device id as a
 * fallback. Null or empty input gives null.
 */
package app.ui;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	public static String md5Half(String key) {
		if (key == null || key.length() == 0) {
			return null;
		}
		MessageDigest digester;
		try {
			digester = MessageDigest.getInstance("MD5");
			// getBytes uses the platform's default charset, so the digest of non-ASCII text
			// depends on that charset.
			digester.update(key.getBytes());
			byte[] bs = digester.digest();
			StringBuffer hexString = new StringBuffer("");
			int hex = 0;
			for (int offset = 0; offset < bs.length; offset++) {
				hex = bs[offset];
				// A Java byte is signed, so negative values are shifted into 0 to 255. For
				// example, byte -1 becomes 255, which gives "ff". Values under 16 get a leading
				// zero, so 10 becomes "0a" and each byte always yields two characters.
				if (hex < 0) {
					hex += 256;
				}
				if (hex < 16) {
					hexString.append("0");
				}
				hexString.append(Integer.toHexString(hex));
			}
			// Characters 8 to 23 of the 32-character hex string are the middle 8 bytes of the
			// digest.
			return hexString.toString().substring(8, 24);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String md5(String key) {
		if (key == null || key.length() == 0) {
			return null;
		}
		MessageDigest digester;
		try {
			digester = MessageDigest.getInstance("MD5");
			digester.update(key.getBytes());
			byte[] bs = digester.digest();
			StringBuffer hexString = new StringBuffer("");
			int hex = 0;
			for (int offset = 0; offset < bs.length; offset++) {
				hex = bs[offset];
				if (hex < 0) {
					hex += 256;
				}
				if (hex < 16) {
					hexString.append("0");
				}
				hexString.append(Integer.toHexString(hex));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Hashes the account id when it is non-empty, otherwise the device id. If both are null or
	 * empty the result is null.
	 */
	public static String md5WithFallback(String accountId, String deviceId) {
		String uId = null;
		if (!TextUtils.isEmpty(accountId)) {
			uId = Md5Utils.md5(accountId);
		} else {
			uId = Md5Utils.md5(deviceId);
		}
		return uId;
	}
}
