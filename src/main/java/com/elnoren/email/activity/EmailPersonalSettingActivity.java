/*
 * Builds its screen in code, two padded text rows in a vertical LinearLayout, and passes the same
 * User on to ServerSettingActivity in its "user" extra when the second row is tapped.
 */
package com.elnoren.email.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.User;

/**
 * Settings of one bound mail account (the "user" extra): shows the account's address and opens
 * its server settings.
 */
public class EmailPersonalSettingActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast from the serializable extra; null when the caller passed none.
        final User user = (User) getIntent().getSerializableExtra("user");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: density 2.0 gives 32, and the cast drops any fraction, so 1.33 gives
        // 21.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView accountView = new TextView(this);
        accountView.setPadding(padding, padding, padding, padding);
        // Without a user the row is blank, and the server row below does nothing when tapped.
        accountView.setText(user == null ? "" : user.getLoginName());
        layout.addView(accountView);
        TextView serverView = new TextView(this);
        serverView.setPadding(padding, padding, padding, padding);
        serverView.setText(R.string.server_setting);
        serverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    Intent intent = new Intent(EmailPersonalSettingActivity.this, ServerSettingActivity.class);
                    intent.putExtra("user", user);
                    startActivity(intent);
                }
            }
        });
        layout.addView(serverView);
        setContentView(layout);
    }
}
