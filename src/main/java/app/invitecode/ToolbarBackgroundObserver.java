/*
 * Observes the banner-tools image request for one toolbar key. On success, it caches the returned
 * image URL in shared preferences under the helper's cache key. The body is a JSON string, and
 * only a result field of 1 is accepted. Loading and error states are ignored, and any JSON failure
 * is printed and swallowed, so the cached value stays as it was.
 */
package app.invitecode;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import core.util.CheckUtils;
import core.util.SharedPrefs;

import org.json.JSONObject;

@NBSInstrumented
public class ToolbarBackgroundObserver implements Observer<Resource2<String>> {

    public final InviteCodeHelper owner;
    public final String toolbarKey;

    public ToolbarBackgroundObserver(InviteCodeHelper owner, String toolbarKey) {
        this.owner = owner;
        this.toolbarKey = toolbarKey;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource.isSuccess()) {
            String result = resource.data;
            if (CheckUtils.isNotBlank(result)) {
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(result);
                    // optInt gives 0 when result is missing, which counts as not accepted.
                    // getString below throws if data is absent, and that lands in the catch.
                    int resultCode = json.optInt("result");
                    if (resultCode == 1) {
                        String imageUrl = json.getString("data");

                        // The URL is stored even when blank, overwriting any earlier cached image
                        // for this key.
                        SharedPrefs.put(InviteCodeHelper.getFragment(owner).getContext(), owner.getCacheKey(), "toolbar_background_image_" + toolbarKey, imageUrl);

                        if (CheckUtils.isNotBlank(imageUrl)) {
                            com.bumptech.glide.Glide.with(InviteCodeHelper.getFragment(owner)).asBitmap().load(imageUrl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
