/*
 * Shows one subject, loaded from the server by its id: its title, cover and chapter list,
 * refreshed after edits. onCreate wires the views to listener classes that call back into the
 * public static methods, and those methods reach the activity's private state through static
 * accessors. Network work runs on plain threads, and every result is posted back through a
 * main-looper Handler, so views, the chapter list and the selected chapter are only touched on the
 * main thread. The selected chapter drives the header text, the target of added resources and
 * delete, while chapter actions open catalog web pages through ChapterDialogs.
 */
package com.elnoren.mobile.resource;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.api.urls.ReaderUrls;
import app.bottomwindow.BottomOptionsWindow;
import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.readsubject.ChapterDialogs;
import app.resource.ui.ChapterActionListener2;
import app.resource.ui.ChapterClickListener4;
import app.resource.ui.ChapterLinkSpan;
import app.resource.ui.ChapterLongClickListener;
import app.resource.ui.PopupDismissListener;
import app.resource.ui.PopupDismissListener2;
import app.resource.ui.ResourceSelectionCache;
import app.resource.ui.SubjectClickListener4;
import app.resource.ui.SubjectDismissClickListener;
import app.resource.ui.SubjectMenuClickListener;
import app.resource.ui.SubjectMenuListener;
import app.resource.ui.SubjectPopupDismissListener;
import app.resource.ui.SubjectRefreshClickListener;
import app.resource.ui.SubjectResourceCallback;
import app.widget.TextMenuPopup;

/**
 * 专题：专题的封面、单元和章节。Intent extras: "title" the subject's title, "id" its id.
 */
public class SubjectActivity extends FragmentActivity {
    /**
     * Request codes are matched in onActivityResult. They must stay non-zero, because pickFile
     * treats 0 as the resource-selector path instead of an image pick.
     */
    public static final int REQUEST_PICK_COVER = 1;
    public static final int REQUEST_ADD_UNIT = 2;
    /**
     * These labels are both shown in menuPopup and handed to SubjectMenuClickListener, so changing
     * one here changes both.
     */
    public static final String MSG_CHAPTER = "专题信息";
    public static final String MSG_FILE = "添加资源";
    public static final String MSG_DELETE = "删除章节";

    private String subjectId;
    /**
     * subjectKey and courseId stay null until the first successful load fills them; every server
     * call below sends courseId.
     */
    private String subjectKey;
    private String courseId;
    private String title;
    private String coverUrl;

    private TextView titleView;
    private ImageView coverView;
    private TextView chapterView;
    private View loadingView;
    private View reloadView;
    private View anchorView;
    private SwipeListView listView;
    private ChapterAdapter adapter;
    /**
     * The chapter rows shown by the adapter: rebuilt on each load, shrunk on delete, and always
     * followed by notifyDataSetChanged on the main thread.
     */
    private final List<Chapter> chapters = new ArrayList<>();
    /**
     * Resources chosen through addResources, appended on each pick.
     */
    private final List<Resource> resources = new ArrayList<>();
    /**
     * Null means no chapter is chosen: the header then reads all chapters, and resources are sent
     * with an empty chapterId.
     */
    private Chapter selectedChapter;
    private PopupWindow popupHelper;
    private TextMenuPopup menuPopup;
    /**
     * Background threads post their results through this main-looper handler, and reloadData also
     * uses it for its delay.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        // title and id come only from the intent. id feeds every subject URL below, and title is
        // replaced by the server's name when one is sent.
        title = getIntent().getStringExtra("title");
        subjectId = getIntent().getStringExtra("id");

        anchorView = findViewById(R.id.viewTitleBar);
        titleView = (TextView) findViewById(R.id.tvTitle);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        chapterView = (TextView) findViewById(R.id.tv_chapter);
        loadingView = findViewById(R.id.pbWait);
        reloadView = findViewById(R.id.reload);
        listView = (SwipeListView) findViewById(R.id.listView);
        titleView.setText(title);

        // One listener instance serves all five clickable views.
        SubjectClickListener4 clickListener = new SubjectClickListener4(this);
        findViewById(R.id.btnLeft).setOnClickListener(clickListener);
        findViewById(R.id.btnRight).setOnClickListener(clickListener);
        coverView.setOnClickListener(clickListener);
        reloadView.setOnClickListener(clickListener);
        chapterView.setOnClickListener(clickListener);

        // The adapter is given chapters, and every change to that list below is followed by
        // notifyDataSetChanged.
        adapter = new ChapterAdapter(this, chapters);
        adapter.setListener(new ChapterActionListener2(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChapterClickListener4(this));
        listView.setOnItemLongClickListener(new ChapterLongClickListener(this));

        menuPopup = new TextMenuPopup();
        List<String> items = new ArrayList<>();
        items.add("新建单元");
        items.add(MSG_CHAPTER);
        items.add("新增框架");
        items.add(MSG_FILE);
        items.add(MSG_DELETE);
        menuPopup.setItems(this, items);
        menuPopup.itemSelectListener = new SubjectMenuClickListener(this, menuPopup, MSG_CHAPTER, MSG_FILE, MSG_DELETE);

        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_subject_more, null);
        // A full-screen focusable popup; v_outside covers the area around the options so that a
        // tap there dismisses it.
        popupHelper = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupView.findViewById(R.id.tv_refresh).setOnClickListener(new SubjectRefreshClickListener(this, popupHelper));
        popupView.findViewById(R.id.tv_import).setOnClickListener(new SubjectDismissClickListener(this, popupHelper));
        popupView.findViewById(R.id.tv_info).setOnClickListener(new SubjectPopupDismissListener(this, popupHelper));
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(new PopupDismissListener(this, popupHelper));
        popupView.findViewById(R.id.v_outside).setOnClickListener(new PopupDismissListener2(this, popupHelper));

        // The first load shows the loading view; later reloads (unit added, refresh, import) keep
        // the list visible.
        reloadData(this, true, 0L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen image is only shown, with its uri kept in coverUrl; a later load overwrites
        // coverUrl with the server's cover.
        if (requestCode == REQUEST_PICK_COVER && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            coverUrl = uri.toString();
            coverView.setImageURI(uri);
        } else if (requestCode == REQUEST_ADD_UNIT && resultCode == RESULT_OK) {
            reloadData(this, false, 0L);
        }
    }

    /**
     * These static accessors let the listener classes outside this activity read its private
     * state.
     */
    public static SwipeListView getListView(SubjectActivity activity) {
        return activity.listView;
    }

