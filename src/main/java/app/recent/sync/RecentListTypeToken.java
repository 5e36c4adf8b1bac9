/*
 * Captures List<Resource> as a generic type for Gson when parsing the synced recent list; the
 * callback field is only stored, never read here.
 */
package app.recent.sync;

import com.elnoren.mobile.resource.Resource;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RecentListTypeToken extends TypeToken<List<Resource>> {
    public final RecentListCallback callback;

    public RecentListTypeToken(RecentListCallback recentListCallback) {
        this.callback = recentListCallback;
    }
}
