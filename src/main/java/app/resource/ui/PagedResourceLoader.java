package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;

import b.o.a.c.a_2;

/**
 * Loader typed for a list of resources that keeps a reference to its list page.
 */
public class PagedResourceLoader extends a_2<ArrayList<Resource>> {

    public final ResourceListActivity page;

    public PagedResourceLoader(ResourceListActivity page) {
        this.page = page;
    }
}
