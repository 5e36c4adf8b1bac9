/*
 * Filters all of SubscriptionFragment's resources by the current keyword and posts the matches to
 * the fragment's handler as an UpdateListTask. For each resource it builds searchable text from a
 * title taken from the data object and, for some category ids, a name taken from the same object.
 * A match is a case-insensitive substring test. If the fragment's keyword changes during the run,
 * the task returns without posting anything.
 */
package app.resource.folder;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.ResVideo;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.rss.RssChannelInfo;

import app.common.util.StringUtils3;
import app.resource.ui.ResourceUtils2;

import java.util.ArrayList;
import java.util.List;

public class ResourceSearchTask implements Runnable {
    public final SubscriptionFragment fragment;

    public ResourceSearchTask(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String filter = SubscriptionFragment.getKeyword(fragment);
        final List<Resource> temp = new ArrayList<>();
        for (Resource resource : (List<Resource>) SubscriptionFragment.getAllResources(fragment)) {
            // Stop when the keyword changed while searching
            if (!StringUtils3.isEqual(filter, SubscriptionFragment.getKeyword(fragment))) {
                temp.clear();
                return;
            }
            Object data = ResourceUtils2.getResourceObject(resource);
            String label = "";
            if (data instanceof AppInfo) {
                AppInfo app = (AppInfo) data;
                label = app.getName();
            } else if (data instanceof Course) {
                Course course = (Course) data;
                label = course.name;
            } else if (data instanceof Clazz) {
                Clazz c = (Clazz) data;
                label = c.course.name;
            } else if (data instanceof RssChannelInfo) {
                RssChannelInfo channelInfo = (RssChannelInfo) data;
                label = channelInfo.getChannel();
            } else if (data instanceof ResVideo) {
                ResVideo video = (ResVideo) data;
                label = video.getTitle();
            } else if (data instanceof ResWeb) {
                ResWeb web = (ResWeb) data;
                label = web.getResTitle();
            }
            // These casts rely on each category id carrying the matching data type. Category
            // "100000002" is the one that tests for both Course and Clazz.
            String name = "";
            if (resource.getCataid().equals("100000001")) {
                AppInfo app = (AppInfo) data;
                name = app.getAuthor();
            } else if (resource.getCataid().equals("100000002")) {
                if (data instanceof Course) {
                    Course course = (Course) data;
                    name = course.teacherfactor;
                } else if (data instanceof Clazz) {
                    Clazz c = (Clazz) data;
                    name = c.course.teacherfactor;
                }
            } else if (resource.getCataid().equals("100000011")) {
                RssChannelInfo channelInfo = (RssChannelInfo) data;
                name = channelInfo.getVideoOwner();
            } else if (resource.getCataid().equals("100000016")) {
                ResVideo video = (ResVideo) data;
                name = video.getCreator();
            }
            // The text is the label, followed by a space and the name when a name is present. For
            // example, "Math" and "Li" give "Math Li", which the filter "th l" matches once both
            // are upper-cased. A name alone gives " Li".
            StringBuilder builder = new StringBuilder();
            builder.append("");
            if (!StringUtils3.isEmpty(label)) {
                builder.append(label);
            }
            if (!StringUtils3.isEmpty(name)) {
                builder.append(" " + name);
            }
            String groupName = builder.toString();
            // A resource with no text never matches; in that case the keyword is only rechecked.
            if (StringUtils3.isEmpty(groupName)) {
                if (!StringUtils3.isEqual(filter, SubscriptionFragment.getKeyword(fragment))) {
                    return;
                }
            } else if (groupName.toUpperCase().contains(filter.toUpperCase())) {
                temp.add(resource);
            }
        }
        SubscriptionFragment.getHandler(fragment).post(new UpdateListTask(this, temp));
    }
}
