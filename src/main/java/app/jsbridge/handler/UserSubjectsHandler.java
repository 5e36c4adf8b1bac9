/*
 * Bridge handler that ignores its argument and opens the subject list through
 * SubjectListFragment.startSubjectActivityWithFrom, with "protocol" as the origin.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.TargetNames;
import app.resource.ui.SubjectListFragment;
import com.fanzhou.ui.WebClient;

/**
 * 显示专题主页
 */
@TargetNames(name = "CLIENT_USER_SUBJECTS")
public class UserSubjectsHandler extends BaseHandler {

    public UserSubjectsHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String url) {
        SubjectListFragment.startSubjectActivityWithFrom(getActivity(), "protocol");
    }
}
