package com.elnoren.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import roboguice.activity.RoboFragmentActivity;

import com.elnoren.mobile.R;

import app.bookshelf.BookShelfFragment2;

/**
 * 书架：显示BookShelfFragment2（书架上的书，可排序、选择、删除）；extras（"title" 标题）作为它的参数。
 */
public class BookShelf extends RoboFragmentActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, BookShelf.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            BookShelfFragment2 fragment = new BookShelfFragment2();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
