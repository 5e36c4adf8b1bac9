/*
 * Shows a topic awaiting review and lets the reviewer edit its paragraphs, then release or delete
 * it. onCreateView first draws the title and content carried in the "topic" argument, then a
 * DataLoader fetches the full body. The body is stored through bindTopicBody, and onLoaded redraws
 * from it on the main thread. Paragraphs live in texts and are redrawn by showTexts after each
 * edit or delete. Release and delete reuse load with their own ids. A successful result shows a
 * confirmation whose OK goes to TopicCheckDialogListener, and removeCheck returns a TopicCheck to
 * the calling activity as its result.
 */
package app.group.topic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.topic.TopicCheck;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.common.util.message.MessageCallbackInterface;
import app.note.detail.NoteMenuPopup;

/**
 * 待审核的帖子: 小组名、标题、正文 (每段可改、复制、删)、图片和附件; "更多"里通过或删除这帖子,
 * 办完后把它交回列表 (结果里的 "topic")。参数 "topic" (TopicCheck)、"group"。
 */
public class TopicFragment extends Fragment {
    /**
     * Loader ids, which onLoaded also uses to tell a body fetch apart from the release and delete
     * results.
     */
    public static final int LOAD_BODY = 65280;
    public static final int ACCEPT = 65281;
    public static final int DELETE = 65282;
    /**
     * A tag is a run with no # or whitespace between two #: "#news#" in "see #news# now" matches,
     * while "# news#" does not.
     */
    private static final Pattern TAG = Pattern.compile("#[^#\\s]+#");
    private static final Pattern AT = Pattern.compile("@[^@\\s]+");

    private Topic topic;
    private Group group;
    /**
     * Volatile because it is written through bindTopicBody, which runs on the loader's thread, and
     * read on the main thread in onLoaded.
     */
    private volatile TopicBody topicBody;
    /**
     * The non-blank paragraphs on screen; edits and deletes find them by value, so among equal
     * paragraphs the first one is the one affected.
     */
    private final List<String> texts = new ArrayList<>();
    private TextView titleView;
    private LinearLayout textLayout;
    private LinearLayout imageLayout;
    private AttachmentViewLayout attachmentLayout;
    private View waitView;
    /**
     * Shared by every DataLoader that load creates.
     */
    private DataLoader.OnCompleteListener loadListener = new TopicBodyLoadListener(this);

