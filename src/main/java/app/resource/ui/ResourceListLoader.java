package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import b.o.a.c.a_2;

import java.util.List;

/**
 * Loader for the fragment's resource list; the fragment reference is kept for loading.
 */
public class ResourceListLoader extends a_2<List<Resource>> {

        public final ResourceListFragment fragment;

        public ResourceListLoader(ResourceListFragment id) {
            super();
            this.fragment = id;
        }

}
