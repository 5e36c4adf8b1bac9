/*
 * In-memory index of download records keyed by each record's own video id; every method locks the
 * store, and the setters change the stored record object in place.
 */
package app.video.media.data;

import com.elnoren.video.database.SSVideoLocalVideoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The download records of the videos, by video id.
 */
public class DownloadRecordStore {

    private final Map<String, SSVideoLocalVideoBean> records = new HashMap<String, SSVideoLocalVideoBean>();

    public synchronized SSVideoLocalVideoBean findRecord(String videoId) {
        return records.get(videoId);
    }

    public synchronized void addRecord(SSVideoLocalVideoBean record) {
        // A second record with the same video id replaces the first.
        records.put(record.getVideoId(), record);
    }

    public synchronized void removeRecord(String videoId) {
        records.remove(videoId);
    }

    /**
     * Unknown ids are ignored; since the map holds the same object that findRecord returns, a
     * caller holding that record sees the new status.
     */
    public synchronized void setStatus(String videoId, int status) {
        SSVideoLocalVideoBean record = records.get(videoId);
        if (record != null) {
            record.setDownloadStatus(status);
        }
    }

    public synchronized void setFileLength(String videoId, int fileLength) {
        SSVideoLocalVideoBean record = records.get(videoId);
        if (record != null) {
            record.setFileLength(fileLength);
        }
    }
}
