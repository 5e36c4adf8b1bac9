/*
 * Filters a SearchResultFragment's resource list by its keyword, comparing it case-insensitively
 * against app or folder names, and posts the matches to the fragment's handler via
 * SetListRunnable. A search whose keyword changes midway stops without posting anything.
 */
package app.resource.ui;

import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils3;

public class ResourceSearchTask implements Runnable {

    public final SearchResultFragment owner;

    public ResourceSearchTask(SearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String feedback = SearchResultFragment.getKeyword(owner);
        List<Resource> children = new ArrayList<Resource>();
        for (Resource resource : SearchResultFragment.getResourceList(owner)) {
            // Stop if the keyword changed while searching
            if (!StringUtils3.isEqual(feedback, SearchResultFragment.getKeyword(owner))) {
                return;
            }
            String name = "";
            Object content = ResourceUtils2.parseContents(resource);
            if (content instanceof AppInfo) {
                name = ((AppInfo) content).getName();
            } else if (content instanceof FolderInfo) {
                name = ((FolderInfo) content).getFolderName();
            } else {
                // Resources whose parsed contents are neither AppInfo nor FolderInfo never match.
                continue;
            }
            // Names that isEmpty rejects end up as the empty string and are skipped below.
            StringBuilder nameBuilder = new StringBuilder("");
            if (!StringUtils3.isEmpty(name)) {
                nameBuilder.append(name);
            }
            name = nameBuilder.toString();
            if (StringUtils3.isEmpty(name)) {
                if (!StringUtils3.isEqual(feedback, SearchResultFragment.getKeyword(owner))) {
                    return;
                }
                continue;
            }
            // E.g. keyword "math" matches the name "Math Basics", since both are upper-cased; an
            // empty keyword matches every named resource.
            if (name.toUpperCase().contains(feedback.toUpperCase())) {
                children.add(resource);
                continue;
            }
        }
        // Only a search that finished with an unchanged keyword reaches this post.
        SearchResultFragment.getHandler(owner).post(new SetListRunnable(this, children));

    }
}
