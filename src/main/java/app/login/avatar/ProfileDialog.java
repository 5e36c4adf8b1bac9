/*
 * Builds a card dialog that shows a UserProfile and forwards its single button press to an
 * OnActionListener. A profile may be bound before the dialog is first shown: it is stored and
 * painted when onCreate has inflated the views, or painted at once if they already exist.
 */
package app.login.avatar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.UserProfile;

/**
 * The user's card: photo, name, school and invite code. The button under it calls the listener
 * set on the dialog.
 */
public class ProfileDialog extends Dialog {

    public final Activity activity;
    public ImageView photoView;
    public TextView nameView;
    public TextView schoolView;
    public TextView inviteCodeView;
    public View actionButton;
    public OnActionListener listener;
    public UserProfile profile;

    public ProfileDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_profile);
        photoView = (ImageView) findViewById(R.id.iv_profile_photo);
        nameView = (TextView) findViewById(R.id.tv_profile_name);
        schoolView = (TextView) findViewById(R.id.tv_profile_school);
        inviteCodeView = (TextView) findViewById(R.id.tv_profile_invite_code);
        actionButton = findViewById(R.id.btn_profile_action);
        // DelegatingClickListener gets the dialog itself, so a listener set later with setListener
        // is still the one in effect.
        actionButton.setOnClickListener(new DelegatingClickListener(this));
        showProfile();
    }

    /**
     * Shows this profile; before the dialog is first shown it is kept until then.
     */
    public void bindProfile(UserProfile profile) {
        this.profile = profile;
        // nameView is null until onCreate has run; the stored profile is then painted from there.
        if (nameView != null) {
            showProfile();
        }
    }

    public void showProfile() {
        // With no profile bound the views keep their layout content.
        if (profile == null) {
            return;
        }
        nameView.setText(profile.getName());
        schoolView.setText(profile.getSchoolname());
        inviteCodeView.setText(profile.getInviteCode());
        // An empty or null picture address skips loading, so photoView keeps whatever image it
        // already had.
        if (profile.getPic() != null && profile.getPic().length() > 0) {
            Glide.with(activity).load(profile.getPic()).into(photoView);
        }
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public static OnActionListener getListener(ProfileDialog dialog) {
        return dialog.listener;
    }

    public interface OnActionListener {
        void onClick();
    }
}
