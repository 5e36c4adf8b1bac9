/*
 * Converts attachments that are being forwarded into Resource objects, and into multipart form
 * bodies, so they can be shared in chat. buildResources maps every attachment in ForwardParams,
 * while buildResource and buildMultipartEntity handle exactly one. Each switches on the attachment
 * type code to a private converter. The converter fills a typed payload (ResNote, ResTopic,
 * ResWeb, ResGroup, YunPan or the attachment bean itself), serialises it with the shared Gson, and
 * sets a category id and key. For these three ForwardParams-based entry points, a null list or
 * data, or forward mode 2, short-circuits the work. Web pages prefer the JSON in SourceData over
 * the attachment's URL, and cloud-disk files come from SourceData or from the attachment depending
 * on the caller.
 */
package app.chat.forward;

import android.content.Context;

import app.resource.ui.ResourceCategory;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.forward.ForwardParams;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.AttGroupInfo;
import com.elnoren.mobile.group.AttSubject;
import com.elnoren.mobile.group.AttTopic;
import com.elnoren.mobile.group.SubjectSettings;
import com.elnoren.mobile.note.AttNote;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.bean.AttWebPage;
import com.elnoren.mobile.note.bean.MicroCourse;
import com.elnoren.mobile.resource.AttResource;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.ResGroup;
import com.elnoren.mobile.resource.ResNote;
import com.elnoren.mobile.resource.ResTopic;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

import app.dalnetia.DalneTiaUtils;
import app.common.util.StringUtils3;
import app.cover.util.StringEncoder;
import ui.popup.GsonHelper;

/**
 * 转发资源时， 资源类型校验器
 */
public class ResourceTypeChecker {
    /**
     * Values written to the type part by buildMultipartEntity: TYPE_TOPIC for attachment type 1,
     * TYPE_NOTE for 2, TYPE_GROUP for 7, and TYPE_SUBJECT only for type 3 with subject category 0.
     * Every other case sends a category id in the type part instead.
     */
    public static final String TYPE_SUBJECT  = "6"; // 轻应用(专辑，章节)
    public static final String TYPE_TOPIC  = "1";   // 话题
    public static final String TYPE_NOTE  = "4";    // 笔记
    public static final String TYPE_GROUP = "5";    // 群组
    /**
     * Form part names used by buildMultipartEntity. Which parts appear depends on the attachment
     * type; for example, topics send puid as an empty string while web pages send "0".
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_RELATION_ID = "relationId";
    public static final String KEY_PUID = "puid";
    public static final String KEY_UNAME = "uname";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CPUID = "cpuid";
    public static final String KEY_ATTACHMENT = "attachment";
    /**
     * Set by getInstance on its first call. The class keeps no other state, so every caller
     * sharing this one instance gets the same results it would from a new one.
     */
    public static ResourceTypeChecker instance;

    /**
     * Lazily creates the single instance. The second null check inside the class lock stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static ResourceTypeChecker getInstance() {
        if (instance == null) {
            synchronized (ResourceTypeChecker.class) {
                if (instance == null) {
                    instance = new ResourceTypeChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Converts every attachment to a Resource in list order. Unlike buildResource it has no case
     * for types 7, 11 and 15, and unknown types are skipped silently. A converter that returns
     * null still adds a null entry. Example: attachments [topic, web page] give two Resources
     * whose category ids are 100000020 and 100000015.
     */
    public List<Resource> buildResources(SourceData data, ForwardParams params) {
        List<Attachment> attachments = params.getAttachmentList();
        List<Resource> resources = new ArrayList<>();
        // Each of these cases returns the empty list, not null.
        if (attachments == null || data == null || params.getForwardMode() == 2) {
            return resources;
        }
        for (Attachment attachment : attachments) {
            // Null attachments are skipped without adding an entry, so the result may be shorter
            // than the input.
            if (attachment == null) continue;
            int type = attachment.getAttachmentType();
            switch (type) {
                case 1:
                    resources.add(toTopicResource(attachment));
                    break;
                case 2:
                    resources.add(toNoteResource(attachment));
                    break;
                case 25:
                    resources.add(toWebResource(data, attachment));
                    break;
                case 18:
                    // Here the cloud disk file comes from the attachment itself, whereas
                    // buildResource and buildChatResource take it from data.getDalneTiaFile().
                    DalneTiaFile1 dalneTiaFile = DalneTiaUtils.toDalneTiaFile(attachment);
                    if (dalneTiaFile != null) {
                        resources.add(dalneTiaToResource(dalneTiaFile, data.getUser()));
                    }
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    // A subject whose category is neither 0 nor 1 comes back from
                    // toSubjectResource with no key. That triggers the early return below and
                    // drops every later attachment.
                    Resource resource = toSubjectResource(attachment);
                    // 遇到没有 key 的专辑时停止处理后续附件
                    if (StringUtils3.isBlank(resource.getKey()))
                        return resources;
                    resources.add(resource);
                    break;
                case 41:
                    resources.add(toMicroCourseResource(attachment));
                    break;
            }
        }
        return resources;
    }

