/*
 * Filters the search fragment's selected resources by a keyword and posts the matches back through
 * the fragment's handler. For each resource it parses the content and builds a text from a
 * title-like field plus, for known cataid values, a creator or author name. A resource is kept
 * when that text contains the keyword, ignoring case. If the fragment's keyword changes during the
 * scan, the task clears the loading flag and posts a reload or refresh instead of results.
 */
package app.resource.folder;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Region;
import com.elnoren.mobile.resource.ResNote;
import com.elnoren.mobile.resource.ResTopic;
import com.elnoren.mobile.resource.ResVideo;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;
import com.elnoren.mobile.rss.RssChannelInfo;

import app.common.util.StringUtils3;
import app.resource.ui.ResourceUtils2;

import java.util.ArrayList;
import java.util.List;

public class ResourceSearchTask2 implements Runnable {
    public final SubscriptSearchFragment owner;

    public ResourceSearchTask2(SubscriptSearchFragment subscriptSearchFragment) {
        this.owner = subscriptSearchFragment;
    }

    @Override
    public void run() {
        // The keyword is captured once; later checks compare it with the fragment's current
        // keyword to spot a newer search.
        String keyword = SubscriptSearchFragment.getSearchKeyword(this.owner);
        List list = new ArrayList();
        for (Resource resource : (List<Resource>) SubscriptSearchFragment.getSelectedItems(this.owner)) {
            // Checked before each resource, so a changed keyword stops the scan at once and posts
            // no partial results.
            if (!StringUtils3.isEqual(keyword, SubscriptSearchFragment.getSearchKeyword(this.owner))) {
                SubscriptSearchFragment.setLoading(this.owner, false);
                SubscriptSearchFragment.getHandler(this.owner).post(new ReloadRunnable(this));
                return;
            }
            // content comes from whichever known type the parsed object is; an unknown type or a
            // null object gives an empty string.
            Object v = ResourceUtils2.parseContent(resource);
            String matchText = "";
            String content = v instanceof AppInfo ? ((AppInfo) v).getName() :
                    v instanceof Course ? ((Course) v).name :
                            v instanceof Clazz ? ((Clazz) v).course.name :
                                    v instanceof RssChannelInfo ? ((RssChannelInfo) v).getChannel() :
                                            v instanceof ResVideo ? ((ResVideo) v).getTitle() :
                                                    v instanceof ResWeb ? ((ResWeb) v).getResTitle() :
                                                            v instanceof FolderInfo ? ((FolderInfo) v).getFolderName() :
                                                                    v instanceof Region ? ((Region) v).getName() :
                                                                            v instanceof ResTopic ? ((ResTopic) v).getTitle() :
                                                                                    v instanceof ResNote ? ((ResNote) v).getTitle() :
                                                                                            v instanceof YunPan ? ((YunPan) v).getName() : "";
            // name is chosen by cataid, and each cast expects the parsed object to be the type
            // that goes with that cataid. Any other cataid gives an empty name. Only the 100000002
            // case checks the type, and it falls back to empty.
            String name = resource.getCataid().equals("100000001") ? ((AppInfo) v).getAuthor() :
                    resource.getCataid().equals("100000002") ? (v instanceof Course ? ((Course) v).teacherfactor : v instanceof Clazz ? ((Clazz) v).course.teacherfactor : "") :
                            resource.getCataid().equals("100000011") ? ((RssChannelInfo) v).getVideoOwner() :
                                    resource.getCataid().equals("100000016") ? ((ResVideo) v).getCreator() :
                                            StringUtils3.isEqual(resource.getCataid(), "100000018") ? ((Region) v).getCreatorName() :
                                                    StringUtils3.isEqual(resource.getCataid(), "100000020") ? ((ResTopic) v).getCreaterName() :
                                                            StringUtils3.isEqual(resource.getCataid(), "100000021") ? ((ResNote) v).getCreaterName() :
                                                                    StringUtils3.isEqual(resource.getCataid(), "100000019") ? ((YunPan) v).getAuthor() : "";
            // matchText starts empty, so the text is content, then a space and name when name is
            // non-empty. For example, content "Maps" and name "Guide" give "Maps Guide"; an empty
            // content gives " Guide".
            StringBuilder sb = new StringBuilder(matchText);
            if (!StringUtils3.isEmpty(content)) {
                sb.append(content);
            }
            if (!StringUtils3.isEmpty(name)) {
                sb.append(" " + name);
            }
            String result = sb.toString();
            // A resource with no text is never matched. It only triggers the keyword check, which
            // posts a refresh rather than a reload when the keyword has changed.
            if (StringUtils3.isEmpty(result)) {
                if (!StringUtils3.isEqual(keyword, SubscriptSearchFragment.getSearchKeyword(this.owner))) {
                    SubscriptSearchFragment.setLoading(this.owner, false);
                    SubscriptSearchFragment.getHandler(this.owner).post(new RefreshRunnable(this));
                    return;
                }
            } else if (result.toUpperCase().contains(keyword.toUpperCase())) {
                list.add(resource);
            }
        }
        // The matches are posted together with the keyword they were computed for, so the update
        // task can tell whether they are out of date.
        SubscriptSearchFragment.getHandler(this.owner).post(new SearchResultsUpdateTask(this, list, keyword));
    }
}
