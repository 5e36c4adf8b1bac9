/*
 * Ignores the page's parameters and opens ResourceActivity.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.readsubject.TargetNames;

import com.elnoren.mobile.resource.ResourceActivity;
import com.fanzhou.ui.WebClient;

/**
 * 打开我的资源
 */
@TargetNames(name = "CLIENT_OPEN_MYRES")
public class OpenMyResHandler extends BaseHandler {

    public OpenMyResHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        Intent intent = new Intent(activity, ResourceActivity.class);
        activity.startActivity(intent);
    }

}