    public static PopupWindow getPopupHelper(SubjectActivity activity) {
        return activity.popupHelper;
    }

    public static View getAnchorView(SubjectActivity activity) {
        return activity.anchorView;
    }

    public static View getChapterView(SubjectActivity activity) {
        return activity.chapterView;
    }

    public static List<Chapter> getChapterList(SubjectActivity activity) {
        return activity.chapters;
    }

    public static String getSubjectId(SubjectActivity activity) {
        return activity.subjectId;
    }

    public static String getSubjectKey(SubjectActivity activity) {
        return activity.subjectKey;
    }

    public static String getCourseId(SubjectActivity activity) {
        return activity.courseId;
    }

    public static String getChapterTitle(SubjectActivity activity) {
        // Falls back to the subject title when no chapter is selected.
        return activity.selectedChapter != null ? activity.selectedChapter.getName() : activity.title;
    }

    /**
     * Reads the subject (its key, course, cover and chapters) off the main thread; a failure shows
     * the reload view. With showLoading the list is hidden behind the loading view meanwhile.
     */
    public static void reloadData(final SubjectActivity activity, boolean showLoading, long delay) {
        // The reload view is hidden at once; onSubjectLoaded shows it again on failure.
        activity.reloadView.setVisibility(View.GONE);
        if (showLoading) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
        // Even a delay of 0 defers to a later main-loop turn. The GET then runs on a new thread,
        // so it never blocks the UI.
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String body = NetworkUtils2.get(ReaderUrls.zhexuezjInfoUrl(activity.subjectId));
                        activity.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Back on the main thread, where views and chapters may be
                                // changed.
                                onSubjectLoaded(activity, body);
                            }
                        });
                    }
                }).start();
            }
        }, delay);
    }

    private static void onSubjectLoaded(SubjectActivity activity, String body) {
        // The loading view is hidden on every outcome, success or failure.
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.reset();
        try {
            // A null or malformed body throws here and lands in the catch, which shows the reload
            // view without a toast.
            JSONObject json = NBSJSONObjectInstrumentation.init(body);
            JSONObject data = json.optJSONObject("data");
            // Only result 1 with a data object counts as success; otherwise the server's msg, or
            // the generic failure text, is toasted.
            if (json.optInt("result") != 1 || data == null) {
                activity.reloadView.setVisibility(View.VISIBLE);
                ToastUtils2.show(activity, json.optString("msg", activity.getString(R.string.loading_failed)));
                return;
            }
            activity.subjectKey = data.optString("key");
            activity.courseId = data.optString("courseId");
            // An empty name keeps the title taken from the intent.
            if (!StringUtils3.isEmpty(data.optString("name"))) {
                activity.title = data.optString("name");
                activity.titleView.setText(activity.title);
            }
            activity.coverUrl = data.optString("cover");
            // The list is rebuilt from scratch; selectedChapter is not touched here.
            activity.chapters.clear();
            JSONArray array = data.optJSONArray("chapters");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Chapter chapter = new Chapter();
                chapter.setId(item.optInt("id"));
                chapter.setName(item.optString("name"));
                // A missing layer defaults to 1; e.g. {"id":5,"name":"A"} becomes chapter 5, named
                // "A", at layer 1.
                chapter.setLayer(item.optInt("layer", 1));
                activity.chapters.add(chapter);
            }
            activity.adapter.notifyDataSetChanged();
            updateChapterView(activity);
        } catch (Exception e) {
            activity.reloadView.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    public static void refresh(SubjectActivity activity) {
        reloadData(activity, false, 0L);
    }

    public static void showMenu(SubjectActivity activity) {
        // Anchored to the right title button and aligned to its right.
        activity.menuPopup.showAtAnchor(activity.findViewById(R.id.btnRight), Gravity.RIGHT);
    }

    /** The cover opens the picker for a new cover image. */
    public static void showCover(SubjectActivity activity) {
        pickFile(activity, REQUEST_PICK_COVER);
    }

    /**
     * 0 picks resources for the selected chapter through the resource selector; any other value
     * picks an image and comes back to onActivityResult with that request code.
     */
    public static void pickFile(SubjectActivity activity, int requestCode) {
        // 0 is reserved for the resource-selector path.
        if (requestCode == 0) {
            List<String> cataids = new ArrayList<>();
            cataids.add("100000001");
            cataids.add("100000017");
            // Opened with startActivity, not for a result: the picked resources come back through
            // the listener set on ResourceSelectionCache below.
            Intent intent = ResourceSelectorFragment.createIntent(activity,
                    ResourceSelectorFragment.OPEN_MODE.LOCAL_SELECT_SPECIAL_CHAPTER.ordinal(), false, cataids, null, 0, false);
            activity.startActivity(intent);
            ResourceSelectionCache.getInstance().setListener(new SubjectResourceCallback(activity));
        } else {
            // Any image provider may answer; its result comes to onActivityResult with this
            // requestCode.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The chosen resources go into the selected chapter (or the subject when none is selected). */
    public static void addResources(final SubjectActivity activity, final List<Resource> list) {
        // Kept locally before the upload, whatever the upload's outcome.
        activity.resources.addAll(list);
        // Read on the main thread before the worker starts, so the target is the chapter selected
        // at the time of the pick.
        final Chapter chapter = activity.selectedChapter;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray array = new JSONArray();
                for (Resource resource : list) {
                    JSONObject item = new JSONObject();
                    // A failing put leaves that item partly filled, but it is still added to the
                    // array.
                    try {
                        item.put("cataid", resource.getCataid());
                        item.put("key", resource.getKey());
                        item.put("content", resource.getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    array.put(item);
                }
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("courseId", activity.courseId));
                // With no selected chapter, an empty chapterId is sent.
                params.add(new BasicNameValuePair("chapterId", chapter != null ? chapter.getId() + "" : ""));
                params.add(new BasicNameValuePair("data", array.toString()));
                final String body = NetworkUtils2.post(ApiUrls.addLibResourceUrl(), params);
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = NBSJSONObjectInstrumentation.init(body);
                            if (json.optInt("result") == 1) {
                                // The toast counts the resources sent, e.g. 3 picks give 3.
                                ToastUtils2.show(activity, activity.getString(R.string.subject_resource_added, list.size()));
                            } else {
                                ToastUtils2.show(activity, json.optString("msg", activity.getString(R.string.loading_failed)));
                            }
                        } catch (Exception e) {
                            ToastUtils2.show(activity, activity.getString(R.string.loading_failed));
                        }
                    }
                });
            }
        }).start();
    }

    public static void selectChapter(SubjectActivity activity, Chapter chapter) {
        activity.selectedChapter = chapter;
        // Null clears both the adapter's highlight and the header text.
        activity.adapter.setSelectedChapter(chapter);
        updateChapterView(activity);
    }

    private static void updateChapterView(SubjectActivity activity) {
        Chapter chapter = activity.selectedChapter;
        activity.chapterView.setText(chapter != null ? chapter.getName() : activity.getString(R.string.subject_all_chapters));
    }

    /** A chapter opens in the web page of its catalog; null opens the subject's own catalog. */
    public static void openChapter(SubjectActivity activity, Chapter chapter) {
        if (chapter == null) {
            ChapterDialogs.show(activity, activity.title, ReaderUrls.editCatalogUrl(activity.subjectId));
        } else {
            // The last argument is 0 here and 1 in editChapter; both open editCatelogUrl for the
            // same chapter id.
            ChapterDialogs.show(activity, chapter.getName(), ApiUrls.editCatelogUrl(activity.courseId, chapter.getId() + "", 0));
        }
    }

    /** Editing a chapter opens its catalog page; null adds a new unit on AddSubjectUnitActivity. */
    public static void editChapter(SubjectActivity activity, Chapter chapter) {
        if (chapter == null) {
            Intent intent = new Intent(activity, AddSubjectUnitActivity.class);
            intent.putExtra("courseId", activity.courseId);
            intent.putExtra("specialId", activity.subjectId);
            activity.startActivityForResult(intent, REQUEST_ADD_UNIT);
        } else {
            ChapterDialogs.show(activity, chapter.getName(), ApiUrls.editCatelogUrl(activity.courseId, chapter.getId() + "", 1));
        }
    }

    public static void addSameLevelUnit(SubjectActivity activity, Chapter chapter) {
        // chapter must not be null; the new unit is keyed to this chapter's id.
        ChapterDialogs.show(activity, "加同级单元", ApiUrls.newChapterUrl(activity.courseId, chapter.getId() + ""));
    }

    public static void addChildChapter(SubjectActivity activity, Chapter chapter) {
        // One layer deeper than the pressed chapter, e.g. a layer 2 chapter gives 3.
        ChapterDialogs.show(activity, "加子级章节", ApiUrls.editCatelogUrl(activity.courseId, chapter.getId() + "", chapter.getLayer() + 1));
    }

    /** A long press on a chapter shows the subject's actions popup; units (layer 1) select themselves too. */
    public static void onChapterLongPress(SubjectActivity activity, int layer) {
        // Shows the full-screen actions popup over the list.
        activity.popupHelper.showAtLocation(activity.listView, Gravity.BOTTOM, 0, 0);
    }

    /** Deleting the selected chapter asks first, through the same path as the row's delete. */
    public static void deleteSelected(SubjectActivity activity) {
        if (activity.selectedChapter == null) {
            ToastUtils2.show(activity, activity.getString(R.string.subject_select_chapter_first));
            return;
        }
        // Goes to the adapter's listener, the ChapterActionListener2 set in onCreate, the same one
        // the row actions use.
        ChapterAdapter.getListener(activity.adapter).onChapterDelete(activity.selectedChapter);
    }

    /** The chapter is removed on the server, then from the list. */
    public static void onChapterConfirmed(final SubjectActivity activity, final Chapter chapter) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The deletion is a GET keyed by course and chapter id.
                final String body = NetworkUtils2.get(ApiUrls.deleteChapterUrl(activity.courseId, chapter.getId() + ""));
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = NBSJSONObjectInstrumentation.init(body);
                            if (json.optInt("result") == 1) {
                                // The chapter is removed only after the server reports result 1; a
                                // failure toasts msg and leaves the list unchanged.
                                activity.chapters.remove(chapter);
                                // A deleted chapter must not stay selected, so the selection falls
                                // back to null and the header to all chapters.
                                if (activity.selectedChapter == chapter) {
                                    selectChapter(activity, null);
                                }
                                activity.adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils2.show(activity, json.optString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtils2.show(activity, activity.getString(R.string.loading_failed));
                        }
                    }
                });
            }
        }).start();
    }

    /** "导入" in the popup shows the import choices. */
    public static void handlePopupAction(SubjectActivity activity) {
        // Two options, listed in this order: import chapter, then import notes;
        // SubjectMenuListener is handed the choice.
        List<String> items = new ArrayList<>();
        items.add(activity.getString(R.string.import_subject_chapter));
        items.add(activity.getString(R.string.import_notes));
        BottomOptionsWindow window = new BottomOptionsWindow();
        window.selectListener = new SubjectMenuListener(activity);
        window.showTitledStringsWithSelect(activity, items, null, false);
        window.showAtBottom(activity.listView);
    }

    /** The subject's information opens as a page with a link back to its catalog. */
    public static void onPopupItemClick(SubjectActivity activity) {
        ChapterDialogs.show(activity, getChapterTitle(activity), ReaderUrls.zhexuezjInfoUrl(activity.subjectId));
        // The header becomes the subject title as one clickable span covering the whole text.
        android.text.SpannableString text = new android.text.SpannableString(activity.title);
        text.setSpan(new ChapterLinkSpan(activity), 0, text.length(), 0);
        activity.chapterView.setText(text);
        // Without LinkMovementMethod, the ChapterLinkSpan would never receive the tap.
        activity.chapterView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }

    public static void importSubjectChapter(SubjectActivity activity) {
        importInto(activity, ApiUrls.importZtChapterUrl(), "chapter");
    }

    public static void importNotes(SubjectActivity activity) {
        importInto(activity, ApiUrls.addZtChapterUrl(), "note");
    }

    private static void importInto(final SubjectActivity activity, final String url, final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("courseId", activity.courseId));
                params.add(new BasicNameValuePair("specialId", activity.subjectId));
                params.add(new BasicNameValuePair("type", type));
                // The reply is not read; the list is reloaded afterwards either way.
                NetworkUtils2.post(url, params);
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // refresh reloads without showing the loading view.
                        refresh(activity);
                    }
                });
            }
        }).start();
    }
}
