/*
 * Runs the feedback conversation screen. onCreate wires the views and starts a FeedbackLoadTask
 * thread. addMessage puts loaded messages into the shared messages list that backs
 * FeedbackAdapter, and onMessagesLoaded asks the handler to show them. Sending a text (or picking
 * an image) builds a message in the sending state through createMessage, shows it at once, and
 * starts a FeedbackUploadTask thread. uploadMessage posts the message, and handleUploadResult sets
 * its final state. Worker threads touch the UI only through the main-looper handler. The static
 * accessors let the outside listener and task classes reach this activity's fields.
 */
package com.elnoren.mobile.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.mobile.feedback.prefs.FeedbackPrefs;
import app.feedback.FeedbackBackClickListener;
import app.feedback.FeedbackFocusChangeListener;
import app.feedback.FeedbackImageLoadingListener;
import app.feedback.FeedbackLoadTask;
import app.feedback.FeedbackMessageListener;
import app.feedback.FeedbackTouchListener;
import app.feedback.FeedbackUploadTask;
import app.feedback.ImageToFileListener;
import app.feedback.MeetingEventListener;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The feedback conversation with the service: the messages so far, a text box and a picture
 * button. New answers are loaded from the server; each message is uploaded on its own and can be
 * sent again when it failed.
 */
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "FeedbackActivity";
    public static final int REQUEST_PICK_IMAGE = 1;

    /**
     * The what-codes that workers send to handler. Each one only hides the spinner, redraws the
     * rows or scrolls to the end.
     */
    public static final int MSG_NOTHING_NEW = 1;
    public static final int MSG_LOAD_FAILED = 2;
    public static final int MSG_UPLOADED = 3;
    public static final int MSG_UPLOAD_FAILED = 4;
    public static final int MSG_SCROLL_TO_END = 5;
    public static final int MSG_LOADED = 6;

    public ListView listView;
    public EditText inputView;
    public View morePanel;
    public View loadingView;
    public FeedbackAdapter adapter;
    public InputMethodManager inputMethodManager;
    /**
     * The single list behind the adapter and the ListView. After any change, notifyDataSetChanged
     * has to run on the main thread before the list is drawn again.
     */
    public final List<FeedbackMessage> messages = new ArrayList<>();
    /**
     * Read from FeedbackPrefs in onCreate before the load thread starts. After that it is read and
     * changed only through getLastLoadId and setLastLoadId.
     */
    public String lastLoadId;
    public String anonymousId;
    public MeetingEventListener.OnMessageClickListener messageClickListener;

    /**
     * Bound to the main looper, so worker threads can send codes here and the views are touched
     * only on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_FAILED:
                    Toast.makeText(FeedbackActivity.this, R.string.loading_failed, Toast.LENGTH_SHORT).show();
                    loadingView.setVisibility(View.GONE);
                    break;
                case MSG_NOTHING_NEW:
                    loadingView.setVisibility(View.GONE);
                    break;
                case MSG_LOADED:
                    loadingView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    // Scrolls to messages.size(), one past the last index, so that the newest row
                    // comes into view after a load.
                    scrollToPosition(FeedbackActivity.this, messages.size());
                    break;
                case MSG_UPLOADED:
                // Both upload outcomes only redraw, because the message's state has already been
                // set on the shared object before this code arrives.
                case MSG_UPLOAD_FAILED:
                    adapter.notifyDataSetChanged();
                    break;
                case MSG_SCROLL_TO_END:
                    scrollToPosition(FeedbackActivity.this, messages.size());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        listView = (ListView) findViewById(R.id.lv_feedback);
        inputView = (EditText) findViewById(R.id.et_feedback_input);
        morePanel = findViewById(R.id.ll_feedback_more);
        loadingView = findViewById(R.id.pb_feedback_loading);
        findViewById(R.id.btn_feedback_back).setOnClickListener(new FeedbackBackClickListener(this));
        findViewById(R.id.btn_feedback_send).setOnClickListener(this);
        findViewById(R.id.iv_feedback_more).setOnClickListener(this);
        findViewById(R.id.btn_feedback_picture).setOnClickListener(this);
        inputView.setOnFocusChangeListener(new FeedbackFocusChangeListener(this));
        listView.setOnTouchListener(new FeedbackTouchListener(this));
        messageClickListener = new FeedbackMessageListener(this);
        adapter = new FeedbackAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        // Both ids are read before the load thread starts, so the task sees them through the
        // static getters.
        lastLoadId = FeedbackPrefs.getLastLoadId(this);
        anonymousId = FeedbackPrefs.getAnonymousId(this);
        // The spinner stays visible until MSG_LOADED, MSG_NOTHING_NEW or MSG_LOAD_FAILED hides it.
        loadingView.setVisibility(View.VISIBLE);
        new Thread(new FeedbackLoadTask(this)).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_feedback_send) {
            // Whitespace is trimmed first. For example, an input of "  " becomes empty, and
            // nothing is sent.
            String text = inputView.getText().toString().trim();
            if (text.length() == 0) {
                return;
            }
            // The message is cleared from the box, added and shown in the sending state before the
            // upload thread starts. That way the row exists for the later redraw that shows sent
            // or failed.
            inputView.setText("");
            FeedbackMessage message = createMessage(this, FeedbackMessage.TYPE_TEXT, text, null, null);
            messages.add(message);
            adapter.notifyDataSetChanged();
            scrollToPosition(this, messages.size());
            sendMessage(this, message);
        } else if (id == R.id.iv_feedback_more) {
            // Each tap toggles the more panel between shown and gone.
            morePanel.setVisibility(morePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.btn_feedback_picture) {
            morePanel.setVisibility(View.GONE);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a uri, does nothing. Otherwise the picture is
        // decoded through ImageLoader, and FeedbackImageLoadingListener continues with the bitmap.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            ImageLoader.getInstance().loadImage(uri.toString(), new FeedbackImageLoadingListener(this));
        }
    }

    /**
     * Stamps the current time, the sending state and the current account's name and fid. The
     * message is not added to the list here; the caller does that.
     */
    public static FeedbackMessage createMessage(FeedbackActivity activity, int type, String content, String path, String title) {
        FeedbackMessage message = new FeedbackMessage();
        message.setType(type);
        message.setContent(content);
        message.setImagePath(path);
        message.setTitle(title);
        message.setTime(System.currentTimeMillis());
        message.setState(FeedbackMessage.STATE_SENDING);
        message.setOwner(AccountManager.getInstance().getCurrentAccount().getName());
        message.setSchoolId(AccountManager.getInstance().getCurrentAccount().getFid());
        return message;
    }

    /**
     * Adds a loaded message; an answered image is also cached to a file for the full-screen view.
     */
    public static void addMessage(FeedbackActivity activity, FeedbackMessage message) {
        // Only adds to the list and does not notify the adapter. onMessagesLoaded has to follow
        // for the rows to refresh.
        activity.messages.add(message);
        String url = message.getImageUrl();
        if (url != null && url.length() > 0) {
            String path = app.common.io.FileUtils.getCachePath(url);
            // The image is fetched only when the cache path is non-empty and no file exists there
            // yet. So loading the conversation again does not download the same answered image
            // twice.
            if (path.length() > 0 && !new File(path).exists()) {
                ImageLoader.getInstance().loadImage(url, new ImageToFileListener(activity, new File(path)));
            }
        }
    }

    /**
     * Hands the refresh to the main thread; calling the adapter directly from the load thread
     * would touch views off the UI thread.
     */
    public static void onMessagesLoaded(FeedbackActivity activity) {
        activity.handler.sendEmptyMessage(MSG_LOADED);
    }

    /**
     * Serves both the first send and a resend of a failed message. Resetting the state to sending
     * brings the row's spinner back before the thread starts.
     */
    public static void sendMessage(FeedbackActivity activity, FeedbackMessage message) {
        message.setState(FeedbackMessage.STATE_SENDING);
        activity.adapter.notifyDataSetChanged();
        new Thread(new FeedbackUploadTask(activity, message)).start();
    }

    /**
     * Posts the message (its text, or its image file) with the user's ids; returns the answer
     * body, or null when the server answered with an error status.
     */
    public static String uploadMessage(FeedbackActivity activity, String url, FeedbackMessage message) throws IOException {
        // A logged-in user sends their uid and an empty anonymousId; a logged-out user sends the
        // reverse. For example, a logged-out text "hi" posts uid "", the stored anonymousId and
        // content "hi".
        boolean loggedIn = !AccountManager.getInstance().isLoggedOut();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        body.addFormDataPart("uid", loggedIn ? AccountManager.getInstance().getCurrentAccount().getUid() : "");
        body.addFormDataPart("anonymousId", loggedIn ? "" : activity.anonymousId);
        // A file part is sent only for an image message that has a local path, always labelled
        // image/jpeg. Every other message sends its content, with null sent as "".
        if (message.getType() == FeedbackMessage.TYPE_IMAGE && message.getImagePath() != null) {
            File file = new File(message.getImagePath());
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        } else {
            body.addFormDataPart("content", message.getContent() == null ? "" : message.getContent());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        // execute() blocks until the answer arrives, so this must run on a worker thread. The
        // finally block closes the response on every path, including the null return.
        Response response = new OkHttpClient().newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }

    /**
     * result 1 marks the message sent and takes its server id; anything else marks it failed.
     */
    public static void handleUploadResult(FeedbackActivity activity, FeedbackMessage message, String result) {
        try {
            JSONObject json = new JSONObject(result);
            // For example, {"result":1,"id":42} marks the message sent with id 42, and a missing
            // id keeps the old one. {"result":0} marks it failed. A null result (from an error
            // status) or text that is not JSON throws inside the try, and the catch also marks the
            // message failed.
            if (json.optInt("result") == 1) {
                message.setState(FeedbackMessage.STATE_SENT);
                message.setId(json.optInt("id", message.getId()));
            } else {
                message.setState(FeedbackMessage.STATE_FAILED);
            }
        } catch (Exception e) {
            message.setState(FeedbackMessage.STATE_FAILED);
        }
    }

    /**
     * Keeps the message in the user's local feedback history.
     */
    public static void saveMessage(FeedbackActivity activity, FeedbackMessage message) {
        // Stored as tab-separated state, time, type and then the image path or the text. For
        // example, "0\t1234\t1\thello" is a sent text. The key is built from the time, so two
        // messages with the same millisecond overwrite each other.
        String line = message.getState() + "\t" + message.getTime() + "\t" + message.getType() + "\t"
                + (message.getType() == FeedbackMessage.TYPE_IMAGE ? message.getImagePath() : message.getContent());
        String key = "message_" + message.getTime();
        activity.getSharedPreferences("feedback_history", MODE_PRIVATE).edit().putString(key, line).apply();
    }

    /**
     * Writes the picked picture into the images cache and returns its "file://" path.
     */
    public static String saveImage(FeedbackActivity activity, String path, Bitmap bitmap) {
        // The file name comes from the current milliseconds, in a "feedback" folder under the app
        // cache, which is created on first use.
        String name = "feedback_" + System.currentTimeMillis() + ".jpg";
        File dir = new File(activity.getCacheDir(), "feedback");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        activity.saveBitmapToFile(bitmap, file);
        return "file://" + file.getPath();
    }

    /**
     * Writes the bitmap as JPEG at quality 85. A failure is only printed, so the caller still gets
     * a path even if the file is missing or partial. The stream is closed on every path.
     */
    public void saveBitmapToFile(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void scrollToPosition(FeedbackActivity activity, int position) {
        activity.listView.setSelection(position);
    }

    /**
     * The read marker lives in FeedbackPrefs, not in a field, so it survives across launches of
     * the screen.
     */
    public static void updateReadId(FeedbackActivity activity, int readId) {
        FeedbackPrefs.saveReadLastId(activity, readId);
    }

    public static int getReadLastId(FeedbackActivity activity) {
        return FeedbackPrefs.getReadLastId(activity);
    }

    public static String getLastLoadId(FeedbackActivity activity) {
        return activity.lastLoadId;
    }

    public static void setLastLoadId(FeedbackActivity activity, String lastLoadId) {
        activity.lastLoadId = lastLoadId;
    }

    public static String getAnonymousId(FeedbackActivity activity) {
        return activity.anonymousId;
    }

    public static Handler getHandler(FeedbackActivity activity) {
        return activity.handler;
    }

    public static List<FeedbackMessage> getMessages(FeedbackActivity activity) {
        return activity.messages;
    }

    public static BaseAdapter getAdapter(FeedbackActivity activity) {
        return activity.adapter;
    }

    public static EditText getInputView(FeedbackActivity activity) {
        return activity.inputView;
    }

    public static View getMorePanel(FeedbackActivity activity) {
        return activity.morePanel;
    }

    public static InputMethodManager getInputMethodManager(FeedbackActivity activity) {
        return activity.inputMethodManager;
    }

    /**
     * The rows of the conversation; a tap on an image shows it full screen, a tap on a failed
     * message sends it again.
     */
    public class FeedbackAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        /**
         * Shows only month, day, hours and minutes, in the device locale. getView runs on the UI
         * thread, so this shared formatter is used by one thread only.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public FeedbackMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view below is set on each call. Otherwise a reused row
            // would keep the last message's image, text or state.
            if (convertView == null) {
                convertView = LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.item_feedback_message, parent, false);
            }
            FeedbackMessage message = getItem(position);
            TextView timeView = (TextView) convertView.findViewById(R.id.tv_feedback_time);
            TextView contentView = (TextView) convertView.findViewById(R.id.tv_feedback_content);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_feedback_image);
            View failedView = convertView.findViewById(R.id.iv_feedback_failed);
            View sendingView = convertView.findViewById(R.id.pb_feedback_sending);
            timeView.setText(timeFormat.format(new Date(message.getTime())));
            if (message.getType() == FeedbackMessage.TYPE_IMAGE) {
                contentView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                String uri = message.getImagePath() != null ? "file://" + message.getImagePath() : message.getImageUrl();
                ImageLoader.getInstance().displayImage(uri, imageView);
            } else {
                imageView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(message.getContent());
            }
            // Service replies lean to the start and the user's own messages lean to the end.
            contentView.setGravity(message.isReply() ? android.view.Gravity.START : android.view.Gravity.END);
            failedView.setVisibility(message.getState() == FeedbackMessage.STATE_FAILED ? View.VISIBLE : View.GONE);
            sendingView.setVisibility(message.getState() == FeedbackMessage.STATE_SENDING ? View.VISIBLE : View.GONE);
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FeedbackMessage message = getItem(position);
            // Failure is checked before type, so tapping a failed image resends it instead of
            // opening it.
            if (message.getState() == FeedbackMessage.STATE_FAILED) {
                messageClickListener.onMessageClick(message);
            } else if (message.getType() == FeedbackMessage.TYPE_IMAGE) {
                // Full-screen view prefers the local path and falls back to the server url.
                String url = message.getImagePath() != null ? message.getImagePath() : message.getImageUrl();
                new MeetingEventListener(FeedbackActivity.this, url).show();
            }
        }
    }
}
