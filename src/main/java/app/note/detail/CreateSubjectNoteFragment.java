/*
 * Screen for writing a subject note, with a title field and an editable content view; the submit
 * button is enabled only when one of them has something in it. On submit, it builds form pairs:
 * the account puid, a random UUID as cid, the title, the content text, fixed top and notebook-type
 * values, and the optional attachment as JSON. These go with the add-note URL into a bundle for a
 * loader. The loader callbacks hide the loading view, then either refresh the cloud notes, sync
 * and finish the activity, or show the server's error. Setup depends on lifecycle order: activity
 * is set in onAttach, the views in onCreateView, and loaderManager and the content items in
 * onActivityCreated.
 */
package app.note.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.note.DynamicDataActionListener;
import app.note.NoteSyncManager;
import app.note.video.CloudNoteManager;
import app.common.util.ToastUtils2;
import app.search.KeyboardAwareFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.ContentItems;
import com.elnoren.mobile.note.widget.ContentView;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataListLoader;
import com.fanzhou.to.TDataList;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/* 专题笔记的编辑页面
 */
@NBSInstrumented
public class CreateSubjectNoteFragment extends KeyboardAwareFragment implements View.OnClickListener {
    /**
     * Static accessors like this one read fragment fields from outside the instance; the nested
     * loader callbacks below use several of them.
     */
    public static EditText getTitleEdit(CreateSubjectNoteFragment fragment) {
        return fragment.titleEdit;
    }

    public static Activity getHostActivity(CreateSubjectNoteFragment fragment) {
        return fragment.activity;
    }

    /**
     * Re-evaluates the submit button from the current title and content, for callers outside the
     * instance.
     */
    public static void refreshSubmitButton(CreateSubjectNoteFragment fragment) {
        fragment.updateSubmitButton();
    }

    public static ContentView getContentView(CreateSubjectNoteFragment fragment) {
        return fragment.contentView;
    }

    public static Handler getHandler(CreateSubjectNoteFragment fragment) {
        return fragment.handler;
    }

    public static LoaderManager getLoaderManagerOf(CreateSubjectNoteFragment fragment) {
        return fragment.loaderManager;
    }