    /**
     * 判断是否支持的资源（当前总是返回 false）
     */
    public boolean isSupportedResource(Resource resource) {
        if (resource == null) return false;
        String cataid = resource.getCataid();
        if (!"100000020".equals(cataid) && !"100000001".equals(cataid) && !"100000021".equals(cataid)
                && !"100000019".equals(cataid) && !"100000015".equals(cataid) && !"100000017".equals(cataid)
                && "100000006".equals(cataid)) {
        }
        return false;
    }

    /**
     * Builds a note Resource directly from a Note rather than from an attachment, using the
     * context to resolve the title. An empty title becomes 未命名笔记. The key is the cid and the
     * category id is the same as in toNoteResource, so both paths describe one note alike.
     */
    public Resource noteToResource(Note note, Context context) {
        if (note == null) return null;
        ResNote resNote = new ResNote();
        resNote.setCid(note.getCid());
        String title = note.getNoteTitle(context);
        if (StringUtils3.isEmpty(title)) {
            title = "未命名笔记";
        }
        resNote.setTitle(title);
        // A blank share URL is replaced by one formed from the cid. Example: cid "abc" gives the
        // share/note/abc/note_detail path on the notes host.
        if (StringUtils3.isBlank(note.getShareUrl())) {
            resNote.setShareUrl(String.format("https://notes.example/share/note/%s/note_detail", note.getCid()));
        } else {
            resNote.setShareUrl(note.getShareUrl());
        }
        Resource resource = new Resource();
        resource.setKey(note.getCid());
        resource.setCataid("100000021");
        resource.setContent(GsonHelper.getGson().toJson(resNote));
        return resource;
    }

    /**
     * Converts a single attachment only: zero or several attachments, null data, or forward mode 2
     * all give null. It covers more types than buildResources (group 7, chat course 15 and 11).
     * Unknown types leave the result null.
     */
    public Resource buildResource(SourceData data, ForwardParams params) {
        List<Attachment> attachments = params.getAttachmentList();
        if (attachments == null || attachments.size() != 1 || data == null || params.getForwardMode() == 2) {
            return null;
        }
        Attachment attachment = attachments.get(0);
        if (attachment == null) {
            return null;
        }

        Resource resource = null;
        int type = attachment.getAttachmentType();
        switch (type) {
            case 1:
                resource = toTopicResource(attachment);
                break;
            case 2:
                resource = toNoteResource(attachment);
                break;
            case 25:
                resource = toWebResource(data, attachment);
                break;
            case 7:
                resource = toGroupResource(attachment);
                break;
            case 15:
                resource = toChatCourseResource(attachment);
                break;
            case 18:
                // Here the file comes from data, not the attachment, so a type 18 attachment
                // without a file in data yields null.
                DalneTiaFile1 dalneTiaFile = data.getDalneTiaFile();
                if (dalneTiaFile != null) {
                    resource = dalneTiaToResource(dalneTiaFile, data.getUser());
                }
                break;
            // Type 11 from a chat page (source type 9) is converted from the chat attachment held
            // in data. Any other source forwards the Resource already held by data, unchanged.
            case 11:
                // 聊天转发
                if (data.getSourceType() == 9) {
                    resource = buildChatResource(data);
                    break;
                }
                resource = data.getResource();
                break;
            case 41:
                resource = toMicroCourseResource(attachment);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                resource = toSubjectResource(attachment);
                if (StringUtils3.isBlank(resource.getKey()))
                    break;
                break;
        }

        return resource;
    }

