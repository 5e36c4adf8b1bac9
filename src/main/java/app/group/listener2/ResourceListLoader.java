/*
 * Subclasses Gson's TypeToken so that the type ArrayList<Resource> is kept at runtime for
 * deserializing a JSON list of resources.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;

public class ResourceListLoader extends TypeToken<ArrayList<Resource>> {
    public final TopicListFragment2 owner;

    public ResourceListLoader(TopicListFragment2 owner) {
        this.owner = owner;
    }
}
