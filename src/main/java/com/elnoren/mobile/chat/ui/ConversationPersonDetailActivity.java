/*
 * Shows the other person of a one-to-one chat from the ContactPersonInfo parcel in the extras: the
 * title carries the name, and each detail row is filled or hidden by showField.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactPersonInfo;

import app.chat.group2.BackClickListener2;

/**
 * 单聊详情：显示聊天对方（"personInfo"）的姓名、单位、电话和邮箱。
 */
public class ConversationPersonDetailActivity extends FragmentActivity {

    public ContactPersonInfo personInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_person_detail);
        findViewById(R.id.btnLeft).setOnClickListener(new BackClickListener2(this));
        personInfo = getIntent().getParcelableExtra("personInfo");
        // Without the parcel there is nothing to show, so the screen closes; the return stops the
        // field reads below from running on null.
        if (personInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(personInfo.getName());
        showField(R.id.tv_person_name, personInfo.getName());
        showField(R.id.tv_person_school, personInfo.getSchoolname());
        showField(R.id.tv_person_phone, personInfo.getPhone());
        showField(R.id.tv_person_email, personInfo.getEmail());
    }

    /** An empty field is hidden. */
    private void showField(int id, String value) {
        TextView view = (TextView) findViewById(id);
        // Null and empty both hide the row, so a missing phone or email leaves no blank line.
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(value);
        }
    }
}
