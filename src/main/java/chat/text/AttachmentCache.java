/*
 * Keeps a process-wide map from string keys to attachments, each wrapped with its insertion time
 * and an optional view and size array. Inserting past 100 entries drops the 60 oldest by insertion
 * time, and views can be released from every entry without dropping the attachments. Lookups work
 * by key or by the attachment object itself.
 */
package chat.text;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AttachmentCache {
    /**
     * An item's timestamp is set only when put stores it, so reads never refresh it and eviction
     * follows insertion order.
     */
    public class CacheItem {
        public String key;
        public Attachment attachment;
        public int[] sizes;
        public View view;
        public long timestamp;

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public int[] getSizes() {
            return sizes;
        }

        public void setSizes(int[] sizes) {
            this.sizes = sizes;
        }
    }

    public static AttachmentCache instance;
    public Map<String, CacheItem> items = new HashMap();

    public static AttachmentCache getInstance() {
        if (instance == null) {
            instance = new AttachmentCache();
        }
        return instance;
    }

    private void evictOldest() {
        // Example: the 101st put makes the size 101, the 60 entries with the smallest timestamps
        // are removed and 41 remain; at 100 or fewer nothing happens.
        if (items.size() > 100) {
            synchronized (items) {
                List<CacheItem> sortedItems = new ArrayList(items.values());
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(sortedItems, new TimestampComparator(this));
                for (int i = 0; i < 60; i++) {
                    CacheItem item = sortedItems.get(i);
                    items.remove(item.key);
                }
            }
        }
    }

    public void put(String key, Attachment attachment) {
        // A null attachment or an empty key is ignored; putting an existing key replaces its item
        // with a fresh timestamp and drops any view or sizes set on the old one.
        if (attachment != null && !TextUtils.isEmpty(key)) {
            synchronized (items) {
                CacheItem item = new CacheItem();
                item.key = key;
                item.attachment = attachment;
                item.timestamp = System.currentTimeMillis();
                items.put(key, item);
                evictOldest();
            }
        }
    }

    public void detachViews() {
        synchronized (items) {
            List<CacheItem> values = new ArrayList(items.values());
            for (int i = 0; i < values.size(); i++) {
                // Only the view reference is cleared; the entries and their attachments stay
                // cached.
                values.get(i).setView(null);
            }
        }
    }

    public Attachment getAttachment(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        CacheItem item = items.get(key);
        if (item != null) {
            return item.attachment;
        }
        return null;
    }

    public CacheItem findItem(Attachment attachment) {
        if (attachment == null) {
            return null;
        }
        CacheItem item;
        synchronized (items) {
            Iterator<CacheItem> iter = items.values().iterator();
            do {
                if (!iter.hasNext()) {
                    return null;
                }
                item = iter.next();
            } while (item.attachment != attachment);
        }
        return item;
    }

    public void clear() {
        synchronized (items) {
            items.clear();
        }
    }
}
