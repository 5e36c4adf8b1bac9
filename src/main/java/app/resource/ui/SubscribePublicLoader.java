/*
 * Captures the generic type List<SubscribePublicCnt> in a TypeToken subclass, letting Gson read a
 * JSON array into that list. The fragment is only stored.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.SubscribePublicCnt;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SubscribePublicLoader extends TypeToken<List<SubscribePublicCnt>> {

        public final ResourceListFragment fragment;

        public SubscribePublicLoader(ResourceListFragment fragment) {
            super();
            this.fragment = fragment;
        }

}
