package app.wifi.util;

import android.os.Environment;

import java.io.File;

public abstract class FileUtils2
{

	public static boolean isSdCardMounted(){
		 String storageState = Environment.getExternalStorageState();
		 return Environment.MEDIA_MOUNTED.equals(storageState);   
	}
	
	/**
	 *  get file name from a path with backslash separators, starting at the last backslash
	 */
	public static String getFileNameFromPath(String filePath){
		   // The result keeps the leading backslash, e.g. "a\\b.txt" gives "\\b.txt"; paths with
		   // no backslash come back whole.
		   return filePath.contains("\\")?filePath.substring(filePath.lastIndexOf("\\")):filePath;
	}

	
	/**
	 *  put the path under /sdcard when external storage is mounted, else under the root
	 */
	public static String getSdcardPath(String file) {
		String fileSeparator="/";
		// Makes "/sdcard/x" when external storage is mounted, else "/x".
		return		isSdCardMounted()?
				(fileSeparator+"sdcard"+fileSeparator+file):(fileSeparator+file);
	}
	
	
	/**
	 * 根据文件路径创建文件,失败时返回null
	 */
	public static File createFileIfMissing(String filePath) {
		File file=new File(filePath);
		if(!file.exists())
			try {
				// The result of createNewFile is not checked; only a thrown exception yields null.
				file.createNewFile();
			} catch (Exception e) {
				return null;
			}
		return file;
	}
	
	public static File[] listFilesIn(String filePath) {
		File file=new File(filePath);
		// Null if the path is not a directory or cannot be read.
		return file.listFiles();
	}

    /**
     * Make sure the storage directory exists, if not try create.
     * @param filePath relative path of the storage directory
     */
    public static String ensureDirectory(String filePath) {
        String fullPath = getSdcardPath(filePath);
        File file = new File(fullPath);
        if(!file.exists()) {
            // mkdir makes only the last path segment; a missing parent means no directory, yet the
            // path is still returned.
            file.mkdir();
        }
        return fullPath;
    }
	

	/**
	 * Plain suffix match, case-sensitive.
	 */
	public static boolean endsWithAny(String path,String[] openableTypes) {
		for(String type:openableTypes)
		{
			if(path.endsWith(type))
				return true;
		}
		return false;
	}

}
