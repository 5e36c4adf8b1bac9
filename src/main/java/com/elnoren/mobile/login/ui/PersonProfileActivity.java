package com.elnoren.mobile.login.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.UserProfile;

/**
 * The signed-in user's profile (extra "qrcodeinfo"): photo, name, school and invite code. The
 * button closes the screen; with no profile passed the fields stay empty.
 */
public class PersonProfileActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_profile);
        UserProfile profile = (UserProfile) getIntent().getSerializableExtra("qrcodeinfo");
        findViewById(R.id.btn_profile_action).setOnClickListener(this);
        ((TextView) findViewById(R.id.btn_profile_action)).setText(R.string.profile_close);
        if (profile == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_profile_name)).setText(profile.getName());
        ((TextView) findViewById(R.id.tv_profile_school)).setText(profile.getSchoolname());
        ((TextView) findViewById(R.id.tv_profile_invite_code)).setText(profile.getInviteCode());
        if (profile.getPic() != null && profile.getPic().length() > 0) {
            Glide.with(this).load(profile.getPic()).into((ImageView) findViewById(R.id.iv_profile_photo));
        }
    }

    @Override
    public void onClick(View v) {
        setResult(RESULT_OK);
        finish();
    }
}
