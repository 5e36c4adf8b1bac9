/*
 * Hosts TextEditFragment in a container built in code, and the caller's bundle becomes the
 * fragment's arguments. start forwards that bundle as intent extras and expects the result on
 * requestCode.
 */
package com.elnoren.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import app.editimage.text.TextEditFragment;

import com.elnoren.mobile.R;

/**
 * 输入或修改一段文字：返回 "text"、"textcolor" 和 "operationType"。
 */
public class AddTextActivity extends FragmentActivity {

    public static void start(Activity context, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, AddTextActivity.class);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs a fixed id so the fragment transaction can target it and so the
        // fragment can be put back into it after the activity is recreated.
        container.setId(R.id.add_text_container);
        setContentView(container);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            TextEditFragment fragment = TextEditFragment.newInstance();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.add_text_container, fragment).commit();
        }
    }
}
