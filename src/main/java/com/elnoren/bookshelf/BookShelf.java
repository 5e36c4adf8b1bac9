package com.elnoren.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import roboguice.activity.RoboFragmentActivity;

import com.elnoren.mobile.R;

/**
 * 书架：显示BookShelfFragment（书架上的书）；extras（"classify" 书架分类）作为它的参数。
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
            BookShelfFragment fragment = new BookShelfFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
