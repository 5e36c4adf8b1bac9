/*
 * Path-response handler bound to a BookBridge owner; its onPathResponse body is empty, so any
 * response it receives has no effect.
 */
package app.bookshelf.upload;

import lib.base.path.PathHandlerBase;

import com.elnoren.pathserver.PathResponse;

public class PathResponseCallback extends PathHandlerBase {
    public final BookBridge owner;

    public PathResponseCallback(BookBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onPathResponse(String url, PathResponse pathResponse) {

    }
}
