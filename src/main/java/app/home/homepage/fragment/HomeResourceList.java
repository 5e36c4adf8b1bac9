/*
 * Holds the home page's rows as four lists shown back to back: common-use logs, recent-use logs,
 * recommendation ads and recommended logs. The first three sections start with a divider entry
 * tagged by a cataid constant whenever they are non-empty, and the recommended section gets its
 * own divider only if it is started while no ads are held. getItemAt and getItemType walk the four
 * lists in that order, and getTotalItemCount is their summed size. Recommended logs arrive page by
 * page through appendRecommendLogs, and nextPageIndex uses pageLimit, currentPage and
 * shuffledIndexes to hand out pages 1..pageLimit in a random order.
 */
package app.home.homepage.fragment;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.home.homepage.bean.RecommendAds;
import com.elnoren.mobile.study.home.homepage.bean.RecommendCount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeResourceList {
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_RECENT = 1;
    public static final String DIVIDER_COMMON_USE = "id_divider_common_use";
    public static final String DIVIDER_RECENT_USE = "id_divider_recent_use";
    public static final String DIVIDER_RECOMMEND = "id_divider_recommend";

    /**
     * -1 means the page count is not known yet, and hasMorePages then reports more pages without
     * limit.
     */
    public int pageLimit = -1;
    public int currentPage = 0;
    public boolean recommendEnabled;
    public List<ResourceLog> commonUseList = new ArrayList<>();
    public List<ResourceLog> recentUseList = new ArrayList<>();
    public List<RecommendAds> recommendAdsList = new ArrayList<>();
    public List<ResourceLog> recommendList = new ArrayList<>();
    /**
     * Built lazily by nextPageIndex and rebuilt on each call while cacheValid is false.
     */
    public List<Integer> shuffledIndexes;
    /**
     * When false, nextPageIndex reshuffles the pages and containsLog treats every incoming log as
     * new.
     */
    public boolean cacheValid;
    public int spanCount;

    public void setRecommendEnabled(boolean isEnabled) {
        this.recommendEnabled = isEnabled;
    }

    public void setCacheValid(boolean cacheValid) {
        this.cacheValid = cacheValid;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Copies each count onto the first recommended log whose key equals the count's id. A count
     * with no match is ignored, and a later log with the same key keeps its old count.
     */
    public void applyRecommendCounts(List<RecommendCount> counts) {
        for (RecommendCount recommendCount : counts) {
            for (ResourceLog resourceLog : recommendList) {
                if (recommendCount.id.equals(resourceLog.getKey())) {
                    resourceLog.setRecommendCount(recommendCount.count);
                    break;
                }
            }
        }
    }

    /**
     * Divider entries are counted too. With 3 common logs (4 entries with the divider) and no
     * recent logs, the result is 4 + 0 + 1 = 5.
     */
    public int getHeaderCount() {
        return sizeOf(commonUseList) + sizeOf(recentUseList) + 1;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public boolean isRecommendEnabled() {
        return recommendEnabled;
    }

    /**
     * With pageLimit 3, pages 0 to 2 report more pages and page 3 does not.
     */
    public boolean hasMorePages() {
        if (pageLimit == -1)
            return true;
        return currentPage < pageLimit;
    }

    public boolean isCacheValid() {
        return cacheValid;
    }

    private int sizeOf(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Numbers start at 1 to match 1-based pages. A size of 0 or -1 yields an empty list, so
     * nextPageIndex then returns -1.
     */
    private List<Integer> createShuffledIndexes(int size) {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 1; i <= size; i++) {
            indexes.add(i);
        }
        Collections.shuffle(indexes);
        return indexes;
    }

    /**
     * An empty input only clears the ads section and leaves the recommended logs alone. A
     * non-empty input gets a divider first, and the first recommended entry is dropped if its top
     * sign is above zero. The argument must not be null.
     */
    public void setRecommendAds(List<RecommendAds> newAdsList) {
        recommendAdsList.clear();
        if (!newAdsList.isEmpty()) {
            RecommendAds ads = new RecommendAds();
            ads.setCataid(DIVIDER_RECOMMEND);
            recommendAdsList.add(ads);
            recommendAdsList.addAll(newAdsList);

            if (!recommendList.isEmpty() && recommendList.get(0).getTopSign() > 0) {
                recommendList.remove(0);
            }
        }
    }

    public int getTotalItemCount() {
        return sizeOf(commonUseList) + sizeOf(recentUseList) + sizeOf(recommendAdsList) + sizeOf(recommendList);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCommonUseList(List<ResourceLog> commonUseList) {
        this.commonUseList.clear();
        if (!commonUseList.isEmpty()) {
            ResourceLog divider = new ResourceLog();
            divider.setCataid(DIVIDER_COMMON_USE);
            this.commonUseList.add(divider);
            this.commonUseList.addAll(commonUseList);
        }
    }

    public void setRecentUseList(List<ResourceLog> recentUseList) {
        this.recentUseList.clear();
        if (!recentUseList.isEmpty()) {
            ResourceLog divider = new ResourceLog();
            divider.setCataid(DIVIDER_RECENT_USE);
            this.recentUseList.add(divider);
            this.recentUseList.addAll(recentUseList);
        }
    }

    public void setSpanCount(int spanCount) {
        // The value is stored doubled: setSpanCount(2) makes getSpanCount return 4.
        this.spanCount = spanCount * 2;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }

    // Maps the current page to a page number from a shuffled 1..pageLimit sequence
    public int nextPageIndex() {
        // While the cache is invalid every call reshuffles, so the same currentPage can map to a
        // different page each time.
        if (shuffledIndexes == null || !cacheValid) {
            shuffledIndexes = createShuffledIndexes(pageLimit);
        }
        // currentPage is 1-based: with pageLimit 4, pages 1..4 map and any other page gives -1.
        if (currentPage >= 1 && currentPage <= shuffledIndexes.size()) {
            return shuffledIndexes.get(currentPage - 1);
        }
        return -1;
    }

    /**
     * Divider rows map to TYPE_RECENT (1), and every other row maps to TYPE_COMMON (0). That
     * includes a position past the end, whose null item leaves cataid empty.
     */
    public int getItemType(int position) {
        Object itemAt = getItemAt(position);
        String cataid = "";
        if (itemAt instanceof ResourceLog) {
            cataid = ((ResourceLog) itemAt).getCataid();
        } else if (itemAt instanceof RecommendAds) {
            cataid = ((RecommendAds) itemAt).getCataid();
        }
        return isDividerId(cataid) ? TYPE_RECENT : TYPE_COMMON;
    }

    // Returns true when no new log was added
    public boolean appendRecommendLogs(List<ResourceLog> logs, boolean isFirstPage) {
        // HomePageFragment passes isCacheValid() here, which is true for a load-more: a load-more
        // appends to the list and a fresh first-page load replaces it.
        if (!isFirstPage)
            recommendList.clear();
        // A divider is added only when this starts the recommended section and no ads are held,
        // because setRecommendAds gives the ads list its own divider.
        if (!logs.isEmpty() && recommendAdsList.isEmpty() && recommendList.isEmpty()) {
            ResourceLog divider = new ResourceLog();
            divider.setCataid(DIVIDER_RECOMMEND);
            recommendList.add(divider);
        }

        // Every incoming log is tagged with recommend type 1, even one skipped as a duplicate. If
        // the list holds 5 entries and all 3 incoming logs are duplicates, the size stays 5 and
        // the method returns true.
        int currentSize = recommendList.size();
        for (ResourceLog resourceLog : logs) {
            resourceLog.setRecommendType(1);
            if (!containsLog(resourceLog))
                recommendList.add(resourceLog);
        }

        return currentSize == recommendList.size();
    }

    /**
     * Example: with 4 common entries, no recent entries and 3 ad entries, position 5 becomes 1
     * after both subtractions and returns the ad entry at index 1. That is the first real ad,
     * since index 0 is the divider.
     */
    public Object getItemAt(int position) {
        if (position < commonUseList.size()) {
            return commonUseList.get(position);
        }

        position -= commonUseList.size();
        if (position < recentUseList.size()) {
            return recentUseList.get(position);
        }

        position -= recentUseList.size();
        if (position < recommendAdsList.size()) {
            return recommendAdsList.get(position);
        }

        position -= recommendAdsList.size();
        if (position < recommendList.size()) {
            return recommendList.get(position);
        }

        return null;
    }

    public boolean isDividerId(String cataid) {
        return DIVIDER_COMMON_USE.equals(cataid) ||
                DIVIDER_RECENT_USE.equals(cataid) ||
                DIVIDER_RECOMMEND.equals(cataid);
    }

    /**
     * A match needs both the cataid and the key to be equal. While the cache is invalid, no log
     * counts as a duplicate.
     */
    private boolean containsLog(ResourceLog resourceLog) {
        if (!cacheValid || recommendList.isEmpty())
            return false;
        for (ResourceLog log : recommendList) {
            if (log.getCataid().equals(resourceLog.getCataid()) &&
                    log.getKey().equals(resourceLog.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every list field is left null, so the setters, getItemAt and appendRecommendLogs must not
     * run after this; only the sizeOf-based counts tolerate null lists.
     */
    public void release() {
        if (commonUseList != null) {
            commonUseList.clear();
            commonUseList = null;
        }
        if (recentUseList != null) {
            recentUseList.clear();
            recentUseList = null;
        }
        if (recommendAdsList != null) {
            recommendAdsList.clear();
            recommendAdsList = null;
        }
        if (recommendList != null) {
            recommendList.clear();
            recommendList = null;
        }
        if (shuffledIndexes != null) {
            shuffledIndexes.clear();
            shuffledIndexes = null;
        }
    }
}
