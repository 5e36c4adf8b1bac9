/*
 * Lets a user write a task's title and rich content, then either hands it to a web
 * publish-settings page or posts it as a student or group answer. Arguments decide the route. From
 * them onAttach fills the ids and modes, and onActivityCreated picks a startup step: load an
 * existing activity, insert forwarded attachments, or load an existing answer. Every server call
 * runs through a LoaderManager loader backed by DataLoader. For each loader id, CompleteDispatcher
 * parses the raw JSON in the background into the shared Result, and
 * MissionLoaderCallbacks.onLoadFinished hands that Result to a UI-side handler. postContent is the
 * single exit for the editor's output. The static accessors at the end expose fields to helper
 * runnables and listeners that receive the fragment as their owner.
 */
package app.attachment.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.webkit.WebView;

import app.chat.group.ChatCmdHandler;
import app.chat.group.MessageSender;
import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import com.google.gson.Gson;
import app.keyboard.KeyboardUtils;
import app.webapp.listeners.WebAppFragmentRegistry;
import ui.popup.GsonHelper;

import com.elnoren.misavio.common.model.AttCourse;
import com.elnoren.misavio.common.model.Card;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.ForwardCourse;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.libhtmleditor.bean.CloudInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.dalnetia.AttDalneTiaFile;
import com.elnoren.mobile.misavio.GroupActiveData;
import com.elnoren.mobile.misavio.MissionTask;
import com.elnoren.mobile.forward.ForwardParams;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setup runs in a fixed order. onAttach reads from, mode and the ids before onActivityCreated
 * branches on them. A loaded mission must exist before openWebSubmit runs in mode 1, because that
 * step reads course, puid and class from it.
 */
@NBSInstrumented
public class MissionEditFragment extends HtmlEditorFragment {
    /**
     * Request code for the publish-settings screen; onActivityResult matches on it. The loader ids
     * are small offsets from it so each stays distinct, e.g. LOADER_MISSION_DETAIL is 34928 + 1 =
     * 34929 and LOADER_MISSION_SAVE is 34928 + 6 = 34934.
     */
    public static final int REQUEST_WEB_EDITOR = 34928;
    public static final int LOADER_MISSION_DETAIL = REQUEST_WEB_EDITOR + 1;
    public static final int LOADER_STUDENT_SAVE = REQUEST_WEB_EDITOR + 2;
    public static final int LOADER_LOAD_CHAPTER = REQUEST_WEB_EDITOR + 3;
    public static final int LOADER_LOAD_PREVIEW = REQUEST_WEB_EDITOR + 4;
    public static final int LOADER_GROUP_SAVE = REQUEST_WEB_EDITOR + 5;
    public static final int LOADER_MISSION_SAVE = REQUEST_WEB_EDITOR + 6;
    /**
     * Evaluates to 34928 + 144 = 35072, well away from the loader ids above.
     */
    public static final int REQUEST_CODE_EXTRA = REQUEST_WEB_EDITOR + 144;

    /**
     * Where the editor was opened from, one of FROM_NEW, FROM_EDIT, FROM_GROUP, FROM_FORWARD.
     */
    public int from;
    /**
     * Every value other than FROM_NEW, FROM_GROUP and FROM_FORWARD takes the submit path in
     * onActivityCreated, buildEditorParams and postContent. In practice that means FROM_EDIT.
     */
    public static final int FROM_NEW = 0;
    public static final int FROM_EDIT = 1;
    public static final int FROM_GROUP = 2;
    public static final int FROM_FORWARD = 3;

    /**
     * Read from the arguments only when from is FROM_EDIT. A value of 1 selects the group
     * endpoints (LOADER_LOAD_PREVIEW, saveGroupMission); any other value selects the individual
     * student endpoints.
     */
    public int groupActive; //是否是分组作业
    /**
     * In the submit flow this id is sent as the "groupId" part by saveGroupMission and as the
     * "stuId" part by submitStudentActive, and it also builds the answer-loading URL.
     */
    public String stuId;
    public String classId;
    /**
     * openWebSubmit also handles mode 0, which, like mode 3, takes puid from the signed-in account
     * instead of from the loaded mission.
     */
    public int mode;//1,edit existing content;3,forwarded resources;

    /**
     * Starts from the "courseId" argument; openWebSubmit replaces it with the loaded mission's
     * course id in mode 1.
     */
    public String courseId3;
    /**
     * Written by onActivityCreated (from the "conf" argument), by buildEditorParams (fixed value,
     * then URL-encoded) and by initToolsConfig (tool JSON). Whatever the last writer stored is
     * sent as "configs" or "config".
     */
    public String conf = "";
    /**
     * Id of the existing activity. The save requests add an "activeId" part only when
     * StringUtils3.isBlank reports it not blank.
     */
    public String aid = "";
    /**
     * Set from the loaded mission's current version in onMissionLoaded, and sent back as a part by
     * the group save and submit requests when not blank.
     */
    public String editVersion;

