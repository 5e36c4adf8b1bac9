/*
 * Shows the messages stored on this device for a course that has no chat room. onCreate checks the
 * course, builds the title and menu, and loads the newest page of messages through reloadMessages.
 * Each later pull-down loads the page before the oldest message shown. MessagePageTask reads the
 * page from the local database on a background thread and hands it to LoadMessagesTask. That task
 * uses the static methods to toggle the spinner, clear the loading flag, prepend the page and
 * refresh the adapter.
 */
package com.elnoren.mobile.chat.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.widget.ChatRecordListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

import app.chat.group2.ChatFooterFragment;
import app.chat.group2.ClearInputRunnable;
import app.chat.group2.LoadMessagesTask;
import app.chat.group2.RefreshListener;
import app.common.task.TaskCallback;

import app.chat.group2.LargeCourseActionHandler;
import app.course.data.CourseNavigatorProxy;
import chat.attachment.listeners.ChatMenuPopup;

/**
 * 没有聊天室的（大）课程的消息页："chatCourseInfo"为课程；标题为课程名，右上角的菜单打开课程目录、
 * 作业、考试、讨论、答疑、成员和课程信息。The course's messages kept on this device (its conversation under
 * the course id) are listed newest last, a page at a time: pulling the list down adds the page before.
 * The chat footer stays below the list with its input off, since the course has no chat room to send to.
 */
public class LargeCourseMessageActivity extends FragmentActivity {

    public ChatCourseInfo courseInfo;
    /**
     * One popup helper serves the whole screen, and each tap on the menu button builds a new
     * window from it.
     */
    private final ChatMenuPopup menuPopup = new ChatMenuPopup();
    /**
     * Messages read from the database per pull-down.
     */
    private static final int PAGE_SIZE = 20;
    public ChatRecordListView messageListView;
    private View loadingView;
    /**
     * Oldest first: index 0 is the oldest message shown and serves as the anchor for the next
     * page.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * True while a page read is running; it blocks a second read from starting at the same time.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseInfo = getIntent().getParcelableExtra("chatCourseInfo");
        // Without a course there is nothing to show, so the screen closes before setting any
        // layout.
        if (courseInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_large_course_message);
        ((TextView) findViewById(R.id.tvTitle)).setText(courseInfo.getCoursename());
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView classView = (TextView) findViewById(R.id.tvEmpty);
        // The class label appears only when the course has a class name.
        if (!TextUtils.isEmpty(courseInfo.getClazzName())) {
            classView.setText(courseInfo.getClazzName());
            classView.setVisibility(View.VISIBLE);
        }
        menuPopup.setListener(new LargeCourseActionHandler(this, CourseNavigatorProxy.getInstance()));
        final Button moreButton = (Button) findViewById(R.id.btnRight);
        moreButton.setText(R.string.large_course_more);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindow window = menuPopup.createPopupWindow(LargeCourseMessageActivity.this, 3);
                window.showAsDropDown(moreButton);
            }
        });
        loadingView = findViewById(R.id.pbLoading);
        messageListView = (ChatRecordListView) findViewById(R.id.listView);
        messageListView.setAdapter(adapter);
        // Pulling down calls reloadMessages again through RefreshListener.
        messageListView.setOnRefreshListener(new RefreshListener(this));
        reloadMessages(this);
        ChatFooterFragment footerFragment = new ChatFooterFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_panel, footerFragment).commit();
        // Posted to the list, so it runs after the footer fragment's commit has been carried out.
        messageListView.post(new ClearInputRunnable(this, footerFragment));
    }

    /** Reads the page of messages before the oldest one shown (the newest page first). */
    public static void reloadMessages(LargeCourseMessageActivity activity) {
        // A pull-down during a running read only stops the refresh animation.
        if (activity.loading) {
            activity.messageListView.refreshComplete();
            return;
        }
        activity.loading = true;
        // With nothing shown yet the anchor is null and the newest page loads. Otherwise the
        // oldest id is the anchor: with messages m21..m40 shown, the anchor is m21 and the page
        // before it loads.
        String before = activity.messages.isEmpty() ? null : activity.messages.get(0).getMsgId();
        // The thread pool lets this read run alongside other AsyncTasks instead of waiting in the
        // serial queue.
        new MessagePageTask(activity.courseInfo.getCourseid(), before, new LoadMessagesTask(activity))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void showProgress(LargeCourseMessageActivity activity, boolean show) {
        // The spinner shows only for the first load, while the list is still empty; later pages
        // rely on the pull-down indicator.
        activity.loadingView.setVisibility(show && activity.messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void setLoading(LargeCourseMessageActivity activity, boolean loading) {
        activity.loading = loading;
    }

    public static List<EMMessage> getMessages(LargeCourseMessageActivity activity) {
        return activity.messages;
    }

    /** An earlier page goes above the messages shown. */
    public static void addMessages(LargeCourseMessageActivity activity, List<EMMessage> page) {
        // Inserting at 0 keeps the list oldest first, since each page is older than everything
        // shown.
        activity.messages.addAll(0, page);
    }

    public static MessageAdapter getAdapter(LargeCourseMessageActivity activity) {
        return activity.adapter;
    }

    /** One page of the course's conversation, oldest first; null when the course has none. */
    private static class MessagePageTask extends AsyncTask<Void, Boolean, List<EMMessage>> {
        private final String courseId;
        private final String before;
        private final TaskCallback callback;

        MessagePageTask(String courseId, String before, TaskCallback callback) {
            this.courseId = courseId;
            this.before = before;
            this.callback = callback;
        }

        @Override
        protected List<EMMessage> doInBackground(Void... params) {
            // Calls back to the UI thread as loading starts and ends, through
            // callback.onUpdateProgress.
            publishProgress(true);
            EMConversation conversation = courseId == null ? null
                    : EMClient.getInstance().chatManager().getConversation(courseId);
            // A null anchor loads the newest PAGE_SIZE messages; otherwise it loads up to
            // PAGE_SIZE messages older than the anchor.
            List<EMMessage> page = conversation == null ? null : conversation.loadMoreMsgFromDB(before, PAGE_SIZE);
            publishProgress(false);
            return page;
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            callback.onUpdateProgress(values[0]);
        }

        @Override
        protected void onPostExecute(List<EMMessage> page) {
            callback.onPostExecute(page);
        }
    }

    /** A row a message: who sent it and its text. */
    public class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids shift when a page is prepended.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Only a null convertView is inflated; recycled rows are reused.
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            EMMessage message = getItem(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(message.getFrom());
            // Only text bodies show content; every other body type shows an empty second line.
            String text = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(text);
            return convertView;
        }

        public void refresh() {
            notifyDataSetChanged();
        }
    }
}
