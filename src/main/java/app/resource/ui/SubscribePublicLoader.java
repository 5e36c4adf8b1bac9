package app.resource.ui;

import com.elnoren.mobile.resource.SubscribePublicCnt;

import b.o.a.c.a_2;

import java.util.List;

/**
 * Loader for public subscription counts; the fragment reference is kept for loading.
 */
public class SubscribePublicLoader extends a_2<List<SubscribePublicCnt>> {

        public final ResourceListFragment fragment;

        public SubscribePublicLoader(ResourceListFragment id) {
            super();
            this.fragment = id;
        }

}
