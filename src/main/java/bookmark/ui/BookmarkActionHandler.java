/*
 * Receives open and delete requests from the bookmark list and routes them to the owning fragment.
 * A delete goes to the fragment's confirmation step. An open either hands the bookmark straight to
 * the fragment or rebuilds a resource from the bookmark's stored JSON and opens it through the
 * fragment's resource opener.
 */
package bookmark.ui;

import app.common.util.StringUtils;
import app.resource.ui.ResourceParser;

import com.elnoren.mobile.bookmark.Bookmark;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

@NBSInstrumented
public class BookmarkActionHandler implements BookmarkAdapter.BookmarkActionListener {
    public final ContainerTargetFragment owner;

    public BookmarkActionHandler(ContainerTargetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDelete(Bookmark bookmark) {
        owner.confirmDelete(bookmark);
    }

    @Override
    public void onOpen(Bookmark bookmark) {
        // Types 3 and 4 skip JSON parsing entirely; every other type can only be opened from its
        // JSON info.
        if (bookmark.getType() == 3 || bookmark.getType() == 4) {
            ContainerTargetFragment.openBookmark(owner, bookmark, true);
        } else {
            String json = bookmark.getJsonInfo();
            // With empty JSON there is nothing to rebuild, so the tap is ignored.
            if (StringUtils.isEmpty(json)) return;

            try {
                Resource resource = ResourceParser
                        .parseResource(NBSJSONObjectInstrumentation.init(json));
                // A null parse result is dropped without opening anything.
                if (resource != null) {
                    ContainerTargetFragment.getResourceOpener(owner)
                            .open(owner.getContext(), owner, resource);
                }
            } catch (Exception e) {
                // Parse or open failures are only printed; the user stays on the list and sees no
                // error.
                e.printStackTrace();
            }
        }
    }

}
