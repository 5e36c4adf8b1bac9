/*
 * Builds a cloud-disk file browser in code and holds its paging, folder, type and keyword state.
 * Listener and callback classes drive that state through static methods that take the activity.
 * Three listings share pageNum and PAGE_SIZE: fetchList for the current folder's contents,
 * loadTypedResources when resourceType is set, and fetchSearchResult for the search keyword. Each
 * sends a GET and passes a refresh flag to its callback; a true flag first resets pageNum to 1.
 * onCreate creates the NetResourceLoadListener as callback, then loads page 1 of the root folder.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NetResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config.ApiUrls;
import app.config2.AppConfig;
import app.core.views.refresh.callback.NetResourceCallback;
import app.courses.core.data.DbFactory;
import app.courses.core.data.http.HttpRequest;
import app.garvotor.listeners.BackDirectoryClickListener;
import app.garvotor.listeners.CloseClickListener;
import app.garvotor.listeners.NetResourceAllClickListener;
import app.garvotor.listeners.NetResourceAudioClickListener;
import app.garvotor.listeners.NetResourceClickListener;
import app.garvotor.listeners.NetResourceConfirmListener;
import app.garvotor.listeners.NetResourceDocClickListener;
import app.garvotor.listeners.NetResourceFileListCallback;
import app.garvotor.listeners.NetResourceImageClickListener;
import app.garvotor.listeners.NetResourceItemClickListener;
import app.garvotor.listeners.NetResourceListCallback;
import app.garvotor.listeners.NetResourceLoadListener;
import app.garvotor.listeners.NetResourceLoadMoreListener;
import app.garvotor.listeners.NetResourceRefreshListener;
import app.garvotor.listeners.NetResourceVideoClickListener;
import note.editor.adapter.NetResourceAdapter;

/**
 * 从云盘选择资源：按文件夹浏览（可进入、返回上一级），或按类型（文档、视频、音频、图片）、
 * 按关键字列出文件，分页加载；确定后把选中的资源以 JSON 放在 "1101" 下返回（见 NetResourceConfirmListener）。
 */
public class NetResourceActivity extends Activity {

    /**
     * Sent as the size parameter with every listing request.
     */
    private static final int PAGE_SIZE = 20;

    /** Page to load next, from 1. */
    public int pageNum = 1;
    /** Folders entered, the current one last. */
    public final List<String> folderIds = new ArrayList<>();
    /** 1 once the cloud disk is chosen as the source. */
    public int sourceType;

    /**
     * Empty means the root folder; the field starts empty and every later write maps null to
     * empty, so it is never null.
     */
    private String folderId = "";
    /**
     * Empty means no type filter, which sends fetchList to the folder listing; setResourceType
     * turns "other" into empty.
     */
    private String resourceType = "";
    /**
     * Passed to the adapter by reference, so changes made through getResourceList show once the
     * adapter is notified.
     */
    private final List<NetResource> resourceList = new ArrayList<>();
    private NetResourceAdapter resourceAdapter;
    private PullToRefreshRecyclerView refreshLayout;
    private NetResourceCallback callback;
    private View loadTriggerView;
    private View pickerView;
    private EditText keywordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(this);
        addButton(topBar, "关闭", new CloseClickListener(this));
        Button back = addButton(topBar, "上一级", new BackDirectoryClickListener(this));
        // The back button is also kept as loadTriggerView, which fetchList disables each time it
        // sends a folder listing.
        loadTriggerView = back;
        addButton(topBar, "云盘", new NetResourceClickListener(this));
        addButton(topBar, "确定", new NetResourceConfirmListener(this));
        root.addView(topBar);

        LinearLayout picker = new LinearLayout(this);
        addButton(picker, "全部", new NetResourceAllClickListener(this));
        addButton(picker, "文档", new NetResourceDocClickListener(this));
        addButton(picker, "视频", new NetResourceVideoClickListener(this));
        addButton(picker, "音频", new NetResourceAudioClickListener(this));
        addButton(picker, "图片", new NetResourceImageClickListener(this));
        // The type row starts hidden; setPickerVisible shows or hides it.
        picker.setVisibility(View.GONE);
        pickerView = picker;
        root.addView(picker);

