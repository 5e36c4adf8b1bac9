package com.elnoren.mobile.recognition;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.elnoren.mobile.R;

/**
 * Shows the text recognized in a photo ("receive_content"), editable so that it can be
 * corrected and copied.
 */
public class RecognitionActivity extends AppCompatActivity {

    public EditText contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recognition);
        contentView = (EditText) findViewById(R.id.et_recognition_content);
        String content = getIntent().getStringExtra("receive_content");
        contentView.setText(content == null ? "" : content);
    }
}