    public static View getLoadingView(CreateSubjectNoteFragment fragment) {
        return fragment.loadingView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; initView runs here so the view fields exist before
        // onActivityCreated uses them.
        View view = inflater.inflate(R.layout.create_subject_note_view, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept in a field because submitNote and the loader callbacks both need it.
        loaderManager = getLoaderManager();

        Bundle args = getArguments();
        if (args != null) {
            // The attachment is optional; with no arguments or no attachment it stays null and is
            // later sent as an empty string.
            attachment = args.getParcelable("attachment");
        }

        // Uses the activity cached in onAttach; the content view starts with empty content text.
        ContentItems contentItems = new ContentItems(activity);
        contentItems.setContentText("");
        contentView.setContentItems(contentItems);

        // FocusRequester runs 300 ms later on the handler created with the fragment.
        handler.postDelayed(new FocusRequester(this), 300);

        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached on attach, so it is already set when onActivityCreated builds the content items
        // with it.
        this.activity = getActivity();
    }

    @Override
    public boolean canGoBack() {
        // Back navigation is always allowed; onBackPressed then finishes the host activity without
        // asking.
        return true;
    }

    @Override
    public boolean onBackPressed() {
        activity.finish();
        return true;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the submit button is routed here; clicks from any other view do nothing.
        if (view == submitButton) {
            submitNote();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Callbacks for one submission request; a result of 1 counts as success and anything else as
     * failure.
     */
    private final class NoteSubmitLoaderCallbacks implements LoaderManager.LoaderCallbacks<TDataList<String>> {
        @Override
        public void onLoadFinished(Loader<TDataList<String>> loader, TDataList<String> resultList) {
            // The finished loader is destroyed first, so a later submit creates a fresh request
            // instead of initLoader handing back this one.
            getLoaderManagerOf(CreateSubjectNoteFragment.this).destroyLoader(LOADER_ID);
            getLoadingView(CreateSubjectNoteFragment.this).setVisibility(View.GONE);

            // Success refreshes the cloud note list, syncs at once and closes the screen; any
            // other result leaves the screen open and shows a toast.
            if (resultList.getResult() == 1) {
                CloudNoteManager.getInstance(app.note.detail.CreateSubjectNoteFragment.getHostActivity(CreateSubjectNoteFragment.this)).refresh();
                app.note.NoteSyncManager.getInstance(app.note.detail.CreateSubjectNoteFragment.getHostActivity(CreateSubjectNoteFragment.this)).syncNow();
                app.note.detail.CreateSubjectNoteFragment.getHostActivity(CreateSubjectNoteFragment.this).finish();
            } else {
                String msg = resultList.getErrorMsg();
                // Falls back to a fixed failure message when the server sends none.
                if (TextUtils.isEmpty(msg)) {
                    msg = "笔记提交失败！";
                }
                ToastUtils2.showText(app.note.detail.CreateSubjectNoteFragment.getHostActivity(CreateSubjectNoteFragment.this), msg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TDataList<String>> loader) {
        }

        @Override
        public Loader<TDataList<String>> onCreateLoader(int id, Bundle args) {
            // Only LOADER_ID gets a loader; any other id yields null.
            if (id == LOADER_ID) {
                // args is the bundle built in submitNote, carrying url and nameValuePairs; results
                // are typed as String.
                return new DataListLoader(getHostActivity(CreateSubjectNoteFragment.this), args, String.class, false);
            }

            return null;
        }
    }

    private void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.tvNoteTitle);
        titleEdit = (EditText) view.findViewById(R.id.etTitle);
        contentView = (ContentView) view.findViewById(R.id.edit_contentView);
        contentView.setContentItemListener(contentItemListener);
        submitButton = (TextView) view.findViewById(R.id.tv_ok);
        submitButton.setOnClickListener(this);
        loadingView = view.findViewById(com.fanzhou.R.id.loading_view);
        contentView.setIsEdit(true);
    }

    /**
     * Enabled shows blue styling and makes the button clickable; disabled greys it and turns off
     * clicks, so onClick cannot start a submit.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitButton.setTextColor(getResources().getColor(com.fanzhou.R.color.blue_0099ff));
            submitButton.setBackgroundResource(R.drawable.bg_circular_bead_ff0099ff_4);
            submitButton.setClickable(true);
        } else {
            submitButton.setTextColor(getResources().getColor(com.fanzhou.R.color.gray_999999));
            submitButton.setBackgroundResource(R.drawable.bg_circular_bead_ff999999_3);
            submitButton.setClickable(false);
        }
    }

    /**
     * Enabled when the title is non-empty or the content has any items; only both being empty
     * disables it. For example, an empty title with one content item gives an enabled button.
     */
    private void updateSubmitButton() {
        if (!TextUtils.isEmpty(titleEdit.getText().toString())) {
            setSubmitEnabled(true);
        } else if (!contentView.getContentItems().isEmpty()) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }

    private void submitNote() {
        // Any earlier submit loader is destroyed so that initLoader below creates a new one with
        // this bundle.
        loaderManager.destroyLoader(LOADER_ID);
        String url = ApiUrls.addReadNoteUrl();
        Bundle bundle = new Bundle();
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // puid
        nameValuePairs.add(new BasicNameValuePair("puid", AccountManager.getInstance().getCurrentAccount().getPuid()));
        // 笔记 id
        String cid = UUID.randomUUID().toString();
        nameValuePairs.add(new BasicNameValuePair("cid", cid));
        // 笔记标题
        String title = titleEdit.getText().toString();
        nameValuePairs.add(new BasicNameValuePair("title", title));

        // 笔记正文
        ContentItems contentItems = contentView.getContentItems();
        // Empty content sends an empty string without asking the items for text.
        String contentText = contentItems.isEmpty() ? "" : contentItems.getContentText();
        // The limit counts string length: 20001 characters stops here with a toast, before the
        // loading view appears or any request starts.
        if (contentText.length() > 20000) {
            ToastUtils2.showText(activity, "正文不能超过20000字！");
            return;
        }

        nameValuePairs.add(new BasicNameValuePair("content", contentText));
        // 笔记置顶
        nameValuePairs.add(new BasicNameValuePair("top", "0"));

        // 笔记附件
        String jsonValue = attachment != null ? NBSGsonInstrumentation.toJson(new Gson(), attachment) : "";
        nameValuePairs.add(new BasicNameValuePair("attachment", jsonValue));

        // 笔记本类型 1
        nameValuePairs.add(new BasicNameValuePair("noteBookType", "1"));
        bundle.putString("url", url);
        // The pair list is stored as a Serializable ArrayList under nameValuePairs next to url;
        // the loader receives this bundle as its args.
        bundle.putSerializable("nameValuePairs", (ArrayList) nameValuePairs);
        // The loading view stays visible until onLoadFinished hides it.
        loadingView.setVisibility(View.VISIBLE);
        loaderManager.initLoader(LOADER_ID, bundle, new NoteSubmitLoaderCallbacks());
    }

    /**
     * Loader id shared by submitNote and the callbacks; it is public static and not final.
     */
    public static int LOADER_ID = 636;

    public LoaderManager loaderManager;
    public Activity activity;
    public TextView titleView;
    /**
     * Created when the fragment is constructed, bound to that thread's looper.
     */
    public Handler handler = new Handler();

    public EditText titleEdit;
    public ContentView contentView;
    /**
     * Given to the content view in initView.
     */
    public DynamicDataActionListener contentItemListener = new NoteTextCallbackAdapter(this);
    public TextView submitButton;
    public View loadingView;

    public Attachment attachment = null;
};