        keywordEdit = new EditText(this);
        keywordEdit.setSingleLine(true);
        keywordEdit.setHint("搜索");
        keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                // Any editor action, including the search key, resets to page 1 and asks the
                // callback to refresh; returning true consumes the action.
                pageNum = 1;
                callback.refresh();
                return true;
            }
        });
        root.addView(keywordEdit);

        refreshLayout = new PullToRefreshRecyclerView(this);
        resourceAdapter = new NetResourceAdapter(this, resourceList, new NetResourceItemClickListener(this));
        refreshLayout.setAdapter(resourceAdapter);
        refreshLayout.setOnRefreshListener(new NetResourceRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new NetResourceLoadMoreListener(this));
        // Height 0 with weight 1 lets the list fill the space below the bars and the search box.
        root.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // fetchList then requests page 1 of the root folder with no type, since folderId and
        // resourceType both start empty.
        callback = new NetResourceLoadListener(this);
        fetchList(this, true);
    }

    private Button addButton(LinearLayout bar, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        bar.addView(button);
        return button;
    }

    private String getPuid() {
        // Reads the stored user id that is sent as puid; a missing value becomes an empty string.
        return getSharedPreferences(AppConfig.UserInfoPrefs.PREFS_NAME, Context.MODE_PRIVATE)
                .getString("login_user_id", "");
    }

    /** Lists the folders and files of the current folder (typed lists when a type is chosen). */
    public static void fetchList(NetResourceActivity activity, boolean refresh) {
        if (refresh) {
            activity.pageNum = 1;
        }
        // A chosen type takes over: the typed listing runs instead, and folderId is not sent.
        if (activity.resourceType.length() > 0) {
            loadTypedResources(activity, refresh);
            return;
        }
        HttpRequest request = new HttpRequest(ApiUrls.CLOUD_URL + "api/getDirAndFiles");
        request.addParam("puid", activity.getPuid());
        request.addParam("fldid", activity.folderId);
        request.addParam("page", activity.pageNum);
        request.addParam("size", PAGE_SIZE);
        // Only this folder path disables the view; the typed and search listings leave it as it
        // is.
        activity.loadTriggerView.setEnabled(false);
        DbFactory.getHttpClient().get(request, new NetResourceFileListCallback(activity, refresh));
    }

    /** Lists the files of the chosen type from the whole disk. */
    public static void loadTypedResources(NetResourceActivity activity, boolean refresh) {
        // Resets the page itself because, being public, it can be reached without going through
        // fetchList.
        if (refresh) {
            activity.pageNum = 1;
        }
        HttpRequest request = new HttpRequest(ApiUrls.CLOUD_URL + "api/sortedfiles");
        request.addParam("puid", activity.getPuid());
        request.addParam("type", activity.resourceType);
        request.addParam("size", PAGE_SIZE);
        request.addParam("page", activity.pageNum);
        DbFactory.getHttpClient().get(request, new NetResourceListCallback(activity, refresh));
    }

    /** Back to the root folder, listing folders and files. */
    public static void loadAllResources(NetResourceActivity activity, boolean refresh) {
        // Clearing the folder stack and the id returns to the root; fetchList still applies any
        // chosen resourceType.
        activity.folderIds.clear();
        activity.folderId = "";
        fetchList(activity, refresh);
    }

    /** Lists the files whose names hold the keyword. */
    public static void fetchSearchResult(NetResourceActivity activity, boolean refresh) {
        if (refresh) {
            activity.pageNum = 1;
        }
        HttpRequest request = new HttpRequest(ApiUrls.CLOUD_URL + "api/searchByName");
        request.addParam("puid", activity.getPuid());
        // The keyword is the search box text with surrounding spaces trimmed; it may be empty.
        request.addParam("kw", getKeyword(activity));
        request.addParam("size", PAGE_SIZE);
        request.addParam("page", activity.pageNum);
        DbFactory.getHttpClient().get(request, new NetResourceListCallback(activity, refresh));
    }

    public static void setResourceType(NetResourceActivity activity, String type) {
        // Only "other" is mapped: it becomes empty, meaning no filter, so after "other" the next
        // fetchList lists folders again, while any other value is stored as given.
        activity.resourceType = "other".equals(type) ? "" : type;
    }

    public static void setPickerVisible(NetResourceActivity activity, boolean visible) {
        activity.pickerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setFolderId(NetResourceActivity activity, String folderId) {
        // Null becomes the empty string, the root folder, so the fldid parameter never carries
        // null.
        activity.folderId = folderId == null ? "" : folderId;
    }

    public static String getCurrentFolderId(NetResourceActivity activity) {
        return activity.folderId;
    }

    public static String getKeyword(NetResourceActivity activity) {
        return activity.keywordEdit.getText().toString().trim();
    }

    public static NetResourceCallback getCallback(NetResourceActivity activity) {
        return activity.callback;
    }

    public static List<NetResource> getResourceList(NetResourceActivity activity) {
        return activity.resourceList;
    }

    public static NetResourceAdapter getResourceAdapter(NetResourceActivity activity) {
        return activity.resourceAdapter;
    }

    public static PullToRefreshRecyclerView getRefreshLayout(NetResourceActivity activity) {
        return activity.refreshLayout;
    }

    public static View getLoadTriggerView(NetResourceActivity activity) {
        return activity.loadTriggerView;
    }

    /** Icon of a file by its suffix (or the suffix of its name). */
    public static int getFileIconRes(NetResourceActivity activity, String name, String suffix) {
        String ext = suffix;
        // The name's text after its last dot is used only when no suffix is given; for example,
        // name "a.B.JPG" with an empty suffix gives "JPG".
        if ((ext == null || ext.length() == 0) && name != null && name.lastIndexOf('.') >= 0) {
            ext = name.substring(name.lastIndexOf('.') + 1);
        }
        // Locale.ROOT keeps lowercasing independent of the device language ("JPG" becomes "jpg");
        // a null extension becomes empty and falls through to the document icon.
        ext = ext == null ? "" : ext.toLowerCase(Locale.ROOT);
        // String.matches must match the whole extension, so "jpg" matches but "jpgx" does not; the
        // checks run image, video and audio, then default to the document icon.
        if (ext.matches("jpg|jpeg|png|gif|bmp|webp")) {
            return R.drawable.net_res_icon_image;
        }
        if (ext.matches("mp4|avi|mov|wmv|flv|mkv|3gp|rmvb")) {
            return R.drawable.net_res_icon_video;
        }
        if (ext.matches("mp3|wav|amr|aac|m4a|wma|ogg")) {
            return R.drawable.net_res_icon_audio;
        }
        return R.drawable.net_res_icon_doc;
    }
}
