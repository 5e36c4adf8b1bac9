/*
 * execute turns the page's tools and optional rightConfigs into lists with Gson and shows them in
 * a SelectableItemController, whose clicks go to WebToolListener. The public static methods are
 * the actions behind those tools. Some start a picker for a result under one of the REQUEST codes.
 * Others first register a callback on a shared holder (ResourceSelectionCache,
 * GroupSelectorLauncher, CourseSelectHolder) and then start the picker, so the callback is in
 * place before the screen opens. Picked items come back through Helper, attachKnowledge or
 * openWeb, and all of these end in sendSelectInfo.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;

import app.bottomwindow.BottomOptionsWindow;
import app.common.config.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener.GroupSelectorLauncher;
import app.misavio.listener.CourseSelectHolder;
import app.readsubject.SelectableItemController;
import app.readsubject.TargetNames;
import app.resource.ui.ResourceListActivity;
import app.resource.ui.ResourceSelectionCache;
import ui.popup.GsonHelper;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.chat.ui.MyChatGroupsActivity;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.ui.JCameraActivity;
import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;
import com.elnoren.mobile.note.ui.AudioRecordActivity;
import com.elnoren.mobile.note.ui.NoteBookSelectorActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.elnoren.mobile.webapp.BottomTool;
import com.elnoren.mobile.webapp.RightConfig;
import com.fanzhou.R;
import com.fanzhou.ui.WebClient;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tools a page offers for adding attachments (CLIENT_SELECT_OPTION_BAR: "tools", a list of
 * BottomTool, and "rightConfigs", a list of RightConfig): they are shown in a bottom sheet, and
 * each opens its picker. Groups, resources and course chapters picked go back to
 * the page under the events that their own pickers use (CLIENT_SELECT_GROUP, CLIENT_SELECT_RES,
 * CLIENT_LESSON_CHOOSECHPATER); a typed web link goes back as CLIENT_SELECT_RES too.
 */
@TargetNames(name = "CLIENT_SELECT_OPTION_BAR")
public class ResourcePicker extends BaseHandler {

    /** A camera value of 1 asks for the app's own camera, which takes several pictures. */
    public static final int CAMERA_MODE = 1;
    /**
     * Each picker started for a result has its own code, so a returned result can be told apart by
     * its code.
     */
    public static final int REQUEST_LOCAL_FILE = 65050;
    public static final int REQUEST_CLOUD_FILE = 65051;
    public static final int REQUEST_PICTURE = 65052;
    public static final int REQUEST_TAKE_PICTURE = 65053;
    public static final int REQUEST_NOTE = 65054;
    public static final int REQUEST_RECORD = 65055;
    public static final int REQUEST_CHAT_GROUP = 65056;
    public static final int REQUEST_VIDEO = 65058;

    /**
     * The same WebClient given to the superclass, kept here under its own name for triggerJs and
     * getWebView.
     */
    public final WebClient webViewManager;
    public final Helper helper = new Helper();
    public final CameraHelper cameraHelper = new CameraHelper();
    public SelectableItemController bottomDialog;
    /**
     * Set through setCamera and read through getCurrentMode; CAMERA_MODE is the value for the
     * app's own camera.
     */
    public int camera;
    /**
     * Set by openCameraCapture to the file the camera app was asked to write the photo to.
     */
    public File cameraFile;

    public ResourcePicker(Activity activity, WebClient webClient) {
        super(activity, webClient);
        this.webViewManager = webClient;
    }

