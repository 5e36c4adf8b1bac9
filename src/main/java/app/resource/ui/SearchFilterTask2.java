/*
 * Filters a snapshot of resources by the current search keyword, matching it against each item's
 * title and author without regard to case. The title is picked by the runtime type of the item's
 * contents and the author by its cataid. If the fragment's keyword changes during the scan, the
 * run stops and posts FolderRefreshTask. Otherwise the matches are posted to the fragment's
 * handler together with the keyword they were computed for.
 */
package app.resource.ui;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Region;
import com.elnoren.mobile.resource.ResNote;
import com.elnoren.mobile.resource.ResNotice;
import com.elnoren.mobile.resource.ResTopic;
import com.elnoren.mobile.resource.ResVideo;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;
import com.elnoren.mobile.rss.RssChannelInfo;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils3;

public class SearchFilterTask2 implements Runnable {

    public final ResourceListFragment owner;
    /**
     * A raw list; each element is cast to Resource in run.
     */
    public final List resources;

    public SearchFilterTask2(ResourceListFragment owner, List copy) {
        this.owner = owner;
        this.resources = copy;
    }

    @Override
    public void run() {
        // The raw keyword is kept for the staleness check, while the upper-cased copy is used for
        // matching; the keyword must be non-null.
        String key = ResourceListFragment.getSearchKeyword(owner);
        String searchKey = ResourceListFragment.getSearchKeyword(owner).toUpperCase();
        List<Resource> tmpSearchResult = new ArrayList<Resource>();
        // One builder is reused and cleared for every item.
        StringBuilder buffer = new StringBuilder("");
        for (Object resource : resources) {
            // the keyword changed while filtering, so this run is stale
            if (!StringUtils3.isEqual(key, ResourceListFragment.getSearchKeyword(owner))) {
                // The follow-up runs through the fragment's handler, not on this thread.
                ResourceListFragment.getHandler(owner).post(new FolderRefreshTask(this));
                return;
            }
            Resource curResource = (Resource) resource;
            Object rs = curResource.getContents();
            String title = "";
            String author = "";
            // Contents of any other type leave the title as "".
            if (rs instanceof AppInfo) {
                title = ((AppInfo) rs).getName();
            } else if (rs instanceof Course) {
                title = ((Course) rs).name;
            } else if (rs instanceof Clazz) {
                title = ((Clazz) rs).course.name;
            } else if (rs instanceof RssChannelInfo) {
                title = ((RssChannelInfo) rs).getChannel();
            } else if (rs instanceof ResVideo) {
                title = ((ResVideo) rs).getTitle();
            } else if (rs instanceof ResWeb) {
                title = ((ResWeb) rs).getResTitle();
            } else if (rs instanceof FolderInfo) {
                title = ((FolderInfo) rs).getFolderName();
            } else if (rs instanceof Region) {
                title = ((Region) rs).getName();
            } else if (rs instanceof YunPan) {
                title = ((YunPan) rs).getName();
            } else if (rs instanceof ResTopic) {
                title = ((ResTopic) rs).getTitle();
            } else if (rs instanceof ResNote) {
                title = ((ResNote) rs).getTitle();
            } else if (rs instanceof ResNotice) {
                title = ((ResNotice) rs).getTitle();
            }

            // The author is chosen by cataid, and each cast assumes the contents type fits that
            // cataid; a mismatch throws ClassCastException. The first three checks also need a
            // non-null cataid.
            if (curResource.getCataid().equals("100000001")) {
                author = ((AppInfo) rs).getAuthor();
            } else if (curResource.getCataid().equals("100000002")) {
                if (rs instanceof Course) {
                    author = ((Course) rs).teacherfactor;
                } else if (rs instanceof Clazz) {
                    author = ((Clazz) rs).course.teacherfactor;
                }
            } else if (curResource.getCataid().equals("100000011")) {
                author = ((RssChannelInfo) rs).getVideoOwner();
            } else if (curResource.getCataid().equals("100000016")) {
                author = ((ResVideo) rs).getCreator();
            } else if (StringUtils3.isEqual(curResource.getCataid(), "100000018")) {
                author = ((Region) rs).getCreatorName();
            } else if (StringUtils3.isEqual(curResource.getCataid(), "100000020")) {
                author = ((ResTopic) rs).getCreaterName();
            } else if (StringUtils3.isEqual(curResource.getCataid(), "100000021")) {
                author = ((ResNote) rs).getCreaterName();
            } else if (StringUtils3.isEqual(curResource.getCataid(), "100000019")) {
                author = ((YunPan) rs).getAuthor();
            } else if (StringUtils3.isEqual(curResource.getCataid(), "100000019")) {
                author = ((ResNotice) rs).getCreaterName();
            }

            // Builds "TITLE AUTHOR" upper-cased: title "Math" and author "Li" give "MATH LI", so
            // keyword "th l" matches across the space.
            buffer.delete(0, buffer.length());
            if (!StringUtils3.isBlank(title)) {
                buffer.append(title);
            }

            if (!StringUtils3.isBlank(author)) {
                buffer.append(" " + author);
            }
            buffer.replace(0, buffer.length(), buffer.toString().toUpperCase());
            // An item with neither title nor author never matches, while an empty keyword matches
            // every item that has text because indexOf("") is 0.
            if (buffer.length() > 0) {
                int source = buffer.indexOf(searchKey);
                if (source != -1) {
                    tmpSearchResult.add(curResource);
                }
            }
        }
        ResourceListFragment.getHandler(owner).post(new FolderSearchTask(this, tmpSearchResult, key));
    }
}
