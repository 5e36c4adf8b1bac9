/*
 * Path-response callback tied to a book detail helper; the override shown takes no action on the
 * url or response it receives.
 */
package app.scholarship.async;

import lib.base.path.PathHandlerBase;

import com.elnoren.pathserver.PathResponse;
import com.fanzhou.scholarship.ui.BookDetailActivity;

public class PathRequestCallback extends PathHandlerBase {
    public final BookDetailActivity.BookDetailHelper host;

    public PathRequestCallback(BookDetailActivity.BookDetailHelper host) {
        this.host = host;
    }

    @Override
    public void onPathResponse(String url, PathResponse response) {

    }
}
