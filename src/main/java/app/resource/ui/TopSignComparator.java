/*
 * Orders resources by topsign from high to low; for example, topsigns 3 and 1 put the 3 first.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.Comparator;

public class TopSignComparator implements Comparator<Resource> {

    public final ResourceListFragment owner;

    public TopSignComparator(ResourceListFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Resource topping, Resource top) {
        return top.getTopsign() - topping.getTopsign();
    }
}
