/*
 * Path handler that keeps a reference to a BookOpenHandler and ignores every path response it
 * receives.
 */
package app.jsbridge.handler;

import lib.base.path.PathHandlerBase;

import com.elnoren.pathserver.PathResponse;

public class PathCallback extends PathHandlerBase {

    public final BookOpenHandler fragment;

    public PathCallback(BookOpenHandler fragment) {
        this.fragment = fragment;
    }

    /**
     * Responses are dropped, and the fragment field is not read here.
     */
    @Override
    public void onPathResponse(String url, PathResponse response) {
    }
}