    /**
     * 聊天页面 转发 资源
     */
    private Resource buildChatResource(SourceData data) {
        // Dispatches on the chat attachment in data rather than on ForwardParams. It returns null
        // when data, that attachment or a matching case is missing. It has no micro-course case,
        // and its subject case keeps the Resource whatever its key.
        Resource resource = null;
        if (data == null) {
            return resource;
        }
        Attachment attachment = data.getChatAttachment();
        if (attachment == null) {
            return resource;
        }
        int type = attachment.getAttachmentType();
        switch (type) {
            case 1:
                resource = toTopicResource(attachment);
                break;
            case 2:
                resource = toNoteResource(attachment);
                break;
            case 25:
                resource = toWebResource(data, attachment);
                break;
            case 7:
                resource = toGroupResource(attachment);
                break;
            case 15:
                resource = toChatCourseResource(attachment);
                break;
            case 18:
                DalneTiaFile1 dalneTiaFile = data.getDalneTiaFile();
                if (dalneTiaFile != null) {
                    resource = dalneTiaToResource(dalneTiaFile, data.getUser());
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                resource = toSubjectResource(attachment);
                break;
            case 11:
                // Type 11 with a resource payload is rebuilt from its raw content. The key is the
                // folder's cfid, read back through getContents after setContent; the cast requires
                // those contents to be a FolderInfo.
                AttResource attResource = attachment.getAtt_resource();
                if (attResource != null) {
                    resource = new Resource();
                    resource.setContent(attResource.getContent());
                    resource.setCataid("100000017");
                    resource.setKey(((FolderInfo) resource.getContents()).getCfid() + "");
                }

                break;
        }

        return resource;
    }

    /**
     * Only chat courses of type 4 become a Resource, keyed by the streamName entry of the
     * description map and carrying the whole course bean as JSON. Any other type returns null. The
     * attachment must carry a chat course, because it is read here without a null check.
     */
    private Resource toChatCourseResource(Attachment attachment) {
        AttChatCourse att_chat_course = attachment.getAtt_chat_course();
        if (att_chat_course.getType() == 4) {
            Resource resource = new Resource();
            String streamName = att_chat_course.getDescription().get("streamName");
            resource.setKey(streamName);
            resource.setCataid("100000022");
            resource.setContent(GsonHelper.getGson().toJson(att_chat_course));
            return resource;
        }
        return null;
    }

    /**
     * Uses one of two sources. When data carries web JSON, that JSON must have cataid 100000015 or
     * the method returns null; its content object is then reused as is, with the key taken from
     * its resUid. Otherwise a ResWeb is built from the attachment's web page. A JSONException is
     * printed and leaves whatever Resource was already created.
     */
    private Resource toWebResource(SourceData data, Attachment attachment) {
        Resource resource = null;
        if (data != null && !StringUtils3.isEmpty(data.getResWebJson())) {
            try {
                JSONObject jsonObject = new JSONObject(data.getResWebJson());
                String cataid = jsonObject.optString("cataid");
                if (!StringUtils3.isEqual(cataid, "100000015")) {
                    return null;
                }
                resource = new Resource();
                JSONObject contentJson = jsonObject.optJSONObject("content");
                // If the JSON has no content object, the Resource is still returned, but with no
                // category id, key or content set.
                if (contentJson != null) {
                    ResWeb resWeb = ResWeb.parse(contentJson.toString());
                    resource.setCataid(cataid);
                    resource.setKey(resWeb.getResUid());
                    resource.setContent(contentJson.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ResWeb resWeb = new ResWeb();
            AttWebPage attWebPage = attachment.getAtt_web();
            // Title and URL are copied only when the page has a non-empty URL. The toolbar type is
            // fixed at 2 here, whereas buildMultipartEntity copies the page's own value.
            if (attWebPage != null && !StringUtils3.isEmpty(attWebPage.getUrl())) {
                resWeb.setResTitle(attWebPage.getTitle());
                resWeb.setResUrl(attWebPage.getUrl());
                resWeb.setToolbarType(2);
            }

            resource = new Resource();
            // The category id is fixed at 100000015, the same value the JSON path requires.
            resource.setCataid("100000015");
            String resUrl = resWeb.getResUrl();
            if (resUrl == null) {
                return null;
            }
            // One trailing slash is dropped before encoding, so both URL forms give the same key:
            // "a/b/" and "a/b" both encode "a/b".
            resource.setKey(resUrl.lastIndexOf("/") == resUrl.length() - 1 ? StringEncoder.encode(resUrl.substring(0, resUrl.length() - 1)) : StringEncoder.encode(resUrl));
            resource.setContent(GsonHelper.getGson().toJson(resWeb));
        }
        return resource;
    }

    /**
     * 将一个笔记附件，转换为Resource对象
     */
    private Resource toNoteResource(Attachment attachment) {
        // Requires a note with a non-empty share URL; otherwise returns null. The payload keeps
        // the creator, the cid, a capped image list, a summary and a title.
        AttNote attNote = attachment.getAtt_note();
        if (attNote == null || StringUtils3.isEmpty(attNote.getShareUrl())) {
            return null;
        }
        ResNote resNote = new ResNote();
        resNote.setCreaterId(attNote.getCreatorId());
        resNote.setCreaterName(attNote.getCreatorName());
        resNote.setCid(attNote.getCid());
        List<String> imgs = attNote.getImages();
        // Lists longer than nine are cut to their first eight entries, and a list of exactly nine
        // is kept whole. So 12 images give 8, and 9 images give 9.
        if (imgs != null && imgs.size() > 9) {
            resNote.setImgs(imgs.subList(0, 8));
        } else {
            resNote.setImgs(attNote.getImages());
        }

        String contentText = attNote.getContentTxt();

        // Text over 100 characters becomes its first 99 as the summary: 150 characters give 99,
        // and exactly 100 give all 100. Blank text leaves no summary set.
        if (!StringUtils3.isBlank(contentText)) {
            if (contentText.length() > 100) {
                resNote.setSummary(contentText.substring(0, 99));
            } else {
                resNote.setSummary(contentText);
            }
        }
        String title = attNote.getTitle();

        // The title falls back to the first 80 characters of the text through truncateSummary.
        // When that text is empty too, it becomes 未命名笔记.
        if (StringUtils3.isEmpty(title)) {
            title = truncateSummary(attNote.getContentTxt());
        }
        if (StringUtils3.isEmpty(title)) {
            title = "未命名笔记";
        }

        resNote.setTitle(title);
        resNote.setShareUrl(attNote.getShareUrl());
        Resource resource = new Resource();
        // The key is the note cid, the same key noteToResource uses for a Note.
        resource.setKey(attNote.getCid());
        resource.setCataid("100000021");
        resource.setContent(GsonHelper.getGson().toJson(resNote));
        return resource;
    }

    /**
     * 将微课转为Resource
     */
    private Resource toMicroCourseResource(Attachment attachment) {
        // Returns null when the attachment has no micro course. Otherwise the category name comes
        // from ResourceCategory's lookup for the same id, and the key is the course uuid.
        MicroCourse microCourse = attachment.getAtt_micro_course();
        if (microCourse == null) {
            return null;
        }
        Resource resource = new Resource();
        resource.setCataid("100000026");
        resource.setCataName(ResourceCategory.categoryNames.get("100000026"));
        resource.setKey(microCourse.getUuid());
        resource.setContent(GsonHelper.getGson().toJson(microCourse));
        return resource;
    }

    /**
     * 将话题附件，转换为 Resource
     */
    private Resource toTopicResource(Attachment attachment) {
        // Follows the same shape as toNoteResource: a non-empty share URL is required, images and
        // summary are capped the same way, and the title falls back to 80 characters of content,
        // then to 未命名话题.
        AttTopic attTopic = attachment.getAtt_topic();
        if (attTopic == null || StringUtils3.isEmpty(attTopic.getShareUrl())) {
            return null;
        }
        ResTopic resTopic = new ResTopic();
        // Circle id, bbs id and name come from the topic's group, which must be non-null once a
        // share URL is present.
        resTopic.setCircleId(attTopic.getAtt_group().getId());
        resTopic.setBbsid(attTopic.getAtt_group().getBbsId());
        resTopic.setCircleName(attTopic.getAtt_group().getName());
        resTopic.setId(attTopic.getId() + "");
        List<String> imgs = attTopic.getImages();
        if (imgs != null && imgs.size() > 9) {
            resTopic.setImgs(imgs.subList(0, 8));
        } else {
            resTopic.setImgs(attTopic.getImages());
        }

        String contentText = attTopic.getContent();

        if (!StringUtils3.isBlank(contentText)) {
            if (contentText.length() > 100) {
                resTopic.setSummary(contentText.substring(0, 99));
            } else {
                resTopic.setSummary(contentText);
            }
        }
        String title = attTopic.getTitle();

        if (StringUtils3.isEmpty(title)) {
            title = truncateSummary(attTopic.getContent());
        }
        if (StringUtils3.isEmpty(title)) {
            title = "未命名话题";
        }

        resTopic.setTitle(title);
        resTopic.setShareUrl(attTopic.getShareUrl());
        resTopic.setCreaterId(attTopic.getCreatorId());
        resTopic.setCreaterName(attTopic.getCreatorName());
        Resource resource = new Resource();
        // The key is the topic id as text, the same value stored as the payload id.
        resource.setKey(attTopic.getId() + "");
        resource.setCataid("100000020");
        resource.setContent(GsonHelper.getGson().toJson(resTopic));
        return resource;
    }

    /**
     * 将专辑和专辑章节，转换为 Resource
     */
    private Resource toSubjectResource(Attachment attachment) {
        // Category 0, and category 1 without a chapter key, both use the unified category id, the
        // aid as key and the settings JSON. Category 1 with a chapter key becomes a web resource
        // keyed by the transfer key. Any other category returns an empty Resource with no key. The
        // subject must be non-null, because getCategory is called first.
        AttSubject attSubject = attachment.getAtt_subject();
        Resource resource = new Resource();
        if (attSubject.getCategory() == 0) {
            resource.setCataid(attSubject.getUnifiedCateID());
            resource.setKey(attSubject.getAid());
            resource.setContent(GsonHelper.getGson().toJson(attSubject.getSettings()));
        } else if (attSubject.getCategory() == 1) {
            ResWeb resWeb = new ResWeb();
            String[] transferKey = null;
            if (attSubject != null && !StringUtils3.isEmpty(attSubject.getTransferKey())) {
                transferKey = attSubject.getTransferKey().split("_");
            }
            // A transfer key counts as a chapter when splitting on underscores gives at least two
            // parts. Example: "s1_c9" gives source "s1" and uid "s1_c9", while "s1" alone falls to
            // the album branch.
            if (transferKey != null && transferKey.length > 1) {
                //章节主页
                resWeb.setResLogo(attSubject.getChapterLogo());
                resWeb.setResTitle(attSubject.getChapterTitle());
                resWeb.setResUrl(attSubject.getChapterLink());
                SubjectSettings subjectSettings = attSubject.getSettings();
                if (subjectSettings != null) {
                    resWeb.setSourceConfig(subjectSettings.getSourceConfig());
                }
                resWeb.set_source_(transferKey[0]);
                resWeb.setResUid(attSubject.getTransferKey());
                resWeb.setToolbarType(2);
                resWeb.setSummary(attSubject.getChapterDescription());
                resWeb.setImgs(attSubject.getImgs());

                resource.setKey(attSubject.getTransferKey());
                resource.setCataid("100000015");
                resource.setContent(GsonHelper.getGson().toJson(resWeb));
            } else {
                //专辑主页
                resource.setCataid(attSubject.getUnifiedCateID());
                resource.setKey(attSubject.getAid());
                resource.setContent(GsonHelper.getGson().toJson(attSubject.getSettings()));
            }
        }
        return resource;
    }

    /**
     * 将小组转为Resource
     */
    private Resource toGroupResource(Attachment attachment) {
        // Returns null without group info. The Resource key is the bbs id, not the group id stored
        // in the payload, and the payload's sinfo is always empty.
        AttGroupInfo attGroupInfo = attachment.getAtt_group();
        if (attGroupInfo == null) {
            return null;
        }
        ResGroup group = new ResGroup();
        group.setId(attGroupInfo.getGroupId());
        group.setCreateRealName(attGroupInfo.getCreatorName());
        group.setSinfo("");
        group.setCreateTime(attGroupInfo.getCreateTime());
        group.setBbsid(attGroupInfo.getBbsId());
        group.setPhotoList(attGroupInfo.getGroupLogo());
        group.setName(attGroupInfo.getGroupName());
        group.setCreaterId(attGroupInfo.getCreatorId());
        group.setSummary(attGroupInfo.getIntroduce());
        Resource resource = new Resource();
        resource.setKey(attGroupInfo.getBbsId());
        resource.setCataid("100000013");
        resource.setContent(GsonHelper.getGson().toJson(group));
        return resource;
    }

    /**
     * 将云盘文件，转为Resource
     */
    public Resource dalneTiaToResource(DalneTiaFile1 dalneTiaFile, Account user) {

        // Returns null for a null file. A null user falls back to the account AccountManager
        // returns, whose uid fills both owner and unitId. The id and key are both the id of the
        // YunPan that DalneTiaUtils builds from the file.
        if (dalneTiaFile == null) return null;

        if (user == null)
            user = AccountManager.getInstance().getAccount();

        Resource resource = new Resource();
        resource.setCataid("100000019");
        resource.setCataName("云盘");
        YunPan yunPan = DalneTiaUtils.toYunPan(dalneTiaFile);

        resource.setContent(GsonHelper.getGson().toJson(yunPan));
        resource.setId(yunPan.getId());
        resource.setKey(yunPan.getId());
        resource.setOwner(user.getUid());
        resource.setUnitId(user.getUid());
        return resource;
    }

    /**
     * 截取前 80 个字符作为标题
     */
    public static String truncateSummary(String summary) {
        // Example: 200 characters give the first 80, and 80 or fewer are returned as is. Null or
        // empty input gives null, which the callers then replace with a default title.
        if (!StringUtils3.isEmpty(summary)) {
            if (summary.length() > 80) {
                return summary.substring(0, 80);
            } else {
                return summary;
            }
        }
        return null;
    }

    /**
     * 将Account对象，加上[Attachment, SourceData]转换为MultipartEntity
     */
    public MultipartEntity buildMultipartEntity(Account account, SourceData data, ForwardParams params) {
        // Builds the form body for forwarding one attachment, under the same single-attachment and
        // forward-mode rules as buildResource, which give null here. Each case adds type and
        // relationId plus parts specific to its type. A missing bean or an unknown type returns an
        // empty entity. An exception is printed, and the entity is returned with whatever parts
        // were already added.
        List<Attachment> attachments = params.getAttachmentList();
        if (attachments == null || attachments.size() != 1 || data == null || params.getForwardMode() == 2) {
            return null;
        }
        // The single attachment must be non-null; its type selects the parts below.
        Attachment attachment = attachments.get(0);
        int type = attachment.getAttachmentType();
        MultipartEntity multipartEntity = new MultipartEntity();
        try {
            switch (type) {
                case 1:
                    AttTopic attTopic = attachment.getAtt_topic();
                    if (attTopic != null) {
                        multipartEntity.addPart(KEY_TYPE, new StringBody(TYPE_TOPIC, Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_RELATION_ID, new StringBody(attTopic.getId() + "", Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_CPUID, new StringBody(account.getPuid(), Charset.forName("UTF-8")));
                        // Topics send an empty puid, while subjects and web pages send a number.
                        multipartEntity.addPart(KEY_PUID, new StringBody("", Charset.forName("UTF-8")));
                    }
                    break;
                case 2:
                    AttNote attNote = attachment.getAtt_note();
                    if (attNote != null) {
                        multipartEntity.addPart(KEY_TYPE, new StringBody(TYPE_NOTE, Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_RELATION_ID, new StringBody(attNote.getCid(), Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_CPUID, new StringBody(account.getPuid(), Charset.forName("UTF-8")));
                    }
                    break;
                case 25:
                    Resource resource = null;
                    // Mirrors toWebResource, but also takes the author from the JSON's source
                    // config as uname, copies the page's own toolbar type, and adds a title part
                    // only on the attachment path.
                    String uname = "0";
                    if (data != null && !StringUtils3.isEmpty(data.getResWebJson())) {
                        try {
                            JSONObject jsonObject = new JSONObject(data.getResWebJson());
                            String cataid = jsonObject.optString("cataid");
                            // A JSON cataid other than 100000015 abandons the whole entity and
                            // returns null rather than an empty entity.
                            if (!StringUtils3.isEqual(cataid, "100000015")) {
                                return null;
                            }
                            resource = new Resource();
                            JSONObject contentJson = jsonObject.optJSONObject("content");
                            if (contentJson != null) {
                                ResWeb resWeb = ResWeb.parse(contentJson.toString());
                                resource.setCataid(cataid);
                                resource.setKey(resWeb.getResUid());
                                resource.setContent(contentJson.toString());
                                // uname stays "0" when the content has no source config.
                                if (resWeb.getSourceConfig() != null) {
                                    uname = resWeb.getSourceConfig().getAuthor();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ResWeb resWeb = new ResWeb();
                        AttWebPage attWebPage = attachment.getAtt_web();
                        if (attWebPage != null && !StringUtils3.isEmpty(attWebPage.getUrl())) {
                            resWeb.setResTitle(attWebPage.getTitle());
                            resWeb.setResUrl(attWebPage.getUrl());
                            resWeb.setToolbarType(attWebPage.getToolbarType());
                        }
                        resource = new Resource();
                        resource.setCataid("100000015");
                        String resUrl = resWeb.getResUrl();
                        // Without a URL the case ends here, before any part is added, so the
                        // entity is returned empty.
                        if (resUrl == null) {
                            break;
                        }
                        resource.setKey(resUrl.lastIndexOf("/") == resUrl.length() - 1 ? StringEncoder.encode(resUrl.substring(0, resUrl.length() - 1)) : StringEncoder.encode(resUrl));
                        resource.setContent(GsonHelper.getGson().toJson(resWeb));
                        if (!StringUtils3.isEmpty(resWeb.getResTitle())) {
                            String title = resWeb.getResTitle();
                            multipartEntity.addPart(KEY_TITLE, new StringBody(title, Charset.forName("UTF-8")));
                        }
                    }
                    // The common parts, including the whole Resource as JSON under attachment, are
                    // added once for either path. An empty author is sent as "0".
                    if (resource != null) {
                        multipartEntity.addPart(KEY_TYPE, new StringBody("100000015", Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_RELATION_ID, new StringBody(resource.getKey()));
                        String resJson = GsonHelper.getGson().toJson(resource);
                        multipartEntity.addPart(KEY_ATTACHMENT, new StringBody(resJson, Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_CPUID, new StringBody(account.getPuid()));
                        multipartEntity.addPart(KEY_PUID, new StringBody("0", Charset.forName("UTF-8")));
                        if (StringUtils3.isEmpty(uname)) {
                            uname = "0";
                        }
                        multipartEntity.addPart(KEY_UNAME, new StringBody(uname, Charset.forName("UTF-8")));
                    }
                    break;
                case 7:
                    AttGroupInfo attGroupInfo = attachment.getAtt_group();
                    if (attGroupInfo != null) {
                        multipartEntity.addPart(KEY_TYPE, new StringBody(TYPE_GROUP, Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_RELATION_ID, new StringBody(attGroupInfo.getGroupId(), Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_CPUID, new StringBody(account.getPuid(), Charset.forName("UTF-8")));
                    }
                    break;
                case 15:
                    AttChatCourse attChatCourse = attachment.getAtt_chat_course();
                    // Only type 4 courses add parts. The Resource built here matches
                    // toChatCourseResource and is sent as JSON, together with its stream name and
                    // title.
                    if (attChatCourse.getType() == 4) {

                        Resource liveResource = new Resource();
                        String streamName = attChatCourse.getDescription().get("streamName");
                        liveResource.setKey(streamName);
                        liveResource.setCataid("100000022");
                        liveResource.setContent(GsonHelper.getGson().toJson(attChatCourse));
                        multipartEntity.addPart(KEY_TYPE, new StringBody("100000022", Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_RELATION_ID, new StringBody(streamName, Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_TITLE, new StringBody(attChatCourse.getTitle(), Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_ATTACHMENT, new StringBody(GsonHelper.getGson().toJson(liveResource), Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_CPUID, new StringBody(account.getPuid(), Charset.forName("UTF-8")));
                    }
                    break;
                case 18:
                    // A missing cloud-disk file returns the empty entity, not null. Otherwise the
                    // type part is the Resource's category id and relationId is the file's object
                    // id, while the Resource itself is keyed by the YunPan id.
                    DalneTiaFile1 dalneTiaFile = data.getDalneTiaFile();
                    if (dalneTiaFile == null) {
                        return multipartEntity;
                    }
                    resource = dalneTiaToResource(dalneTiaFile, data.getUser());
                    multipartEntity.addPart(KEY_TYPE, new StringBody(resource.getCataid(), Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_TITLE, new StringBody(dalneTiaFile.getName(), Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_RELATION_ID, new StringBody(dalneTiaFile.getObjectId(), Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_ATTACHMENT, new StringBody(GsonHelper.getGson().toJson(resource), Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_CPUID, new StringBody(account.getPuid()));
                    break;
                // Types 11 and 37 forward the Resource already in data, unchanged. It must be
                // non-null, and its contents must be a FolderInfo, whose folder name becomes the
                // title.
                case 11: {
                    Resource folderResource = data.getResource();
                    multipartEntity.addPart(KEY_TYPE, new StringBody(folderResource.getCataid(), Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_RELATION_ID, new StringBody(folderResource.getKey(), Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_TITLE, new StringBody(((FolderInfo) folderResource.getContents()).getFolderName(), Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_ATTACHMENT, new StringBody(GsonHelper.getGson().toJson(folderResource), Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_CPUID, new StringBody(account.getPuid(), Charset.forName("UTF-8")));
                    break;
                }
                case 37: {
                    Resource folderResource = data.getResource();
                    multipartEntity.addPart(KEY_TYPE, new StringBody(folderResource.getCataid(), Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_RELATION_ID, new StringBody(folderResource.getKey(), Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_TITLE, new StringBody(((FolderInfo) folderResource.getContents()).getFolderName(), Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_ATTACHMENT, new StringBody(GsonHelper.getGson().toJson(folderResource), Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_CPUID, new StringBody(account.getPuid(), Charset.forName("UTF-8")));
                }
                break;
                case 3:
                case 4:
                case 5:
                case 6:
                    // Subject parts depend on the category. Category 0 sends the aid with the
                    // subject title and description, using TYPE_SUBJECT only for type 3. Category
                    // 1 sends the chapter title and description, with the transfer key or the aid
                    // as relationId, by the same underscore rule as toSubjectResource. Other
                    // categories send only the shared parts after the branch.
                    String subjectUname = "0";
                    AttSubject attSubject = attachment.getAtt_subject();
                    Resource subjectResource = new Resource();
                    if (attSubject.getCategory() == 0) {
                        subjectResource.setCataid(attSubject.getUnifiedCateID());
                        subjectResource.setKey(attSubject.getAid());
                        subjectResource.setContent(GsonHelper.getGson().toJson(attSubject.getSettings()));
                        if (type == 3) {
                            multipartEntity.addPart(KEY_TYPE, new StringBody(TYPE_SUBJECT, Charset.forName("UTF-8")));
                        } else {
                            multipartEntity.addPart(KEY_TYPE, new StringBody(attSubject.getUnifiedCateID(), Charset.forName("UTF-8")));
                        }
                        multipartEntity.addPart(KEY_RELATION_ID, new StringBody(attSubject.getAid(), Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_TITLE, new StringBody(attSubject.getSubjectTitle(), Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_CONTENT, new StringBody(attSubject.getSubjectDescription(), Charset.forName("UTF-8")));
                    } else if (attSubject.getCategory() == 1) {
                        ResWeb resWeb = new ResWeb();
                        String[] transferKey = null;
                        if (attSubject != null && !StringUtils3.isEmpty(attSubject.getTransferKey())) {
                            transferKey = attSubject.getTransferKey().split("_");
                        }
                        if (transferKey != null && transferKey.length > 1) {
                            //章节
                            resWeb.setResLogo(attSubject.getChapterLogo());
                            resWeb.setResTitle(attSubject.getChapterTitle());
                            resWeb.setResUrl(attSubject.getChapterLink());
                            SubjectSettings subjectSettings = attSubject.getSettings();
                            if (subjectSettings != null) {
                                resWeb.setSourceConfig(subjectSettings.getSourceConfig());
                            }
                            resWeb.set_source_(transferKey[0]);
                            resWeb.setResUid(attSubject.getTransferKey());
                            resWeb.setToolbarType(2);
                            resWeb.setSummary(attSubject.getChapterDescription());
                            resWeb.setImgs(attSubject.getImgs());

                            subjectResource.setKey(attSubject.getTransferKey());
                            subjectResource.setCataid("100000015");
                            subjectResource.setContent(GsonHelper.getGson().toJson(resWeb));

                            multipartEntity.addPart(KEY_RELATION_ID, new StringBody(attSubject.getTransferKey(), Charset.forName("UTF-8")));
                        } else {
                            //专辑
                            subjectResource.setCataid(attSubject.getUnifiedCateID());
                            subjectResource.setKey(attSubject.getAid());
                            subjectResource.setContent(GsonHelper.getGson().toJson(attSubject.getSettings()));

                            multipartEntity.addPart(KEY_RELATION_ID, new StringBody(attSubject.getAid(), Charset.forName("UTF-8")));
                        }

                        // Category 1 sends the unified category id as type for both chapters and
                        // albums. For a chapter, the type part therefore differs from the attached
                        // Resource's category id, which is 100000015.
                        multipartEntity.addPart(KEY_TYPE, new StringBody(attSubject.getUnifiedCateID(), Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_TITLE, new StringBody(attSubject.getChapterTitle(), Charset.forName("UTF-8")));
                        multipartEntity.addPart(KEY_CONTENT, new StringBody(attSubject.getChapterDescription(), Charset.forName("UTF-8")));

                    }
                    // puid defaults to 0 and subjectUname to "0". otherConfig may override them from its
                    // authorPuid and author fields; a missing authorPuid reads as 0 and an empty
                    // author falls back to "0". Malformed otherConfig throws JSONException, which
                    // the outer handler catches, so puid, uname, cpuid and attachment are then
                    // never added. getSettings() must be non-null here.
                    int puid = 0;
                    String otherConfig = attSubject.getSettings().getOtherConfig();
                    if (!StringUtils3.isEmpty(otherConfig)) {
                        JSONObject jsonObject = new JSONObject(otherConfig);
                        puid = jsonObject.optInt("authorPuid");
                        subjectUname = jsonObject.optString("author");
                        if (StringUtils3.isEmpty(subjectUname)) {
                            subjectUname = "0";
                        }
                    }
                    multipartEntity.addPart(KEY_PUID, new StringBody(puid + "", Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_UNAME, new StringBody(subjectUname, Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_CPUID, new StringBody(account.getPuid(), Charset.forName("UTF-8")));
                    multipartEntity.addPart(KEY_ATTACHMENT, new StringBody(GsonHelper.getGson().toJson(subjectResource), Charset.forName("UTF-8")));

                    break;
                default:
                    break;
            }
            // Normal completion returns here. The return after the catch hands back a partly
            // filled entity.
            return multipartEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return multipartEntity;
    }
}
