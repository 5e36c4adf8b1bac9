package app.reader.pages;

import android.net.Uri;
import android.os.Environment;

import com.elnoren.reader.CReader;

import java.io.File;

public class BookDbUris {
	
	public static Uri getBooksUri() {
		return Uri.parse("content://" + getAuthority() + "/books");
	}
	
	public static Uri getBookUri() {
		return Uri.parse("content://" + getAuthority() + "/book/");
	}
	
	public static Uri getShelfBookUri() {
		return Uri.parse("content://" + getAuthority() + "/shelf/simple/book/");
	}
	
	public static File getHomeFolder2() {
		File folder = CReader.get().getCallback().getHomeFolder();
		// When the callback gives no home folder, a fixed subfolder of external storage is used,
		// and the users directory is built under it as well.
		if (folder == null) {
			folder = new File(Environment.getExternalStorageDirectory(), "elnoren/chaoxingmobile");
		}
		return folder;
	}
	
	public static String getAppPackage() {
		return CReader.get().getCallback().getPackageName();
	}
	
	public static String getAuthority() {
		return getAppPackage() + ".dao";
	}
	
	public static Uri getRecentsUri() {
		return Uri.parse("content://" + getAuthority() + "/recents");
	}
	
	public static int getUniqueId2() {
		return CReader.get().getCallback().getUniqueId();
	}
	
	public static boolean isSingleUserDb() {
		return CReader.get().getCallback().isOneUserDb();
	}
	
	public static String getUsersDir() {
		return getHomeFolder2().getAbsolutePath() + "/Users";
	}
}
