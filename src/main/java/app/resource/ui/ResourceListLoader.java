/*
 * Captures the generic type List<Resource> in a TypeToken subclass, so Gson can read a JSON array
 * as resources. The fragment is only stored.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ResourceListLoader extends TypeToken<List<Resource>> {

        public final ResourceListFragment fragment;

        public ResourceListLoader(ResourceListFragment fragment) {
            super();
            this.fragment = fragment;
        }

}
