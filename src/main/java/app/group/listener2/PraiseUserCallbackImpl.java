/*
 * Connects PraiseUserAdapter2's row actions to PraiseUserActivity. Adding attention passes the
 * user's uid to addAttention. The other two actions turn the uid into a string and call openUser,
 * and they differ only in the boolean they pass: false for onRemoveAttention and true for
 * onOpenProfile.
 */
package app.group.listener2;

import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.ui.PraiseUserActivity;

public class PraiseUserCallbackImpl implements PraiseUserAdapter2.PraiseActionListener {
    public final PraiseUserActivity activity;

    public PraiseUserCallbackImpl(PraiseUserActivity a) {
        this.activity = a;
    }

    @Override
    public void onAddAttention(PraiseUser praiseUser) {
        activity.addAttention(praiseUser.getUid());
    }

    @Override
    public void onRemoveAttention(PraiseUser praiseUser) {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        builder.append(praiseUser.getUid());
        PraiseUserActivity.openUser(activity, builder.toString(), false);
    }

    @Override
    public void onOpenProfile(PraiseUser praiseUser) {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        builder.append(praiseUser.getUid());
        PraiseUserActivity.openUser(activity, builder.toString(), true);
    }
}
