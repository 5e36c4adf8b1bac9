/*
 * Subclassing TypeToken captures the generic type Gson needs in order to build an ArrayList of
 * Resource.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public class PagedResourceLoader extends TypeToken<ArrayList<Resource>> {

    public final ResourceListActivity page;

    public PagedResourceLoader(ResourceListActivity page) {
        this.page = page;
    }
}
