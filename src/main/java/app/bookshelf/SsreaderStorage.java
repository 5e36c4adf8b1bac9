/*
 * Locates extra reader data on external storage. The constructor lists the siblings of the primary
 * external storage directory through CacheDirFilter. It keeps each one that holds an ssreader_ext
 * directory in the static extDirs array. getPrimaryPath returns the first match, or a fixed path
 * when there is none.
 */
package app.bookshelf;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.inject.Singleton;

import java.io.File;
import java.util.ArrayList;

@Singleton
public class SsreaderStorage {
    public static final String DIR_NAME = "ssreader_ext";
    public static final int VERSION = 2;
    public static File[] extDirs;

    public volatile int state = 0;
    public Context context;
    public static final String TAG = "ga";
    public File[] rootDirs;

    public SsreaderStorage(){ //前面是统一把sd卡那个地方放到一个数组里面，然后再筛选加入特定数据的
        loadRootDirs();
        findExtDirs();
    }

    private void findExtDirs() {
        // listFiles gives null when the parent can't be listed; in that case extDirs keeps
        // whatever value it had, possibly null.
        if (this.rootDirs == null || this.rootDirs.length == 0) {
            return;
        }

        ArrayList<File> extList = new ArrayList<File>();
        for (File rootDir : this.rootDirs) {
            File extDir = new File(rootDir, DIR_NAME);
            if (extDir.exists() && extDir.isDirectory()) {
                Log.i(TAG, extDir + " is ssreader ext data.");
                extList.add(extDir);
            }
        }
        //找到的目录转为数组格式
        extDirs = extList.toArray(new File[0]);
    }

    public String getPrimaryPath() {
        String temp="/mnt/sdcard/ssreader";
    	// A null or empty extDirs falls back to the fixed path.
    	if (extDirs == null || extDirs.length <= 0){
    		return temp;
    	}
    	// The first match wins, and its order follows listFiles, which guarantees no particular
    	// order.
    	return extDirs[0].toString();
    }

    public void loadRootDirs() {
        this.rootDirs = Environment.getExternalStorageDirectory().getParentFile().listFiles(new CacheDirFilter(this));
    }
}
