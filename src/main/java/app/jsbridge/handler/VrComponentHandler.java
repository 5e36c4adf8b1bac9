/*
 * Opens the VR viewer. The page's JSON argument is passed unchanged under vrParam to VrActivity,
 * together with the current page title; an empty argument opens nothing.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.vr.VrActivity;
import com.fanzhou.ui.WebClient;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

/**
 * 预览vr
 */
@TargetNames(name = "CLIENT_VR_COMPONENT")
public class VrComponentHandler extends BaseHandler {

    public VrComponentHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void launchVr(String vrParam) {
        Intent intent = new Intent(activity, VrActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("vrParam", vrParam);
        // The title is taken from the web client's viewer params, so the VR screen shows the same
        // title as the page.
        bundle.putString("title", webClient.getWebViewerParams().getTitle());
        intent.putExtra("args", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void execute(String json) {
        if (StringUtils3.isEmpty(json)) return;
        launchVr(json);
    }
}
