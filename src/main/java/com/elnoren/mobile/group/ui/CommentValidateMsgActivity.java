/*
 * Hosts CommentValidateFragment full screen in the content view and gives it the intent's "args"
 * bundle as its arguments.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;

import app.group.listener2.CommentValidateFragment;

import com.elnoren.core.BaseActivity;

/**
 * The validate messages (or, with "from" = CommentValidateFragment.FROM_ATTACHMENT, the new
 * followers); the "args" bundle of the intent goes to the fragment.
 */
public class CommentValidateMsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. After a restore, the fragment manager puts back the saved
        // fragment, and adding another here would stack a second copy.
        if (savedInstanceState == null) {
            CommentValidateFragment fragment = new CommentValidateFragment();
            fragment.setArguments(getIntent().getBundleExtra("args"));
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
