/*
 * Hosts a rich-text card editor: a title field, a WebView page driven through a JsBridge
 * (webBridge), and an ActionPanel footer that lists the enabled attachment tools. The "params" and
 * "conf" arguments give the card, knowledge and course ids and the tool keys. When the page
 * finishes loading, existing card content is fetched by a loader and pushed into the page. Each
 * tool opens a picker with a request code; onActivityResult and the static entry points used by
 * the helper listener classes turn what comes back into JSON and pass it to a webBridge insert
 * method. Submit reads the content back through the bridge and posts it with the title and ids.
 * The "UPLOADTASKSTATE" preference, backEnabled and footerFragment.recording are shared state that
 * submit, back handling and the tools all check.
 */
package app.attachment.picker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ui.popup.GsonHelper;
import app.search.KeyboardUtils;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.editor.status.ContextPath;
import app.editor2.ActionPanel;
import app.study.editor.ui.JsBridge;
import app.api.urls.ApiUrls;
import app.chat.group2.ExpressionPanelCallback;
import app.dalnetia.DalneTiaUtils;
import app.datalist.IntentExtras;
import app.bottomwindow.BottomOptionsWindow;
import app.misavio.listener.CourseSelectHolder;
import app.chat.forward.ForwardHelper;
import app.group.reply.NoteAttachmentHelper;
import app.group.listener2.ImageCropHelper;
import app.study.mobile.library.ui.MicroCourseSelectActivity;
import app.note.detail.NoteListFragment;
import app.attachment.media.BitmapSaver;
import app.attachment.media.MediaHelper;
import app.attachment.media.PreferenceUtils;
import app.resource.ui.ResourceListActivity;
import app.resource.ui.ResourceSelectionCache;
import app.activity.FragmentLauncher;
import app.voice.VoiceRecorder;
import app.voicerecord.VoiceRecordFragment;
import app.common.dialog.CustomDialog;
import app.common.dialog.DialogManager;
import app.common.view.ViewFinder;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.libhtmleditor.bean.AttDababase;
import com.elnoren.libhtmleditor.bean.CloudInfo;
import com.elnoren.libhtmleditor.bean.EditorDataInfo;
import com.elnoren.libhtmleditor.bean.EditorDataInfoList;
import com.elnoren.libhtmleditor.bean.MenuInfoList;
import com.elnoren.libhtmleditor.bean.ResoureKuInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.notify.bean.EditorDiscussionResult;
import com.elnoren.mobile.notify.ui.TopicDiscussionActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TData;
import com.fanzhou.ui.WebClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class HtmlEditorFragment extends WebAppViewerFragment implements ExpressionPanelCallback, VoiceRecordFragment.RecordCallback, View.OnClickListener {


    /**
     * Request codes for startActivityForResult. onActivityResult dispatches on them, so each must
     * stay distinct from the others and from the literal codes it also tests.
     */
    public static final int REQUEST_CODE_FILE = 62246;
    public static final int REQUEST_CODE_FILE_MANAGER = 62247;
    public static final int REQUEST_CODE_CHOICE = 62248;
    public static final int REQUEST_CODE_CAPTURE = 62241;
    public static final int REQUEST_CODE_ALBUM = 62242;
    public static final int REQUEST_CODE_CLOUD_FILE = 62244;
    public static final int REQUEST_CODE_WEB_TOOL = 62245;
    /**
     * Label of the extra entry that showMenu appends as the last row of every popup menu.
     */
    public static final String CANCEL_TEXT = "取消";
    /**
     * More request codes, matched in onActivityResult to choose which webBridge insert method
     * receives the returned items.
     */
    public static final int REQUEST_CODE_RESOURCE_LIBRARY = 65328;
    public static final int REQUEST_CODE_TOPIC = 65321;
    public static final int REQUEST_CODE_ATTACHMENT_LIST = 65320;
    public static final int REQUEST_CODE_NOTE = 65317;
    public static final int REQUEST_CODE_RESOURCE = 65319;
    /**
     * The only loader id this fragment uses. loadCardContent starts it, and
     * EditorDataLoaderCallbacks builds a loader only for this id.
     */
    public static final int LOADER_ID = 35;

    /**
     * Tag of the VoiceRecordFragment inside fl_footer_panel. Every voice callback finds the
     * recorder by this tag to remove it, so only one recorder is ever meant to be attached.
     */
    public static String VOICE_FRAGMENT_TAG = "voice";

    /**
     * Assigned in onActivityCreated. loadCardContent and the loader callbacks depend on it, so
     * content loading must not start before that point.
     */
    public LoaderManager mLoaderManager;
    /**
     * The footer's recording, recorded and panelState fields are read and written directly by the
     * voice callbacks, tryExit, onClick and showUnfinishedDialog.
     */
    public ActionPanel footerFragment;
    public FrameLayout footerLayout;
    public TextView uploadingText;
    /**
     * Set by openCamera and read when the capture result arrives; it stays null until the camera
     * has been opened once, and a capture result is ignored while it is null.
     */
    public File captureFile;
    public String captureFileName;
    /**
     * Created in onActivityCreated from the WebView. Every insert, content fetch and placeholder
     * change goes through it.
     */
    public JsBridge webBridge;
    public Button submitButton;
    public EditText titleEditText;

    /**
     * Raw JSON from the "params" argument. parseArguments reads the three ids from it, and
     * buildPostParams sends it unchanged as the "params" field.
     */
    public String params = "";
    /**
     * An empty value or "0" marks a new card. cardId decides whether content is loaded when the
     * page finishes, whether submit starts out disabled, and which fetch saveCardData uses.
     */
    public String cardId = "";
    public String knowledgeId = "";
    public String courseId = "";
    /**
     * Display labels rather than tool keys, produced by parseToolNames and handed to the footer
     * under "list_tools" by applyToolList.
     */
    public List<String> toolNames = new ArrayList<>();
    public String confJson = "";

    /**
     * Registered with ResourceSelectionCache each time openMySpaceSelector runs.
     */
    public ResourceSelectionCache.ResourceChangeListener attachListener = new ResourceSelectCallback(this);
    /**
     * Page opened by openResourceLibrary; its answer comes back under
     * REQUEST_CODE_RESOURCE_LIBRARY.
     */
    public String teachingResourceUrl = "https://editor.example/ananas/ueditor/dialogs/insertziliao/ziliao/teachingResourceLibrary.html";
    /**
     * Keeps backEnabled tied to the title. A title of only spaces, such as "  ", trims to empty
     * and sets it false, which makes canGoBack false and makes tryExit return at once; typing "a"
     * sets it true again.
     */
    public TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (StringUtils3.isEmpty(editable.toString().trim())) {
                backEnabled = false;
            } else {
                backEnabled = true;
            }
        }
    };
    //添加菜单项列表
    public List<MenuInfoList> menuList = new ArrayList<>();
    /**
     * This class never assigns pendingValue apart from here; it is only read through getCloseFlag.
     */
    public String pendingValue = "false";
    /**
     * False only while the title is empty. postContent and every branch of tryExit set it back to
     * true.
     */
    public boolean backEnabled = true;

    /**
     * Reports the same flag that makes tryExit give up on closing.
     */
    @Override
    public boolean canGoBack() {
        return backEnabled;
    }

    /**
     * Static accessors let the helper listener classes, which receive this fragment as a
     * constructor argument, reach its fields and private methods.
     */
    public static void setBackEnabled(HtmlEditorFragment fragment, boolean enabled) {
        fragment.backEnabled = enabled;
    }

    public static File captureFileOf(HtmlEditorFragment fragment) {
        return fragment.captureFile;
    }

    public static WebClient webClientOf(HtmlEditorFragment fragment) {
        return fragment.webClient;
    }

    /**
     * uploadDialogOf, loadingDialogOf and getLoadingDialog return the same webClient as
     * webClientOf.
     */
    public static WebClient uploadDialogOf(HtmlEditorFragment fragment) {
        return fragment.webClient;
    }

    public static WebClient loadingDialogOf(HtmlEditorFragment fragment) {
        return fragment.webClient;
    }

    public static WebClient getLoadingDialog(HtmlEditorFragment fragment) {
        return fragment.webClient;
    }

    public static Activity activityOf(HtmlEditorFragment fragment) {
        return fragment.hostActivity;
    }

    /**
     * Whatever their names, every Context accessor here, sourcePathOf included, returns
     * hostActivity itself.
     */
    public static Context contextOf(HtmlEditorFragment fragment) {
        return fragment.hostActivity;
    }

    public static Context getHostContext(HtmlEditorFragment fragment) {
        return fragment.hostActivity;
    }

    public static Context getRootContext(HtmlEditorFragment fragment) {
        return fragment.hostActivity;
    }

    public static Context hostOf(HtmlEditorFragment fragment) {
        return fragment.hostActivity;
    }

    public static Context getSaveContext(HtmlEditorFragment fragment) {
        return fragment.hostActivity;
    }

    public static Context getSaveErrorContext(HtmlEditorFragment fragment) {
        return fragment.hostActivity;
    }

    public static Context getFailContext(HtmlEditorFragment fragment) {
        return fragment.hostActivity;
    }

    public static Context sourcePathOf(HtmlEditorFragment fragment) {
        return fragment.hostActivity;
    }

    /**
     * Returns only the time-based file name that openCamera chose, not the directory part of
     * captureFile.
     */
    public static String targetPathOf(HtmlEditorFragment fragment) {
        return fragment.captureFileName;
    }

    /**
     * Returns the application context of hostActivity, so it can be kept without holding the
     * activity.
     */
    public static Context appContextOf(HtmlEditorFragment fragment) {
        return fragment.hostActivity.getApplicationContext();
    }

    public static String getCloseFlag(HtmlEditorFragment fragment) {
        return fragment.pendingValue;
    }

    public static List<MenuInfoList> getMenuItems(HtmlEditorFragment fragment) {
        return fragment.menuList;
    }

    /**
     * Gives outside listeners a way into the private openFileManager.
     */
    public static void openFileManagerStatic(HtmlEditorFragment fragment) {
        fragment.openFileManager();
    }

    public static void openLinkTool(HtmlEditorFragment fragment) {
        fragment.openWebViewerTool();
    }

    /**
     * Entry for the chapter picker's answer. The course is serialized with its chapters and
     * inserted into the editor.
     */
    public static void applyCourseChapters(HtmlEditorFragment fragment, Course course, ArrayList<Knowledge> chapters) {
        fragment.handleCourseChapters(course, chapters);
    }

    public static void applyResourceList(HtmlEditorFragment fragment, List<Resource> resourceList) {
        fragment.handleResourceList(resourceList);
    }

    public static void applyImageList(HtmlEditorFragment fragment, List<ImageItem> imageList) {
        fragment.handleImageList(imageList);
    }

    /** Text the editor page hands back goes in at the cursor, unless it is blank. */
    public static void applyText(HtmlEditorFragment fragment, String text) {
        if (!StringUtils3.isBlank(text)) {
            fragment.insertText(text);
        }
    }

    /**
     * Runs the same path as submit, so content must be a JSON object with a "content" key, or the
     * submit button is only re-enabled with a prompt.
     */
    public static void callHandleUuid(HtmlEditorFragment fragment, String content) {
        fragment.handleEditorContent(content);
    }

    /** An uploaded picture's address goes into the editor as an image. */
    public static void callWebBridgeStatic(HtmlEditorFragment fragment, String url) {
        // JSONObject.quote turns the address into a quoted and escaped JSON string literal, so a"b
        // becomes "a\"b" before it reaches the page's script.
        fragment.webBridge.insertImage(JSONObject.quote(url));
    }

    /**
     * Finishes the host activity unless it is already finishing.
     */
    public static void closeEditor(HtmlEditorFragment fragment) {
        fragment.closeEditor();
    }

    /** Clears the title and the body, to start the card again. */
    public static void resetEditor(HtmlEditorFragment fragment) {
        // The title is cleared through its EditText, which also fires titleWatcher and sets
        // backEnabled false.
        fragment.titleEditText.setText("");
        fragment.webBridge.setBody("");
    }

    /** Ends typing: the keyboard goes away. */
    public void finishEditing() {
        KeyboardUtils.hideSoftInput(getContext(), titleEditText);
    }

    /**
     * The order matters here. The footer is created and given its callbacks, webBridge needs the
     * WebView that the superclass set up, and parseArguments must fill toolNames before
     * applyToolList passes them to the footer.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLoaderManager = getLoaderManager();

        // The footer first receives this fragment's own arguments; applyToolList later replaces
        // them with a bundle holding only the tool list.
        ActionPanel tempFooterFragment = new ActionPanel();
        tempFooterFragment.setArguments(getArguments());
        // The replace is committed asynchronously and survives saved state. footerFragment is
        // assigned immediately so the callbacks below can be set before the transaction runs.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_footer, tempFooterFragment)
                .commitAllowingStateLoss();
        footerFragment = tempFooterFragment;
        footerFragment.setExpressionCallback(this);
        // The footer reports image paths, toolbar actions and expression events back here through
        // these listeners.
        footerFragment.setImagePathCallback(new ImagePathCallback(this));
        footerFragment.setPanelActionCallback(new ToolbarActionListener(this));

        webBridge = new JsBridge(webClient.getWebView());


        parseArguments();

        applyToolList();

        // The title takes focus first. onLoadFinished repeats this once existing content has
        // arrived.
        titleEditText.setFocusable(true);
        titleEditText.setFocusableInTouchMode(true);
        titleEditText.requestFocus();
        titleEditText.setHint(getString(R.string.course_chapter_add_chapter_title_hint));

        // Text typed in the footer goes straight into the editor at the cursor.
        footerFragment.setTextInputListener(new ActionPanel.OnTextInputListener() {
            @Override
            public void onTextInput(String text) {
                insertText(text);
            }
        });

        // A link is inserted only after insertWithContent has fetched the editor content.
        footerFragment.setLinkInsertListener(new ActionPanel.OnLinkInsertListener() {
            @Override
            public void onLinkInsert(String link) {
                insertWithContent(link);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // submitButton, titleEditText and uploadingText are found here, before onActivityCreated
        // runs, so parseArguments can already call setSubmitEnabled.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        submitButton = (Button) ViewFinder.find(view, R.id.btnSubmit);
        submitButton.setBackgroundColor(getResources().getColor(R.color.bg_tm_color));
        submitButton.setText(getString(R.string.course_teacher_new_class_ok));
        submitButton.setVisibility(View.VISIBLE);
        // Clicks on submit are handled by onClick in this fragment.
        submitButton.setOnClickListener(this);
        titleEditText = (EditText) ViewFinder.find(view, R.id.ed_editor_title);
        titleEditText.addTextChangedListener(titleWatcher);
        uploadingText = (TextView) ViewFinder.find(view, R.id.tvUploading);
        return view;
    }

    /**
     * Called when a recorded voice clip has been uploaded. A non-null attachment is inserted as a
     * voice block. In every case the recorder fragment is removed, recording is cleared, the
     * uploading label is hidden and the panel is reset.
     */
    @Override
    public void onAttachmentReady(Attachment a) {
        if (a != null) {
            Gson gson = GsonHelper.getGson();
            // The ternary, repeated throughout this file, sends serialization through the
            // instrumentation wrapper whenever gson is a Gson instance. The JSON text is what the
            // bridge's insert methods take.
            String attStrArray = !(gson instanceof Gson) ? gson.toJson(a) :
                    NBSGsonInstrumentation.toJson(gson, a);
            webBridge.insertVoice(attStrArray);
        }

        Fragment fragment = getChildFragmentManager().findFragmentByTag(VOICE_FRAGMENT_TAG);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }

        footerFragment.recording = false;

        uploadingText.setVisibility(View.GONE);
        footerFragment.resetPanel();
    }

    /**
     * recording true makes submit and back show the unfinished-recording dialog; recorded is reset
     * for the new take.
     */
    @Override
    public void onRecordStart() {
        ActionPanel panel = this.footerFragment;
        panel.recording = true;
        panel.recorded = false;
    }

    /**
     * Clearing recording lets submit and exit go ahead again after a failed upload.
     */
    @Override
    public void onUploadFailed() {
        footerFragment.recording = false;
        uploadingText.setVisibility(View.GONE);
    }

    @Override
    public void onUploadStart() {
        uploadingText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayStarted() {

    }

    @Override
    public void onRecordStopped() {
    }

    /**
     * The footer panel is opened again only when its panelState is 0.
     */
    @Override
    public void onRecordCompleted() {
        ActionPanel panel = this.footerFragment;
        if (panel.panelState == 0) {
            panel.openPanel();
        }
    }

    /**
     * Only the recorded flag changes here; the recorder fragment stays in place.
     */
    @Override
    public void onRecordCleared() {
        footerFragment.recorded = true;
    }

    /**
     * Removes the recorder and resets the panel but keeps the VoiceRecorder instance, unlike
     * onDeleteRequested.
     */
    @Override
    public void onRecordRequested() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(VOICE_FRAGMENT_TAG);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        ActionPanel panel = this.footerFragment;
        panel.recording = false;
        panel.resetPanel();

    }

    /**
     * Same as onRecordRequested, but also destroys the shared VoiceRecorder instance.
     */
    @Override
    public void onDeleteRequested() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(VOICE_FRAGMENT_TAG);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        VoiceRecorder.destroyInstance();
        ActionPanel panel = this.footerFragment;
        panel.recording = false;
        panel.resetPanel();

    }

    @Override
    public void onRecordEnabledChanged(boolean recordEnabled) {

    }

    @Override
    public void onExpressionSelected(ExpressionInfo expInfo) {
    }

    @Override
    public void onSmileSelected(SmileUtils.SmileItem info) {
    }

    /**
     * Returns false for every text, whatever it is.
     */
    @Override
    public boolean canInsertText(CharSequence text) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_html_editor;
    }

    /**
     * Works only with mounted external storage; otherwise a toast shows and nothing starts. The
     * file is named after the current time to the second, and its folder is created if missing.
     * The camera writes to the FileProvider URI given as EXTRA_OUTPUT, so the result reads
     * captureFile instead of the returned intent.
     */
    private void openCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String imageSavePath = ImageCropHelper.getPhotoDir();
            captureFileName = new SimpleDateFormat("yyyyMMdd HHmmss").format(new Date()) + ".jpg";
            captureFile = new File(imageSavePath, captureFileName);
            if (!captureFile.getParentFile().exists()) {
                captureFile.getParentFile().mkdirs();
            }
            // The authority is the application id plus ".appFileProvider" and must match the
            // FileProvider declared for the app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(getContext(), StudyBuildConfig.APPLICATION_ID + ".appFileProvider", captureFile);
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentCamera.putExtra("orientation", 0);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intentCamera, REQUEST_CODE_CAPTURE);
        } else {
            ToastUtils2.showToast(hostActivity, com.fanzhou.R.string.msg_no_sdcard);
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // At most 9 images, starting from an empty selection.
        Intent intentAlbum = new Intent();
        intentAlbum.setClass(hostActivity, AlbumActivity.class);
        intentAlbum.putExtra("selectedBmp", new ArrayList<ImageItem>());
        intentAlbum.putExtra("imgMaxSize", 9);
        // Started from the activity rather than the fragment, so the result reaches the activity
        // first; this fragment sees REQUEST_CODE_ALBUM only if the activity passes it on.
        getActivity().startActivityForResult(intentAlbum, REQUEST_CODE_ALBUM);
    }

    /**
     * The picked files come back as a parcelable list under "data", handled in the
     * REQUEST_CODE_FILE_MANAGER branch.
     */
    private void openFileManager() {
        Intent intent = new Intent(hostActivity, FileManagerActivity.class);
        intent.putExtra("destination", "/Upload-Files");
        intent.putExtra("mode", 2);
        startActivityForResult(intent, REQUEST_CODE_FILE_MANAGER);
    }

    private void openCloudFile() {
        // The selection comes back in a "data" bundle under "selectedCloudList".
        CloudFileListActivity.startForResult(HtmlEditorFragment.this, 1, 0, REQUEST_CODE_CLOUD_FILE);
    }

    /**
     * The list fragment opens in choice mode; notebooks and notes come back as two separate lists.
     */
    public void openNoteSelector() {
        Bundle args = new Bundle();
        args.putBoolean("choiceModel", true);
        args.putInt(IntentExtras.extraFrom, IntentExtras.code32);
        FragmentLauncher.startFragmentForResult(this, NoteListFragment.class, args, REQUEST_CODE_NOTE);
    }

    /**
     * The page's answer arrives under REQUEST_CODE_WEB_TOOL as a "value" JSON string that
     * DalneTiaUtils parses into cloud files.
     */
    private void openWebViewerTool() {

        String currentAcction = ApiUrls.defaultListUrl();

        WebViewerParams params = new WebViewerParams();
        params.setUrl(currentAcction);
        params.setUseClientTool(0);
        params.setToolbarType(0);
        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivityForResult(intent, REQUEST_CODE_WEB_TOOL);
    }

    /**
     * The chosen questions come back as "attachmentList" and are inserted with insertQuestions.
     */
    public void openQaSelector() {
        String url = ApiUrls.preAddQuestionUrl(hostActivity, 16, courseId);
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setUseClientTool(1);
        Intent intent = new Intent(hostActivity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivityForResult(intent, REQUEST_CODE_ATTACHMENT_LIST);
    }

    public void openMySpaceSelector() {
        // Fixed file-type codes passed to the selector as they stand.
        List<String> fileTypes = new ArrayList<>();
        fileTypes.add("100000001");
        fileTypes.add("100000006");
        fileTypes.add("100000017");
        fileTypes.add("100000015");
        fileTypes.add("100000021");

        Intent intent = ResourceSelectorFragment.createIntent(getActivity(),
                ResourceSelectorFragment.OPEN_MODE.LOCAL_SELECT_SPECIAL_CHAPTER.ordinal(),
                20, fileTypes);
        // createIntent may return null, and then nothing starts; the listener below is registered
        // in either case.
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE_RESOURCE);
        }
        ResourceSelectionCache.getInstance().setListener(attachListener);
    }

    /**
     * 打开章节选取对话框
     */
    private void openChapterSelector() {
        openChapterList();
    }

    /**
     * The result is an EditorDiscussionResult under "EDResult", inserted as a discussion block.
     */
    public void openTopicDiscussion() {
        Intent intent = new Intent(hostActivity, TopicDiscussionActivity.class);
        intent.putExtra("selPersonInfo", new SelPersonInfo());
        intent.putExtra(IntentExtras.extraFrom4, IntentExtras.code36);
        startActivityForResult(intent, REQUEST_CODE_TOPIC);
    }

    /**
     * Opens in choice mode with empty selections; the result comes back under REQUEST_CODE_CHOICE
     * as "attachmentList".
     */
    private void openMicroCourseSelector() {
        Intent intent = new Intent(hostActivity, MicroCourseSelectActivity.class);
        intent.putExtra("choiceModel", true);
        intent.putExtra("mSelectedFixedItemList", new ArrayList());
        intent.putExtra("selectedItems", new ArrayList());
        startActivityForResult(intent, REQUEST_CODE_CHOICE);
    }

    /**
     * Shows the menu from the last showMenu event as a full-screen, focusable popup (-1 is
     * MATCH_PARENT). Tapping the container dismisses it, and DialogManager is told about it. Rows
     * come from menuList through MenuAdapter, and MenuItemClickListener handles each pick.
     */
    private void showMenuPopup() {
        View popupView = LayoutInflater.from(hostActivity).inflate(R.layout.pw_editor_options, null);

        final PopupWindow popupWindow = new PopupWindow(popupView, -1, -1, true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popup_window);

        popupView.findViewById(R.id.viewContainer).setOnClickListener(new PopupDismissListener(this, popupWindow));

        popupWindow.showAtLocation(titleEditText, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
        DialogManager.getInstance().addPopup(popupWindow);

        ListView orderList = (ListView) popupView.findViewById(com.fanzhou.R.id.lv_menu);
        MenuAdapter menuAdapter = new MenuAdapter(hostActivity);
        orderList.setAdapter(menuAdapter);
        orderList.setOnItemClickListener(new MenuItemClickListener(this, popupWindow));
    }

    /**
     * Any old recorder is removed before a new one is added under the same tag. The two async
     * commits run in order, so only one recorder stays. The panel is then opened with both
     * recording flags cleared.
     */
    private void showVoiceRecorder() {

        Fragment target = getChildFragmentManager().findFragmentByTag(VOICE_FRAGMENT_TAG);

        if (target != null) {
            getChildFragmentManager().beginTransaction().remove(target).commitAllowingStateLoss();
        }

        target = new VoiceRecordFragment();

        ((VoiceRecordFragment) target).setCallback(this);
        getChildFragmentManager().beginTransaction().add(R.id.fl_footer_panel, target, VOICE_FRAGMENT_TAG).commitAllowingStateLoss();
        ActionPanel panel = this.footerFragment;
        panel.recording = false;
        panel.recorded = false;
        panel.openPanel();
    }

    /**
     * A default WebViewerParams means later code never sees a null value when the hosting intent
     * gave none.
     */
    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        if (webViewerParams == null) {
            webViewerParams = new WebViewerParams();
        }

        footerLayout = (FrameLayout) ViewFinder.find(root, R.id.fl_footer);

    }

    /**
     * Picked images are collected in imageList and handled together at the end. Every other branch
     * serializes its items and calls one bridge insert method, and it does nothing when the result
     * is cancelled or the expected extra is missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<ImageItem> imageList = new ArrayList<>();

        if (requestCode == REQUEST_CODE_CAPTURE) {
            // The camera returns no useful data, so the photo's path is taken from captureFile,
            // and a media scan is started for it.
            if (resultCode == Activity.RESULT_OK && captureFile != null) {
                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(captureFile.getPath());
                imageList.add(imageItem);
                runPendingCapture();
            }
        } else if (requestCode == REQUEST_CODE_ALBUM) {
            if (resultCode == Activity.RESULT_OK) {
                // The album returns its whole selection under "selectedBmp"; a missing extra
                // leaves null, which the check at the end skips.
                imageList = (List<ImageItem>) data.getSerializableExtra("selectedBmp");
            }
        } else if (requestCode == 20565) {
            // 网页工具返回的回调名和参数, 交给编辑器执行
            if (data != null) {
                // This branch does not check resultCode. The callback text is built as
                // callbackName(args), so {"callbackName":"f","args":"1,2"} runs f(1,2) in the
                // page. A missing key throws, and nothing runs.
                String jsJson = data.getStringExtra("Vaule");
                if (!StringUtils3.isBlank(jsJson)) {
                    try {
                        JSONObject obj = NBSJSONObjectInstrumentation.init(jsJson);
                        String script = obj.getString("callbackName") + "(" + obj.getString("args") + ")";
                        webBridge.evaluate(script);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_CLOUD_FILE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getBundleExtra("data");
                if (bundle != null) {
                    ArrayList<DalneTiaFile1> selectedCloudList = bundle.getParcelableArrayList("selectedCloudList");
                    if (selectedCloudList != null) {
                        List<CloudInfo> cloudInfoList = new ArrayList<>();
                        for (DalneTiaFile1 file : selectedCloudList) {
                            CloudInfo cloudInfo = new CloudInfo();
                            cloudInfo.name = file.getName();
                            cloudInfo.size = file.getSize();
                            cloudInfo.objectid = file.getObjectId();
                            cloudInfoList.add(cloudInfo);
                        }


                        Gson gson = GsonHelper.getGson();
                        String cloudStrArray = !(gson instanceof Gson) ? gson.toJson(cloudInfoList) :
                                NBSGsonInstrumentation.toJson(gson, cloudInfoList);
                        webBridge.insertCloudFiles(cloudStrArray);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_WEB_TOOL) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String json = data.getStringExtra("value");

                ArrayList<DalneTiaFile1> attList = DalneTiaUtils.parseCloudFiles(json, AccountManager.getInstance().getCurrentAccount());
                if (attList != null) {
                    List<CloudInfo> cloudInfoList = new ArrayList<>();
                    for (DalneTiaFile1 file : attList) {
                        CloudInfo cloudInfo = new CloudInfo();
                        cloudInfo.name = file.getName();
                        cloudInfo.size = file.getSize();
                        cloudInfo.objectid = file.getObjectId();
                        cloudInfoList.add(cloudInfo);
                    }


                    Gson gson = GsonHelper.getGson();
                    String cloudStrArray = !(gson instanceof Gson) ? gson.toJson(cloudInfoList) :
                            NBSGsonInstrumentation.toJson(gson, cloudInfoList);
                    webBridge.insertCloudFiles(cloudStrArray);
                }
            }
        } else if (requestCode == REQUEST_CODE_FILE_MANAGER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<DalneTiaFile1> files = data.getParcelableArrayListExtra("data");
                if (files != null && !files.isEmpty()) {
                    List<CloudInfo> cloudInfoList = new ArrayList<>();
                    for (DalneTiaFile1 file : files) {
                        CloudInfo cloudInfo = new CloudInfo();
                        cloudInfo.name = file.getName();
                        cloudInfo.size = file.getSize();
                        cloudInfo.objectid = file.getObjectId();
                        cloudInfoList.add(cloudInfo);
                    }


                    Gson gson = GsonHelper.getGson();
                    String cloudStrArray = !(gson instanceof Gson) ? gson.toJson(cloudInfoList) :
                            NBSGsonInstrumentation.toJson(gson, cloudInfoList);
                    webBridge.insertCloudFiles(cloudStrArray);
                } else {
                    ToastUtils2.showMessage(getActivity(), "选择文件失败!");
                }
            }
        } else if (requestCode == REQUEST_CODE_NOTE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<NoteBook> listSelectedNoteBook = data.getParcelableArrayListExtra("listSelectedNoteBook");
                ArrayList<Note> listSelectedNote = data.getParcelableArrayListExtra("listSelectedNote");
                handleNoteSelection(listSelectedNoteBook, listSelectedNote);
            }
        } else if (requestCode == REQUEST_CODE_ATTACHMENT_LIST) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<Attachment> attList = data.getParcelableArrayListExtra("attachmentList");
                if (attList != null) {
                    Gson gson = GsonHelper.getGson();
                    String attStrArray = !(gson instanceof Gson) ? gson.toJson(attList) :
                            NBSGsonInstrumentation.toJson(gson, attList);
                    webBridge.insertQuestions(attStrArray);
                }
            }
        } else if (requestCode == REQUEST_CODE_TOPIC) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                EditorDiscussionResult edResult = data.getParcelableExtra("EDResult");
                if (edResult != null) {
                    Gson gson = GsonHelper.getGson();
                    String attStrArray = !(gson instanceof Gson) ? gson.toJson(edResult) :
                            NBSGsonInstrumentation.toJson(gson, edResult);

                    webBridge.insertDiscussion(attStrArray);
                }
            }
        } else if (requestCode == 65331) {
            if (resultCode == Activity.RESULT_OK) {
                handlePickedVideo(data.getData());
            }
        } else if (requestCode == 65332) {
            if (resultCode == Activity.RESULT_OK) {
                handlePickedVideo(Uri.parse(data.getStringExtra("video_uri")));
            }
        } else if (requestCode == REQUEST_CODE_RESOURCE_LIBRARY) {
            if (resultCode == Activity.RESULT_OK) {
                // The expected shape is {"info": ...} where info holds an array of objects with
                // dataSize, dataName, dataType and objectid. Since info is read with getString and
                // then parsed again, either a nested array or a string containing one works.
                String value = data.getStringExtra("value");
                List<ResoureKuInfo> list = new ArrayList<>();
                if (!TextUtils.isEmpty(value)) {
                    try {
                        JSONObject obj = NBSJSONObjectInstrumentation.init(value);
                        String info = obj.getString("info");
                        JSONArray array = NBSJSONArrayInstrumentation.init(info);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.optJSONObject(i);
                            if (jsonObject != null) {
                                ResoureKuInfo resoureKuInfo = new ResoureKuInfo();
                                // Every resource-library item is given attachment type 32, as it
                                // stands.
                                resoureKuInfo.setAttachmentType(32);
                                AttDababase attDababase = new AttDababase();
                                // A missing or badly typed key throws JSONException, which drops
                                // the whole batch, including items already converted.
                                attDababase.setDataSize(jsonObject.getInt("dataSize"));
                                attDababase.setDataName(jsonObject.getString("dataName"));
                                attDababase.setDataType(jsonObject.getString("dataType"));
                                attDababase.setObjectid(jsonObject.getString("objectid"));
                                resoureKuInfo.setAtt_dababase(attDababase);
                                list.add(resoureKuInfo);
                            }
                        }
                        if (list.size() > 0) {

                            Gson gson = GsonHelper.getGson();
                            String attStrArray = !(gson instanceof Gson) ? gson.toJson(list) :
                                    NBSGsonInstrumentation.toJson(gson, list);
                            webBridge.insertLibraryResources(attStrArray);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_CHOICE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<Attachment> attList = data.getParcelableArrayListExtra("attachmentList");
                if (attList != null && !attList.isEmpty()) {
                    Gson gson = GsonHelper.getGson();
                    String attStrArray = !(gson instanceof Gson) ? gson.toJson(attList) :
                            NBSGsonInstrumentation.toJson(gson, attList);
                    webBridge.insertMicroCourse(attStrArray);
                }
            }
        }
        // Runs after every branch, so camera and album images both end up in handleImageList.
        if (imageList != null && !imageList.isEmpty()) {
            handleImageList(imageList);
        }
    }

    // 让媒体库收录刚拍好的照片
    private void runPendingCapture() {
        // MediaScanThread receives this fragment, and the static accessors give it access to the
        // capture details.
        new MediaScanThread(this).start();
    }

    private void handlePickedVideo(Uri videoUri) {
        // The upload result comes back through AttachmentSelectListener; submitButton is passed
        // along with it.
        MediaHelper.uploadVideoUri(hostActivity, videoUri, new AttachmentSelectListener(this), submitButton);
    }

    /**
     * The two labels appear in this order in the bottom window opened by showAttachSourceDialog.
     */
    private List<String> buildFileOptions() {
        List<String> strings = new ArrayList<>();
        strings.add(hostActivity.getResources().getString(com.fanzhou.R.string.pc_file));
        strings.add(hostActivity.getResources().getString(com.fanzhou.R.string.pupop_window_local_file));
        return strings;
    }


    /**
     * Any previous loader is destroyed first. initLoader reuses an existing loader with the same
     * id and ignores new arguments, so without this a second load would not fetch the new url.
     */
    private void loadCardContent() {
        mLoaderManager.destroyLoader(LOADER_ID);
        String url = ApiUrls.knowledgeUrl(knowledgeId, courseId);
        Bundle args = new Bundle();
        args.putString("url", url);
        // The loading view stays up until onLoadFinished hides it, on success and on failure.
        webClient.showLoading();
        mLoaderManager.initLoader(LOADER_ID, args, new EditorDataLoaderCallbacks());
    }

    //-------------------------数据传输----------------------------
    private void handleImageList(List<ImageItem> imageList) {
        footerFragment.resetPanel();
        if (imageList != null && !imageList.isEmpty()) {
            List<String> pathList = new ArrayList<>();
            for (ImageItem item : imageList) {
                pathList.add(item.getImagePath());
            }
            webClient.showLoading();
            BitmapSaver.saveImages(hostActivity, pathList, new BitmapSaver.OnSave1Callback() {
                @Override
                public void onSaveCompleted(List<Attachment> attachments, List<String> errorFiles) {
                    webClient.hideLoading();
                    if (attachments != null && !attachments.isEmpty()) {
                        Gson gson = GsonHelper.getGson();
                        String attStrArray = !(gson instanceof Gson) ? gson.toJson(attachments) :
                                NBSGsonInstrumentation.toJson(gson, attachments);
                        webBridge.insertAttachments(attStrArray);
                    }
                }

                @Override
                public void onSaveFailed() {
                    webClient.hideLoading();
                }
            });
        }
    }

    /**
     * Each resource becomes an attachment for the current account, and nulls are dropped. If every
     * conversion fails, an empty JSON array is still sent to insertResources.
     */
    private void handleResourceList(List<Resource> resourceList) {
        if (resourceList != null && !resourceList.isEmpty()) {
            ArrayList<Attachment> attList = new ArrayList<>();
            for (Resource r : resourceList) {
                Attachment a = ForwardHelper.fromResource(r, AccountManager.getInstance().getCurrentAccount());
                if (a != null) {
                    attList.add(a);
                }
            }
            Gson gson = GsonHelper.getGson();
            String attStrArray = !(gson instanceof Gson) ? gson.toJson(attList) :
                    NBSGsonInstrumentation.toJson(gson, attList);
            webBridge.insertResources(attStrArray);
        }
    }

    /**
     * A non-empty chapter list replaces course.chapterList. chaptertype is set to 1, and
     * chapterMap and chapterRootList become empty, so the editor receives the flat chapter list
     * inside the serialized course.
     */
    private void handleCourseChapters(Course course, ArrayList<Knowledge> chapters) {
        if (chapters != null && chapters.size() > 0) {
            course.chapterList = new ArrayList<>();
            course.chapterList.addAll(chapters);
        }
        //课程标记
        course.chaptertype = 1;
        //目录文件
        if (course != null) {
            course.chapterMap = new HashMap<>();
            course.chapterRootList = new ArrayList<>();
            Gson gson = GsonHelper.getGson();
            String attStrArray = !(gson instanceof Gson) ? gson.toJson(course) :
                    NBSGsonInstrumentation.toJson(gson, course);
            webBridge.insertChapter(attStrArray);
        }
    }

    /**
     * Runs only if at least one list has items. A notebook may expand into several attachments and
     * a note gives at most one; all of them are inserted together with insertAttachments.
     */
    private void handleNoteSelection(ArrayList<NoteBook> selectedNoteBoolks,
                                     ArrayList<Note> selectedNotes) {
        if ((selectedNoteBoolks != null && !selectedNoteBoolks.isEmpty())
                || (selectedNotes != null && !selectedNotes.isEmpty())) {

            ArrayList<Attachment> attList = new ArrayList<>();
            if (selectedNoteBoolks != null) {
                for (NoteBook noteBook : selectedNoteBoolks) {
                    List<Attachment> listAtt = NoteAttachmentHelper.fromNoteBook(hostActivity, noteBook);
                    if (listAtt != null && !listAtt.isEmpty()) {
                        attList.addAll(listAtt);
                    }
                }
            }
            if (selectedNotes != null) {
                for (Note note : selectedNotes) {
                    Attachment a = ForwardHelper.fromNote(hostActivity, note, AccountManager.getInstance().getCurrentAccount());
                    if (a != null) {
                        attList.add(a);
                    }
                }
            }
            Gson gson = GsonHelper.getGson();
            String attStrArray = !(gson instanceof Gson) ? gson.toJson(attList) :
                    NBSGsonInstrumentation.toJson(gson, attList);
            webBridge.insertAttachments(attStrArray);
        }
    }

    /**
     * The fetch is asynchronous. onClick has already disabled submit, and handleEditorContent
     * re-enables it whenever the content cannot be posted.
     */
    private void submitContent() {
        webBridge.fetchEditorContent(new JsBridge.Callback<String>() {
            @Override
            public void onResult(String s) {
                handleEditorContent(s);
            }

        });
    }

    /**
     * Expects JSON such as {"content":"<p>x</p>"}, which leads to postContent("", "<p>x</p>"). A
     * null or missing content shows a prompt, and unparsable input re-enables submit without a
     * message.
     */
    private void handleEditorContent(String json) {
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            if (object.isNull("content")) {
                ToastUtils2.showMessage(getActivity(), "请输入正文");
                setSubmitEnabled(true);
            } else {
                String body = object.getString("content");
                String attachments = "";
                if (!object.isNull("attachments")) {
                    attachments = object.getString("attachments");
                }
                postContent(attachments, body);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            setSubmitEnabled(true);
        }
    }

    /**
     * Posts in the background. The callback re-enables submit, hides loading and parses TData.
     * Only getResult() == 1 counts as saved and closes the editor; otherwise the server's message
     * is shown, or the default failure text. A failed request returns "", which Gson parses to
     * null and so counts as a failure.
     */
    public void postContent(String attachments, String body) {
        List<NameValuePair> list = buildPostParams(attachments, body);
        String url = ApiUrls.editPhoneSaveUrl();
        webClient.showLoading();
        LinkPostTask task = new LinkPostTask(list);
        task.setCallback(new MyAsyncTask.Callback<String, String>() {
            @Override
            public void onPostExecute(String result) {
                setSubmitEnabled(true);
                webClient.hideLoading();
                Gson gson = GsonHelper.getGson();
                Type type = new TypeToken<TData<EditorDataInfo>>() {
                }.getType();
                TData<EditorDataInfo> data = (TData<EditorDataInfo>) (!(gson instanceof Gson) ? gson.fromJson(result, type) :
                        NBSGsonInstrumentation.fromJson(gson, result, type));
                String msg = "保存失败";
                if (data != null) {
                    if (data.getResult() == 1) {
                        msg = "保存成功";
                        closeEditor();
                    } else if (!StringUtils3.isEmpty(data.getErrorMsg())) {
                        msg = data.getErrorMsg();
                    }
                }
                ToastUtils2.showMessage(hostActivity, msg);
                // Whatever the outcome, back is allowed again once the post has answered.
                backEnabled = true;
            }
        });
        task.start(new String[]{url});
    }

    /**
     * Blank attachments are left out of the post entirely. A blank title is replaced by a default
     * title, and the raw params JSON is sent along.
     */
    private List<NameValuePair> buildPostParams(String attachments, String content) {

        List<NameValuePair> postParams = new ArrayList<>();
        String title = titleEditText.getText().toString().trim();
        if (!StringUtils3.isBlank(attachments)) {
            postParams.add(new BasicNameValuePair("attachments", attachments));
        }
        postParams.add(new BasicNameValuePair("cardid", cardId));
        postParams.add(new BasicNameValuePair("courseid", courseId));
        postParams.add(new BasicNameValuePair("knowledgeid", knowledgeId));

        if (StringUtils3.isBlank(title)) {
            title = "未设置标题";
        }
        postParams.add(new BasicNameValuePair("title", title));
        postParams.add(new BasicNameValuePair("content", content));
        postParams.add(new BasicNameValuePair("params", params));
        return postParams;
    }

    //-------------------------------监听--------------------------
    private void closeEditor() {
        // isFinishing guards against finishing the host activity twice.
        if (!isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * When tryExit returns true it has already closed the editor or shown a dialog, so the press
     * is consumed. Otherwise the keyboard is hidden and false lets the caller handle back.
     */
    @Override
    public boolean onBackPressed() {
        if (tryExit()) {
            return true;
        }
        KeyboardUtils.hideSoftInput(getContext(), titleEditText);
        return false;
    }

    /**
     * With an empty title it returns false at once. A running upload shows the upload dialog, and
     * an active recording asks first through showUnfinishedDialog(true). Otherwise the content is
     * fetched through saveCardData and the editor closes 200 ms later, after the keyboard hide
     * request.
     */
    private boolean tryExit() {
        if (!backEnabled) {
            return backEnabled;
        }
        boolean uploadWay = (Boolean) PreferenceUtils.getValue(hostActivity, "UPLOADTASKSTATE", Boolean.valueOf(false));
        if (uploadWay) {
            MediaHelper.showUploadDialog(hostActivity, submitButton);
            backEnabled = true;
            return backEnabled;
        }
        //如果正在录制语音，提示用户不能退出
        if (footerFragment.recording) {
            showUnfinishedDialog(true);
            backEnabled = true;
        } else {
            saveCardData();
            backEnabled = true;
            KeyboardUtils.hideSoftInput(getContext(), titleEditText);
            titleEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeEditor();
                }
            }, 200L);
        }
        return backEnabled;
    }

    private void showAttachSourceDialog() {
        // Offers the two sources from buildFileOptions in a bottom window anchored to titleText;
        // SourceChooserListener receives the choice.
        BottomOptionsWindow windowList = new BottomOptionsWindow();
        final List<String> options = buildFileOptions();

        windowList.showStrings(hostActivity, options);
        windowList.showAtBottom(titleText);
        windowList.setOnSelectListener(new SourceChooserListener(this));

    }

    /**
     * Checks isAdded first, because getResources throws on a detached fragment and this is called
     * from async callbacks. Disabled here means not clickable and gray text; the button is never
     * setEnabled(false).
     */
    public void setSubmitEnabled(boolean enabled) {
        if (isAdded()) {
            if (enabled) {
                submitButton.setClickable(true);
                submitButton.setTextColor(getResources().getColor(R.color.normal_blue));
            } else {
                submitButton.setClickable(false);
                submitButton.setTextColor(getResources().getColor(R.color.normal_gray));
            }
        }
    }


    // ================ UI事件 ====================

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.btnSubmit) {
            // While the upload flag is set, submit only shows the upload dialog; during recording
            // it offers to stop without leaving. Otherwise the button is disabled before the
            // asynchronous submit starts, so a second tap cannot post twice.
            boolean btnWay = (Boolean) PreferenceUtils.getValue(hostActivity, "UPLOADTASKSTATE", Boolean.valueOf(false));
            if (btnWay) {
                MediaHelper.showUploadDialog(hostActivity, submitButton);
            } else {
                if (footerFragment.recording) {
                    showUnfinishedDialog(false);
                } else {
                    setSubmitEnabled(false);
                    submitContent();
                }
            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * resId is the label resource of the tool picked in the footer. Video is checked first, so it
     * always either shows the upload dialog or starts video selection. Every other tool is blocked
     * with a toast while the upload flag is set, and unknown ids do nothing.
     */
    @Override
    public void selectIndex(int resId) {
        boolean state = (Boolean) PreferenceUtils.getValue(hostActivity, "UPLOADTASKSTATE", Boolean.valueOf(false));
        if (resId == R.string.attach_video) {
            if (state) {
                MediaHelper.showUploadDialog(hostActivity, submitButton);
            } else {
                MediaHelper.startVideoSelect(hostActivity);
            }
            return;
        }
        if (state) {
            ToastUtils2.showMessage(hostActivity, "视频上传中,请稍后...");
            return;
        }
        if (resId == R.string.attach_take_pic) {
            openCamera();
        } else if (resId == R.string.attach_picture) {
            openAlbum();
        } else if (resId == R.string.attach_test) {
            webBridge.openTool("work");
        } else if (resId == R.string.attach_qa) {
            openQaSelector();
        } else if (resId == R.string.attach_my) {
            openMySpaceSelector();
        } else if (resId == R.string.attach_note) {
            openNoteSelector();
        } else if (resId == com.fanzhou.R.string.attach_yun_pan) {
            openCloudFile();
        } else if (resId == R.string.attach_file) {
            showAttachSourceDialog();
        } else if (resId == R.string.attach_select_chapter) {
            openChapterSelector();
        } else if (resId == R.string.attach_voice) {
            showVoiceRecorder();
        } else if (resId == R.string.attach_topic) {
            openTopicDiscussion();
        } else if (resId == R.string.attach_resoure_ku) {
            openResourceLibrary();
        } else if (resId == R.string.attach_microcourse) {
            openMicroCourseSelector();
        }
    }

    /**
     * Cancel only closes the dialog. OK destroys the recorder and clears recording, and closes the
     * editor only when isExit is true, as when it comes from tryExit.
     */
    public void showUnfinishedDialog(final boolean isExit) {
        CustomDialog dialog = new CustomDialog(hostActivity);
        dialog.setMessageResId(R.string.recode_not_finish_message);
        dialog.setCancelButton(R.string.cancel, null).setOkButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                VoiceRecorder.destroyInstance();
                footerFragment.recording = false;
                if (isExit) {
                    closeEditor();
                }
            }
        });
        dialog.show();
    }

    /**
     * An existing card, meaning a non-empty id that is not "0", uses fetchCardContent, and a new
     * one uses fetchNewContent. Either way, a non-blank result is inserted back into the editor
     * through insertText.
     */
    private void saveCardData() {
        if (!StringUtils3.isEmpty(cardId) && !cardId.equals("0")) {
            webBridge.fetchCardContent(new JsBridge.Callback<String>() {
                @Override
                public void onResult(String s) {
                    if (!StringUtils3.isBlank(s)) {
                        insertText(s);
                    }
                }
            });
        } else {
            webBridge.fetchNewContent(new JsBridge.Callback<String>() {
                @Override
                public void onResult(String s) {
                    if (!StringUtils3.isBlank(s)) {
                        insertText(s);
                    }
                }
            });
        }
    }

    // ==================== 数据加载 ===============================
    class EditorDataLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<EditorDataInfoList>> {

        public final HtmlEditorFragment outer = HtmlEditorFragment.this;

        @Override
        public Loader<TData<EditorDataInfoList>> onCreateLoader(int loaderId, Bundle args) {
            if (loaderId == LOADER_ID) {
                return new DepDataLoader<>(hostActivity, args, EditorDataInfoList.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<EditorDataInfoList>> loader, TData<EditorDataInfoList> result) {
            // The loader is destroyed as soon as results arrive, so the same result is not
            // delivered again and a later loadCardContent starts fresh.
            mLoaderManager.destroyLoader(LOADER_ID);
            String errorMsg = "加载失败";
            if (result != null) {
                if (result.getData() != null && !result.getData().isEmpty()) {
                    if (result.getData().get(0) != null) {
                        EditorDataInfo infoData = result.getData().get(0);
                        if (infoData.getName() != null) {
                            titleEditText.setText(infoData.getName());
                        }
                    }
                    // Every card whose id equals cardId sets the body, so if ids repeat the last
                    // match wins; when none match, the body is left as it was.
                    List<EditorDataInfo.CardList> cardList = result.getData().get(0).getCard().getData();
                    if (cardList != null && !cardList.isEmpty()) {
                        for (EditorDataInfo.CardList cardInfo : cardList) {
                            if (StringUtils3.isEqual(cardId, cardInfo.getId())) {
                                webBridge.setBody(cardInfo.getDescription());
                            }
                        }
                    }

                    webClient.hideLoading();
                    // Submit was disabled by parseArguments for existing content and becomes
                    // usable only here, after a successful load.
                    setSubmitEnabled(true);

                    webBridge.setPlaceholder("请输入正文");
                    titleEditText.setSelection(titleEditText.getText().length());
                    titleEditText.setFocusable(true);
                    titleEditText.setFocusableInTouchMode(true);
                    titleEditText.requestFocus();

                    // The keyboard for the title is requested 800 ms later on a Timer, after focus
                    // and the cursor have been placed at the end of the title.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.showSoftInput(titleEditText, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    }, 800L);
                } else {
                    webClient.hideLoading();
                    // Empty data shows the server's error message when there is one, and the
                    // default text otherwise.
                    if (!StringUtils3.isEmpty(result.getErrorMsg())) {
                        errorMsg = result.getErrorMsg();
                    }
                    ToastUtils2.showMessage(hostActivity, errorMsg);
                }
            } else {
                webClient.hideLoading();
                ToastUtils2.showMessage(hostActivity, "加载失败");
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<EditorDataInfoList>> loader) {

        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        //数据加载在主页面加载完毕之后再
        if (!StringUtils3.isEmpty(cardId) && !cardId.equals("0") ||
                !StringUtils3.isEmpty(knowledgeId) && !StringUtils3.isEqual("0", knowledgeId)) {
            loadCardContent();
        } else {
            webBridge.setPlaceholder("请输入正文");
        }

    }


    @Override
    public void onDestroy() {
        // Releases the shared recorder so it does not outlive the editor.
        VoiceRecorder.destroyInstance();
        super.onDestroy();
    }

    /**
     * 菜单项点击事件
     */
    @Subscribe
    public void showMenu(ContextPath contextPath) {
        // Receives menu events from the event bus and ignores those posted for any other activity,
        // by comparing object identity.
        if (hostActivity != contextPath.getContext()) {
            return;
        }

        if (menuList != null && menuList.size() > 0) {
            menuList.clear();
        }
        // The event's path is taken as a JSON array of MenuInfoList, and the cancel entry is
        // always added last before the popup opens.
        String content = contextPath.getPath();
        Type type = new MenuListHolder(this).getType();
        Gson gson = GsonHelper.getGson();
        menuList = (List<MenuInfoList>) (!(gson instanceof Gson) ? gson.fromJson(content, type) :
                NBSGsonInstrumentation.fromJson(gson, content, type));
        MenuInfoList menuInfo = new MenuInfoList();
        menuInfo.menu = CANCEL_TEXT;
        menuInfo.option = "option";
        menuList.add(menuInfo);
        showMenuPopup();
    }

    /**
     * Reads menuList on every call instead of keeping a copy, so it always shows the list that the
     * latest showMenu set.
     */
    class MenuAdapter extends BaseAdapter {


        public LayoutInflater inflater;

        public MenuAdapter(Context pContext) {
            inflater = LayoutInflater.from(pContext);
        }

        @Override
        public int getCount() {
            return menuList.size();
        }

        @Override
        public Object getItem(int position) {
            return menuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Row views are reused through a ViewHolder kept in the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pw_editor_options_items, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            MenuInfoList menuInfo = (MenuInfoList) getItem(position);

            // The empty-string concatenation turns a null menu label into the text "null".
            viewHolder.nameText.setText("" + menuInfo.menu);

            return convertView;
        }


        class ViewHolder {

            public TextView nameText;

            public ViewHolder(View view) {

                nameText = (TextView) view.findViewById(com.elnoren.email.R.id.tv_name);
            }
        }

    }

    @Override
    public void hidePopup() {
    }

    /**
     * Hides the loading view 100 ms later through uiHandler, not at once.
     */
    @Override
    public void refreshWebView() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                webClient.hideLoading();
            }
        }, 100L);
    }

    // 取回编辑器内容后再插入文本
    private void insertWithContent(final String text) {
        // The fetched content itself is not used; it only decides whether the text is inserted,
        // which happens only when the content is non-blank.
        webBridge.fetchContent(new JsBridge.Callback<String>() {
            @Override
            public void onResult(String result) {
                if (!StringUtils3.isBlank(result)) {
                    insertText(text);
                }
            }
        });
    }

    private void insertText(String text) {
        webBridge.insertText(text);
    }

    /**
     * params must hold cardid, knowledgeid and courseid, since a missing key throws. The same try
     * covers conf, so a bad params also leaves the default empty toolNames. Submit starts out
     * disabled when existing content will be loaded, using the same test as onPageLoaded, and
     * onLoadFinished re-enables it.
     */
    public void parseArguments() {
        params = (String) getArguments().get("params");
        confJson = (String) getArguments().get("conf");
        try {
            if (!StringUtils3.isBlank(params)) {
                JSONObject obj = NBSJSONObjectInstrumentation.init(params);
                this.cardId = obj.getString("cardid");
                this.knowledgeId = obj.getString("knowledgeid");
                this.courseId = obj.getString("courseid");
            }

            if (!StringUtils3.isBlank(confJson)) {
                toolNames = parseToolNames(NBSJSONObjectInstrumentation.init(confJson).getString("tools"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!StringUtils3.isEmpty(this.cardId) && !this.cardId.equals("0")
                || !StringUtils3.isEmpty(this.knowledgeId) && !StringUtils3.isEqual("0", this.knowledgeId)) {
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
    }

    /**
     * The footer's arguments are replaced by a bundle holding only "list_tools".
     */
    public void applyToolList() {
        if (footerFragment != null) {
            Bundle args = new Bundle();
            args.putStringArrayList("list_tools", (ArrayList<String>) toolNames);
            footerFragment.setArguments(args);

        }
    }

    /**
     * Maps tool keys to label strings in their given order and skips unknown keys, so
     * ["image","audio","x"] gives the picture label and then the voice label. A JSON error keeps
     * the labels read before it.
     */
    public List<String> parseToolNames(String conf) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = NBSJSONArrayInstrumentation.init(conf);
            for (int i = 0; i < array.length(); i++) {
                String type = array.getString(i);
                if (type.equals("work")) {
                    list.add(getResources().getString(R.string.attach_test));
                } else if (type.equals("cloud")) {
                    list.add(getResources().getString(com.fanzhou.R.string.attach_yun_pan));
                } else if (type.equals("file")) {
                    list.add(getResources().getString(R.string.attach_file));
                } else if (type.equals("mySpace")) {
                    list.add(getResources().getString(R.string.attach_my));
                } else if (type.equals("note")) {
                    list.add(getResources().getString(R.string.attach_note));
                } else if (type.equals("image")) {
                    list.add(getResources().getString(R.string.attach_picture));
                } else if (type.equals("camera")) {
                    list.add(getResources().getString(R.string.attach_take_pic));
                } else if (type.equals("chapter")) {
                    list.add(getResources().getString(R.string.attach_select_chapter));
                } else if (type.equals("qa")) {
                    list.add(getResources().getString(R.string.attach_qa));
                } else if (type.equals("audio")) {
                    list.add(getResources().getString(R.string.attach_voice));
                } else if (type.equals("bbs")) {
                    list.add(getResources().getString(R.string.attach_topic));
                } else if (type.equals("video")) {
                    list.add(getResources().getString(R.string.attach_video));
                } else if (type.equals("resourceLibrary")) {
                    list.add(getResources().getString(R.string.attach_resoure_ku));
                } else if (type.equals("microCourse")) {
                    list.add(getResources().getString(R.string.attach_microcourse));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void openChapterList() {
        // The course holder singleton gets its callback before the list opens. The list is not
        // started for a result, so the choice comes back only through CourseKnowledgeCallback.
        CourseSelectHolder.getInstance().setCallback(new CourseKnowledgeCallback(this));

        Bundle args = new Bundle();
        args.putInt("toolBar", 1);
        args.putInt("mode", 26929);
        FragmentLauncher.startFragment(getContext(), ResourceListActivity.class, args);
    }

    private void openResourceLibrary() {
        // The title is empty; the chosen items come back as a "value" JSON string under
        // REQUEST_CODE_RESOURCE_LIBRARY.
        Intent intent = new Intent(hostActivity, WebAppViewerActivity.class);
        intent.putExtra("url", teachingResourceUrl);
        intent.putExtra("title", "");
        intent.putExtra("useClientTool", 1);
        startActivityForResult(intent, REQUEST_CODE_RESOURCE_LIBRARY);
    }

    /**
     * Posts the form fields to the first url it is given and returns the response body.
     */
    class LinkPostTask extends MyAsyncTask<String, String, String> {
        public List<NameValuePair> postParams;

        public LinkPostTask(List<NameValuePair> postParams) {
            this.postParams = postParams;
        }

        @Override
        public String doInBackground(String... urls) {
            String url = urls[0];
            // A null or blank url, or any exception from the post, gives "", which postContent's
            // callback reports as a failed save.
            if (url != null && !StringUtils3.isBlank(url)) {
                try {
                    return NetworkUtils2.post(url, postParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }
    }
}
