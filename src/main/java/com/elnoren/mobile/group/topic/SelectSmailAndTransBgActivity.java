/*
 * Hosts an ExpressionFragment in flSmile whose listener is given this activity. selectSmile is the
 * exit point: it sets RESULT_OK with the chosen code under "smile" and closes the screen, so the
 * caller reads the code in onActivityResult.
 */
package com.elnoren.mobile.group.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;

import app.chat.group2.ExpressionFragment;
import app.group.topic.ui.SmileSelectListener;

/**
 * Picks one smile over a see-through background; the smile's code goes back as "smile".
 */
public class SelectSmailAndTransBgActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_smile);
        ExpressionFragment fragment = new ExpressionFragment();
        fragment.setExpressionListener(new SmileSelectListener(this));
        // replace runs on every create, including after recreation, so a restored fragment is
        // swapped for a fresh one with a new listener.
        getSupportFragmentManager().beginTransaction().replace(R.id.flSmile, fragment).commit();
    }

    /**
     * Static so code outside the activity can end the picker; the result is set before finish so
     * that it is delivered.
     */
    public static void selectSmile(SelectSmailAndTransBgActivity activity, String code) {
        activity.setResult(RESULT_OK, new Intent().putExtra("smile", code));
        activity.finish();
    }
}
