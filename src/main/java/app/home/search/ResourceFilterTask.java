/*
 * Background filter over the fragment's searchable resources. For each one it builds a search text
 * from the parsed content's course or folder name, plus teacher text for one catalogue id, and
 * keeps resources whose text contains the query, ignoring case. Matches are posted to the
 * fragment's handler as a SearchResultsPostTask. The keyword is checked before each resource; once
 * it differs from this query, the task stops, clears the resource-searching flag and starts a
 * search for the new keyword.
 */
package app.home.search;

import app.common.util.StringUtils3;
import app.resource.ui.ResourceUtils2;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.ArrayList;
import java.util.List;

public class ResourceFilterTask implements Runnable {

    public final NewHomeSearchFragment fragment;
    public final String query;

    public ResourceFilterTask(NewHomeSearchFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        List<Resource> filteredReskeywords = new ArrayList<>();
        for (Resource resource : NewHomeSearchFragment.getSearchableResources(fragment)) {
            if (StringUtils3.isEqual(this.query, NewHomeSearchFragment.getKeyword(fragment))) {
                Object vobject = ResourceUtils2.parseContent(resource);
                boolean isCourse = vobject instanceof Course;
                // A Course gives its own name, a Clazz gives its course's name and a FolderInfo
                // gives its folder name. Any other content gives an empty name, so only teacher
                // text can match.
                String courserName = isCourse ? ((Course) vobject).name : vobject instanceof Clazz ? ((Clazz) vobject).course.name : vobject instanceof FolderInfo ? ((FolderInfo) vobject).getFolderName() : "";
                String teacherfactor = "";
                if (resource.getCataid().equals("100000002")) {
                    // Teacher text is added only when the catalogue id is "100000002", taken from
                    // a Course or from a Clazz's course, and is empty otherwise.
                    teacherfactor = isCourse ? ((Course) vobject).teacherfactor : vobject instanceof Clazz ? ((Clazz) vobject).course.teacherfactor : "";
                }
                //整理资源检索内容
                StringBuilder resourcekeywords = new StringBuilder("");
                if (!StringUtils3.isEmpty(courserName)) {
                    resourcekeywords.append(courserName);
                }
                if (!StringUtils3.isEmpty(teacherfactor)) {
                    // The space keeps name and teacher apart. For example, name "Math" and teacher
                    // "ABC" give "Math ABC", whose upper-case form "MATH ABC" matches the query "h
                    // a".
                    resourcekeywords.append(" ").append(teacherfactor);
                }
                // 检索结果处理
                if (resourcekeywords.toString().toUpperCase().contains(this.query.toUpperCase())) {
                    filteredReskeywords.add(resource);
                }
            } else {
                //查询结果条件过期
                NewHomeSearchFragment.setResourceSearching(this.fragment, false);
                NewHomeSearchFragment.searchResources(this.fragment, NewHomeSearchFragment.getKeyword(this.fragment));
                return;
            }
        }
        NewHomeSearchFragment.setResourceSearching(this.fragment, false);
        if (StringUtils3.isEqual(this.query, NewHomeSearchFragment.getKeyword(this.fragment))) {
            NewHomeSearchFragment.getHandler(fragment).post(new SearchResultsPostTask(this, filteredReskeywords));
            return;
        }
        NewHomeSearchFragment.setResourceSearching(this.fragment, false);
        NewHomeSearchFragment.searchResources(this.fragment, NewHomeSearchFragment.getKeyword(this.fragment));
    }
}
