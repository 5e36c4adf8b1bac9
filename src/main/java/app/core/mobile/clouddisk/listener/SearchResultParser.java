/*
 * Turns a search response body into a CloudListResponse by reading it as text and passing that
 * text to the fragment's list parser.
 */
package app.core.mobile.clouddisk.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads a page of search results through the fragment's list parser, which links each item to its
 * parent folder.
 */
public class SearchResultParser extends TypeToken<CloudListResponse> {
    public final CloudFragment fragment;

    public SearchResultParser(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CloudListResponse parseBody(ResponseBody body) throws IOException {
        // string() reads the whole body and closes it, so the body cannot be read again.
        String json = body.string();
        return CloudFragment.callParseListResponse(fragment, json);
    }
}
