/*
 * Lets the user name a group chat for the chosen people and creates it. The selection comes from
 * the intent. The text watcher is given the activity, and the static getters expose the clear
 * button and progress view. Pressing create shows the progress view and hands the trimmed name,
 * with a finish task for this screen, to GroupCreator.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.SelPersonInfo;

import app.chat.group.GroupCreator;
import app.chat.group2.CreateGroupFinishTask;
import app.chat.group2.SearchTextWatcher2;

/**
 * Names a new chat group of the people chosen ("selPersonInfo") and creates it: the name box has a
 * clear button while it holds text; the screen closes once the group is made.
 */
public class CreateChatGroupActivity extends FragmentActivity {

    public EditText nameView;
    public View clearButton;
    public View progressView;
    public SelPersonInfo selPersonInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_chat_group);
        // A missing extra gives an empty selection, so the creator is never handed null.
        selPersonInfo = getIntent().getParcelableExtra("selPersonInfo");
        if (selPersonInfo == null) {
            selPersonInfo = new SelPersonInfo();
        }
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameView = (EditText) findViewById(R.id.etGroupName);
        clearButton = findViewById(R.id.ivClear);
        progressView = findViewById(R.id.pbWait);
        nameView.addTextChangedListener(new SearchTextWatcher2(this));
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through setText, so the watcher sees the change like any typed
                // edit.
                nameView.setText("");
            }
        });
        findViewById(R.id.btnCreateGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress view is shown before the request and is not hidden anywhere in this
                // class.
                progressView.setVisibility(View.VISIBLE);
                // The name is trimmed, so a name of only spaces reaches the creator empty.
                new GroupCreator(CreateChatGroupActivity.this, selPersonInfo, new CreateGroupFinishTask(CreateChatGroupActivity.this))
                        .createGroupOrPrompt(nameView.getText().toString().trim(), 0);
            }
        });
    }

    public static View getClearButton(CreateChatGroupActivity activity) {
        return activity.clearButton;
    }

    public static View getProgressView(CreateChatGroupActivity activity) {
        return activity.progressView;
    }
}
