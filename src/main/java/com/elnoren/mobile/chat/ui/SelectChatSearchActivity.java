/*
 * Each edit of the search box cancels the running SearchTask and starts a new one, and its results
 * replace the list. A tapped conversation goes to select. select either forwards the intent's
 * attachments and message body through ChatSendManager and answers from the send callback, or
 * answers at once. answer appends the pick to the caller's earlier "selectedItems" and finishes
 * with RESULT_OK.
 */
package com.elnoren.mobile.chat.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.chat.group.ChatSendManager;
import app.chat.group.ConversationManager;
import app.common.task.BaseAsyncTask;
import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ChatMessageBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Searches the conversations by name and lets the user pick one. With content to forward
 * ("attachmentList", "EMMessageBody") the content is sent to the picked chat before the screen
 * answers; otherwise the pick is handed back in "selectedItems" (after the earlier ones) and as
 * "conversation".
 */
public class SelectChatSearchActivity extends BaseActivity {
    private EditText searchView;
    private TextView emptyView;
    private ArrayAdapter<ConversationInfo> adapter;
    private final List<ConversationInfo> results = new ArrayList<>();
    /**
     * The latest search; only its results may fill the list.
     */
    private SearchTask searchTask;
    /**
     * Set while a forward is in progress, so a second tap does not send the content twice.
     */
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_chat_search);
        searchView = (EditText) findViewById(R.id.et_search);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        ListView listView = (ListView) findViewById(R.id.lv_result);
        adapter = new ArrayAdapter<ConversationInfo>(this, android.R.layout.simple_list_item_1, results) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Rows show getTitle rather than the item's toString.
                view.setText(getItem(position).getTitle());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(results.get(position));
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        String keyword = getIntent().getStringExtra("kw");
        if (keyword != null) {
            // setText fires afterTextChanged, so a "kw" passed by the caller starts a search at
            // once.
            searchView.setText(keyword);
        }
    }

    private void search(String keyword) {
        if (searchTask != null) {
            // A cancelled AsyncTask never reaches onPostExecute, so an older, slower search cannot
            // overwrite newer results.
            searchTask.cancel(true);
        }
        // An empty keyword clears the list without querying and hides the empty text, which is
        // meant only for searches that found nothing.
        if (keyword.isEmpty()) {
            results.clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            return;
        }
        searchTask = new SearchTask(keyword);
        searchTask.execute();
    }

    private void select(final ConversationInfo conversation) {
        if (sending) {
            return;
        }
        ArrayList<Attachment> attachments = getIntent().getParcelableArrayListExtra("attachmentList");
        ChatMessageBody body = getIntent().getParcelableExtra("EMMessageBody");
        // Holds at most one body: empty without "EMMessageBody", otherwise just that body.
        List<ChatMessageBody> bodies = body == null ? new ArrayList<ChatMessageBody>()
                : new ArrayList<>(Collections.singletonList(body));
        ChatSendManager sender = new ChatSendManager(this);
        sender.setConversation(conversation);
        BaseAsyncTask callback = new BaseAsyncTask() {
            @Override
            public void onPostExecute(Object result) {
                // The answer waits for the sender's callback, so the screen finishes only after
                // the forward reports back.
                answer(conversation);
            }
        };
        if (attachments != null && !attachments.isEmpty()) {
            // Attachments take precedence and are sent together with any body. sending takes the
            // sender's return value, and while it is true further taps are ignored.
            sending = sender.sendAttachmentsAndMessages(attachments, bodies, callback);
        } else if (!bodies.isEmpty()) {
            sending = sender.sendMessageBodies(bodies, callback);
        } else {
            // With nothing to forward, the pick is answered immediately.
            answer(conversation);
        }
    }

    private void answer(ConversationInfo conversation) {
        // Earlier picks from the caller come first. If the caller passed [A, B] and C is picked,
        // the result is [A, B, C]. Duplicates are not checked, so picking A again gives [A, B, A].
        ArrayList<ConversationInfo> selected = getIntent().getParcelableArrayListExtra("selectedItems");
        if (selected == null) {
            selected = new ArrayList<>();
        }
        selected.add(conversation);
        Intent data = new Intent();
        data.putExtra("conversation", conversation);
        data.putParcelableArrayListExtra("selectedItems", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Fills the list with the conversations whose name or id holds the keyword. */
    private class SearchTask extends AsyncTask<Void, Void, List<ConversationInfo>> {
        private final String keyword;

        SearchTask(String keyword) {
            this.keyword = keyword;
        }

        @Override
        protected List<ConversationInfo> doInBackground(Void... voids) {
            List<ConversationInfo> found = new ArrayList<>();
            // Runs off the UI thread; the manager fills the fresh list in place.
            ConversationManager.getInstance(SelectChatSearchActivity.this).fillConversations(found, keyword);
            return found;
        }

        @Override
        protected void onPostExecute(List<ConversationInfo> found) {
            // The list is replaced, not merged, with this search's matches. The empty text appears
            // only when a real search found nothing.
            results.clear();
            results.addAll(found);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
