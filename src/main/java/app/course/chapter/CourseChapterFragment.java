/*
 * Shows a course's chapter list with header shortcuts for homework, statistics, notices,
 * discussion, exams and class choice, plus menus that import chapters, resources or notes and
 * replace the cover image. onCreateView reads the course, role and authority from the arguments,
 * builds the list, and calls RequestSender.sendCourseOpt with 1; onDestroy makes the same call
 * with 0. On each onResume the needsReload flag decides between fetching the course again through
 * CourseLoaderCallbacks and re-rendering the cached copy; the editors and several result branches
 * set that flag. Each upload runs through SubmitLoaderCallbacks, which is keyed by a loader id,
 * hides the loading view and passes the Result to one handler. Edit actions depend on
 * canEditChapters, which combines the mirror and mapping flags with the role and authority.
 */
package app.course.chapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.api.urls.ServerUrls;
import app.bottomwindow.BottomOptionsWindow;
import app.config.VerifyCodeLauncher;
import app.melvoza.KnowledgePagerFragment;
import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.dialog.DialogManager;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.attach.RequestSender;
import app.course.data.CourseNavigatorProxy;
import app.course.data.CourseRepository;
import app.datalist.IntentExtras;
import app.group.listener.GroupNavigator;
import app.group.listener2.ImageCropHelper;
import app.jsbridge.handler.SelectNoteHandler;
import app.model.parcel.CourseSelection;
import app.note.detail.NoteListFragment;
import app.resource.ui.ResourceSelectionCache;
import app.search.ResultRelayFragment;
import app.widget.TextMenuPopup;
import ui.popup.ExifHelper;
import ui.popup.GsonHelper;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.aphone.ui.chapter.KnowledgePagerActivity;
import com.elnoren.misavio.aphone.ui.course.AddChapterFooter;
import com.elnoren.misavio.aphone.ui.course.AddCourseUnitActivity;
import com.elnoren.misavio.aphone.ui.course.CourseChapterSettingActivity;
import com.elnoren.misavio.aphone.ui.course.JobCountHeader;
import com.elnoren.misavio.aphone.ui.course.KnowLedgeSearchActivity;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeEditorActivity;
import com.elnoren.misavio.aphone.view.AsyncImageView;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.view.ScreenCastController;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.mobile.webapp.bean.ChapterDetails;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.SwipeListView;
import com.google.gson.Gson;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As the list's item listener, it turns row taps into chapter navigation. As the click listener,
 * it dispatches by view id for the header tabs, the title buttons, the cover image and the
 * add-chapter footer. Both KnowledgeListAdapter status callbacks, onStatusChanged and onSorted,
 * open the task-point page for the given chapter.
 */
