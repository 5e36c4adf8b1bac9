/*
 * Sends a book's document-delivery request and reports the server's answer. A submit click checks
 * the email, makes a fresh cancellation signal, shows a progress dialog and starts a download
 * thread with the book id and the URL-encoded title, source and email. The reply comes back to a
 * main-thread handler, which is also what the thread and other helpers reach through the static
 * accessors. A successful reply saves the email and the returned value under the book id, then
 * closes the screen. Destroying the screen drops queued replies and closes the dialog.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fanzhou.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.common.scholarship.FavouritesManager;
import app.common.util.AtParser;
import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.scholarship.async.DocumentDownloadThread;
import app.scholarship.async.DocumentTransferTask;
import app.scholarship.async.TransferDismissListener;

/**
 * Document delivery of a book: its detail answer ("detailUrl") names the delivery address; the
 * book ("bookId", "title", "source") is sent to the email typed, whole or in part. The server's
 * answer is told (message 1 sent, 2 failed) and kept, so the same book is not asked for twice.
 * A swipe to the right closes the screen.
 */
public class BookDocumentTransfer extends Activity implements View.OnClickListener {

    public static final String EXTRA_DETAIL_URL = "detailUrl";
    public static final String EXTRA_BOOK_ID = "bookId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SOURCE = "source";

    /** The delivery parameters: title, source, 1 for the whole book, the email. */
    public final String urlFormat = "&title=%s&source=%s&all=%d&email=%s";
    public boolean includeAll;
    public ProgressDialog progressDialog;
    private String documentUrl;
    private CancellationSignal task;
    private Handler handler;
    private GestureDetector gestureDetector;

    /**
     * Static accessors like this one let code outside the class read or set its private state,
     * here the delivery address the transfer works from.
     */
    public static String getDocumentUrl(BookDocumentTransfer transfer) {
        return transfer.documentUrl;
    }

    public static void setDocumentUrl(BookDocumentTransfer transfer, String url) {
        transfer.documentUrl = url;
    }

    /** A delivery address given from the server's root is made whole on the configured host. */
    public static String resolveUrl(String url) {
        // Only a root-relative path is changed: "/x" becomes MOBILE_LEARN_URL plus "x". Null and
        // full addresses are returned as they are.
        if (url != null && url.startsWith("/")) {
            return ApiUrls.MOBILE_LEARN_URL + url.substring(1);
        }
        return url;
    }

    public static Handler getHandler(BookDocumentTransfer transfer) {
        return transfer.handler;
    }

    public static CancellationSignal getTask(BookDocumentTransfer transfer) {
        return transfer.task;
    }

    public static void finishTransfer(BookDocumentTransfer transfer) {
        transfer.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_document_transfer);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        // Pre-fills the field only when an earlier email is known; otherwise the field keeps its
        // layout default.
        String email = SearchBookActivity.getDeliveryEmail(this);
        if (email != null) {
            ((EditText) findViewById(R.id.etEmail)).setText(email);
        }
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        // The detector gets every touch through dispatchTouchEvent, so the swipe is seen even over
        // child views.
        gestureDetector = new GestureDetector(this, new DocumentTransferTask(this, this));
        // Bound to the main looper because the reply arrives from the download thread but must
        // touch the dialog, toast and views.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A reply that arrives after the signal of the current request was canceled is
                // dropped, so neither a toast nor a finish follows it.
                if (task.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                ToastUtils2.showText(BookDocumentTransfer.this, (String) msg.obj);
                if (msg.what == 1) {
                    // The saved email is read from the field when the reply arrives, not from the
                    // value that was sent.
                    getSharedPreferences("scholarship_delivery", MODE_PRIVATE).edit()
                            .putString("email", ((EditText) findViewById(R.id.etEmail)).getText().toString().trim()).apply();
                    FavouritesManager.getInstance().putCodeName(getIntent().getStringExtra(EXTRA_BOOK_ID), (String) msg.obj);
                    finish();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only btnBack and btnSubmit are registered, so every other click here is the back button.
        if (v.getId() != R.id.btnSubmit) {
            onBackPressed();
            return;
        }
        String email = ((EditText) findViewById(R.id.etEmail)).getText().toString().trim();
        // An invalid email stops here, before any signal, dialog or thread is created.
        if (!AtParser.isValidEmail(email)) {
            ToastUtils2.showToast(this, R.string.please_input_your_email_correctly);
            return;
        }
        includeAll = ((CheckBox) findViewById(R.id.cbAll)).isChecked();
        // Each submit gets its own signal, so a cancel of an earlier request does not mute this
        // one.
        task = new CancellationSignal();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.scholarship_consult));
        progressDialog.setOnDismissListener(new TransferDismissListener(this));
        progressDialog.show();
        // The book id goes raw while title, source and email are encoded, because they land in a
        // query string.
        new DocumentDownloadThread(this, getIntent().getStringExtra(EXTRA_BOOK_ID), encode(getIntent().getStringExtra(EXTRA_TITLE)),
                encode(getIntent().getStringExtra(EXTRA_SOURCE)), encode(email)).start();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(TextUtils.isEmpty(value) ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Pending replies are removed so that none runs against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        // A dialog still showing is dismissed so its window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
