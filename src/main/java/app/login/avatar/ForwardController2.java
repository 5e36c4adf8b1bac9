/*
 * Runnable that finishes an avatar update on the profile fragment. It reloads the avatar, hides
 * its progress indicator and makes the avatar clickable again, then optionally shows a toast and
 * optionally copies the account picture into the cached user profile.
 */
package app.login.avatar;

import android.view.View;

import app.common.util.ToastUtils2;
import com.elnoren.study.account.AccountManager;

public class ForwardController2 implements Runnable {
    public final PersonProfileFragment fragment;
    public final boolean showPic;
    public final String picUrl;

    public ForwardController2(PersonProfileFragment fragment, String picUrl, boolean showPic) {
        this.fragment = fragment;
        this.picUrl = picUrl;
        this.showPic = showPic;
    }

    @Override
    public void run() {
        PersonProfileFragment.reloadAvatarOf(fragment);
        PersonProfileFragment.setAvatarProgress(fragment, View.GONE);
        PersonProfileFragment.getAvatarView(fragment).setClickable(true);
        // The picUrl field is used as the toast text, and only while the fragment is attached.
        if (picUrl != null && fragment.isAdded()) {
            ToastUtils2.showToast(PersonProfileFragment.getHostActivity(fragment), picUrl);
        }
        if (showPic) {
            if (PersonProfileFragment.getUserProfile(fragment) != null) {
                // This local variable shadows the field, so the profile receives the current
                // account's pic, not the constructor's value.
                String picUrl = AccountManager.getInstance().getCurrentAccount().getPic();
                PersonProfileFragment.getUserProfile(fragment).setPic(picUrl);
            }
        }
    }
}
