/*
 * Hosts the batch-edit shelf screen. start() passes the shelf's classify string as an extra, and
 * onCreate hands all the intent's extras to BookShelfFragment2.newInstance inside the container
 * layout.
 */
package com.elnoren.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import roboguice.activity.RoboFragmentActivity;

import com.elnoren.mobile.R;

import app.bookshelf.BookShelfFragment2;

/**
 * 书架批量编辑：显示一个书架（classify，null 为未分类的书）的 BookShelfFragment2，可排序、选择、删除。
 */
public class NewBookShelfActivity extends RoboFragmentActivity {

    public static void start(Context context, String classify) {
        Intent intent = new Intent(context, NewBookShelfActivity.class);
        intent.putExtra("classify", classify);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Only on first creation; after a restore the fragment manager brings the fragment back
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, BookShelfFragment2.newInstance(getIntent().getExtras())).commit();
        }
    }
}
