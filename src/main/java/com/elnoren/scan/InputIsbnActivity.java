/*
 * Lets the user type an ISBN instead of scanning it. One InputIsbnClickListener is set on both the
 * back and the submit views, and submitIsbn checks the text and returns it.
 */
package com.elnoren.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import app.scan.listeners.InputIsbnClickListener;

/**
 * 手动输入ISBN：提交后与扫码一样以SCAN_RESULT返回。
 */
public class InputIsbnActivity extends Activity {
    private EditText isbnInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cscan_activity_input_isbn);
        isbnInput = (EditText) findViewById(R.id.et_isbn);
        InputIsbnClickListener clickListener = new InputIsbnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(clickListener);
        findViewById(R.id.btn_submit).setOnClickListener(clickListener);
    }

    /** Returns the typed ISBN (digits, or ending in X) to the caller; other text is refused. */
    public static void submitIsbn(InputIsbnActivity activity) {
        // Spaces at the ends and all hyphens are removed first, so "0-306-40615-2" becomes
        // "0306406152".
        String isbn = activity.isbnInput.getText().toString().trim().replace("-", "");
        // Accepts ten characters (nine digits, then a digit or X/x) or thirteen digits. The value
        // is then upper-cased, so a trailing x is returned as X.
        if (!isbn.matches("\\d{9}[\\dXx]|\\d{13}")) {
            Toast.makeText(activity, R.string.cscan_isbn_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("SCAN_RESULT", isbn.toUpperCase());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
