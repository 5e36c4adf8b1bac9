/*
 * Builds the cache screen's list by scanning the subject folder in two passes. First, every
 * subfolder except the package folder becomes a subject item. Then each zip in the package folder
 * whose subject folder is absent becomes a package item. Sizes are summed from disk on each call,
 * so the list shows the folders as they are at that moment.
 */
package app.mobile.feature.downloadcenter.subject;

import android.content.Context;

import com.elnoren.mobile.main.Model.ClearCacheItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the downloaded subjects for the cache screen: an unpacked subject folder is an item of
 * type 0, a package not unpacked yet an item of type 1; both are removed by SubjectManager.delete
 * with the item id (the subject key).
 */
public class DownloadSubjectManager {

    public static final int TYPE_SUBJECT = 0;
    public static final int TYPE_PACKAGE = 1;

    private static final DownloadSubjectManager INSTANCE = new DownloadSubjectManager();

    public static DownloadSubjectManager getInstance() {
        return INSTANCE;
    }

    public List<ClearCacheItem> getCacheItems(Context context) {
        List<ClearCacheItem> items = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable; that pass then adds
        // nothing instead of failing.
        File[] dirs = SubjectManager.getSubjectDir().listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                // The package folder lies inside the subject folder, so it is skipped here to keep
                // it from being listed as a subject.
                if (dir.isDirectory() && !dir.equals(SubjectManager.getPackageDir())) {
                    items.add(toItem(dir.getName(), dir, TYPE_SUBJECT));
                }
            }
        }
        File[] packages = SubjectManager.getPackageDir().listFiles();
        if (packages != null) {
            for (File file : packages) {
                String name = file.getName();
                if (file.isFile() && name.endsWith(".zip")) {
                    // Cuts the extension to get the key, e.g. abc.zip gives abc.
                    String key = name.substring(0, name.length() - ".zip".length());
                    // A zip whose folder already exists is skipped, so an unpacked subject appears
                    // once, as type 0.
                    if (!new File(SubjectManager.getSubjectDir(), key).isDirectory()) {
                        items.add(toItem(key, file, TYPE_PACKAGE));
                    }
                }
            }
        }
        return items;
    }

    private static ClearCacheItem toItem(String key, File file, int type) {
        ClearCacheItem item = new ClearCacheItem();
        item.setItemId(key);
        item.setItemName(key);
        item.setItemPath(file.getAbsolutePath());
        item.setItemSize(sizeOf(file));
        item.setItemType(type);
        return item;
    }

    /**
     * Sums file lengths down the tree. An empty or unreadable folder counts as 0.
     */
    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
