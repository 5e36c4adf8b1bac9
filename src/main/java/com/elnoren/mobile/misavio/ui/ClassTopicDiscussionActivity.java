/*
 * Lets a teacher write a class discussion topic and browse the class board's existing topics on
 * one screen. onCreate reads the course, class and optional edited task from the intent, wires the
 * title and content fields, a picture grid, a group picker and an action sheet, then requests
 * topic page 0. Publishing and deleting both go through StatusCallbacks on the support
 * LoaderManager, told apart by loader id. Topic pages come back through AsyncRequestHelper into
 * handleDataForDefaultType or handleDataForOtherType, and the static helpers let the separate
 * listener classes reach this activity's private state. imageList holds the picked pictures, and
 * imageCells mirrors it for the grid adapter.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.attach.AsyncRequestHelper;
import app.group.ui.actions.TopicActionHelper;
import app.misavio.listener.CourseGroupListener;
import app.misavio.listener.DismissTopicDialogListener;
import app.misavio.listener.GroupSelectPopup;
import app.misavio.listener.TopicAttachmentLoader;
import app.misavio.listener.TopicDiscussionCallback;
import app.misavio.listener.TopicDiscussionDeleteListener;
import app.misavio.listener.TopicDiscussionListener;
import app.misavio.listener.TopicDiscussionLoadListener;
import app.misavio.listener.TopicImageAdapter;
import app.misavio.listener.TopicItemClickListener;
import app.misavio.listener.TopicPicPickerListener;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.group.widget.TopicGridView;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.TaskGroup;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.google.gson.Gson;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A topic discussion of a class ("course", "curClazz", and "editClassTask" when an existing one is
 * edited; "from" is the page's source tag): a title, a text, up to nine pictures and the mission
 * group it goes to, published into the class's discussion board; below, the board's topics page
 * by page, each deletable, and an action sheet to add a topic or import one.
 */
public class ClassTopicDiscussionActivity extends FragmentActivity {

    /**
     * Number of topics asked for in each page request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The two loader ids let onLoadFinished tell a publish result from a delete result.
     */
    private static final int LOADER_PUBLISH = 35073;
    private static final int LOADER_DELETE = 35076;
    private static final int REQUEST_CHOOSE_IMAGE = 43520;

    private Course course;
    private Clazz clazz;
    private ClassTask editTask;
    private View loadingView;
    private EditText titleEdit;
    private EditText contentEdit;
    private TextView groupView;
    private TextView emptyView;
    private TopicGridView topicGrid;
    private TopicImageAdapter imageAdapter;
    /**
     * imageList holds only the user's picked pictures, while imageCells is the list handed to
     * imageAdapter: the same pictures plus a trailing add cell.
     */
    private final List<ImageItem> imageList = new ArrayList<>();
    private final List<ImageItem> imageCells = new ArrayList<>();
    private int maxImageCount = 9;
    private GroupSelectPopup groupPopup;
    private boolean groupPopupShown;
    private TaskGroup selectedGroup;
    private TopicActionHelper actionHelper;
    private boolean pendingImport;
    /**
     * The topics currently shown in the grid; TopicCellAdapter and the click handlers index into
     * it by position.
     */
    private JSONArray topics = new JSONArray();
    /**
     * Index of the last page requested, so the "more" button asks for page + 1.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course = getIntent().getParcelableExtra("course");
        clazz = getIntent().getParcelableExtra("curClazz");
        editTask = getIntent().getParcelableExtra("editClassTask");
        // Without a class there is no board to publish to.
        if (clazz == null) {
            // Returning here leaves groupPopup and actionHelper null, which is why onDestroy
            // checks before using them.
            finish();
            return;
        }
        setContentView(R.layout.activity_class_topic_discussion);
        loadingView = findViewById(R.id.pbWait);
        titleEdit = (EditText) findViewById(R.id.et_topic_title);
        contentEdit = (EditText) findViewById(R.id.et_topic_content);
        groupView = (TextView) findViewById(R.id.tv_topic_group);
        emptyView = (TextView) findViewById(R.id.tv_topic_empty);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        TopicGridView picGrid = (TopicGridView) findViewById(R.id.gv_topic_pic);
        imageAdapter = new TopicImageAdapter(this, imageCells);
        imageAdapter.setListener(new TopicPicPickerListener(this));
        picGrid.setAdapter(imageAdapter);
        refreshImages();

        groupPopup = new GroupSelectPopup(this);
        groupPopup.setCourse(course);
        groupPopup.setLoaderManager(getSupportLoaderManager());
        groupPopup.setListener(new CourseGroupListener(this));
        groupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group list is bound again on every tap before the popup is shown.
                groupPopup.bindGroupList(ClassTopicDiscussionActivity.this);
                groupPopup.showPopup(v);
                groupPopupShown = true;
            }
        });

        actionHelper = new TopicActionHelper(this);
        actionHelper.setCallback(new TopicDiscussionListener(this));
        findViewById(R.id.btn_topic_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHelper.show();
            }
        });

        topicGrid = (TopicGridView) findViewById(R.id.gv_topics);
        topicGrid.setAdapter(new TopicCellAdapter());
        topicGrid.setOnItemClickListener(new TopicItemClickListener(this));
        findViewById(R.id.tv_topic_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTopics(ClassTopicDiscussionActivity.this, page + 1);
            }
        });
        // The first page is requested as soon as the views exist.
        loadTopics(this, 0);
    }

    private static String puid() {
        // Assumes an account is currently signed in, since the puid goes into every topic URL.
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    /** Loads a page of the board's topics; the first page replaces the list, a later one adds to it. */
    public static void loadTopics(ClassTopicDiscussionActivity activity, int page) {
        // The page is stored before the request completes, so a later "more" tap builds on it even
        // before any data arrives.
        activity.page = page;
        String url = ApiUrls.getTopicListUrl(activity.clazz.bbsid, puid(), "", PAGE_SIZE, page, 0, "");
        // Page 0 starts from a new empty array; later pages give the callback the topics already
        // shown, and mode 1 instead of 0.
        JSONArray loaded = page == 0 ? new JSONArray() : activity.topics;
        AsyncRequestHelper.get(url, new TopicDiscussionCallback(activity, loaded, page == 0 ? 0 : 1));
    }