    @Override
    public void execute(String params) {
        if (StringUtils3.isEmpty(params)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            JSONArray toolsJson = json.optJSONArray("tools");
            // Without a tools array nothing happens. rightConfigs may be absent, and then configs
            // is null.
            if (toolsJson == null) {
                return;
            }
            List<BottomTool> tools = GsonHelper.getGson().fromJson(toolsJson.toString(), new BottomToolsCallback(this).getType());
            JSONArray configsJson = json.optJSONArray("rightConfigs");
            List<RightConfig> configs = configsJson == null ? null : GsonHelper.getGson().<List<RightConfig>>fromJson(
                    configsJson.toString(), new TypeToken<List<RightConfig>>() {
                    }.getType());
            // An empty tools list shows no sheet either, and bottomDialog keeps its earlier value.
            if (tools == null || tools.isEmpty()) {
                return;
            }
            // Kept in bottomDialog so other classes can reach the sheet through getBottomDialog.
            bottomDialog = new SelectableItemController(activity, tools, configs, new WebToolListener(this));
            bottomDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Sends what was picked to the page. */
    public class Helper {
        public void updateGroups(List<Group> groups, ResourcePicker picker) {
            // A null list sends nothing, but an empty one is still sent, as [].
            if (groups != null) {
                picker.sendSelectInfo("CLIENT_SELECT_GROUP", GsonHelper.getGson().toJson(groups));
            }
        }

        public void updateResources(List<Resource> resources, ResourcePicker picker) {
            // Unlike groups, an empty resource list is not sent at all.
            if (resources != null && !resources.isEmpty()) {
                picker.sendSelectInfo("CLIENT_SELECT_RES", GsonHelper.getGson().toJson(new ArrayList<>(resources)));
            }
        }
    }

    /** The app's own camera, for several pictures at once. */
    public static class CameraHelper {
        /**
         * maxCount caps how many pictures the camera screen allows, and its result returns under
         * requestCode.
         */
        public void capture(Activity activity, int maxCount, int requestCode) {
            JCameraConfig.JCameraConfigBuilder builder = new JCameraConfig.JCameraConfigBuilder();
            builder.setMaxCount(maxCount);
            JCameraActivity.start(activity, builder.build(), requestCode);
        }
    }

    /**
     * selectInfo is put in as a string, not as nested JSON. A group list serialized to [{...}]
     * reaches the page as {"selectInfo":"[{...}]"}, which the page has to parse again.
     */
    public void sendSelectInfo(String event, String selectInfo) {
        try {
            JSONObject json = new JSONObject();
            json.put("selectInfo", selectInfo);
            webViewManager.triggerJs(event, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static Helper getHelper(ResourcePicker picker) {
        return picker.helper;
    }

    public static CameraHelper getCameraHelper(ResourcePicker picker) {
        return picker.cameraHelper;
    }

    public static SelectableItemController getBottomDialog(ResourcePicker picker) {
        return picker.bottomDialog;
    }

    public static void setCamera(ResourcePicker picker, int camera) {
        picker.camera = camera;
    }

    public static int getCurrentMode(ResourcePicker picker) {
        return picker.camera;
    }

    public static int getCameraMode() {
        return CAMERA_MODE;
    }

    public static int getVideoExtra() {
        return 0;
    }

    public static int getVideoCount() {
        return REQUEST_VIDEO;
    }

    public static void openLocalFile(ResourcePicker picker) {
        picker.activity.startActivityForResult(new Intent(picker.activity, FileManagerActivity.class), REQUEST_LOCAL_FILE);
    }

    public static void openPcFile(ResourcePicker picker, BottomTool tool) {
        picker.activity.startActivityForResult(new Intent(picker.activity, CloudFileListActivity.class), REQUEST_CLOUD_FILE);
    }

    public static void pickFile(ResourcePicker picker, BottomTool tool) {
        BottomOptionsWindow window = new BottomOptionsWindow();
        window.setOnSelectListener(new BottomToolListener(picker, tool));
        // Offers two choices, local file then PC file; a BottomToolListener made with this tool
        // handles the tap.
        window.showStrings(picker.activity, Arrays.asList(picker.activity.getString(R.string.pupop_window_local_file),
                picker.activity.getString(R.string.pc_file)));
    }

    public static void pickImage(ResourcePicker picker) {
        // Opens the system image picker on external storage images; the pick returns under
        // REQUEST_PICTURE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        picker.activity.startActivityForResult(intent, REQUEST_PICTURE);
    }

    public static void openCameraCapture(ResourcePicker picker) {
        // Named after the current time in milliseconds, such as 1700000000000.jpg in the external
        // cache folder, so each capture gets a new file.
        picker.cameraFile = new File(picker.activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full picture to that file rather than return
        // a thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picker.cameraFile));
        picker.activity.startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    public static void openNote(ResourcePicker picker) {
        picker.activity.startActivityForResult(new Intent(picker.activity, NoteBookSelectorActivity.class), REQUEST_NOTE);
    }

    public static void openSubscribe(ResourcePicker picker) {
        // The listener is registered on the shared cache before the list opens. The list is
        // started without a result code, so the choice comes back only through
        // ResourceListCallback.
        ResourceSelectionCache.getInstance().setListener(new ResourceListCallback(picker));
        picker.activity.startActivity(new Intent(picker.activity, ResourceListActivity.class));
    }

    public static void openResourceList(ResourcePicker picker) {
        // Same route as openSubscribe, but the selector opens in its LOCAL_SELECT mode.
        ResourceSelectionCache.getInstance().setListener(new ResourceListCallback(picker));
        picker.activity.startActivity(ResourceSelectorFragment.createSelectIntent(picker.activity,
                ResourceSelectorFragment.OPEN_MODE.LOCAL_SELECT.ordinal(), false));
    }

    public static void openCloud(ResourcePicker picker, BottomTool tool) {
        CloudFileListActivity.start(picker.activity, 1, 0, REQUEST_CLOUD_FILE);
    }

    public static void openRecord(ResourcePicker picker, BottomTool tool) {
        picker.activity.startActivityForResult(new Intent(picker.activity, AudioRecordActivity.class), REQUEST_RECORD);
    }

    public static void openGroup(ResourcePicker picker, BottomTool tool) {
        // The listener is set on the shared launcher first, and the picker's title is the tool's
        // own title.
        GroupSelectorLauncher.getInstance().setLoadListener(new GroupListCallback(picker));
        GroupSelectorLauncher.launchWithTitleAndLimit(picker.activity, tool.getInfo().getTitle(), 0);
    }

    public static void openOrganizationChat(ResourcePicker picker, BottomTool tool) {
        picker.activity.startActivityForResult(new Intent(picker.activity, MyChatGroupsActivity.class), REQUEST_CHAT_GROUP);
    }

    public static void openChapter(ResourcePicker picker, BottomTool tool) {
        // The callback goes on CourseSelectHolder before the chapter screen starts, and the chosen
        // chapters come back through CourseKnowledgeListener.
        CourseSelectHolder.getInstance().setCallback(new CourseKnowledgeListener(picker));
        Intent intent = new Intent(picker.activity, CourseChapterSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("course", new Course());
        intent.putExtras(bundle);
        picker.activity.startActivity(intent);
    }

    /** The chosen chapters of a course go to the page as its chapter selector sends them. */
    public static void attachKnowledge(ResourcePicker picker, Course course, ArrayList<Knowledge> chapterList) {
        // Course c1 with chapters k1 and k2 gives
        // {"id":"c1","imageurl":...,"name":...,"chapterList":[two nodes]}. Each node has an id,
        // name and label, plus a cards URL built from c1 and its own id. A null chapterList gives
        // an empty chapterList.
        try {
            JSONObject selectInfo = new JSONObject();
            selectInfo.put("id", course.id);
            selectInfo.put("imageurl", course.imageurl);
            selectInfo.put("name", course.name);
            JSONArray chapters = new JSONArray();
            if (chapterList != null) {
                for (Knowledge knowledge : chapterList) {
                    JSONObject node = new JSONObject();
                    node.put("id", knowledge.id);
                    node.put("name", knowledge.name);
                    node.put("label", knowledge.label);
                    node.put("url", ApiUrls.cardsUrl("", course.id, knowledge.id, 0, 1, "false"));
                    chapters.put(node);
                }
            }
            selectInfo.put("chapterList", chapters);
            // The whole object goes as one string under selectInfo, like every other result here.
            picker.sendSelectInfo("CLIENT_LESSON_CHOOSECHPATER", selectInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void copyLink(ResourcePicker picker) {
        // Copies the address the WebView shows now; with no address, nothing is copied and no
        // toast appears.
        String url = picker.webViewManager.getWebView().getUrl();
        if (StringUtils3.isEmpty(url)) {
            return;
        }
        // The clip has no label, only the URL as plain text.
        ClipboardManager clipboard = (ClipboardManager) picker.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, url));
        ToastUtils2.showToast(picker.activity, picker.activity.getString(R.string.forward_link_copied));
    }

    /** Asks for a web address; a typed one goes to the page as a link resource. */
    public static void openWeb(final ResourcePicker picker, BottomTool tool) {
        final EditText input = new EditText(picker.activity);
        input.setHint("http://");
        new AlertDialog.Builder(picker.activity)
                .setTitle(tool.getInfo().getTitle())
                .setView(input)
                .setNegativeButton(R.string.dialog_btn_add_group_cancel, null)
                .setPositiveButton(R.string.comment_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are trimmed, so typing " abc " sends
                        // [{"url":"abc","title":"abc"}]. Blank input sends nothing, though the
                        // dialog still closes.
                        String url = input.getText().toString().trim();
                        if (StringUtils3.isEmpty(url)) {
                            return;
                        }
                        try {
                            JSONObject link = new JSONObject();
                            link.put("url", url);
                            link.put("title", url);
                            // A one-element array under CLIENT_SELECT_RES, the event resources
                            // use, with the address as its own title.
                            picker.sendSelectInfo("CLIENT_SELECT_RES", new JSONArray().put(link).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }
}