    /**
     * Set by onMissionLoadedParse or onMissionLoaded when a load succeeds; stays null until then.
     */
    public MissionTask mission; //当前页面的任务
    /**
     * In mode 3 this is replaced by the forward params' list. dispatchAttachment reads the type of
     * element 0 only, so the list must not be empty on that path.
     */
    public List<Attachment> attachments = new ArrayList<>();
    /**
     * Read only when mode is 1. A value of 1 sends activeLibraryOrNotBegin=2; any other value
     * sends 0.
     */
    public int editType;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment; the
     * forwarded-attachment insert runnables are posted here.
     */
    public Handler handler = new Handler();
    public TextWatcher titleWatcher2 = new TitleLengthWatcher(this);
    public ForwardParams forwardParams;
    public String unusedValue;
    /**
     * Passed to saveGroupMission; when true, the request carries an extra "forceSave" part with
     * value "1".
     */
    public boolean forceSave = false;

    /**
     * The tool configuration is built before delegating, so conf and toolNames are already set
     * when the superclass continues.
     */
    @Override
    public void registerAudioReceiver() {
        initToolsConfig();
        super.registerAudioReceiver();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // A missing "conf" key sets conf to null, since Bundle.get returns null for absent keys.
        Bundle arg = getArguments();
        if (arg != null)
            this.conf = (String) arg.get("conf");
        // Next-step flow. In mode 1 the existing activity is loaded by aid; in mode 3 the
        // forwarded attachments are inserted; any other mode starts with an empty editor.
        if (from == FROM_NEW || from == FROM_GROUP||from==FROM_FORWARD) {
            submitButton.setText("下一步");
            if (mode == 1)
                //编辑并新建任务
                loadMissionContent(aid);
            else if(mode==3){
                //资源转发
                dispatchAttachment();
            }
        } else {
            // Submit flow; only mode 1 loads the existing answer into the editor before the user
            // edits it.
            submitButton.setText("提交");
            if (mode == 1) {
                //提交
                loadGroupActive(stuId);
            }
        }
        // The loads above are started before the superclass setup; the title hint, watcher and
        // filter are applied after it.
        super.onActivityCreated(savedInstanceState);
        if (from == FROM_NEW) {
            titleEditText.setHint(getContext().getString(R.string.group_mission_introduce));
        } else {
            titleEditText.setHint("请输入标题");
        }
        titleEditText.addTextChangedListener(titleWatcher2);
        // Caps the title at 200 characters. setFilters replaces any filters already on the field
        // rather than adding to them.
        InputFilter[] filters = {new InputFilter.LengthFilter(200)};
        titleEditText.setFilters(filters);
    }

    /**
     * LoaderManager.initLoader reuses an existing loader with the same id and ignores the new
     * bundle, so the loader is destroyed first to force a fresh request. With groupActive 1 the
     * response is parsed by parseMissionDetail (keys "result"/"msg"/"data"); otherwise by
     * parseMissionResult (keys "status"/"messages"). Both go to onMissionLoaded.
     */
    private void loadGroupActive(String stuId) {
        Bundle bundle = new Bundle();
        if (groupActive == 1) {
            getLoaderManager().destroyLoader(LOADER_LOAD_PREVIEW);
            bundle.putString("apiUrl", ApiUrls.groupAnswerRenwuUrl(stuId));
            getLoaderManager().initLoader(LOADER_LOAD_PREVIEW, bundle, new MissionLoaderCallbacks());
        } else {
            getLoaderManager().destroyLoader(LOADER_LOAD_CHAPTER);
            bundle.putString("apiUrl", ApiUrls.getAttendUrl(stuId));
            getLoaderManager().initLoader(LOADER_LOAD_CHAPTER, bundle, new MissionLoaderCallbacks());
        }
        webClient.showLoading();
    }

    /**
     * The second argument to renwuGetActiveUrl is 1 for FROM_GROUP and 0 otherwise. The reply
     * passes through parseMissionSubmit and then onMissionLoadedParse.
     */
    private void loadMissionContent(String aid) {
        getLoaderManager().destroyLoader(LOADER_MISSION_DETAIL);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", from == FROM_GROUP ? ApiUrls.renwuGetActiveUrl(aid, 1) : ApiUrls.renwuGetActiveUrl(aid, 0));
        getLoaderManager().initLoader(LOADER_MISSION_DETAIL, bundle, new MissionLoaderCallbacks());
        webClient.showLoading();
    }

