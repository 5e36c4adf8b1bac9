/*
 * Lists the user's courses and standalone classes as forward targets for the attachments in the
 * incoming ForwardParams. The list comes from a resource tree that ResourceManager loads; courses
 * found there take their class lists from the courses CourseChatManager returns. Tapping a row
 * opens ForwardOptionPopup, and its listener picks one of four routes: chat messages to one class
 * or to several (chosen in ClazzSelectorActivity), the course topic editor, a web page that
 * receives POST form data, or the group editor after a topic is loaded through a Loader. The first
 * attachment's type decides whether the editor and web routes are allowed. Each sub-screen that
 * returns RESULT_OK finishes this activity too.
 */
package com.elnoren.mobile.forward;

import android.support.v4.app.LoaderManager;
import android.content.Intent;
import android.support.v4.content.Loader;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.core.BaseActivity;
import app.api.urls.ApiUrls;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.manager.CourseChatManager;
import com.elnoren.mobile.chat.manager.MessageForwarder;
import com.elnoren.mobile.dalnetia.AttDalneTiaFile;
import com.elnoren.mobile.editor.ui.CourseTopicEditorFragment;
import com.elnoren.mobile.group.AttSubject;
import com.elnoren.mobile.group.AttTopic;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.AttNote;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceManager;
import com.elnoren.mobile.resource.ui.ForwardOptionPopup;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.widget.ForwardConfirmDialog;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import app.common.util.StringUtil;
import com.fanzhou.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class ForwardCourseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These request codes tell apart the results in onActivityResult. LOADER_ID is used both by
     * the topic Loader and by the id switches in ParseStatusListener and dispatchLoadResult.
     */
    private static final int REQUEST_CLAZZ = 0x6810;
    private static final int REQUEST_GROUP = 0x6811;
    private static final int REQUEST_EDITOR = 0x6812;
    private static final int REQUEST_WEB_APP = 0x6813;
    private static final int LOADER_ID = 0x8601;

    private Button leftButton;
    private Button rightButton;
    private TextView titleView;

    private ForwardParams forwardParams;

    /**
     * courses is only a lookup source for class lists in collectResources.
     */
    private List<Course> courses = new ArrayList<Course>();
    private List<Clazz> clazzes = new ArrayList<Clazz>();
    /**
     * These two lists are handed to CourseClazzAdapter by reference, so filling them and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<Course> coursesWithClazzes = new ArrayList<Course>();
    private List<Clazz> standaloneClazzes = new ArrayList<Clazz>();
    private ArrayList<Attachment> attachments = new ArrayList<Attachment>();
    private CourseClazzAdapter courseAdapter;
    private ListView courseListView;
    View loadingView;
    private View reloadView;
    private TextView loadingText;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_course);

        final Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            forwardParams = (ForwardParams) bundle
                    .getParcelable("forwardParams");
            // Later type checks and confirm dialogs read attachments.get(0), so they depend on the
            // list copied here.
            final List<Attachment> list = forwardParams.getAttachmentList();
            this.attachments.addAll(list);
        }

        // initViews must run before loadData, because loadData calls notifyDataSetChanged on the
        // adapter that initViews creates.
        this.initViews();
        this.loadData();

    }

    private void loadData() {
        // The listener is set before loadResources is called, so the resource list reaches
        // collectResources through onResult.
        ResourceManager.getInstance().setOnResourceLoadListener(resourceListener);
        this.registerResourceListener();

        final CourseChatManager conversationManager = new CourseChatManager(this);
        final List<Course> courseList = conversationManager.getCourseList();
        final List<Clazz> clazzList = conversationManager.getClazzList();

        clazzes.clear();
        if (courseList != null) {
            courses.addAll(courseList);
        }
        if (clazzList != null) {
            clazzes.addAll(clazzList);
        }

        courseAdapter.notifyDataSetChanged();
    }

    private void registerResourceListener() {
        ResourceManager.getInstance().loadResources(this);

    }

    private void collectResources(final List<Resource> resources) {
        // A breadth-first walk from the root. A child whose cataid equals the fixed id is treated
        // as a folder and queued. Any other child is collected as a target and is not descended
        // into. Example: root has [folder F, course A] and F has [class B]; the walk yields
        // subList = [A, B].
        final Resource root = ResourceManager.getRootResource();
        ResourceManager.buildResourceTree(root, resources);
        final List<Resource> subList = new ArrayList<Resource>();
        final Queue<Resource> queue = new ArrayDeque<Resource>();
        queue.add(root);
        // 广度优先遍历资源树，展开指定目录下的子资源
        while (queue.size() != 0) {
            final Resource res = queue.poll();
            if (res.getSubResource() != null && !res.getSubResource().isEmpty()) {
                for (final Resource sub : res.getSubResource()) {
                    if (StringUtil.isEqual(sub.getCataid(), "100000017")) {
                        queue.add(sub);
                    } else {
                        subList.add(sub);
                    }
                }
            }
        }

        for (final Resource resource : subList) {
            final Object object = resource.getContents();
            if (object instanceof Course) {
                final Course course = (Course) object;
                // A course from the tree takes clazzList from the chat-manager course with the
                // same id. If several match, the last one wins; if none matches, the course keeps
                // its own list.
                for (final Course crs : courses) {
                    if (StringUtil.isEqual(course.id, crs.id)) {
                        course.clazzList = crs.clazzList;
                    }
                }
                // Both lists are appended to and never cleared here, so each call to
                // collectResources adds its rows to the existing ones.
                coursesWithClazzes.add(course);
            } else if (object instanceof Clazz) {
                final Clazz clazz = (Clazz) object;
                standaloneClazzes.add(clazz);
            }
        }

        courseAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("选择课程");
        leftButton = (Button) findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.btnRight);
        rightButton.setVisibility(View.GONE);
        loadingView = findViewById(R.id.loading_transparent);
        loadingView.setVisibility(View.GONE);
        loadingText = (TextView) loadingView.findViewById(R.id.tvLoading);
        reloadView = findViewById(R.id.reload);
        reloadView.setVisibility(View.GONE);
        courseListView = (ListView) findViewById(R.id.lv_course);
        courseAdapter = new CourseClazzAdapter(this, coursesWithClazzes,
                standaloneClazzes);
        courseListView.setAdapter(courseAdapter);
        courseListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * The cataId is 1 for a course and 2 for a class. The forward listener is attached right after
     * show, so the popup reports the user's choice to dialogListener.
     */
    private void showResourceSelector(final Object resource, final int cataId) {
        final ForwardOptionPopup dialog = new ForwardOptionPopup(
                resource, titleView, this, cataId);
        dialog.show();
        dialog.setOnForwardListener(dialogListener);
    }

    private void loadTopic(final String url, final String topicId) {

        final Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.getTopicApiUrl(url));
        // The old loader is destroyed first. initLoader with an id that is still in use reuses the
        // existing loader and ignores the new args.
        getSupportLoaderManager().destroyLoader(LOADER_ID);
        // The loading overlay shown here is hidden again in TopicLoaderCallbacks.deliverResult.
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setText("话题正在加载…");
        reloadView.setVisibility(View.GONE);
        getSupportLoaderManager().initLoader(LOADER_ID, args,
                new TopicLoaderCallbacks(topicId));
    }

    /**
     * Unsupported types only show a toast. Otherwise the form body from buildPostData is sent to
     * the forward-to-course URL, and a RESULT_OK from the viewer finishes this activity.
     */
    private void forwardToWebApp(final Course course) {
        if (!isWebAppSupported()) {
            ToastUtil.showToast(this, "暂不支持的转发类型");
            return;
        }

        String data = buildPostData(course);
        WebViewerParams params = new WebViewerParams();
        params.setUrl(ApiUrls.getForwardToCourseUrl());
        params.setUseClientTool(1);
        params.setToolbarType(2);
        params.setPostData(data);
        Intent intent = new Intent(this, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivityForResult(intent, REQUEST_WEB_APP);
    }

    /**
     * Checks only the first attachment's type. Compared with isEditorSupported, this set includes
     * 1 and leaves out 17, 29 and 26.
     */
    private boolean isWebAppSupported() {
        int type = attachments.get(0).getAttachmentType();
        return type == 18
                || type == 2
                || type == 3
                || type == 4
                || type == 6
                || type == 1;
    }

    private String buildPostData(final Course course) {
        // Types 3, 4 and 6 share buildSubjectData, which needs the type to choose its format. Any
        // other type leaves data as "", but isWebAppSupported keeps such types away.
        int type = attachments.get(0).getAttachmentType();
        String data = "";
        switch (type) {
            case 1:
                data = buildTopicData(course);
                break;
            case 2:
                data = buildNoteData(course);
                break;
            case 3:
            case 4:
            case 6:
                data = buildSubjectData(course, type);
                break;
            case 18:
                data = buildDalneTiaData(course);
                break;
        }
        return data;
    }

    private String buildTopicData(final Course course) {
        String data = "";
        // Each pass overwrites data, so with several attachments only the last one's fields are
        // sent. Empty fields still appear as "key=" pairs.
        for (Attachment attachment : attachments) {
            AttTopic topic = attachment.getAtt_topic();
            // Title and link are URL encoded so that '&' or '=' stay inside their form fields.
            data = String.format(
                    "rootid=%s&courseid=%s&objectid=%s&datatype=%s&dataname=%s&datasize=%s&url=%s&userid=%s",
                    0, course.id, "", "topic", encodeValue(topic.getTitle()), "", encodeValue(topic.getShareUrl()), "");
        }
        return data;
    }

    /**
     * String.valueOf turns null into the text "null", which is then encoded as that text. If UTF-8
     * were not available, the raw value would be returned unencoded.
     */
    private static String encodeValue(final String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private String buildDalneTiaData(final Course course) {
        String data = "";
        for (Attachment attachment : attachments) {
            // The file id, the suffix (used as datatype) and the size are put in the form as they
            // are; only the name is encoded.
            AttDalneTiaFile diskFile = attachment.getAtt_dalnetia();
            data = String.format(
                    "rootid=%s&courseid=%s&objectid=%s&datatype=%s&dataname=%s&datasize=%s&url=%s&userid=%s",
                    0, course.id, diskFile.getFileId(), diskFile.getSuffix(), encodeValue(diskFile.getName()), diskFile.getSize(), "", "");
        }
        return data;
    }

    private String buildSubjectData(final Course course, final int type) {
        String data = "";
        String title;
        String objectId;
        String imageUrl;
        for (Attachment attachment : attachments) {
            AttSubject subject = attachment.getAtt_subject();
            // Category 0 takes the subject's title, link and logo; any other category takes the
            // chapter's. Both branches assign all three variables before they are used.
            if (subject.getCategory() == 0) {
                title = subject.getSubjectTitle();
                objectId = subject.getSubjectLink();
                imageUrl = subject.getSubjectLogo();
            } else {
                title = subject.getChapterTitle();
                objectId = subject.getChapterLink();
                imageUrl = subject.getChapterLogo();
            }
            // Type 3 sends the link as objectid with datatype "ZT". Types 4 and 6 send it as url,
            // use datatype "periodical" and add a ninth field, coverurl.
            if (type == 3) {
                data = String.format(
                        "rootid=%s&courseid=%s&objectid=%s&datatype=%s&dataname=%s&datasize=%s&url=%s&userid=%s",
                        0, course.id, encodeValue(objectId), "ZT", encodeValue(title), "", encodeValue(imageUrl), "");
            } else if (type == 6 || type == 4) {
                data = String.format(
                        "rootid=%s&courseid=%s&objectid=%s&datatype=%s&dataname=%s&datasize=%s&url=%s&userid=%s&coverurl=%s",
                        0, course.id, "", "periodical", encodeValue(title), "", encodeValue(objectId), "", encodeValue(imageUrl));
            }
        }
        return data;
    }

    private String buildNoteData(final Course course) {
        String data = "";
        for (Attachment attachment : attachments) {
            AttNote note = attachment.getAtt_note();
            // As in the other builders, the loop keeps only the last attachment's note.
            data = String.format(
                    "rootid=%s&courseid=%s&objectid=%s&datatype=%s&dataname=%s&datasize=%s&url=%s&userid=%s",
                    0, course.id, "", "note", encodeValue(note.getTitle()), "", encodeValue(note.getShareUrl()), "");
        }
        return data;
    }

    /**
     * The editor gets the course id with an empty classId, mode 3, from 0 and the whole
     * ForwardParams. Its result comes back under REQUEST_EDITOR.
     */
    final void forwardToEditor(final Course course) {
        if (!isEditorSupported()) {
            ToastUtil.showToast(this, "暂不支持的转发类型");
            return;
        }
        final Intent intent = new Intent(this, CourseTopicEditorFragment.class);
        final Bundle bundle = new Bundle();
        bundle.putString("courseId", course.id);
        bundle.putString("classId", "");
        bundle.putInt("mode", 3);
        bundle.putInt("from", 0);
        bundle.putParcelable("forwardParams", forwardParams);
        intent.putExtras(bundle);
        startFragmentForResult(intent, REQUEST_EDITOR);
    }

    private boolean isEditorSupported() {
        int type = attachments.get(0).getAttachmentType();
        return type == 18
                || type == 2
                || type == 3
                || type == 4
                || type == 6
                || type == 17
                || type == 29
                || type == 26;
    }

    /**
     * An empty bbsid stops with a toast. Otherwise the group editor gets the ForwardParams and the
     * bbsid, and a RESULT_OK from it finishes this activity.
     */
    private void forwardToGroup(final String bbsid) {
        if (StringUtil.isEmpty(bbsid)) {
            ToastUtil.showToast(this, "小组bbsid不能为空");
            return;
        }
        final Intent intent = new Intent(this, ForwardToGroupEditorActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putParcelable("forwardParams", forwardParams);
        bundle.putString("bbsid", bbsid);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_GROUP);
    }

    /**
     * Entry points for the taken-out popup listeners, named by the choice made in the popup.
     */
    public static boolean isSupportedType(ForwardCourseActivity activity) {
        return activity.isEditorSupported();
    }

    public static void forwardCourse(ForwardCourseActivity activity, Course course) {
        activity.forwardToEditor(course);
    }

    public static void chooseClazz(ForwardCourseActivity activity, Course course) {
        activity.selectClazz(course);
    }

    public static void forwardClazz(ForwardCourseActivity activity, Clazz clazz) {
        activity.forwardToClazz(clazz);
    }

    public static void forwardByBbsid(ForwardCourseActivity activity, String bbsid) {
        activity.forwardToGroup(bbsid);
    }

    /** Loads the course's topic by its id, then forwards to the group of the bbsid. */
    public static void forwardByIds(ForwardCourseActivity activity, String courseId, String bbsid) {
        // courseId is passed as loadTopic's url argument, and bbsid becomes the topic id that
        // handleResult later hands to forwardToGroup.
        activity.loadTopic(courseId, bbsid);
    }

    public static void forwardCourseDirect(ForwardCourseActivity activity, Course course) {
        activity.forwardToWebApp(course);
    }

    public static void forwardResource(ForwardCourseActivity activity, Course course, Resource resource) {
        activity.selectCourse(resource);
    }

    /** A course picked in the course list opens the same forward popup as a course row. */
    public void selectCourse(final Resource resource) {
        // Uses the same cataId values as the list's item click: 1 for a course, 2 for a class.
        final Object contents = resource.getContents();
        if (contents instanceof Course) {
            showResourceSelector(contents, 1);
        } else if (contents instanceof Clazz) {
            showResourceSelector(contents, 2);
        }
    }

    /**
     * Clears chapterList and each class's back-reference to the course before parcelling; the
     * selector reconnects them on arrival. A null clazzList is sent as an empty list.
     */
    final void selectClazz(final Course course) {
        final Intent intent = new Intent(this, ClazzSelectorActivity.class);
        final Bundle bundle = new Bundle();
        // This changes the caller's Course object itself before it is parcelled.
        course.chapterList = new ArrayList<>();
        bundle.putParcelable("course", course);
        final ArrayList<Clazz> clazzList = course.clazzList != null ? course.clazzList : new ArrayList<Clazz>();
        for (final Clazz clazz : clazzList) {
            // The loop clears course on the Clazz objects this activity holds, not on copies.
            clazz.course = null;
        }
        bundle.putParcelableArrayList("clazzList", clazzList);
        intent.putExtras(bundle);

        startActivityForResult(intent, REQUEST_CLAZZ);
    }

    private void forwardToClazz(final Clazz clazz) {
        final ConversationInfo conversationInfo = new ConversationInfo();
        // Needs clazz.course to be set. Example: course "Math" with class "A" gives the title
        // "Math(A)" and the content "A". An empty class name gives "Math默认班级" and the content
        // "默认班级".
        conversationInfo.setId(clazz.chatid);
        if (StringUtil.isEmpty(clazz.name)) {
            conversationInfo.setTitle(clazz.course.name + "默认班级");
            conversationInfo.setContent(new SpannableString("默认班级"));
        } else {
            conversationInfo.setTitle(clazz.course.name + "(" + clazz.name + ")");
            conversationInfo.setContent(new SpannableString(clazz.name));
        }
        conversationInfo.setType(11);
        conversationInfo.setPic(clazz.course.imageurl);

        showClazzConfirm(conversationInfo, clazz);
    }

    private void showClazzConfirm(final ConversationInfo conversationInfo, Clazz clazz) {
        final ForwardConfirmDialog conversationDialog = new ForwardConfirmDialog(this);
        String title;
        // Example: class "A" with 30 students gives "发送给 A(30人)". Only the first attachment is
        // previewed, even if several will be sent.
        if (StringUtil.isEmpty(clazz.name)) {
            title = "发送给 默认班级(" + clazz.studentcount + " 人)";
        } else {
            title = "发送给 " + clazz.name + "(" + clazz.studentcount + "人)";
        }
        conversationDialog.setTitleText(title);
        conversationDialog.setAttachment(attachments.get(0), false);
        conversationDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                conversationDialog.dismiss();
            }
        });
        conversationDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                conversationDialog.dismiss();
                forwardToChat(conversationInfo);
            }
        });
        conversationDialog.show();
    }

    private void forwardToChat(final ConversationInfo conversationInfo) {
        // With nothing to send this returns without any feedback. The activity finishes only in
        // the forwarder's onSuccess callback.
        if (attachments == null || attachments.isEmpty()) {
            return;
        }

        MessageForwarder forwarder = new MessageForwarder(this);
        forwarder.setConversation(conversationInfo);
        forwarder.forward(attachments, new MessageForwarder.OnForwardListener() {
            @Override
            public void onSuccess() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void forwardClazzes(final List<Clazz> clazzList) {
        final List<ConversationInfo> conversationList = new ArrayList<ConversationInfo>();
        // Builds one conversation per chosen class. The title here always has the "Course(name)"
        // form, without the default-class wording that forwardToClazz uses.
        for (final Clazz clazz : clazzList) {
            final ConversationInfo conversationInfo = new ConversationInfo();
            conversationInfo.setId(clazz.chatid);
            conversationInfo.setTitle(clazz.course.name + "(" + clazz.name + ")");
            conversationInfo.setContent(new SpannableString(clazz.name));
            conversationInfo.setType(11);
            conversationInfo.setPic(clazz.course.imageurl);
            conversationList.add(conversationInfo);
        }
        showConfirmDialog(conversationList);
    }

    private void showConfirmDialog(final List<ConversationInfo> conversationList) {
        final ForwardConfirmDialog conversationDialog = new ForwardConfirmDialog(this);
        conversationDialog.setTitleText("确认发送");
        conversationDialog.setAttachment(attachments.get(0), false);
        conversationDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                conversationDialog.dismiss();
            }
        });
        conversationDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                conversationDialog.dismiss();
                forwardToChats(conversationList);
            }
        });
        conversationDialog.show();
    }

    private void forwardToChats(final List<ConversationInfo> conversationInfoList) {
        if (attachments == null || attachments.isEmpty()) {
            return;
        }

        MessageForwarder forwarder = new MessageForwarder(this);
        // All conversations go to a single forwarder. As in forwardToChat, the screen closes with
        // RESULT_OK only on onSuccess.
        forwarder.setConversationList(conversationInfoList);
        forwarder.forward(attachments, new MessageForwarder.OnForwardListener() {
            @Override
            public void onSuccess() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_CLAZZ) {
            if (resultCode == RESULT_OK && data != null) {
                // Reads the "data" bundle that ClazzSelectorActivity stored. The course is
                // reattached to each returned class, because both the selector and selectClazz
                // clear that link before parcelling.
                final Bundle bundle = data.getBundleExtra("data");
                final Course course = (Course) bundle.get("course");
                final List<Clazz> clazzList = bundle.getParcelableArrayList("clazzList");
                for (final Clazz clazz : clazzList) {
                    clazz.course = course;
                }
                this.forwardClazzes(clazzList);
            }
        } else if (requestCode == REQUEST_GROUP) {
            // Any result other than RESULT_OK keeps this screen open, so the user can choose
            // another target.
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == REQUEST_EDITOR || requestCode == REQUEST_WEB_APP) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Only onResult acts; the pre-execute and error callbacks do nothing, so a failed load leaves
     * the list as it was.
     */
    private ResourceManager.OnResourceLoadListener resourceListener = new ResourceManager.OnResourceLoadListener() {
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onResult(final List<Resource> resources) {
            ForwardCourseActivity.this.collectResources(resources);
        }

        @Override
        public void onError(final Exception e) {
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                final long id) {

            // Uses the adapter's item at that position: a Course opens the popup with cataId 1, a
            // Clazz with cataId 2, and any other item is ignored.
            final Object item = parent.getItemAtPosition(position);
            if (item instanceof Course) {
                showResourceSelector(item, 1);
            } else if (item instanceof Clazz) {
                showResourceSelector(item, 2);
            }
        }
    };

    private ForwardOptionPopup.OnForwardListener dialogListener = new ForwardOptionPopup.OnForwardListener() {
        @Override
        public void onForwardToChat(final Object object) {
            if (object instanceof Course) {
                final Course course = (Course) object;
                // A course with exactly one class goes straight to that class's confirm dialog;
                // zero, several or a null list opens the selector, which gets an empty list for
                // null.
                if (course.clazzList != null && 1 == course.clazzList.size()) {
                    ForwardCourseActivity.this.forwardToClazz(course.clazzList.get(0));
                } else {
                    ForwardCourseActivity.this.selectClazz(course);
                }
            } else if (object instanceof Clazz) {
                ForwardCourseActivity.this.forwardToClazz((Clazz) object);
            }
        }

        @Override
        public void onForwardToCourse(final Object object) {
            if (object instanceof Course) {
                ForwardCourseActivity.this.forwardToEditor((Course) object);
            } else if (object instanceof Clazz) {
                // A class is routed through its course, so this needs the class's course reference
                // to be set.
                ForwardCourseActivity.this.forwardToEditor(((Clazz) object).course);
            }
        }

        @Override
        public void onForwardToWebApp(final Object object) {
            if (object instanceof Course) {
                ForwardCourseActivity.this.forwardToWebApp((Course) object);
            } else if (object instanceof Clazz) {
                ForwardCourseActivity.this.forwardToWebApp(((Clazz) object).course);
            }
        }

        @Override
        public void onForwardToGroup(final String url, final String bbsid) {
            // The bbsid from the popup becomes the topic id that handleResult passes to
            // forwardToGroup after the topic loads.
            loadTopic(url, bbsid);
        }
    };

    @SuppressWarnings("rawtypes")
    private class TopicLoaderCallbacks implements LoaderManager.LoaderCallbacks {
        private String topicId;

        public TopicLoaderCallbacks(final String topicId) {
            super();
            this.topicId = topicId;
        }

        /**
         * 创建DataLoader对象，并指定OnCompleteListener
         */
        @Override
        public Loader<Result> onCreateLoader(final int id, final Bundle args) {
            final DataLoader loader = new DataLoader(ForwardCourseActivity.this, args);
            loader.setOnCompleteListener(new ParseStatusListener());
            return loader;
        }

        @Override
        public void onLoadFinished(final Loader loader, final Object data) {
            deliverResult(loader, (Result) data);
        }

        @Override
        public void onLoaderReset(final Loader loader) {
        }

        /**
         * 加载完成后销毁Loader并处理结果
         *
         * @param loader
         * @param result
         */
        public void deliverResult(final Loader<Result> loader, final Result result) {

            final int loaderId = loader.getId();
            // The loader is destroyed as soon as its result is delivered, so a later loadTopic
            // always starts a fresh load.
            getSupportLoaderManager().destroyLoader(loaderId);
            loadingView.setVisibility(View.GONE);
            dispatchLoadResult(loader.getId(), result, topicId);
        }
    }

    private class ParseStatusListener implements DataLoader.OnCompleteListener {

        /**
         * 后台线程任务，如数据解析
         */
        @Override
        public void onCompleteInBackground(final int id, final Result result) {
            // Only results for LOADER_ID are passed to DataParser.parseResultStatus; results for
            // other ids are left unchanged.
            switch (id) {
                case LOADER_ID:
                    DataParser.parseResultStatus(ForwardCourseActivity.this, result);
                    break;
                default:
                    break;
            }
        }
    }

    private void dispatchLoadResult(final int id, final Result result, final String topicId) {

        switch (id) {
            case LOADER_ID:
                handleResult(result, topicId);
                break;
            default:
                break;
        }
    }

    private void handleResult(final Result result, final String topicId) {
        // Status 1 goes on to forwardToGroup with the stored topic id. Any other status shows the
        // message from the result and stays on this screen.
        if (result.getStatus() == 1) {
            // 成功
            forwardToGroup(topicId);
        } else {
            // 失败
            ToastUtil.showToast(this, result.getMessage());
        }
    }

}
