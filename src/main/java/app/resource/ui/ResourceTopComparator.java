/*
 * Orders resources by top sign, highest value first.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.Comparator;

public class ResourceTopComparator implements Comparator<Resource> {
    private final FolderChooserFragment owner;

    public ResourceTopComparator(FolderChooserFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Resource left, Resource right) {
        // For a left top sign of 1 and a right of 0 this returns 0 - 1 = -1, so the left item
        // sorts first.
        return right.getTopsign() - left.getTopsign();
    }
}
