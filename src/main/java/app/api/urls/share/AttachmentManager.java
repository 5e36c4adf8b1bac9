package app.api.urls.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elnoren.mobile.group.UserProfile;
import com.elnoren.study.contacts.R;

/**
 * Shares a team's invitation (its invite code and link) through the apps the user picks.
 */
public class AttachmentManager {

    public static AttachmentManager instance;

    public static synchronized AttachmentManager getInstance() {
        if (instance == null) {
            instance = new AttachmentManager();
        }
        return instance;
    }

    public void share(Context context, UserProfile profile) {
        StringBuilder text = new StringBuilder(context.getString(R.string.contacts_team_invite_share));
        if (!TextUtils.isEmpty(profile.getInviteCode())) {
            text.append(' ').append(profile.getInviteCode());
        }
        if (!TextUtils.isEmpty(profile.getInviteCodeUrl())) {
            text.append(' ').append(profile.getInviteCodeUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.contacts_share_to));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
