package app.chat.model;

import com.elnoren.mobile.chat.bean.ChatRecordSearchByPicItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects picture search results for one search id, keeping only beans whose timestamp lies
 * inside a window set through setStartTime and setEndTime; results begins as an empty list.
 */
public class ChatRecordPicFilter {
    public String searchId;
    public List<ChatRecordSearchByPicItemBean> results = new ArrayList<>();
    public long startTime;
    public long endTime;

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getSearchId() {
        return searchId;
    }

    public List<ChatRecordSearchByPicItemBean> getResults() {
        return results;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setResults(List<ChatRecordSearchByPicItemBean> results) {
        this.results = results;
    }

    /**
     * The window is half-open: with startTime 1000 and endTime 2000, a bean at 1000 is added and
     * returns true, one at 2000 is rejected; with both bounds left at 0 nothing passes.
     */
    public boolean addIfInRange(ChatRecordSearchByPicItemBean bean) {
        long ts = bean.getTimestamp();
        if (ts >= startTime && ts < endTime) {
            results.add(bean);
            return true;
        }
        return false;
    }
}
