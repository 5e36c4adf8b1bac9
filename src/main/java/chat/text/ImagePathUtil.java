/*
 * Maps a full image path to a path with the same file name under the Hyphenate SDK image
 * directory, adding a "th" prefix for the thumbnail variant.
 */
package chat.text;

import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;

public class ImagePathUtil {
	public static String getThumbPath(String fullPath) {
		// With no "/", lastIndexOf returns -1 and the whole string becomes the name;
		// "/a/b/pic.jpg" becomes "<image dir>/thpic.jpg".
		final int pos = fullPath.lastIndexOf("/" );
		String dir = fullPath.substring(pos + 1, fullPath.length());
		dir = PathUtil.getInstance().getImagePath() + "/" + "th" + dir;
		EMLog.d("msg", "thum image path:" + dir);
		return dir;
	}
	
	public static String getImagePath2(String fullPath) {
		final int pos = fullPath.lastIndexOf("/" );
		String dir = fullPath.substring(pos + 1, fullPath.length());
		dir = PathUtil.getInstance().getImagePath() + "/" + dir;
		EMLog.d("msg", "image path:" + dir);
		return dir;
	}
}
