/*
 * Reward callback that opens the reward web page for the user shown in the fragment. It builds web
 * viewer parameters with the reward title, the money URL and client tools enabled. It then posts
 * form data naming the user together with a JSON copy of a fragment parameter, and starts the page
 * for a result.
 */
package app.resource.folder;

import android.content.Intent;

import ui.popup.GsonHelper;
import app.common.util.StringUtil;
import app.api.urls.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.torvilin.ViewReward;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RewardListener implements ViewReward.RewardCallback {
    public final OtherSubscribeFragment fragment;

    public RewardListener(OtherSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReward() {
        // Without a user id, no page is opened.
        if (StringUtil.isEmpty(OtherSubscribeFragment.getUserId(fragment))) {
            return;
        }

        try {
            Intent intent = new Intent(OtherSubscribeFragment.getHostContext(fragment), WebAppViewerActivity.class);
            WebViewerParams wvp = new WebViewerParams();
            wvp.setTitle(fragment.getString(R.string.common_reward));
            wvp.setUrl(ApiUrls.moneyUrl());
            wvp.setUseClientTool(1);

            Gson converter = GsonHelper.getGson();
            Object[] objects = new Object[4];
            objects[0] = 10;
            objects[1] = OtherSubscribeFragment.getUserId(fragment);
            objects[2] = OtherSubscribeFragment.getUserId(fragment);
            // Serializes the fragment's parameter with Gson, going through the instrumentation
            // wrapper when the converter is a Gson instance.
            objects[3] = !(converter instanceof Gson) ? converter.toJson(OtherSubscribeFragment.getTorviLinParam(fragment)) : NBSGsonInstrumentation.toJson(converter, OtherSubscribeFragment.getTorviLinParam(fragment));
            // With user id u and JSON j, the post body reads category=10&sid=u&inUid=u&res=j; the
            // user id fills both sid and inUid.
            wvp.setPostData(String.format("category=%d&sid=%s&inUid=%s&res=%s", objects));
            intent.putExtra("webViewerParams", wvp);
            // request code of the reward page
            fragment.startActivityForResult(intent, 16188);
        } catch (Exception e) {
            // Any exception while building or starting the page is printed and swallowed, so no
            // page opens.
            e.printStackTrace();
        }
    }
}
