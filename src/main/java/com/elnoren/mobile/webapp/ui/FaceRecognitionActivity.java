package com.elnoren.mobile.webapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * Face recognition for a web page, which posts the camera picture to the page's "recInterface"
 * and returns the recognized "id" and "url". The camera recognition is not part of this build: the
 * screen says so and closes without a result (RESULT_CANCELED), so the page gets no answer.
 */
public class FaceRecognitionActivity extends Activity {

    public static final String EXTRA_URL = "url";

    public String recUrl;

    public static void startForResult(Fragment fragment, String url, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), FaceRecognitionActivity.class);
        intent.putExtra(EXTRA_URL, url);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recUrl = getIntent().getStringExtra(EXTRA_URL);
        TextView tipView = new TextView(this);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText(R.string.face_rec_unavailable);
        setContentView(tipView);
        setResult(RESULT_CANCELED);
    }
}