    /** The first page: the list shows it, or the empty hint when the board has no topic. */
    public static void handleDataForDefaultType(ClassTopicDiscussionActivity activity, String data) {
        activity.showTopics(data);
        // Checked after showTopics, so a response that fails to parse also shows the empty hint.
        activity.emptyView.setVisibility(activity.topics.length() == 0 ? View.VISIBLE : View.GONE);
    }

    /** A later page, merged with the earlier ones: a page that added nothing says there is no more. */
    public static void handleDataForOtherType(ClassTopicDiscussionActivity activity, String data) {
        int before = activity.topics.length();
        activity.showTopics(data);
        // When a later page adds no topics, the page is stepped back so the next tap retries it;
        // for example, after page 2 adds nothing, page returns to 1 and "more" asks for page 2
        // again.
        if (activity.topics.length() <= before) {
            activity.page--;
            ToastUtils2.show(activity, R.string.topic_no_more);
        }
    }

    private void showTopics(String data) {
        try {
            // An empty or unparsable response both leave topics as an empty array rather than
            // keeping the old list.
            topics = StringUtils3.isEmpty(data) ? new JSONArray() : new JSONArray(data);
        } catch (Exception e) {
            topics = new JSONArray();
        }
        topicGrid.notifyDataSetChanged();
    }

    private String topicText(JSONObject topic) {
        String title = topic.optString("title");
        JSONArray files = topic.optJSONArray("attachment");
        // With no attachment array, or an empty one, the cell shows the title alone.
        if (files == null || files.length() == 0) {
            return title;
        }
        // The attachment JSON is parsed into Attachment objects only to count them; the count goes
        // on a second line under the title.
        List<Attachment> attachments = new Gson().fromJson(files.toString(), new TopicAttachmentLoader(this).getType());
        return title + "\n" + getString(R.string.topic_attachment_count, attachments.size());
    }

