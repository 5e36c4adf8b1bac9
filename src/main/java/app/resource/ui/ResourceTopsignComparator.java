/*
 * Orders resources by topsign, highest first.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceListEditorActivity;

import java.util.Comparator;

public class ResourceTopsignComparator implements Comparator<Resource> {

    private final ResourceListEditorActivity activity;

    public ResourceTopsignComparator(ResourceListEditorActivity resourceActivity) {
        activity = resourceActivity;
    }

    @Override
    public int compare(Resource r1, Resource r2) {
        // Subtracting r1 from r2 gives descending order: topsigns 3 and 1 yield 1 - 3 = -2, so the
        // resource with 3 sorts first.
        return r2.getTopsign() - r1.getTopsign();
    }
}