public class CourseChapterFragment extends ResultRelayFragment
        implements AdapterView.OnItemClickListener,
        View.OnClickListener, KnowledgeListAdapter.KnowledgeStatusListener{
    private View rootView;
    private SwipeListView listView;
    private TextView titleView;
    private Context hostContext;

    private ImageView selectArrow;

    private View loadingView;
    private View reloadView;

    private Course course;
    private Clazz clazz;

    private Button leftButton;
    private Button rightButton;
    private Button rightButton2;
    private LayoutInflater inflater;
    private PopupWindow classPopup;
    private AsyncImageView courseImage;
    private ImageView coverView;

    private TextView noticeView;
    private TextView statisticsView;
    private TextView homeworkView;
    private TextView discussGroupView;
    private TextView examView;
    private TextView manageView;
    private TextView classCheckedView;

    private RelativeLayout classRow;
    private View dividerView;
    /**
     * This field is static, so every instance shares one value. The homework, statistics, exam and
     * task-point URLs format it in beside course.id, and onResume matches it against the ids in
     * course.clazzList to choose clazz.
     */
    public static String currentClassId;
    /**
     * It starts true, so the first onResume skips the class lookup. reloadCourse sets it false,
     * which makes each later onResume search course.clazzList for currentClassId before it loads
     * or renders.
     */
    private boolean classResolved = true;
    /**
     * It starts true, so the first onResume fetches from the server. reloadCourse clears it.
     * openKnowledgePage, openCardEditor, openAddChapterEditor and setNeedsReload set it, so
     * returning to this fragment fetches fresh data instead of re-rendering the old course.
     */
    private boolean needsReload = true;

    private SearchBar searchBar;
    private JobCountHeader jobCountHeader;
    private TextView promptView;
    private ListFooter listFooter;
    private boolean firstLoad = true;
    private AddChapterFooter addChapterFooter;
    /**
     * This list is handed to chapterAdapter once in initView. renderChapters refills it in place
     * from course.chapterList and does not replace it, so the adapter keeps working on the same
     * list object.
     */
    private ArrayList<Knowledge> chapters = new ArrayList<>();
    private KnowledgeListAdapter chapterAdapter;
    /**
     * openKnowledgePage records the chapter id here. renderChapters passes it to selectById, so
     * the chapter opened last stays selected after a reload.
     */
    private String selectedKnowledgeId;

    // role: 1 = teacher, 2 = may edit per authority, 3 = no edit rights
    private int role;
    /**
     * hasEditRights reads this only when role is 2. A null value there means no edit rights.
     */
    private CourseAuthority authority;

    //用于外接显示器
    private ScreenCastController screenCastController;

    //loader.id
    public static final int LOADER_CHAPTER_INFO = 0x6601;
    /**
     * SubmitLoaderCallbacks switches on these ids twice: once in onCreateLoader to build the
     * loader and once in onLoadFinished to choose the handler. A new id needs a case in both
     * switches; otherwise onCreateLoader returns null. REQUEST_LOAD_COURSE is likewise used as a
     * loader id, by loadCourseData and handleCourseLoad.
     */
    public static final int LOADER_IMPORT_RESOURCES = 0x6603;
    public static final int LOADER_UPLOAD_CHAPTER_DATA = 0x6604;
    public static final int LOADER_UPLOAD_FILE = 0x6605;
    public static final int LOADER_SHARE_NOTES = 0x6606;

    //request.code
    public static final int REQUEST_LOAD_COURSE = 0x9030;
    public static final int REQUEST_CHAPTER_EDITOR = 0x8801;
    public static final int REQUEST_IMPORT_CHAPTERS = 0x8080;
    /**
     * REQUEST_IMPORT_CHAPTERS is 0x8080, so these four codes are 0x8082, 0x8083, 0x8084 and
     * 0x8085. onActivityResult tests request codes in an else-if chain and the first equal value
     * wins, so every code it checks must stay distinct.
     */
    public static final int REQUEST_KNOWLEDGE_PAGE = REQUEST_IMPORT_CHAPTERS + 2;
    public static final int REQUEST_ADD_UNIT = REQUEST_IMPORT_CHAPTERS + 3;
    public static final int REQUEST_SEARCH_KNOWLEDGE = REQUEST_IMPORT_CHAPTERS + 4;
    public static final int REQUEST_COURSE_SETTING = REQUEST_IMPORT_CHAPTERS + 5;
    public static final int REQUEST_CHAPTER_SORT = 0x8802;
    public static final int REQUEST_TAKE_PHOTO = 0x8980;
    public static final int REQUEST_PICK_IMAGE = 0x8981;
    private File tempFile;
    /**
     * takePhoto sets this before it launches the camera, because the camera writes to the URI it
     * was given and returns no path. onActivityResult reads the field and clears it. It is a plain
     * field, so after a recreation it is null and the photo result is dropped.
     */
    private File photoFile;

    /**
     * A value of -1 means no scroll is pending. handleCourseLoad applies a non-negative value with
     * setSelection after rendering and then resets it to -1, so each value is used at most once.
     */
    private int pendingScrollPosition = -1;
    /**
     * Each no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * Posted runnables therefore run on that thread.
     */
    private Handler uiHandler = new Handler();
    private Handler mainHandler = new Handler();
    /**
     * Each of these listeners is built once per fragment with a reference to it. The import menu,
     * the resource selector, the adapter and the course load all reuse these same instances.
     */
    private BottomOptionsWindow.OnOptionSelectListener importMenuListener = new ImportChoiceListener(this);
    private ResourceSelectionCache.ResourceChangeListener resourceSelectListener = new ResourceListCallback(this);
    private KnowledgeListAdapter.KnowledgeActionListener chapterActionListener = new ChapterActionListener(this);
    private ApiCallbackHost.LoadCallback optionListener = new JsonResponseListener(this);

    /**
     * Only "course" goes into the arguments. onCreateView also reads "role" and "authority", so a
     * fragment made here sees role 0 (the getInt default) and a null authority. hasEditRights then
     * returns false, and canEditChapters does too.
     */
    public static CourseChapterFragment newInstance(Course course) {
        CourseChapterFragment fragment = new CourseChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("course", course);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This builds the class dropdown over course.clazzList. showClassPopup calls it only while
     * classPopup is null, so later shows reuse this popup and its adapter. The transparent
     * ColorDrawable background is set because PopupWindow needs a background for outside touches
     * to dismiss it on older platform versions.
     */
    private void showClassMenu() {
        View popupView = inflater.inflate(com.elnoren.mobile.R.layout.popup_class_menu, null);
        ListView menuList = (ListView) popupView.findViewById(com.fanzhou.R.id.lv_menu);
        ClazzMenuAdapter menuAdapter = new ClazzMenuAdapter(hostContext, course.clazzList);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new PopupItemClickListener(this, menuAdapter));
        menuList.setOnKeyListener(new PopupKeyListener(this));

        classPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        classPopup.setOutsideTouchable(true);//点击外部关闭
        classPopup.setBackgroundDrawable(new ColorDrawable(0));
        classPopup.setOnDismissListener(new PopupDismissListener2(this));
    }

    /**
     * The observer role is 3. renderChapters uses it to pick its empty-list prompt, and
     * canEditChapters uses it to deny editing.
     */
    private boolean isObserverRole() {
        return role == 3;
    }

    /**
     * The checks run in order, and the first one that fails returns false. For example, a course
     * with isMirror 1 cannot be edited even when role is 1, and a nonzero mappingcourseid blocks
     * editing in the same way. Only when all three pass does hasEditRights decide.
     */
    private boolean canEditChapters() {
        if (course.isMirror == 1) return false;
        if (course.mappingcourseid != 0) return false;
        if (isObserverRole()) return false;
        return hasEditRights();
    }

    /**
     * needsReload is cleared before the fetch, so the onResume that follows a reload renders
     * instead of fetching again. classResolved is set false, so the next onResume chooses clazz
     * again from currentClassId.
     */
    private void reloadCourse() {
        classResolved = false;
        needsReload = false;
        loadCourseData();
    }

    //获取课程章节内容
    private void loadCourseData() {
        // LoaderManager.initLoader reuses an existing loader with the same id and redelivers its
        // cached result. Destroying the loader first forces a fresh request. CourseLoadListener
        // uses course.id to fetch the course data.
        getLoaderManager().destroyLoader(REQUEST_LOAD_COURSE);
        Bundle args = new Bundle();
        String url = String.format(ApiUrls.getCourseDataUrl(), "", "", "");
        args.putString("apiUrl", url);
        getLoaderManager().initLoader(REQUEST_LOAD_COURSE, args, new CourseLoaderCallbacks());
        // The loading view stays visible until handleCourseLoad hides it, on success or failure.
        loadingView.setVisibility(View.VISIBLE);
    }

    private void openClassChooser() {
        // NoteListFragment runs in choice mode through FragmentLauncher. The chosen notes come
        // back under SelectNoteHandler.REQUEST_CODE_SELECT_NOTE, and onActivityResult forwards a
        // non-empty list to shareNotes.
        Intent intent = new Intent(getContext(), NoteListFragment.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("choiceModel", true);
        intent.putExtra(IntentExtras.KEY_FROM, IntentExtras.FROM_COURSE_CHAPTER);
        FragmentLauncher.startFragmentForResult(this,NoteListFragment.class, bundle, SelectNoteHandler.REQUEST_CODE_SELECT_NOTE);
    }

    /**
     * The menu has four fixed entries, and importMenuListener receives the choice. The menu is
     * anchored to the activity's decor view, so it sits at the bottom of the whole window rather
     * than of this fragment's view.
     */
    private void showImportMenu() {
        BottomOptionsWindow bottomOptionsWindow = new BottomOptionsWindow();
        List<String> menus = new ArrayList<>();
        menus.add(getResources().getString(com.fanzhou.R.string.import_subject_chapter));
        menus.add(getResources().getString(com.fanzhou.R.string.import_course_chapter));
        menus.add(getResources().getString(com.elnoren.mobile.R.string.import_course_resource_lib));
        menus.add(getResources().getString(com.elnoren.mobile.R.string.import_notes));
        bottomOptionsWindow.showStrings(getContext(), menus);
        bottomOptionsWindow.setOnSelectListener(importMenuListener);
        bottomOptionsWindow.showAtBottom(getActivity().getWindow().getDecorView());
    }

    private void openResourceSelector() {
        // 打开资源列表，选择结果通过 resourceSelectListener 回调
        List<String> bindCourseIdList = new ArrayList<>();
        bindCourseIdList.add("100000001");
        bindCourseIdList.add("100000017");
        Intent intent = ResourceSelectorFragment.createIntent(getContext(),
                ResourceSelectorFragment.OPEN_MODE.LOCAL_SELECT_SPECIAL_CHAPTER.ordinal(), false,
                bindCourseIdList, null, 0, false);
        // The selector is started without a request code, so onActivityResult never sees its
        // result. The listener is set on the ResourceSelectionCache singleton right after the
        // launch, and each call replaces any listener set before.
        startActivity(intent);
        ResourceSelectionCache.getInstance().setListener(resourceSelectListener);
    }

    private void showCoverDialog() {
        // Without edit rights, tapping the cover does nothing.
        if (!canEditChapters()) return;

        View popupView = LayoutInflater.from(getActivity()).inflate(com.elnoren.mobile.R.layout.pw_course_choose_image, null);
        // The fourth argument makes the popup focusable. Outside touches are turned off, so only
        // the container tap or one of the buttons closes it.
        PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.elnoren.mobile.R.color.transparent)));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(com.elnoren.mobile.R.style.popup_window);
        View container = popupView.findViewById(com.elnoren.mobile.R.id.viewContainer);
        container.setOnClickListener(new PopupDismissListener3(this, popupWindow));
        popupWindow.showAtLocation(this.rootView, Gravity.CENTER, 0, 0);
        // The popup is registered with DialogManager right after it is shown, as the class popup
        // is in showClassPopup.
        DialogManager.getInstance().register(popupWindow);
        TextView btnTakePhoto = (TextView) popupView.findViewById(com.elnoren.mobile.R.id.btnTakePhoto);
        btnTakePhoto.setOnClickListener(new PopupDismissAndNotifyListener(this, popupWindow));
        TextView btnSelectImage = (TextView) popupView.findViewById(com.elnoren.mobile.R.id.btnSelectImage);
        btnSelectImage.setOnClickListener(new PopupDismissAndResetListener(this, popupWindow));
        LinearLayout llPreview = (LinearLayout) popupView.findViewById(com.elnoren.mobile.R.id.llPreview);
        if (StringUtils3.isEmpty(course.imageurl)) {
            llPreview.setVisibility(View.GONE);
        } else {
            llPreview.setVisibility(View.VISIBLE);
            TextView btnPreview = (TextView) llPreview.findViewById(com.elnoren.mobile.R.id.btnPreview);
            btnPreview.setOnClickListener(new PopupActionListener(this, popupWindow));
        }
        llPreview.setVisibility(View.GONE);// 不显示预览
        TextView btnCancel = (TextView) popupView.findViewById(com.elnoren.mobile.R.id.btnCancel);
        btnCancel.setOnClickListener(new PopupCancelListener(this, popupWindow));
    }

    private void showManageMenu() {
        // Without edit rights the title-bar menu never opens, and renderChapters also hides
        // rightButton.
        if (!canEditChapters()) return;

        String addChapter = getString(com.elnoren.mobile.R.string.course_chapter_add_unit_title);
        String importChapter = getString(com.elnoren.mobile.R.string.course_chapter_inport);
        String exportChapter = getString(com.elnoren.mobile.R.string.course_chapter_export);
        String sort = getString(com.elnoren.mobile.R.string.course_chapter_sort);
        String setting = getString(com.elnoren.mobile.R.string.course_chapter_setting);
        List<String> items = new ArrayList<>();
        items.add(importChapter);
        items.add(exportChapter);
        items.add(sort);
        items.add(setting);
        TextMenuPopup popup = new TextMenuPopup();
        popup.setItems(getActivity(), items);
        popup.showAtAnchor(rightButton, Gravity.RIGHT | Gravity.TOP);
        // The menu shows four items: import, export, sort and setting. CourseActionListener
        // receives the popup and all five label strings, including the add-unit title that the
        // menu does not show.
        popup.setItemSelectListener(new CourseActionListener(this, popup, addChapter, importChapter, exportChapter, sort, setting));
    }

    private void showReloadButton() {
        // handleCourseLoad calls this when the course load fails. GroupDismissFragment handles the
        // tap on the reload view.
        reloadView.setVisibility(View.VISIBLE);
        reloadView.setOnClickListener(new GroupDismissFragment(this));
    }

    private void openImagePicker() {
        // The picked images come back as REQUEST_PICK_IMAGE. onActivityResult takes the first
        // entry of the "selectedBmp" list and uploads its path through uploadChapterFile.
        CourseNavigatorProxy.getInstance().openPageWithTab(getActivity(), 1, REQUEST_PICK_IMAGE);
    }

    private void setupScreenCast() {
        // Any exception while wiring the cast listener is only printed, so initView still finishes
        // and the controller is left without a listener.
        try {
            final RequestSender sender = RequestSender.getInstance();
            screenCastController.setOnOptionListener(new ScreenCastListener(this,sender));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCourseSettings() {
        Intent intent = new Intent(getContext(), CourseChapterSettingActivity.class);
        // The settings screen receives the value returned by CourseRepository.copyBasicCourseInfo,
        // not this.course itself. Its answer is handled in onActivityResult on RESULT_CANCELED,
        // where the "show" flag switches the bullet format.
        intent.putExtra("course", (Parcelable) CourseRepository.copyBasicCourseInfo(this.course));
        startActivityForResult(intent, REQUEST_COURSE_SETTING);
    }

    private void showFooterAddButton() {
        // This is the counterpart of showEmptyPrompt. renderChapters uses it when editing is
        // allowed and the list has rows: footer dividers and the list footer hint come on, and the
        // create prompt goes away.
        listView.setFooterDividersEnabled(true);
        listFooter.setLoadEnable(true);
        listFooter.setHintText(getString(com.elnoren.mobile.R.string.comment_slide_left_delete));
        promptView.setVisibility(View.GONE);
    }

    private void showClassPopup() {
        // The popup is built lazily on the first tap. setFocusable is set before showAsDropDown so
        // that the popup takes focus, including key events, while it shows below dividerView.
        if (classPopup == null) {
            showClassMenu();
        }
        classPopup.setFocusable(true);
        classPopup.showAsDropDown(dividerView, 0, 0);
        DialogManager.getInstance().register(classPopup);

        // The class label gets the highlight colour and the arrow points up while the popup is
        // open.
        classCheckedView.setTextColor(hostContext.getResources().getColor(com.elnoren.mobile.R.color.bg_select_tv));
        selectArrow.setImageResource(com.elnoren.mobile.R.drawable.select_up);
    }

    private void takePhoto() {
        String cameraFolder = ImageCropHelper.getPhotoDir();
        // The file name is the current time in milliseconds plus ".jpg", inside ImageCropHelper's
        // photo folder. The folder is created if it is missing.
        photoFile = new File(cameraFolder, System.currentTimeMillis() + ".jpg");
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }
        // FileProvider.getUriForFile throws IllegalArgumentException when the authority does not
        // match a provider declared for the app. That authority is APPLICATION_ID followed by
        // ".appFileProvider".
        Uri uri = FileProvider.getUriForFile(getContext(),
                StudyBuildConfig.APPLICATION_ID + ".appFileProvider", photoFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra("orientation", 0);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
    }

    private void renderChapters() {
        // The shared list is refilled in place before notifyDataSetChanged. selectById is called
        // in between, so the selection applies to the new rows.
        chapters.clear();
        chapters.addAll(course.chapterList);
        chapterAdapter.selectById(selectedKnowledgeId);
        chapterAdapter.notifyDataSetChanged();
        if (course.jobcount == 0) {
            jobCountHeader.hide();
        } else {
            jobCountHeader.show();
            jobCountHeader.setJobCount(course.jobcount);
        }

        // Editable with no chapters: the create prompt shows and the add footer hides. Editable
        // with chapters: the footer hint shows and the add footer shows. Read-only: the menu
        // button and the add footer hide, and the prompt appears only when the list is empty.
        if (canEditChapters()) {
            rightButton.setVisibility(View.VISIBLE);
            if (chapters.isEmpty()) {
                showEmptyPrompt();
            } else {
                showFooterAddButton();
            }

            if (chapters.isEmpty()) {
                addChapterFooter.hideContent();
            } else {
                addChapterFooter.showContent();
            }

        } else {
            rightButton.setVisibility(View.GONE);
            listFooter.setLoadEnable(false);
            addChapterFooter.hideContent();

            if (chapters.isEmpty()) {
                searchBar.hide();
                // For the observer role this setText replaces the spanned prompt built in
                // initView. No other line sets the text again, so the replacement lasts for the
                // life of the view.
                if (isObserverRole()) {
                    promptView.setVisibility(View.VISIBLE);
                    promptView.setText("助教没有编辑权限");

                } else {
                    promptView.setVisibility(View.VISIBLE);
                }
            } else {
                promptView.setVisibility(View.GONE);
            }
        }
    }

    private void previewCover() {
        // The image viewer gets a one-item list holding the current cover URL and opens at index
        // 0.
        List<String> images = new ArrayList<>();
        images.add(course.imageurl);
        CourseNavigatorProxy.getInstance().openImageList(getActivity(), images, 0);
    }

    private void initView(View rootView) {
        leftButton = (Button) rootView.findViewById(com.elnoren.mobile.R.id.btnLeft);
        leftButton.setOnClickListener(this);
        rightButton = (Button) rootView.findViewById(com.elnoren.mobile.R.id.btnRight);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.home_menu_left, 0, 0, 0);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.GONE);
        rightButton2 = (Button) rootView.findViewById(com.elnoren.mobile.R.id.btnRight2);
        rightButton2.setVisibility(View.GONE);
        titleView = (TextView) rootView.findViewById(com.elnoren.mobile.R.id.tvTitle);

        // Swipe-to-reveal opens only by swiping left, never by long press, so the long-click
        // listener can handle long presses on its own.
        listView = (SwipeListView) rootView.findViewById(com.elnoren.mobile.R.id.listView);
        listView.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
        listView.setSwipeOpenOnLongPress(false);
        listView.setOnItemLongClickListener(new KnowledgeLongClickListener2(this));

        View coverHeader = LayoutInflater.from(getActivity()).inflate(com.elnoren.mobile.R.layout.header_corse_cover, null);
        coverView = (ImageView) coverHeader.findViewById(com.elnoren.mobile.R.id.iv_cover);
        coverView.setOnClickListener(this);
        coverView.setVisibility(View.GONE);

        searchBar = new SearchBar(getActivity());
        searchBar.setOnClickListener(new ResourceRefreshListener2(this));
        // The headers are added in this order before setAdapter: search bar, cover header,
        // job-count header. Older platform versions require headers to be added before the
        // adapter. The header count shifts list positions: openAddUnit adds getHeaderViewsCount to
        // a chapter index, and onItemClick resolves positions with getItemAtPosition.
        listView.addHeaderView(searchBar, null, true);
        listView.addHeaderView(coverHeader, null, true);

        addChapterFooter = new AddChapterFooter(getActivity());
        addChapterFooter.hideContent();
        addChapterFooter.setOnClickListener(this);

        jobCountHeader = new JobCountHeader(getActivity());
        jobCountHeader.hide();
        listView.addHeaderView(jobCountHeader);

        listView.addFooterView(addChapterFooter, null, true);

        listFooter = new ListFooter(getActivity());
        listView.addFooterView(listFooter, null, true);

        chapterAdapter = new KnowledgeListAdapter(getActivity(), chapters, this.course);
        // canEditChapters is evaluated once here. Later course reloads do not call setEditable
        // again.
        chapterAdapter.setEditable(canEditChapters());
        chapterAdapter.setOptionType(this.course.isMirror);
        chapterAdapter.setActionListener(chapterActionListener);
        chapterAdapter.setStatusListener(this);
        listView.setAdapter(chapterAdapter);

        // The cover is requested at screen width by 202 dp, converted to pixels for the current
        // display.
        String coverUrl = ImageLoader.getResizedUrl(this.course.imageurl,
                DisplayUtils.getScreenWidth(getActivity()),
                DisplayUtils.dp2px(getActivity(), 202.0F),
                0);
        ImageLoader.loadImage(getActivity(), coverUrl, coverView, com.elnoren.mobile.R.drawable.ic_course_cover);
        titleView.setText(this.course.name);

        loadingView = rootView.findViewById(com.fanzhou.R.id.loading_transparent);
        loadingView.setVisibility(View.GONE);
        reloadView = rootView.findViewById(com.fanzhou.R.id.reload);
        reloadView.setVisibility(View.GONE);

        promptView = (TextView) rootView.findViewById(com.elnoren.mobile.R.id.tv_prompt_message);
        String tag1 = getString(com.elnoren.mobile.R.string.course_create_unit_tag1);
        String tag2 = getString(com.elnoren.mobile.R.string.course_create_unit_tag2);
        String tag3 = getString(com.elnoren.mobile.R.string.course_create_unit_tag3);

        String message = tag1 + tag2 + tag3;
        SpannableStringBuilder ss = new SpannableStringBuilder(message);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0066CC"));
        // Only the middle tag gets the colour span. For example, if tag1 has 4 characters and tag2
        // has 3, the span covers characters 4 to 7 of the joined message, and tag3 stays
        // uncoloured.
        ss.setSpan(colorSpan, tag1.length(), tag1.length() + tag2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        promptView.setText(ss);

        promptView.setOnClickListener(new ClearKnowledgeListener(this));
        promptView.setVisibility(View.GONE);

        // The list footer starts disabled. renderChapters turns it on only when editing is allowed
        // and chapters exist.
        listFooter.setLoadEnable(false);

        screenCastController = (ScreenCastController) rootView.findViewById(com.fanzhou.R.id.screen_control);
        setupScreenCast();
    }

    private boolean hasEditRights() {
        // Role 1 always gets edit rights. Role 2 needs a non-null authority whose getEditChapter
        // is 1. Any other role, including 0 from a missing argument and 3, gets none.
        if (role == 1) return true;

        if (role != 2) return false;
        return authority != null && authority.getEditChapter() == 1;
    }

    private void openKnowledgeSearch() {
        // The course and class are published to CourseSelection's static fields before launch. The
        // result comes back as REQUEST_SEARCH_KNOWLEDGE with a "knowledge" extra, which goes
        // through onChapterSelected.
        CourseSelection.course = course;
        CourseSelection.clazz = clazz;

        Intent intent = new Intent(getActivity(), KnowLedgeSearchActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("searchType", 29);
        startActivityForResult(intent, REQUEST_SEARCH_KNOWLEDGE);

    }

    private void shareCourse() {
        // The course page URL is built from course.id and opened with an empty title.
        String url = ApiUrls.getCoursePageUrl(this.course.id);
        CourseNavigatorProxy.getInstance().openCourseSection(getActivity(), "", 2, url);
    }

    private void showEmptyPrompt() {
        // This is the counterpart of showFooterAddButton for an editable but empty course.
        listFooter.setLoadEnable(false);
        listView.setFooterDividersEnabled(false);
        promptView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The branches are tested in order, and only one runs per result. Most branches act only on
     * RESULT_OK. The course-setting branch acts only on RESULT_CANCELED with data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == VerifyCodeLauncher.REQUEST_VERIFY_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                reloadCourse();
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (photoFile == null || !photoFile.exists()) return;
                String imagePath = photoFile.getAbsolutePath();
                // photoFile is cleared before the upload starts, so a repeated delivery of the
                // same result finds null and returns early.
                photoFile = null;
                uploadChapterFile(imagePath);
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra("selectedBmp");
                if (images != null && !images.isEmpty()) {
                    ImageItem image = images.get(0);
                    String path = image.getImagePath();
                    uploadChapterFile(path);
                }
            }
        } else if (requestCode == REQUEST_CHAPTER_SORT) {
            if (resultCode == Activity.RESULT_OK) {
                // ReloadDelayRunnable is queued 500 ms later on mainHandler, on top of the reload
                // that starts right away.
                mainHandler.postDelayed(new ReloadDelayRunnable(this), 500);
                reloadCourse();
            }
        } else if (requestCode == REQUEST_IMPORT_CHAPTERS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The "value" extra holds JSON whose "selectInfo" member is parsed into
                // ChapterDetails with the shared Gson. The import goes ahead only when the chapter
                // list is non-empty. A JSONException is printed and nothing is sent.
                String json = data.getStringExtra("value");
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Gson gson = GsonHelper.getGson();
                    ChapterDetails chapter = gson.fromJson(jsonObject.optString("selectInfo"), ChapterDetails.class);
                    if (chapter != null &&
                            chapter.getChapterList() != null &&
                            !chapter.getChapterList().isEmpty()) {
                        importChapterDetails(chapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_KNOWLEDGE_PAGE) {
            if (resultCode == Activity.RESULT_OK) {
                reloadCourse();
            }
        } else if (requestCode == REQUEST_ADD_UNIT) {
            if (resultCode == Activity.RESULT_OK) {
                reloadCourse();
            } else {
                // A cancelled add-unit clears the scroll target that openAddUnit set. Otherwise
                // the next unrelated course reload would jump to it.
                pendingScrollPosition = -1;
            }
        } else if (requestCode == REQUEST_SEARCH_KNOWLEDGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Knowledge knowledge = (Knowledge) data.getSerializableExtra("knowledge");
                onChapterSelected(knowledge);
            }
        } else if (requestCode == SelectNoteHandler.REQUEST_CODE_SELECT_NOTE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<Note> notes = data.getParcelableArrayListExtra("listSelectedNote");
                if (notes != null && !notes.isEmpty()) {
                    shareNotes(notes);
                }
            }
        } else if (requestCode == REQUEST_COURSE_SETTING) {
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                // When "show" is true the bullets become "Number"; when it is false or missing
                // they become "Dot". The adapter is refreshed without a reload.
                boolean show = data.getBooleanExtra("show", false);
                if (show) {
                    this.course.bulletformat = "Number";
                } else {
                    this.course.bulletformat = "Dot";
                }
                chapterAdapter.setLabelMode(this.course.bulletformat);
                chapterAdapter.notifyDataSetChanged();
            }
        }
    }

    //Button等按钮点击
    @Override
    public void onClick(View view) {
        // The header views and title buttons are matched by id. The add-chapter footer has no id
        // check, so it is matched by object identity at the end.
        int id = view.getId();
        if (id == com.elnoren.mobile.R.id.iv_cover) {
            showCoverDialog();
        } else if (id == com.elnoren.mobile.R.id.btnLeft) {
            getActivity().onBackPressed();
        } else if (id == com.elnoren.mobile.R.id.course_homework) {
            CourseNavigatorProxy.getInstance()
                    .openCourseSection(getActivity(),
                            getString(com.elnoren.mobile.R.string.work),
                            2,
                            String.format(ApiUrls.getHomeworkUrl(),
                                    this.course.id,
                                    currentClassId));
        } else if (id == com.elnoren.mobile.R.id.course_statistics) {
            CourseNavigatorProxy.getInstance()
                    .openCourseWithData(getActivity(),
                            "统计",
                            2,
                            String.format(ApiUrls.getStatisticsUrl(),
                                    this.course.id,
                                    currentClassId), this.course);
        } else if (id == com.elnoren.mobile.R.id.course_notice) {
            CourseNavigatorProxy.getInstance()
                    .openClazzList(getActivity(),
                            this.course.clazzList,
                            this.course.id,
                            this.course.name,
                            this.course.isMirror);
        } else if (id == com.elnoren.mobile.R.id.course_discuss_group) {
            startActivity(GroupNavigator.createCourseTopicListIntent(getContext(),
                    null,
                    this.clazz.bbsid,
                    null,
                    this.course,
                    1,
                    0,
                    this.course.clazzList));
        } else if (id == com.elnoren.mobile.R.id.rl_class) {
            showClassPopup();
        } else if (id == com.elnoren.mobile.R.id.btnRight) {
            showManageMenu();
        } else if (id == com.elnoren.mobile.R.id.course_exam) {
            CourseNavigatorProxy.getInstance()
                    .openCourseSection(getActivity(),
                            getString(com.elnoren.mobile.R.string.course_exam),
                            2,
                            String.format(ApiUrls.getExamUrl(), this.course.id, currentClassId));
        } else if (id == com.elnoren.mobile.R.id.course_manage) {
            ToastUtils2.showLong(hostContext, "正在努力开发中......");
        } else if (view.equals(addChapterFooter)) {
            // The footer opens the chapter editor with the last chapter of course.chapterList as
            // its parent. An empty or null list makes the tap a no-op.
            if (course != null && course.chapterList != null && !course.chapterList.isEmpty()) {
                openAddChapterEditor(course.chapterList.get(course.chapterList.size() - 1));
            }
        }
    }

    /**
     * Returns null when no course was passed, and the fragment then has no view. Everything after
     * that check assumes the course is non-null, and so does onDestroy. The header image URL is
     * set only when course.imageurl is non-null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        hostContext = getActivity();
        this.inflater = inflater;
        // getArguments is assumed to be non-null here. rootView is inflated and assigned before
        // the null-course check, so getRootView returns it even when this method returns null.
        rootView = this.inflater.inflate(com.elnoren.mobile.R.layout.teacher_course_activity, null);
        Bundle data = getArguments();
        this.course = (Course) data.getParcelable("course");
        role = data.getInt("role");
        authority = (CourseAuthority) data.getParcelable("authority");
        if (course == null) return null;

        initView(rootView);
        final Context context = getContext();
        final String coursId = course.id;
        // A 1 is sent when the view is created. onDestroy sends 0 for the same course id.
        RequestSender.getInstance().sendCourseOpt(context, coursId, 1);

        View header = inflater.inflate(com.elnoren.mobile.R.layout.teacher_course_detail_chapter_header, null);
        homeworkView = (TextView) header.findViewById(com.elnoren.mobile.R.id.course_homework);
        statisticsView = (TextView) header.findViewById(com.elnoren.mobile.R.id.course_statistics);
        noticeView = (TextView) header.findViewById(com.elnoren.mobile.R.id.course_notice);
        discussGroupView = (TextView) header.findViewById(com.elnoren.mobile.R.id.course_discuss_group);
        examView = (TextView) header.findViewById(com.elnoren.mobile.R.id.course_exam);
        manageView = (TextView) header.findViewById(com.elnoren.mobile.R.id.course_manage);
        classRow = (RelativeLayout) header.findViewById(com.elnoren.mobile.R.id.rl_class);

        courseImage = (AsyncImageView) header.findViewById(com.elnoren.mobile.R.id.course_img);
        courseImage.setVisibility(View.GONE);
        if (course.imageurl != null) {
            // The placeholders {WIDTH} and {HEIGHT} become 640 and 280, and "origin" becomes
            // "270_160c". For example, ".../origin/{WIDTH}x{HEIGHT}.jpg" turns into
            // ".../270_160c/640x280.jpg".
            String imageurl = course.imageurl.replace("{WIDTH}", "640").replace("{HEIGHT}", "280").replace("origin", "270_160c");
            courseImage.setImageUrl(imageurl);
        }
        dividerView = header.findViewById(com.elnoren.mobile.R.id.view_line);
        classCheckedView = (TextView) header.findViewById(com.elnoren.mobile.R.id.class_checked);
        selectArrow = (ImageView) header.findViewById(com.fanzhou.R.id.iv_select);

        //绑定监听
        homeworkView.setOnClickListener(this);
        statisticsView.setOnClickListener(this);
        noticeView.setOnClickListener(this);
        discussGroupView.setOnClickListener(this);
        examView.setOnClickListener(this);
        manageView.setOnClickListener(this);
        classRow.setOnClickListener(this);
        // The item listener is set here, after initView has added the headers and the adapter.
        listView.setOnItemClickListener(this);

        return rootView;
    }

    /**
     * This makes the closing call that matches the sendCourseOpt with 1 in onCreateView.
     */
    @Override
    public void onDestroy() {
        RequestSender.getInstance().sendCourseOpt(getContext(), course.id, 0);
        super.onDestroy();
        Log.d("fragment.....onDestroy", CourseChapterFragment.class.getName());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseSelection.course = course;
        CourseSelection.clazz = clazz;
        if (!CommonUtils.isFastClick()) {
            Knowledge chapter = (Knowledge) listView.getItemAtPosition(position);
            onChapterSelected(chapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every matching class is assigned, so with duplicate ids the last one wins. When nothing
        // matches, clazz keeps its previous value.
        if (!classResolved) {
            if (course.clazzList != null) {
                for (Clazz clz : course.clazzList) {
                    if (clz.id.equals(currentClassId)) {
                        clazz = clz;
                        CourseSelection.clazz = clz;
                    }
                }
            }
        }

        // needsReload decides whether the server is queried again or only the course already in
        // memory is rendered.
        if (needsReload) {
            reloadCourse();
        } else {
            renderChapters();
        }
    }

    //获取卡片ID
    private int getCardId(Knowledge chapter) {
        // The first card's id is parsed through StringUtils3.parseInt. A null chapter or an empty
        // or null card list yields 0.
        int cardId = 0;
        if (chapter != null && chapter.cardList != null && !chapter.cardList.isEmpty()) {
            cardId = StringUtils3.parseInt(chapter.cardList.get(0).id);
        }
        return cardId;
    }

    //获取章节信息
    private void loadKnowledgeInBackground(Knowledge chapter) {
        // The loading view becomes visible before the thread starts, and nothing in this method
        // hides it again. The work runs in KnowledgeLoadRunnable on a plain new thread.
        loadingView.setVisibility(View.VISIBLE);
        new Thread(new KnowledgeLoadRunnable(this, chapter)).start();
    }

    /**
     * This finds where the new unit will appear so that handleCourseLoad can scroll there after
     * the reload. With rows [A layer 1, a1, a2, B layer 1] and three headers, chapter A stops at B
     * (index 3), giving 3 + 3 = 6. A null or missing chapter gives chapters.size(). A chapter that
     * is found with no later layer-1 row leaves the previous value in place.
     */
    private void openAddUnit(Knowledge chapter) {
        boolean afterUnitWhenEmpty = false;
        if (chapter != null) {
            int index = 0;
            boolean found = false;
            for (Knowledge child : chapters) {
                if (found && child.layer <= 1) {
                    pendingScrollPosition = index + listView.getHeaderViewsCount();
                    break;
                }
                if (!found && StringUtils3.isEqual(child.id, chapter.id)) {
                    found = true;
                }
                index++;
            }
            afterUnitWhenEmpty = found;
        }
        if (!afterUnitWhenEmpty) {
            pendingScrollPosition = chapters.size();
        }
        Intent intent = new Intent(getActivity(), AddCourseUnitActivity.class);
        intent.putExtra("courseId", this.course.id);
        // A null chapter is sent as an empty chapterId. Otherwise the chosen chapter's id goes to
        // AddCourseUnitActivity.
        if (chapter == null) {
            intent.putExtra("chapterId", "");

        } else {
            intent.putExtra("chapterId", chapter.id);
        }
        startActivityForResult(intent, REQUEST_ADD_UNIT);
    }

    private void openKnowledgePage(Knowledge chapter) {
        CourseSelection.course = course;
        CourseSelection.clazz = clazz;
        // KnowledgePagerFragment.pendingChapterId is set here, and the pager receives no chapter
        // extra. editMode is 1 when canEditChapters passes and 0 otherwise. needsReload is set so
        // that coming back refetches the course.
        selectedKnowledgeId = chapter.id;
        KnowledgePagerFragment.pendingChapterId = selectedKnowledgeId;
        Intent intent = new Intent(getActivity(), KnowledgePagerActivity.class);
        intent.putExtra("from", "teacher");
        intent.putExtra("role", this.role);
        intent.putExtra("editMode", canEditChapters() ? 1 : 0);
        startActivityForResult(intent, REQUEST_KNOWLEDGE_PAGE);
        needsReload = true;
    }

    private void onChapterSelected(Knowledge chapter) {
        if (chapter != null) {
            // Layer 1 rows are ignored here, so tapping them neither opens a page nor loads
            // anything.
            if (chapter.layer == 1) return;

            // The observer role, mapped courses and mirror courses open the pager directly. All
            // other cases first run the background chapter load.
            if (role == 3
                    || (course != null && course.mappingcourseid != 0)
                    || (course != null && course.isMirror == 1)) {
                openKnowledgePage(chapter);
            } else {
                loadKnowledgeInBackground(chapter);
            }
        }
    }

    /**
     * Layer 1 chapters open the editor with sortMode 1; anything else, including null, uses 0. The
     * activity is started from this fragment, so its result is delivered to this fragment's
     * onActivityResult.
     */
    private void openChapterSortEditor(Knowledge chapter) {
        CourseSelection.course = course;
        CourseSelection.clazz = clazz;

        Intent intent = new Intent(getActivity(), TeacherCourseKnowledgeEditorActivity.class);
        if (chapter != null && chapter.layer == 1) {
            intent.putExtra("sortMode", 1);
        } else {
            intent.putExtra("sortMode", 0);
        }
        startActivityForResult(intent, REQUEST_CHAPTER_SORT);
    }

    /**
     * The request posts courseid and data as UTF-8 multipart fields. rightButton stays disabled
     * until the handler re-enables it. onLoadFinished sends LOADER_UPLOAD_CHAPTER_DATA results to
     * handleNoteImport.
     */
    private void uploadChapterData(String json) {
        try {
            final String url = ApiUrls.getImportChapterUrl();
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("courseid", new StringBody(this.course.id, Charset.forName("UTF-8")));
            entity.addPart("data", new StringBody(json, Charset.forName("UTF-8")));
            getLoaderManager().destroyLoader(LOADER_UPLOAD_CHAPTER_DATA);
            rightButton.setEnabled(false);
            Bundle args = new Bundle();
            args.putString("apiUrl", url);
            loadingView.setVisibility(View.VISIBLE);
            SubmitLoaderCallbacks callbacks = new SubmitLoaderCallbacks(entity);
            getLoaderManager().initLoader(LOADER_UPLOAD_CHAPTER_DATA, args, callbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The course id is sent in both text fields, followed by the prepared image from attachFile.
     * onLoadFinished sends LOADER_UPLOAD_FILE results to handleCoverUpdate, which swaps the cover
     * on success.
     */
    private void uploadChapterFile(String path) {
        try {
            final String url = ApiUrls.getUploadCoverUrl();
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("courseId", new StringBody(this.course.id, Charset.forName("UTF-8")));
            entity.addPart("knowledgeId", new StringBody(this.course.id, Charset.forName("UTF-8")));
            attachFile(entity, path);
            getLoaderManager().destroyLoader(LOADER_UPLOAD_FILE);
            rightButton.setEnabled(false);
            Bundle args = new Bundle();
            args.putString("apiUrl", url);
            loadingView.setVisibility(View.VISIBLE);
            SubmitLoaderCallbacks callbacks = new SubmitLoaderCallbacks(entity);
            getLoaderManager().initLoader(LOADER_UPLOAD_FILE, args, callbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The course is reloaded every time the fragment becomes visible, and nothing happens when it
     * becomes hidden.
     */
    @Override
    public void onVisibilityChange(boolean visible) {
        if (visible) {
            reloadCourse();
        }
    }

    /**
     * The task-point page is built from the course id, the shared currentClassId and the chapter
     * id.
     */
    @Override
    public void onStatusChanged(Knowledge knowledge) {
        CourseNavigatorProxy.getInstance().openCourseSection(getActivity(), "任务点发放", 2, ApiUrls.getTaskPointUrl(this.course.id, currentClassId, knowledge.id));
    }

    private void openCardEditor(Knowledge chapter) {
        CourseSelection.course = course;
        CourseSelection.clazz = clazz;

        // needsReload is set before the editor opens, so the next onResume reloads. No branch in
        // onActivityResult handles REQUEST_CHAPTER_EDITOR.
        needsReload = true;
        try {
            final String title = getString(com.elnoren.mobile.R.string.course_chapter_edit_title);
            int cardId = getCardId(chapter);
            // For example, courseid "c1", chapter "k9" and no cards give
            // {"courseid":"c1","knowledgeid":"k9","cardid":0}. The JSON is sent both URL-encoded
            // in the query and raw as paramsJson.
            JSONObject params = new JSONObject();
            params.put("courseid", this.course.id);
            params.put("knowledgeid", chapter.id);
            params.put("cardid", cardId);
            String paramsJson = params.toString();
            String conf = URLEncoder.encode("{}", "UTF-8");
            String url = String.format("http://editor.example/editor-inner.html?conf=%s&params=%s&t=%s",
                    conf, URLEncoder.encode(paramsJson, "UTF-8"), System.currentTimeMillis()+"");
            CourseNavigatorProxy.getInstance()
                    .openCourseDetail(getActivity(), url, title, REQUEST_CHAPTER_EDITOR, paramsJson, conf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chapter must be non-null because its layer and id are read directly. onClick passes the
     * last chapter only when the list is non-empty. The new chapter takes the given chapter as pid
     * at the same layer, with cardid and knowledgeid both 0.
     */
    private void openAddChapterEditor(Knowledge chapter) {
        CourseSelection.course = course;
        CourseSelection.clazz = clazz;

        needsReload = true;
        try {
            final String title = getString(com.elnoren.mobile.R.string.course_chapter_add_chapter_title);
            JSONObject params = new JSONObject();
            params.put("courseid", this.course.id);
            params.put("layer", chapter.layer);
            params.put("pid", chapter.id);
            params.put("cardid", 0);
            params.put("knowledgeid", 0);
            String paramsJson = params.toString();
            String conf = URLEncoder.encode("{}", "UTF-8");
            String url = String.format("http://editor.example/editor-inner.html?conf=%s&params=%s&t=%s",
                    conf, URLEncoder.encode(paramsJson, "UTF-8"), System.currentTimeMillis()+"");
            CourseNavigatorProxy.getInstance()
                    .openCourseDetail(getActivity(), url, title, REQUEST_CHAPTER_EDITOR, paramsJson, conf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chapter-only constructor leaves entity null, so onCreateLoader builds a plain DataLoader
     * for this id. The result reaches handleKnowledgeLoad. This method does not show the loading
     * view.
     */
    private void loadChapterInfo(Knowledge chapter) {
        getLoaderManager().destroyLoader(LOADER_CHAPTER_INFO);
        String url = app.api.urls.ApiUrls.knowledgeUrl(chapter.id, this.course.id);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        SubmitLoaderCallbacks callbacks = new SubmitLoaderCallbacks(chapter);
        getLoaderManager().initLoader(LOADER_CHAPTER_INFO, args, callbacks);
    }

    /**
     * This opens the same task-point page as onStatusChanged, for the sorted chapter.
     */
    @Override
    public void onSorted(Knowledge chapter) {
        CourseNavigatorProxy.getInstance().openCourseSection(getActivity(), "任务点发放", 2, ApiUrls.getTaskPointUrl(this.course.id, currentClassId, chapter.id));

    }

    /**
     * This handler runs for LOADER_SHARE_NOTES. A body such as {"status":1} shows the success
     * toast and reloads. A JSON body without "status" sets 0 and fails. An empty body keeps the
     * status the loader had already set.
     */
    private void handleChapterImport(Result result) {
        rightButton.setEnabled(true);
        String responseBody = result.getRawData();
        if (!StringUtils3.isEmpty(responseBody)) {
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                int status = jsonObject.optInt("status", 0);
                result.setStatus(status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result.getStatus() == 1) {
            ToastUtils2.showShort(getActivity(), "导入成功");
            reloadCourse();
        } else {
            ToastUtils2.showShort(getActivity(), "导入失败");
        }
    }

    /**
     * The list is sent as Gson JSON in the "data" field, with the course id under "id".
     * onLoadFinished sends LOADER_IMPORT_RESOURCES results to handleSubjectImport.
     */
    private void uploadResources(List<Resource> resources) {
        try {
            final String url = ApiUrls.getImportResourceUrl();
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("id", new StringBody(this.course.id, Charset.forName("UTF-8")));
            Gson gson = GsonHelper.getGson();
            entity.addPart("data", new StringBody(gson.toJson(resources), Charset.forName("UTF-8")));
            getLoaderManager().destroyLoader(LOADER_IMPORT_RESOURCES);
            rightButton.setEnabled(false);
            Bundle args = new Bundle();
            args.putString("apiUrl", url);
            loadingView.setVisibility(View.VISIBLE);
            SubmitLoaderCallbacks callbacks = new SubmitLoaderCallbacks(entity);
            getLoaderManager().initLoader(LOADER_IMPORT_RESOURCES, args, callbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareNotes(List<Note> notes) {
        try {
            JSONArray array = new JSONArray();
            // Each note becomes an object with name, link and cid. An empty title is replaced by
            // the un_set_title string. The whole loop sits inside the try, so an exception on any
            // note cancels the entire request.
            for (Note note : notes) {
                JSONObject obj = new JSONObject();
                String title = StringUtils3.isEmpty(note.getTitle()) ?
                        getContext().getString(com.elnoren.mobile.R.string.un_set_title) : note.getTitle();
                obj.put("name", title);
                obj.put("link", "https://notes.example/share/note/" + note.getCid() + "/note_detail?from=special");
                obj.put("cid", note.getCid());
                array.put(obj);
            }

            getLoaderManager().destroyLoader(LOADER_SHARE_NOTES);
            Bundle args = new Bundle();
            args.putString("apiUrl", ServerUrls.getImportNotesUrl());
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("courseId", new StringBody(this.course.id, Charset.forName("UTF-8")));
            entity.addPart("data", new StringBody(array.toString(), Charset.forName("UTF-8")));
            loadingView.setVisibility(View.VISIBLE);
            rightButton.setEnabled(false);
            SubmitLoaderCallbacks callbacks = new SubmitLoaderCallbacks(entity);
            getLoaderManager().initLoader(LOADER_SHARE_NOTES, args, callbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCoverUpdate(Result result) {
        rightButton.setEnabled(true);

        String responseBody = result.getRawData();
        // optString returns an empty string when "imageUrl" is missing, and the emptiness check
        // skips it. Only a non-empty URL replaces course.imageurl and reloads the cover view. The
        // course itself is not refetched.
        if (!StringUtils3.isEmpty(responseBody)) {
            try {
                JSONObject obj = new JSONObject(responseBody);
                String newCover = obj.optString("imageUrl");
                if (!StringUtils3.isEmpty(newCover)) {
                    this.course.imageurl = newCover;
                    ImageLoader.loadImage(getActivity(), this.course.imageurl, coverView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This handler runs for LOADER_IMPORT_RESOURCES. It has the same status parsing, toasts and
     * reload-on-1 as handleChapterImport.
     */
    private void handleSubjectImport(Result result) {
        rightButton.setEnabled(true);
        String responseBody = result.getRawData();
        if (!StringUtils3.isEmpty(responseBody)) {
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                int status = jsonObject.optInt("status", 0);
                result.setStatus(status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result.getStatus() == 1) {
            ToastUtils2.showShort(getActivity(), "导入成功");
            reloadCourse();
        } else {
            ToastUtils2.showShort(getActivity(), "导入失败");
        }
    }

    /**
     * This handler runs for LOADER_UPLOAD_CHAPTER_DATA, which both chapter-import paths use. Its
     * logic matches handleChapterImport.
     */
    private void handleNoteImport(Result result) {
        rightButton.setEnabled(true);
        String responseBody = result.getRawData();
        if (!StringUtils3.isEmpty(responseBody)) {
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                int status = jsonObject.optInt("status", 0);
                result.setStatus(status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result.getStatus() == 1) {
            ToastUtils2.showShort(getActivity(), "导入成功");
            reloadCourse();
        } else {
            ToastUtils2.showShort(getActivity(), "导入失败");
        }
    }

    private void importChapterDetails(ChapterDetails chapter) {
        try {
            // For example, id "z1" with children "k1" and "k2" becomes
            // {"ztid":"z1","knowledgeids":["k1","k2"]}, which uploadChapterData sends as the data
            // field.
            JSONObject params = new JSONObject();
            params.put("ztid", chapter.getId());
            JSONArray ids = new JSONArray();
            for (ChapterDetails.ChapterList child : chapter.getChapterList()) {
                ids.put(child.getId());
            }
            params.put("knowledgeids", ids);
            String json = params.toString();
            uploadChapterData(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This builds the same payload shape as importChapterDetails, but takes the ids from Knowledge
     * objects and the ztid from the caller.
     */
    private void importChapterIds(String chapterId, List<Knowledge> selectedChapters) {
        try {
            JSONObject params = new JSONObject();
            params.put("ztid", chapterId);
            JSONArray ids = new JSONArray();
            for (Knowledge knowledge : selectedChapters) {
                ids.put(knowledge.id);
            }
            params.put("knowledgeids", ids);
            String json = params.toString();
            uploadChapterData(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCourseLoad(Result result) {
        // The loader is destroyed once its result arrives, so the next loadCourseData starts a new
        // request.
        getLoaderManager().destroyLoader(REQUEST_LOAD_COURSE);
        loadingView.setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            reloadView.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            Course newCourse = (Course) result.getData();
            // The fetched course replaces this.course, but isMirror and clazzList are carried over
            // from the old object. canEditChapters and the class popup therefore keep the values
            // they started with.
            int isMirror = this.course.isMirror;
            ArrayList<Clazz> clazzList = this.course.clazzList;
            this.course = newCourse;
            this.course.clazzList = clazzList;
            this.course.isMirror = isMirror;
            // The label mode is set before renderChapters calls notifyDataSetChanged. The scroll
            // waits until the rows exist.
            chapterAdapter.setLabelMode(newCourse.bulletformat);
            renderChapters();

            if (pendingScrollPosition >= 0) {
                listView.setSelection(pendingScrollPosition);
                pendingScrollPosition = -1;
            }
        } else {
            showReloadButton();
        }
    }

    private void handleKnowledgeLoad(Result result, Knowledge chapter) {
        // DataParser.parseResultStatus sets the result status from the response. Status 1 reloads
        // the course; anything else shows the result's message as a toast.
        DataParser.parseResultStatus(getActivity(), result);
        if (result.getStatus() == 1) {
            reloadCourse();
        } else {
            ToastUtils2.showShort(getActivity(), result.getMessage());
        }
    }

    private void attachFile(MultipartEntity entity, String path) {
        // The path returned by ExifHelper.prepareImage replaces the caller's path, so the prepared
        // image is the one attached under the field name "file".
        path = ExifHelper.prepareImage(getContext(), path);
        if (!StringUtils3.isEmpty(path) || new File(path).exists()) {
            entity.addPart("file", new FileBody(new File(path)));
        }
    }

    /**
     * This serves only the course load. Its loader gets a CourseLoadListener, and the finished
     * result goes to handleCourseLoad.
     */
    private class CourseLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            handleCourseLoad(result);
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(hostContext, args);
            loader.setOnLoadingListener(new CourseLoadListener());
            return loader;
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    private class CourseLoadListener implements DataLoader.OnLoadingListener {

        /**
         * This runs on the loader's background thread. When loadCourse returns null, data is left
         * untouched, so handleCourseLoad takes the failure branch unless the status was already 1.
         */
        @Override
        public void onLoadingInBackground(DataLoader loader, Result data) {
            Course newCourse = ApiCallbackHost.loadCourse(hostContext, course.id, optionListener);
            if (newCourse != null) {
                data.setStatus(1);
                data.setData(newCourse);
            }
        }
    }

    /**
     * Each instance has exactly one of entity or chapter set, depending on the constructor used.
     * An id that neither switch lists makes onCreateLoader return null.
     */
    private class SubmitLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        private MultipartEntity entity;
        private Knowledge chapter;

        public SubmitLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        public SubmitLoaderCallbacks(Knowledge chapter) {
            this.chapter = chapter;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = null;
            switch (id) {
                case LOADER_CHAPTER_INFO:
                    loader = new DataLoader(getActivity(), args);
                    break;

                case LOADER_UPLOAD_CHAPTER_DATA:
                case LOADER_IMPORT_RESOURCES:
                case LOADER_UPLOAD_FILE:
                case LOADER_SHARE_NOTES:
                    loader = new DataLoader(getActivity(), args, entity);
                    break;
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int id = loader.getId();
            // The finished loader is destroyed so that the next request with this id creates a new
            // one instead of redelivering this result. The loading view is hidden before any
            // handler runs.
            getLoaderManager().destroyLoader(id);
            loadingView.setVisibility(View.GONE);
            switch (id) {
                case LOADER_CHAPTER_INFO:
                    handleKnowledgeLoad(result, this.chapter);
                    break;

                case LOADER_IMPORT_RESOURCES:
                    handleSubjectImport(result);
                    break;

                case LOADER_UPLOAD_CHAPTER_DATA:
                    handleNoteImport(result);
                    break;

                case LOADER_UPLOAD_FILE:
                    handleCoverUpdate(result);
                    break;

                case LOADER_SHARE_NOTES:
                    handleChapterImport(result);
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    // ---- accessors for the pieces taken out of this class ----

    public static ArrayList<Knowledge> getChapters(CourseChapterFragment owner) {
        // The live list is returned, not a copy, so callers work on the same rows the adapter
        // shows.
        return owner.chapters;
    }

    public static TextView getClassCheckedView(CourseChapterFragment owner) {
        return owner.classCheckedView;
    }

    public static PopupWindow getClassPopup(CourseChapterFragment owner) {
        // This returns null until showClassPopup has built the popup for the first time.
        return owner.classPopup;
    }

    public static Course getCourse(CourseChapterFragment owner) {
        return owner.course;
    }

    public static Context getHostContext(CourseChapterFragment owner) {
        return owner.hostContext;
    }

    public static SwipeListView getListView(CourseChapterFragment owner) {
        return owner.listView;
    }

    public static View getLoadingView(CourseChapterFragment owner) {
        return owner.loadingView;
    }

    public static ApiCallbackHost.LoadCallback getOptionListener(CourseChapterFragment owner) {
        return owner.optionListener;
    }

    public static ImageView getSelectArrow(CourseChapterFragment owner) {
        return owner.selectArrow;
    }

    public static void invokeImportChapterIds(CourseChapterFragment owner, String a0, List<Knowledge> a1) {
        // The call goes on to uploadChapterData, so its result arrives at handleNoteImport.
        owner.importChapterIds(a0, a1);
    }

    public static void invokeLoadChapterInfo(CourseChapterFragment owner, Knowledge a0) {
        owner.loadChapterInfo(a0);
    }

    public static void invokeShareCourse(CourseChapterFragment owner) {
        owner.shareCourse();
    }

    public static void invokeUploadResources(CourseChapterFragment owner, List<Resource> a0) {
        owner.uploadResources(a0);
    }

    public static void invokeAddUnit(CourseChapterFragment owner, Knowledge a0) {
        owner.openAddUnit(a0);
    }

    public static void invokeAddChapterEditor(CourseChapterFragment owner, Knowledge a0) {
        owner.openAddChapterEditor(a0);
    }

    public static void invokeCardEditor(CourseChapterFragment owner, Knowledge a0) {
        owner.openCardEditor(a0);
    }

    public static void invokeChapterSortEditor(CourseChapterFragment owner, Knowledge a0) {
        owner.openChapterSortEditor(a0);
    }

    public static void invokeKnowledgePage(CourseChapterFragment owner, Knowledge a0) {
        owner.openKnowledgePage(a0);
    }

    public static void invokeClassChooser(CourseChapterFragment owner) {
        owner.openClassChooser();
    }

    public static void invokeCourseSettings(CourseChapterFragment owner) {
        owner.openCourseSettings();
    }

    public static void invokeCoverPreview(CourseChapterFragment owner) {
        owner.previewCover();
    }

    public static void invokeImportMenu(CourseChapterFragment owner) {
        owner.showImportMenu();
    }

    public static void invokeReload(CourseChapterFragment owner) {
        // This clears needsReload and classResolved and starts a new course fetch.
        owner.reloadCourse();
    }

    public static void invokeResourceSelector(CourseChapterFragment owner) {
        owner.openResourceSelector();
    }

    public static void invokeSearch(CourseChapterFragment owner) {
        owner.openKnowledgeSearch();
    }

    public static boolean isEditable(CourseChapterFragment owner) {
        // canEditChapters is re-evaluated on every call against the current course, role and
        // authority.
        return owner.canEditChapters();
    }

    /** The cover dialog's "take photo" button. */
    public static void notifyPopupOption(CourseChapterFragment owner) {
        owner.takePhoto();
    }

    /** The cover dialog's "pick image" button. */
    public static void resetPopupOption(CourseChapterFragment owner) {
        owner.openImagePicker();
    }

    public static void setPendingScroll(CourseChapterFragment owner, int position) {
        // The value is used by the next successful handleCourseLoad and then reset. Passing -1
        // cancels a pending scroll.
        owner.pendingScrollPosition = position;
    }

    public static Handler getDelayHandler(CourseChapterFragment owner) {
        // This returns uiHandler. getMainHandler returns the separate mainHandler that
        // onActivityResult posts ReloadDelayRunnable to.
        return owner.uiHandler;
    }

    public static Handler getMainHandler(CourseChapterFragment owner) {
        return owner.mainHandler;
    }

    public void setNeedsReload(boolean needsReload) {
        // Setting this to true makes the next onResume fetch the course instead of re-rendering
        // the copy in memory.
        this.needsReload = needsReload;
    }

    public View getRootView() {
        return rootView;
    }
}