    /**
     * RESULT_OK from the publish screen finishes this activity with RESULT_OK as well. Any other
     * result, such as the user backing out, re-enables the submit button so the user can try
     * again. The superclass is called for every request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_WEB_EDITOR:
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else
                    setSubmitEnabled(true);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arg = getArguments();
        if (arg != null) {
            from = arg.getInt("from");//show new or edit view
            courseId3 = (String) arg.get("courseId");
            classId = (String) arg.get("classId");
            mode = arg.getInt("mode");
            if (from == FROM_EDIT) {
                stuId = (String) arg.get("stuId");
                aid = (String) arg.get("aid");
                groupActive = arg.getInt("groupActive");
            } else {
                if (mode == 1) {
                    aid = (String) arg.get("aid");
                    editType = arg.getInt("editType");
                } else if (mode == 3) {//资源转发
                    // In mode 3 forwardParams must be present, because its attachment list is read
                    // straight away.
                    forwardParams = (ForwardParams) arg.get("forwardParams");
                    attachments = forwardParams.getAttachmentList();
                }
            }
            // The editor params are rebuilt and written back into the same arguments bundle on
            // every attach.
            arg.putParcelable("webViewerParams", buildEditorParams());
        }
    }

    /**
     * Builds the editor page URL from two URL-encoded query values and a timestamp. As a side
     * effect conf is left holding the encoded text, e.g. {nojob:true,nomenu:true} becomes
     * %7Bnojob%3Atrue%2Cnomenu%3Atrue%7D. If JSON building or encoding throws, the trace is
     * printed and the params are returned with whatever was set before the failure.
     */
    private WebViewerParams buildEditorParams() {
        WebViewerParams params = new WebViewerParams();
        try {
            conf = "{nojob:true,nomenu:true}";
            // Serialises to {"courseid":<courseId3>,"classid":0,"knowledgeid":0}; the class and
            // knowledge ids are always 0 here.
            JSONObject reviewSettings = new JSONObject();

            reviewSettings.put("courseid", courseId3);
            reviewSettings.put("classid", 0);
            reviewSettings.put("knowledgeid", 0);
            String params1 = reviewSettings.toString();
            conf = URLEncoder.encode(conf, "UTF-8");
            params1 = URLEncoder.encode(params1, "UTF-8");
            // The current time in milliseconds as "t" makes every built URL distinct.
            String editorUrl = String.format("http://editor.example/editor-inner.html?conf=%s&params=%s&t=%s", conf, params1, System.currentTimeMillis() + "");
            params.setUrl(editorUrl);
            if (from == FROM_NEW || from == FROM_GROUP||from==FROM_FORWARD)
                params.setTitle(getContext().getString(R.string.group_mission));
            else {
                params.setTitle(getContext().getString(R.string.submit_group_mission));
            }
            params.setUseClientTool(1);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Produces {"nojob":true,"tools":[...ten tool names...]} and stores its string form in conf.
     * optString on the array value returns its JSON text, e.g. ["image","camera",...], which
     * parseToolNames turns into toolNames. Any exception is printed and leaves both fields as they
     * were.
     */
    private void initToolsConfig() {
        try {
            JSONObject configObj = new JSONObject();
            if (from == FROM_EDIT) {
                configObj.put("nojob", true);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put("image");
                jsonArray.put("camera");
                jsonArray.put("audio");
                jsonArray.put("video");
                jsonArray.put("cloud");
                jsonArray.put("file");
                jsonArray.put("mySpace");
                jsonArray.put("note");
                jsonArray.put("chapter");
                jsonArray.put("microCourse");
                configObj.put("tools", jsonArray);

                conf = configObj.toString();
            } else {
                configObj.put("nojob", true);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put("image");
                jsonArray.put("camera");
                jsonArray.put("audio");
                jsonArray.put("video");
                jsonArray.put("cloud");
                jsonArray.put("file");
                jsonArray.put("mySpace");
                jsonArray.put("note");
                jsonArray.put("chapter");
                jsonArray.put("microCourse");
                configObj.put("tools", jsonArray);

                conf = configObj.toString();
            }
            toolNames = parseToolNames(configObj.optString("tools"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a multipart form to studentSubmitRenwuUrl with stuId as "groupId". Optional parts are
     * added only when StringUtils3.isBlank reports them not blank. The reply runs through
     * parseGroupActive and then onActiveSaved. The callbacks carry content and codes alongside the
     * entity.
     */
    private void submitContent(String content, String codes) {
        String title = titleEditText.getText().toString().trim();
        try {
            getLoaderManager().destroyLoader(LOADER_MISSION_SAVE);

            Bundle bundle = new Bundle();
            String url = ApiUrls.studentSubmitRenwuUrl();

            MultipartEntity entity = new MultipartEntity();
            entity.addPart("groupId", new StringBody(stuId, Charset.forName("UTF-8")));
            if (!StringUtils3.isBlank(title))
                entity.addPart("title ", new StringBody(title, Charset.forName("UTF-8")));
            if (!StringUtils3.isBlank(editVersion))
                entity.addPart("editVersion ", new StringBody(editVersion, Charset.forName("UTF-8")));
            if (!StringUtils3.isBlank(content))
                entity.addPart("content", new StringBody(content, Charset.forName("UTF-8")));
            if (!StringUtils3.isBlank(aid))
                entity.addPart("activeId", new StringBody(aid, Charset.forName("UTF-8")));

            bundle.putString("apiUrl", url);

            getLoaderManager().initLoader(LOADER_MISSION_SAVE, bundle, new MissionLoaderCallbacks(entity, content, codes));

            webClient.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With groupActive 1 the answer is saved as a group answer using the current forceSave flag.
     * Otherwise it goes to the student endpoint together with the signed-in account's puid.
     */
    private void submitGroupActive(String content, String codes) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        if (groupActive == 1)
            saveGroupMission(content, codes,forceSave);
        else
            submitStudentActive(content, codes, puid);
    }

    /**
     * Sends the user on to the publish-settings web page instead of saving directly. The caller
     * passes content already URL-encoded. The form is built as a POST body, and the result comes
     * back to onActivityResult under REQUEST_WEB_EDITOR.
     */
    private void openWebSubmit(String content, String codes) {
        try {
            String puid = "";
            if (mode == 0 || mode == 3) {
                puid = AccountManager.getInstance().getAccount().getPuid();
            } else if (mode == 1) {
                // Mode 1 takes course, puid and, unless forwarded, class from the loaded mission,
                // so the mission must have loaded successfully first.
                if (from != FROM_FORWARD)
                    classId = mission.getClassId();
                courseId3 = mission.getCourseId();
                puid = mission.getPuid();
            }
            String edTitle = titleEditText.getText().toString().trim();
            // Only the title is encoded here. conf and codes are inserted into the body as they
            // are.
            edTitle = URLEncoder.encode(edTitle, "utf-8");
            String postData = "";
            // New task. Mode 1 appends activeLibraryOrNotBegin, e.g. editType 1 ends the body with
            // "&aid=<aid>&activeLibraryOrNotBegin=2" and any other editType with "=0". Other modes
            // stop at aid.
            if (from == FROM_NEW) {
                String format = "courseId=%s&puid=%s&classId=%s&title=%s&content=%s&configs=%s&codes=%s&aid=%s";
                if (mode == 1) {
                    if (editType == 1) {
                        format += "&activeLibraryOrNotBegin=%s";
                        postData = String.format(format, courseId3, puid, classId, edTitle, content, conf, codes, aid, 2);
                    } else {
                        format += "&activeLibraryOrNotBegin=%s";
                        postData = String.format(format, courseId3, puid, classId, edTitle, content, conf, codes, aid, 0);
                    }
                } else
                    postData = String.format(format, courseId3, puid, classId, edTitle, content, conf, codes, aid);
            }
            //这也是新建任务
            else if (from == FROM_GROUP||from==FROM_FORWARD) {
                // Group and forward flows always send isclone=1 and activeLibraryOrNotBegin=1.
                String format = "courseId=%s&puid=%s&classId=%s&title=%s&content=%s&configs=%s&codes=%s&aid=%s&isclone=%s&activeLibraryOrNotBegin=%s";
                postData = String.format(format, courseId3, puid, classId, edTitle, content, conf, codes, aid, 1,1);
            }
            WebViewerParams editParams = new WebViewerParams();
            String taskUrl = ApiUrls.renwuPublishSettingUrl();
            // Mode 1 posts to the activity-library settings page; every other mode posts to the
            // task publish-settings page.
            if (mode == 1)
                taskUrl = ApiUrls.activeLibraryPublishSettingUrl();
            editParams.setUrl(taskUrl);
            editParams.setUseClientTool(1);
            editParams.setToolbarType(2);
            editParams.setPostData(postData);

            Intent intent = new Intent(getActivity(), WebAppViewerActivity.class);
            intent.putExtra("webViewerParams", editParams);
            startActivityForResult(intent, REQUEST_WEB_EDITOR);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for the editor's output. The next-step flow gets URL-encoded content because it
     * goes into a form-encoded POST body. The submit flow gets raw content because each multipart
     * part encodes its own text. When StringUtils3.isEmpty reports the content empty, an empty
     * string is encoded instead.
     */
    @Override
    public void postContent(String codes, String content) {
        KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
        try {
            String encodedContent = !StringUtils3.isEmpty(content) ? URLEncoder.encode(content, "utf-8") : "";
            titleEditText.getText().toString().trim();
            // 下一步
            if (from == FROM_NEW || from == FROM_GROUP||from==FROM_FORWARD)
                openWebSubmit(encodedContent, codes);
            else
                submitGroupActive(content, codes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a multipart form to stuSubmitUrl with parts "stuId", the title, the content and conf
     * as "config", each as UTF-8 text. The reply is parsed by parseStatus and handled by
     * onGroupSaved. Only the entity is passed to the callbacks, since that handler needs no
     * content or codes.
     */
    private void submitStudentActive(String content, String codes, String puid) {
        String edTitle = titleEditText.getText().toString().trim();
        try {
            getLoaderManager().destroyLoader(LOADER_STUDENT_SAVE);

            Bundle bundle = new Bundle();
            String url = ApiUrls.stuSubmitUrl();

            MultipartEntity entity = new MultipartEntity();
            entity.addPart("stuId", new StringBody(stuId, Charset.forName("UTF-8")));
            if (!StringUtils3.isBlank(edTitle))
                entity.addPart("title ", new StringBody(edTitle, Charset.forName("UTF-8")));
            if (!StringUtils3.isBlank(content))
                entity.addPart("content", new StringBody(content, Charset.forName("UTF-8")));
            if (!StringUtils3.isBlank(conf))
                entity.addPart("config", new StringBody(conf, Charset.forName("UTF-8")));

            bundle.putString("apiUrl", url);

            getLoaderManager().initLoader(LOADER_STUDENT_SAVE, bundle, new MissionLoaderCallbacks(entity));

            webClient.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * After the superclass handles each page load, the bridge title is set to the
     * mission_introduce string.
     */
    @Override
    public void onPageLoaded(WebView webView, String url) {
        super.onPageLoaded(webView, url);
        webBridge.setTitle(getResources().getString(R.string.mission_introduce));
    }


    /**
     * Only the first attachment's type picks the branch. Type 17 serialises a course built from
     * that attachment, type 18 serialises the cloud file info of every attachment, and the other
     * listed types serialise the whole attachment list with GsonHelper. Any other type inserts
     * nothing.
     */
    private void dispatchAttachment() {
        int type = attachments.get(0).getAttachmentType();
        switch (type) {
            case 17: {
                // forwarded course
                String courseInfo = buildCourseJson();
                openPreview(type, courseInfo);
                break;
            }
            case 18: {
                // cloud disk files
                String cloudJson = buildDalneTiaJson();
                openPreview(type, cloudJson);
                break;
            }
            case 2:
            case 3:
            case 4:
            case 6:
            case 26:
            case 29: {
                Gson sGson = GsonHelper.getGson();
                String attachmentJson = sGson.toJson(attachments);
                openPreview(type, attachmentJson);
                break;
            }
        }
    }

    /**
     * Each listed type posts its own insert runnable, built with this fragment and the JSON, to
     * run 3000 ms later on handler. Unlisted types post nothing.
     */
    private void openPreview(int type, String info) {
        switch (type) {
            case 2:
                handler.postDelayed(new LinkInsertRunnable(this, info), 3000);
                break;
            case 18:
                handler.postDelayed(new ImageInsertRunnable(this, info), 3000);
                break;
            case 3:
            case 4:
            case 6:
                handler.postDelayed(new TableInsertRunnable(this, info), 3000);
                break;
            case 17:
                handler.postDelayed(new FormulaInsertRunnable(this, info), 3000);
                break;
            case 26:
                handler.postDelayed(new AudioInsertRunnable(this, info), 3000);
                break;
            case 29:
                handler.postDelayed(new VideoInsertRunnable(this, info), 3000);
                break;
            default:
                break;
        }
    }

    /**
     * Attachments without cloud file info are skipped. Name, size and file id are copied, the file
     * id as objectid. For example, three attachments where one lacks cloud info give a JSON array
     * of two objects.
     */
    private String buildDalneTiaJson() {
        List<CloudInfo> attachments_yun = new ArrayList<>();
        for (Attachment att : attachments) {
            AttDalneTiaFile cloudTemp = att.getAtt_dalnetia();
            if (cloudTemp != null) {
                CloudInfo cloud = new CloudInfo();
                cloud.name = cloudTemp.getName();
                cloud.size = cloudTemp.getSize();
                cloud.objectid = cloudTemp.getFileId();
                attachments_yun.add(cloud);
            }
        }
        Gson gson = GsonHelper.getGson();
        return gson.toJson(attachments_yun);
    }

    /**
     * Reads only the first attachment, and only the first element of its forwarded course's data
     * list. The chapter list gets one Knowledge whose label also serves as its name, holding one
     * Card with the card id. If the attachment has no course info, an otherwise empty Course is
     * serialised.
     */
    private String buildCourseJson() {
        Course course = new Course();
        AttCourse attCourse = attachments.get(0).getAtt_course();
        if (attCourse != null) {
            course.imageurl = attCourse.getforwardCourse().getCourse().getData().get(0).getImageurl();
            course.id = attCourse.getforwardCourse().getCourse().getData().get(0).getId();
            course.name = attCourse.getforwardCourse().getCourse().getData().get(0).getName();
            course.teacherfactor = attCourse.getforwardCourse().getCourse().getData().get(0).getTeacherfactor();
            Knowledge knowledge = new Knowledge();
            knowledge.label = attCourse.getKnowledgeLabel();
            knowledge.id = attCourse.getKnowledgeId();
            knowledge.name = attCourse.getKnowledgeLabel();
            List<Card> cards = new ArrayList<>();
            Card card = new Card();
            card.id = attCourse.getCardId();
            cards.add(card);
            knowledge.cardList = new ArrayList<>();
            knowledge.cardList.addAll(cards);
            course.chapterList.add(knowledge);
        }
        Gson sGson = GsonHelper.getGson();
        return sGson.toJson(course);
    }

    /**
     * Posts the group answer to studentSaveRenwuUrl, with stuId sent as "groupId" and optional
     * parts as in the other save methods. The forceSave parameter, not the field of the same name,
     * decides whether "forceSave"="1" is added. The callbacks keep content and codes so
     * onGroupActiveResult can hand them to its confirm dialog.
     */
    private void saveGroupMission(String content, String codes, boolean forceSave) {
        String edTitle=titleEditText.getText().toString().trim();
        try {
            getLoaderManager().destroyLoader(LOADER_GROUP_SAVE);

            Bundle bundle = new Bundle();
            String url = ApiUrls.studentSaveRenwuUrl();

            MultipartEntity entity = new MultipartEntity();
            entity.addPart("groupId", new StringBody(stuId, Charset.forName("UTF-8")));
            if (!StringUtils3.isBlank(edTitle))
                entity.addPart("title ", new StringBody(edTitle, Charset.forName("UTF-8")));
            if (!StringUtils3.isBlank(editVersion))
                entity.addPart("editVersion ", new StringBody(editVersion, Charset.forName("UTF-8")));
            if (!StringUtils3.isBlank(content))
                entity.addPart("content", new StringBody(content, Charset.forName("UTF-8")));
            if (!StringUtils3.isBlank(aid))
                entity.addPart("activeId", new StringBody(aid, Charset.forName("UTF-8")));
            if (forceSave){
                entity.addPart("forceSave", new StringBody("1", Charset.forName("UTF-8")));
            }
            bundle.putString("apiUrl", url);

            getLoaderManager().initLoader(LOADER_GROUP_SAVE, bundle, new MissionLoaderCallbacks(entity, content, codes));

            webClient.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Carries the multipart body to post (null for the plain loads) and, for the group save, the
     * content and codes of that attempt.
     */
    private class MissionLoaderCallbacks implements LoaderManager.LoaderCallbacks<com.fanzhou.loader.Result> {
        private MultipartEntity entity;
        private String content;
        private String codes;
        public MissionLoaderCallbacks() {
        }

        public MissionLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        public MissionLoaderCallbacks(MultipartEntity entity, String content, String codes) {
            this.entity = entity;
            this.content=content;
            this.codes=codes;
        }

        @Override
        public Loader<com.fanzhou.loader.Result> onCreateLoader(int id, Bundle args) {
            // DataLoader receives the bundle with "apiUrl" and the entity. Its completion listener
            // parses the response in the background before onLoadFinished runs.
            DataLoader l = new DataLoader(getActivity(), args, entity);
            l.setOnCompleteListener(new CompleteDispatcher());
            return l;
        }

        @Override
        public void onLoadFinished(Loader<com.fanzhou.loader.Result> loader, com.fanzhou.loader.Result result) {
            // Destroying first keeps LoaderManager from delivering this result again, and lets the
            // next initLoader with the same id start a new request.
            getLoaderManager().destroyLoader(loader.getId());
            switch (loader.getId()) {
                case LOADER_MISSION_DETAIL:
                    onMissionLoadedParse(result);
                    break;
                case LOADER_LOAD_CHAPTER:
                case LOADER_LOAD_PREVIEW:
                    onMissionLoaded(result);
                    break;
                case LOADER_MISSION_SAVE:
                    onActiveSaved(result);
                    break;
                case LOADER_STUDENT_SAVE:
                    onGroupSaved(result);
                    break;
                case LOADER_GROUP_SAVE:
                    onGroupActiveResult(result,content,codes);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<com.fanzhou.loader.Result> loader) {

        }
    }

    /**
     * Reached after parseStatus. On status 1 the reply's chat data is handled, the server message
     * is shown and the activity finishes with RESULT_OK. Otherwise the message is shown and submit
     * is re-enabled so the user can retry.
     */
    private void onGroupSaved(com.fanzhou.loader.Result result) {
        webClient.hideLoading();
        if (result.getStatus() == 1) {
            handleChatResult(result);
            ToastUtils2.showToast(hostActivity, result.getMessage());
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ToastUtils2.showToast(hostActivity, result.getMessage());
            setSubmitEnabled(true);
        }
    }

    /**
     * Reads the chat payload from data.chatData, unlike handleChatResult, which reads it from data
     * directly. An open-chat command is sent once for each attachment whose chat-course type is 5,
     * and only when a chat id is present. When openChatView is false, all parsed attachments are
     * sent to that chat id, which is an empty string if no chat info came back. openChatView
     * defaults to true when absent.
     */
    private void handleChatDataResult(com.fanzhou.loader.Result result) {
        try {
            String rawData = result.getRawData();
            if (!StringUtils3.isBlank(rawData)) {
                JSONObject object = new JSONObject(rawData);
                JSONObject data = object.optJSONObject("data").optJSONObject("chatData");
                Type msgType = new AttachmentListHolder(this).getType();
                Gson sGson = GsonHelper.getGson();
                ArrayList<Attachment> atts = sGson.fromJson(data.optJSONArray("message").toString(), msgType);
                boolean openChatView = data.optBoolean("openChatView", true);
                ChatCourseInfo chatInfo = null;
                JSONObject infoObj = data.optJSONObject("courseChatInfo");
                if (infoObj != null) {
                    Gson gson = GsonHelper.getGson();
                    chatInfo = gson.fromJson(infoObj.toString(), ChatCourseInfo.class);
                }

                String chatid = "";
                if (chatInfo != null && !StringUtils3.isEmpty(chatInfo.getChatid())) {
                    chatid = chatInfo.getChatid();
                    for (Attachment att : atts) {
                        AttChatCourse attChat = att.getAtt_chat_course();
                        if (attChat != null && 5 == attChat.getType()) {
                            ChatCmdHandler.getInstance(getActivity()).sendOpenChatCmd(chatid, true, chatInfo);
                        }
                    }
                }
                if (!openChatView) {
                    MessageSender sender = new MessageSender(hostActivity);
                    sender.sendAttachments(chatid, true, atts);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as handleChatDataResult, but the message array, openChatView and courseChatInfo
     * sit directly under "data".
     */
    private void handleChatResult(com.fanzhou.loader.Result result) {
        try {
            String rawData = result.getRawData();
            if (!StringUtils3.isBlank(rawData)) {
                JSONObject object = new JSONObject(rawData);
                JSONObject data = object.optJSONObject("data");
                Type msgType = new AttachmentListLoaderHolder(this).getType();
                Gson sGson = GsonHelper.getGson();
                ArrayList<Attachment> atts = sGson.fromJson(data.optJSONArray("message").toString(), msgType);
                boolean openChatView = data.optBoolean("openChatView", true);
                ChatCourseInfo chatInfo = null;
                JSONObject infoObj = data.optJSONObject("courseChatInfo");
                if (infoObj != null) {
                    Gson gson = GsonHelper.getGson();
                    chatInfo = gson.fromJson(infoObj.toString(), ChatCourseInfo.class);
                }

                String chatid = "";
                if (chatInfo != null && !StringUtils3.isEmpty(chatInfo.getChatid())) {
                    chatid = chatInfo.getChatid();
                    for (Attachment att : atts) {
                        AttChatCourse attChat = att.getAtt_chat_course();
                        if (attChat != null && 5 == attChat.getType()) {
                            ChatCmdHandler.getInstance(getActivity()).sendOpenChatCmd(chatid, true, chatInfo);
                        }
                    }
                }
                if (!openChatView) {
                    MessageSender sender = new MessageSender(hostActivity);
                    sender.sendAttachments(chatid, true, atts);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Submit is re-enabled and loading hidden before any branch, so every outcome, including a
     * null result, leaves the form usable. On status 1 the registered web fragments are refreshed
     * with argument 1 first. Data status 2 shows a confirm dialog; any other data status finishes
     * the activity with RESULT_OK.
     */
    private void onGroupActiveResult(com.fanzhou.loader.Result result,String content,String codes) {
        setSubmitEnabled(true);
        webClient.hideLoading();
        if (result != null) {
            if (result.getStatus() == 1) {
                WebAppFragmentRegistry.getInstance().refreshFragments(1);
                GroupActiveData data = (GroupActiveData) result.getData();
                // When parseGroupActive sets status 1 it also sets non-null data, defaulting the
                // message to "保存成功".
                if (data != null && data.getStatus() == 2) {
                    CustomDialog dialog = new CustomDialog(getContext());
                    dialog.setTitleText(data.getMessage());
                    dialog.setCancelButton(getResources().getString(R.string.cancel), new DismissClickListener(this));
                    // The OK listener receives the content and codes of this save attempt; cancel
                    // uses DismissClickListener.
                    dialog.setOkButton(getResources().getString(R.string.ok), new SaveConfirmListener(this, content, codes));
                    dialog.show();
                } else {
                    handleChatDataResult(result);
                    ToastUtils2.showToast(getContext(), data.getMessage());
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            } else {
                ToastUtils2.showToast(getContext(), result.getMessage());
            }
        }
    }
    /**
     * On status 1 the message falls back to "提交成功" when no data came back, and the activity
     * finishes with RESULT_OK. On failure only the server message is shown.
     */
    private void onActiveSaved(com.fanzhou.loader.Result result) {
        setSubmitEnabled(true);
        webClient.hideLoading();
        if (result != null) {
            if (result.getStatus() == 1) {
                GroupActiveData data = (GroupActiveData) result.getData();
                ToastUtils2.showToast(hostActivity,data==null?"提交成功":data.getMessage());
                WebAppFragmentRegistry.getInstance().refreshFragments(1);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                ToastUtils2.showToast(hostActivity, result.getMessage());
            }
        }
    }

    /**
     * On success the title is filled in and the cursor moved to its end. The editor content load
     * is posted 3000 ms later on the title view, and DelayedInputTask runs 800 ms later on a
     * java.util.Timer thread. On failure the server message is shown, or "加载失败" when it is empty.
     */
    private void onMissionLoadedParse(com.fanzhou.loader.Result result) {
        if (result.getStatus() == 1) {
            mission = (MissionTask) result.getData();

            titleEditText.setText(mission.getTitle());
            //编辑编辑器的内容
            titleEditText.postDelayed(new ContentLoadRunnable(this), 3000);
            titleEditText.setSelection(titleEditText.getText().length());
            titleEditText.setFocusable(true);
            titleEditText.setFocusableInTouchMode(true);
            titleEditText.requestFocus();
            new Timer().schedule(new DelayedInputTask(this), 800);
        } else {
            String error = result.getMessage();
            if (StringUtils3.isEmpty(error))
                error = "加载失败";
            ToastUtils2.showToast(hostActivity, error);
        }
    }

    /**
     * Runs on DataLoader's background completion path, so each parser rewrites the Result's
     * status, message and data in place before onLoadFinished reads them. The ids map to two reply
     * shapes. MISSION_DETAIL, LOAD_CHAPTER and STUDENT_SAVE use "status"/"messages". PREVIEW,
     * GROUP_SAVE and MISSION_SAVE use "result"/"msg"/"data".
     */
    private class CompleteDispatcher implements DataLoader.OnCompleteListener {

        @Override
        public void onCompleteInBackground(Context context, int id, com.fanzhou.loader.Result result) {
            switch (id) {
                case LOADER_MISSION_DETAIL:
                    parseMissionSubmit(result);
                    break;
                case LOADER_GROUP_SAVE:
                case LOADER_MISSION_SAVE:
                    parseGroupActive(result);
                    break;
                case LOADER_LOAD_PREVIEW:
                    parseMissionDetail(result);
                    break;
                case LOADER_LOAD_CHAPTER:
                    parseMissionResult(result);
                    break;
                case LOADER_STUDENT_SAVE:
                    parseStatus(result);
                    break;
                default:
            }
        }
    }

    /**
     * Empty raw data or invalid JSON leaves the Result untouched. On status 1 the whole body, not
     * just "data", is mapped to MissionTask. For the sample body shown, status is 1 and the
     * message is empty.
     */
    private void parseMissionResult(com.fanzhou.loader.Result result) {
        String rawData = result.getRawData();
        if (StringUtils3.isEmpty(rawData))
            return;
        try {
            //{"data":[],"status":1,"messages":""}
            JSONObject object = new JSONObject(rawData);
            int status = object.optInt("status");
            String messages = object.optString("messages");

            if (status == 1) {
                Gson gson = GsonHelper.getGson();
                MissionTask data = gson.fromJson(rawData, MissionTask.class);
                result.setStatus(1);
                result.setMessage(messages);
                result.setData(data);
            } else {
                result.setStatus(0);
                result.setMessage(messages);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only status and message are copied; no data object is set. A missing "status" reads as 0 and
     * counts as failure.
     */
    private void parseStatus(com.fanzhou.loader.Result result) {
        String rawData = result.getRawData();
        if (StringUtils3.isEmpty(rawData))
            return;
        try {
            JSONObject object = new JSONObject(rawData);
            int status = object.optInt("status");
            String messages = object.optString("messages");
            if (status == 1) {
                result.setStatus(1);
                result.setMessage(messages);
            } else {
                result.setStatus(0);
                result.setMessage(messages);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Status comes from "result" and the message from "msg"; a missing "result" reads as 0 and
     * takes the failure branch. Only the "data" object is mapped to MissionTask.
     */
    private void parseMissionDetail(com.fanzhou.loader.Result result) {
        String rawData = result.getRawData();
        if (StringUtils3.isEmpty(rawData))
            return;
        try {
            JSONObject object = new JSONObject(rawData);
            int status = object.optInt("result");
            String messages = object.optString("msg");
            JSONObject data = object.optJSONObject("data");
            if (status == 1) {
                Gson sGson = GsonHelper.getGson();
                MissionTask task = sGson.fromJson(data.toString(), MissionTask.class);
                result.setStatus(1);
                result.setMessage(messages);
                result.setData(task);
            } else {
                result.setStatus(0);
                result.setMessage(messages);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure the message comes from "errorMsg", not "msg". When the "data" object maps to
     * null, a GroupActiveData with message "保存成功" is put in its place.
     */
    private void parseGroupActive(com.fanzhou.loader.Result result) {
        String rawData = result.getRawData();
        if (StringUtils3.isEmpty(rawData))
            return;
        try {
            JSONObject object = new JSONObject(rawData);
            int status = object.optInt("result");
            String messages = object.optString("msg");
            JSONObject dataObj = object.optJSONObject("data");
            if (status == 1) {
                Gson gson = GsonHelper.getGson();
                GroupActiveData data = gson.fromJson(dataObj.toString(), GroupActiveData.class);
                if (data == null) {
                    data = new GroupActiveData();
                    data.setMessage("保存成功");
                }
                result.setStatus(1);
                result.setMessage(messages);
                result.setData(data);
            } else {
                String errorMessage = object.optString("errorMsg");
                result.setStatus(0);
                result.setMessage(errorMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape and mapping as parseMissionResult: the whole body becomes a MissionTask when
     * status is 1.
     */
    private void parseMissionSubmit(com.fanzhou.loader.Result result) {
        String rawData = result.getRawData();
        if (StringUtils3.isEmpty(rawData))
            return;
        try {
            JSONObject object = new JSONObject(rawData);
            int status = object.optInt("status");
            String messages = object.optString("messages");
            if (status == 1) {
                Gson gson = GsonHelper.getGson();
                MissionTask task = gson.fromJson(rawData, MissionTask.class);
                result.setStatus(1);
                result.setMessage(messages);
                result.setData(task);
            } else {
                result.setStatus(0);
                result.setMessage(messages);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onMissionLoadedParse, this also records the mission's current version into
     * editVersion for the later save. It passes the content string to ContentUpdateRunnable,
     * posted 3000 ms later, and uses ShowInputTask after 800 ms. Empty title or content fall back
     * to empty strings.
     */
    private void onMissionLoaded(com.fanzhou.loader.Result result) {
        if (result.getStatus() == 1) {
            mission = (MissionTask) result.getData();
            editVersion = mission.getCurrentVersion();
            String title = "";
            if (mission != null && !StringUtils3.isEmpty(mission.getTitle()))
                title = mission.getTitle();

            String content = "";
            if (mission != null && !StringUtils3.isEmpty(mission.getContent()))
                content = mission.getContent();
            titleEditText.setText(title);
            titleEditText.postDelayed(new ContentUpdateRunnable(this, content), 3000);
            titleEditText.setSelection(titleEditText.getText().length());
            titleEditText.setFocusable(true);
            titleEditText.setFocusableInTouchMode(true);
            titleEditText.requestFocus();
            new Timer().schedule(new ShowInputTask(this), 800);
        } else {
            String error = result.getMessage();
            if (StringUtils3.isEmpty(error))
                error = "加载失败";
            ToastUtils2.showToast(hostActivity, error);
        }
    }

    // ---- accessors for the pieces taken out of this class ----

    public static MissionTask getMission(MissionEditFragment owner) {
        return owner.mission;
    }

    public static Activity getHostActivity(MissionEditFragment owner) {
        return owner.hostActivity;
    }

    public static Activity getHostActivityRef(MissionEditFragment owner) {
        return owner.hostActivity;
    }

    /** Sends the group answer again with the overwrite confirmed (the server asked first). */
    public static void callForwardSubmitForce(MissionEditFragment owner, String content, String codes, boolean forceSave) {
        owner.saveGroupMission(content, codes, forceSave);
    }
}