    /** A tapped topic asks whether to delete it. */
    public static void handleTopicClick(ClassTopicDiscussionActivity activity, int position) {
        // optJSONObject returns null for an out-of-range position, so a click on a stale index
        // does nothing.
        JSONObject topic = activity.topics.optJSONObject(position);
        if (topic == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(topic.optString("title"))
                .setMessage(R.string.topic_delete_confirm)
                .setPositiveButton(R.string.delete, new TopicDiscussionDeleteListener(activity, position))
                .setNegativeButton(R.string.cancel, new DismissTopicDialogListener(activity))
                .show();
    }

    public static void deleteTopic(ClassTopicDiscussionActivity activity, int position) {
        JSONObject topic = activity.topics.optJSONObject(position);
        if (topic == null) {
            return;
        }
        Bundle args = new Bundle();
        // The delete URL is built from the topic's id and uuid together with the class board's
        // bbsid.
        args.putString("apiUrl", ApiUrls.buildDeleteTopicUrl(puid(), topic.optString("id"), activity.clazz.bbsid, topic.optString("uuid"), ""));
        activity.loadingView.setVisibility(View.VISIBLE);
        LoaderManager manager = activity.getSupportLoaderManager();
        // initLoader reuses an existing loader with the same id and redelivers its old result, so
        // the old one is destroyed first to force a fresh request.
        manager.destroyLoader(LOADER_DELETE);
        // A null entity tells StatusCallbacks to make a plain request instead of a multipart
        // upload.
        manager.initLoader(LOADER_DELETE, args, activity.new StatusCallbacks(null));
    }

    /** Publishes the discussion (a new one, or the edited task's) with its pictures into the class's board. */
    private void publish() {
        String title = titleEdit.getText().toString().trim();
        // The title is trimmed before the check, so whitespace alone counts as empty.
        if (title.isEmpty()) {
            ToastUtils2.show(this, R.string.topic_title_empty);
            return;
        }
        MultipartEntity entity = new MultipartEntity();
        try {
            Charset utf8 = Charset.forName("UTF-8");
            entity.addPart("title", new StringBody(title, utf8));
            entity.addPart("content", new StringBody(contentEdit.getText().toString(), utf8));
            entity.addPart("courseId", new StringBody(course == null ? "" : course.id, utf8));
            entity.addPart("classId", new StringBody(clazz.id, utf8));
            // With no group chosen, the request sends "0" as the group id.
            entity.addPart("groupId", new StringBody(selectedGroup == null ? "0" : String.valueOf(selectedGroup.getId()), utf8));
            // An empty activeId means a new discussion; when editing, the edited task's aid is
            // sent.
            entity.addPart("activeId", new StringBody(editTask == null ? "" : String.valueOf(editTask.getAid()), utf8));
            for (ImageItem item : imageList) {
                // Each picked picture goes in as its own "images" part, in the order it was
                // picked.
                entity.addPart("images", new FileBody(new File(item.getImagePath())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle args = new Bundle();
        // The multipart body goes to the add-topic URL for the class board's bbsid.
        args.putString("apiUrl", ApiUrls.buildAddTopicUrl(puid(), "", clazz.bbsid));
        loadingView.setVisibility(View.VISIBLE);
        // Destroyed before initLoader for the same reason as in deleteTopic: otherwise a second
        // publish would get the first one's cached result.
        getSupportLoaderManager().destroyLoader(LOADER_PUBLISH);
        getSupportLoaderManager().initLoader(LOADER_PUBLISH, args, new StatusCallbacks(entity));
    }

    /**
     * Holds the multipart body for a publish, or null for a delete; the choice of DataLoader in
     * onCreateLoader rests on that difference.
     */
    private class StatusCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        private final MultipartEntity entity;

        StatusCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @NonNull
        @Override
        public Loader<Result> onCreateLoader(int id, @Nullable Bundle args) {
            DataLoader loader = entity == null ? new DataLoader(ClassTopicDiscussionActivity.this, args)
                    : new DataLoader(ClassTopicDiscussionActivity.this, args, entity);
            loader.setOnCompleteListener(new TopicDiscussionLoadListener(ClassTopicDiscussionActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Result> loader, Result result) {
            // The finished loader is destroyed at once, so the same id can start a new request
            // next time.
            getSupportLoaderManager().destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            // Status 1 means success; any other status shows the server's message, or a generic
            // failure text when the message is empty.
            if (result.getStatus() != 1) {
                ToastUtils2.show(ClassTopicDiscussionActivity.this, StringUtils3.isEmpty(result.getMessage())
                        ? getString(R.string.topic_request_failed) : result.getMessage());
                return;
            }
            // A successful publish returns RESULT_OK to the caller and closes the screen; a
            // successful delete reloads the list from page 0.
            if (loader.getId() == LOADER_PUBLISH) {
                setResult(RESULT_OK);
                finish();
            } else {
                loadTopics(ClassTopicDiscussionActivity.this, 0);
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Result> loader) {
        }
    }

    /** Opens the topic editor on the class's board; a topic written there reloads the list (43522). */
    public void startAddTopic(Activity activity, int requestCode) {
        // The class board is wrapped in a Group with only its bbsid and name set, which is what
        // the topic editor receives as "groupInfo".
        Group board = new Group();
        board.setBbsid(clazz.bbsid);
        board.setName(clazz.name);
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", board);
        Intent intent = new Intent(activity, CreateTopicActivity.class);
        intent.putExtra("args", args);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the teacher's earlier tasks to import from; true once the screen is asked for (43521). */
    public boolean startImportTopic(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PersonalMissionLibrary.class);
        // The library receives the course and class as Parcelable extras.
        intent.putExtra("course", (android.os.Parcelable) course);
        intent.putExtra("clazz", (android.os.Parcelable) clazz);
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    public static void chooseImage(ClassTopicDiscussionActivity activity) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra("selectedBmp", new ArrayList<ImageItem>());
        // The album may add only the remaining slots: for example, with 3 pictures already picked
        // it allows 9 - 3 = 6 more.
        intent.putExtra("imgMaxSize", activity.maxImageCount - activity.imageList.size());
        activity.startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
    }

    public static void deleteImage(ClassTopicDiscussionActivity activity, int position) {
        // Positions outside the picked list, such as the add cell's index, are ignored.
        if (position >= 0 && position < activity.imageList.size()) {
            activity.imageList.remove(position);
            activity.refreshImages();
        }
    }

    /** The picked pictures, then the add cell while fewer than the most are picked. */
    private void refreshImages() {
        // imageCells is the same list instance the adapter holds, so it is refilled in place
        // rather than replaced.
        imageCells.clear();
        imageCells.addAll(imageList);
        // The add cell appears only below the limit: 4 pictures give 5 cells, while 9 give 9 cells
        // and no add cell.
        if (imageList.size() < maxImageCount) {
            imageCells.add(new ImageItem(ImageItem.SELECT_TYPE.SELECT_TYPE_ADD.ordinal()));
        }
        ((TopicGridView) findViewById(R.id.gv_topic_pic)).notifyDataSetChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 43521) {
            // The import result reloads the list only when an import was flagged as pending; the
            // flag is cleared either way.
            if (pendingImport && resultCode == RESULT_OK) {
                loadTopics(this, 0);
            }
            pendingImport = false;
        } else if (requestCode == 43522 && resultCode == RESULT_OK) {
            loadTopics(this, 0);
        } else if (requestCode == REQUEST_CHOOSE_IMAGE && resultCode == RESULT_OK && data != null) {
            List<ImageItem> picked = (List<ImageItem>) data.getSerializableExtra("selectedBmp");
            if (picked != null) {
                for (ImageItem item : picked) {
                    // The cap is checked again here, so extra pictures returned by the album
                    // beyond the nine allowed are dropped.
                    if (imageList.size() < maxImageCount) {
                        imageList.add(item);
                    }
                }
                refreshImages();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (groupPopup != null) {
            // groupPopup is null only when onCreate finished early, and actionHelper is then null
            // too, so one check covers both.
            groupPopup.hidePopup();
            actionHelper.dismiss();
        }
        super.onDestroy();
    }

    /** The topics as cells of the grid: each shows its title and how many attachments it has. */
    private class TopicCellAdapter implements TopicGridView.GridAdapter {
        @Override
        public int getCount() {
            return topics.length();
        }

        @Override
        public View getView(View convertView, int position) {
            // A recycled TextView is reused; anything else is replaced with a new cell.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(ClassTopicDiscussionActivity.this);
            cell.setGravity(Gravity.CENTER);
            cell.setBackgroundResource(R.drawable.ic_topic_image_border);
            cell.setText(topicText(topics.optJSONObject(position)));
            return cell;
        }
    }

    public static View getLoadingView(ClassTopicDiscussionActivity activity) {
        return activity.loadingView;
    }

    public static TopicActionHelper getActionHelper(ClassTopicDiscussionActivity activity) {
        return activity.actionHelper;
    }

    /**
     * These static accessors let code outside the class, such as the listeners built around this
     * activity, read and change its private state.
     */
    public static void setPendingImport(ClassTopicDiscussionActivity activity, boolean pendingImport) {
        activity.pendingImport = pendingImport;
    }

    public static void setGroupPopupShown(ClassTopicDiscussionActivity activity, boolean shown) {
        activity.groupPopupShown = shown;
    }

    public static void setSelectedGroup(ClassTopicDiscussionActivity activity, TaskGroup group) {
        activity.selectedGroup = group;
        // Passing null clears both the choice and the label, so publish then sends group id "0".
        activity.groupView.setText(group == null ? "" : group.getName());
    }

    public static List<ImageItem> getImageList(ClassTopicDiscussionActivity activity) {
        return activity.imageList;
    }

    public static int getMaxImageCount(ClassTopicDiscussionActivity activity) {
        return activity.maxImageCount;
    }
}
