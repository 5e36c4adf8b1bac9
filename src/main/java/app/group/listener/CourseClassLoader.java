/*
 * Captures List<CourseGroupClassItem> as a Gson TypeToken, so the list's element type is kept at
 * runtime for parsing, and also carries a ResourceTopicListFragment.
 */
package app.group.listener;

import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class CourseClassLoader extends TypeToken<List<CourseGroupClassItem>> {
    public final ResourceTopicListFragment fragment;

    public CourseClassLoader(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }
}
