/*
 * Gson type token for List<String>. Subclassing TypeToken keeps the generic element type available
 * at runtime for deserialization.
 */
package app.group.listener;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListLoader extends TypeToken<List<String>> {

    public final ResourceTopicListFragment fragment;

    public StringListLoader(ResourceTopicListFragment resourceTopicListFragment) {
        this.fragment = resourceTopicListFragment;
    }


}
