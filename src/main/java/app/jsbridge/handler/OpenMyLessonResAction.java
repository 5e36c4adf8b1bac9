/*
 * Launches CourseLauncher from the handler's activity with the fixed argument 1; the params sent
 * by the page are ignored.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.TargetNames;
import app.resource.ui.CourseLauncher;

import com.fanzhou.ui.WebClient;

/**
 * 打开我的课程资源
 */
@TargetNames(name = "CLIENT_OPEN_MYLESSONRES")
public class OpenMyLessonResAction extends BaseHandler {

    public OpenMyLessonResAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        CourseLauncher.launch(getActivity(), 1);
    }
}