    public static TopicFragment newInstance(Bundle args) {
        TopicFragment fragment = new TopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_topic_check_body, container, false);
        // The topic must be present, since its title, content and uuid are read right away; a
        // missing group only leaves the group name empty.
        topic = getArguments().getParcelable("topic");
        group = getArguments().getParcelable("group");
        TextView groupView = (TextView) root.findViewById(R.id.tvGroup);
        groupView.setText(group != null ? group.getName() : "");
        groupView.setOnClickListener(new TopicLinkClickListener(this));
        titleView = (TextView) root.findViewById(R.id.tvTitle);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextMenu(titleView.getText().toString(), new TopicCopyActionListener(TopicFragment.this));
            }
        });
        textLayout = (LinearLayout) root.findViewById(R.id.llText);
        imageLayout = (LinearLayout) root.findViewById(R.id.llImages);
        attachmentLayout = (AttachmentViewLayout) root.findViewById(R.id.attachmentLayout);
        attachmentLayout.setOnItemLongClickListener(new TopicAttachmentInterceptor(this));
        waitView = root.findViewById(R.id.pbWait);
        root.findViewById(R.id.btnMore).setOnClickListener(new TopicFragmentClickListener(this));
        // The list's copy of the topic is shown at once, and the full body replaces it when
        // LOAD_BODY succeeds.
        bindTopic(topic.getTitle(), topic.getContent(), null);
        load(LOAD_BODY, ApiUrls.getTopicInfoUrl(topic.getUuid(), puid()));
        return root;
    }

    private static String puid() {
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    private void load(int id, String url) {
        waitView.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        // An existing loader with this id is destroyed first; otherwise initLoader would reuse it,
        // with its old url, instead of fetching again.
        getLoaderManager().destroyLoader(id);
        getLoaderManager().initLoader(id, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int id, Bundle args) {
                DataLoader loader = new DataLoader(getActivity(), args);
                loader.setOnCompleteListener(loadListener);
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                // Destroying the finished loader keeps its result from being delivered again, for
                // example after a configuration change, and lets the next load with this id start
                // fresh.
                getLoaderManager().destroyLoader(loader.getId());
                onLoaded(loader.getId(), result);
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    private void onLoaded(int id, Result result) {
        // The spinner goes away whatever the outcome.
        waitView.setVisibility(View.GONE);
        if (id == LOAD_BODY) {
            TopicBody body = topicBody;
            // A failed fetch, or one whose body was not stored, keeps the initial title and
            // content on screen without any message.
            if (result.getStatus() == 1 && body != null) {
                bindTopic(body.getTitle(), body.getText_content(), body);
            }
            return;
        }
        // For release and delete, a failure only shows the server's message, and the topic stays
        // open.
        if (result.getStatus() != 1) {
            ToastUtils2.showText(getActivity(), result.getMessage());
            return;
        }
        // The dialog cannot be cancelled, so the reviewer must tap OK. The topic argument has to
        // be a TopicCheck here, or the cast throws.
        new AlertDialog.Builder(getActivity())
                .setMessage(id == ACCEPT ? R.string.topic_check_released : R.string.topic_check_deleted)
                .setPositiveButton(android.R.string.ok, new TopicCheckDialogListener(this, (TopicCheck) topic))
                .setCancelable(false)
                .show();
    }

    /** Runs on the loader's thread: keeps the body for the topic it was asked for. */
    public static void bindTopicBody(TopicFragment fragment, TopicBody body, Topic topic) {
        // Identity comparison: a body fetched for a different Topic object is dropped.
        if (topic == fragment.topic) {
            fragment.topicBody = body;
        }
    }

    private void bindTopic(String title, String content, TopicBody body) {
        titleView.setText(title);
        texts.clear();
        if (content != null) {
            // Blank lines are dropped: "a\n \nb" gives the paragraphs "a" and "b".
            for (String line : content.split("\n")) {
                if (!StringUtils3.isBlank(line)) {
                    texts.add(line);
                }
            }
        }
        showTexts();
        // Images are rebuilt from scratch each time; the first call passes no body, so the image
        // list starts empty.
        imageLayout.removeAllViews();
        if (body != null && body.getImg_data() != null) {
            List<TopicImage> images = body.getImg_data();
            for (int i = 0; i < images.size(); i++) {
                ImageView image = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.item_topic_check_image, imageLayout, false);
                Glide.with(this).load(images.get(i).getLitimg()).into(image);
                // Each image's listener gets the whole list and its own index.
                image.setOnClickListener(new TopicImageClickListener(this, images, i));
                imageLayout.addView(image);
            }
        }
        // The layout is shown only when the body has attachments; otherwise this leaves it as it
        // was.
        if (body != null && body.getAttachment() != null && !body.getAttachment().isEmpty()) {
            attachmentLayout.setAttachmentList(body.getAttachment());
            attachmentLayout.setVisibility(View.VISIBLE);
        }
    }

    /** One row per paragraph; tags and names are marked, a tap opens the paragraph's menu. */
    private void showTexts() {
        // Rows are recreated from texts each time, so an edit or delete only needs to change the
        // list and call this.
        textLayout.removeAllViews();
        for (final String text : texts) {
            TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_topic_check_text, textLayout, false);
            SpannableString span = new SpannableString(text);
            Matcher tag = TAG.matcher(text);
            while (tag.find()) {
                // Spans are exclusive at both ends, so text next to a tag does not join it; the
                // LinkMovementMethod set below is what makes tag and name spans respond to taps.
                span.setSpan(new TopicTagClickSpan(this), tag.start(), tag.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Matcher at = AT.matcher(text);
            while (at.find()) {
                span.setSpan(new TopicClickableSpan(this), at.start(), at.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(span);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setOnLongClickListener(new TopicLongClickListener(this));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's own text is captured, so the menu acts on the value the paragraph
                    // had when it was drawn.
                    showTextMenu(text, new TopicTextActionListener(TopicFragment.this));
                }
            });
            textLayout.addView(view);
        }
    }

    private void showTextMenu(final String text, final MessageCallbackInterface callback) {
        String[] items = {getString(R.string.topic_check_text_edit), getString(R.string.topic_check_text_copy),
                getString(R.string.topic_check_text_delete)};
        new AlertDialog.Builder(getActivity()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The items are edit, copy and delete, in that order; any other index falls
                // through to delete.
                if (which == 0) {
                    callback.onEdit(text);
                } else if (which == 1) {
                    callback.onCopy(text);
                } else {
                    callback.onDelete(text);
                }
            }
        }).show();
    }

    /** Changes a paragraph in place. */
    public void editText(final String text) {
        final EditText edit = new EditText(getActivity());
        edit.setText(text);
        new AlertDialog.Builder(getActivity()).setView(edit)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The paragraph is looked up again by value when OK is pressed. If it was
                        // deleted in the meantime nothing changes, and among duplicates the first
                        // equal one is replaced.
                        int index = texts.indexOf(text);
                        if (index >= 0) {
                            texts.set(index, edit.getText().toString());
                            showTexts();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Takes a paragraph out. */
    public void deleteText(String text) {
        // Removes only the first equal paragraph, and redraws only when something was removed.
        if (texts.remove(text)) {
            showTexts();
        }
    }

    /** The "more" button: release or delete the topic. */
    public static void handleClick(TopicFragment fragment) {
        NoteMenuPopup popup = new NoteMenuPopup(fragment.getActivity());
        popup.setTipText(fragment.topic.getTitle());
        // No first action is shown; release sits in the second action slot and delete in the
        // cancel slot, and TopicActionDialogListener gets the topic's uuid to act on.
        popup.setActionOneText(null);
        popup.setActionTwoText(fragment.getString(R.string.topic_check_release));
        popup.setCancelText(fragment.getString(R.string.topic_check_delete));
        popup.setListener(new TopicActionDialogListener(fragment, fragment.topic.getUuid()));
        popup.showAtLocation(fragment.getView(), android.view.Gravity.BOTTOM, 0, 0);
    }

    /** Releases the topic. */
    public static void confirmText(TopicFragment fragment, String uuid) {
        // The result comes back to onLoaded under ACCEPT and ends in the release dialog.
        fragment.load(ACCEPT, ApiUrls.buildAcceptCheckUrl(puid(), fragment.topic.getUuid()));
    }

    /** Deletes the topic. */
    public static void removeText(TopicFragment fragment, String text) {
        // Deleting also needs the topic's bbsid; the result comes back under DELETE.
        fragment.load(DELETE, ApiUrls.deleteCheckTopicUrl(puid(), fragment.topic.getUuid(), fragment.topic.getBbsid()));
    }

    /** The topic is handled: the list gets it back and drops it. */
    public static void removeCheck(TopicFragment fragment, TopicCheck check) {
        // A detached fragment has no activity to return a result to, so nothing happens.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        // The cast lets the check travel as a Parcelable extra, stored under "topic".
        data.putExtra("topic", (android.os.Parcelable) check);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public static Topic getTopic(TopicFragment fragment) {
        return fragment.topic;
    }

    public static Group getGroup(TopicFragment fragment) {
        return fragment.group;
    }

    public static Context getHostContext(TopicFragment fragment) {
        return fragment.getActivity();
    }
}
