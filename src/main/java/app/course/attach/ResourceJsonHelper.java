/*
 * Turns a list of attached Resource objects into a JSON array string for display, and builds
 * Resource lists from cloud-disk files and from notes. toJsonArray picks a branch by the runtime
 * class of each resource's contents and fills title, logo and subtitle from that object. Some
 * branches also set a numeric resourceType from the TYPE constants or literals, and every branch
 * that adds an entry embeds the whole Resource as a Gson string under resourceData.
 * getFirstImageUrl supplies the logo for topic and note entries from the content JSON, and
 * fromNotes stores note content under one of the two cataids it accepts.
 */
package app.course.attach;

import android.content.Context;

import app.dalnetia.DalneTiaUtils;

import app.common.util.StringUtils3;

import com.elnoren.misavio.common.model.ExcellentCourse;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.group.SourceConfig;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.bean.MicroCourse;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Region;
import com.elnoren.mobile.resource.ResMicroCourse;
import com.elnoren.mobile.resource.ResNote;
import com.elnoren.mobile.resource.ResNotice;
import com.elnoren.mobile.resource.ResTopic;
import com.elnoren.mobile.resource.ResVideo;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.popup.GsonHelper;

@NBSInstrumented
public class ResourceJsonHelper {

    /**
     * Codes written to the resourceType key of each entry. The YunPan branch chooses 1001 to 1008
     * or TYPE_OTHER by file kind, and the topic and note branches use TYPE_TOPIC and TYPE_NOTE.
     */
    public static final int TYPE_APP = 1;
    public static final int TYPE_FILE = 1;
    public static final int TYPE_TOPIC = 3;
    public static final int TYPE_NOTE = 4;
    public static final int TYPE_WEB = 5;
    // 云盘-文档
    public static final int TYPE_YUNPAN_DOC = 1001;
    // 云盘-图片
    public static final int TYPE_YUNPAN_IMAGE = 1002;
    // 云盘-视频
    public static final int TYPE_YUNPAN_VIDEO = 1003;
    // 云盘-音频
    public static final int TYPE_YUNPAN_AUDIO = 1004;
    // 云盘-压缩包
    public static final int TYPE_YUNPAN_ARCHIVE = 1005;
    // 云盘-安装包
    public static final int TYPE_YUNPAN_PACKAGE = 1006;
    // 云盘-文件夹
    public static final int TYPE_YUNPAN_FOLDER = 1007;
    // 云盘-链接
    public static final int TYPE_YUNPAN_LINK = 1008;
    // 云盘-共享云盘
    public static final int TYPE_YUNPAN_SHARE = 1009;
    // 云盘-回收站
    public static final int TYPE_YUNPAN_RECYCLE = 1010;
    // 云盘-其他
    public static final int TYPE_YUNPAN_UNKNOWN = 1011;
    public static final int TYPE_OTHER = 1000;

    /**
     * Builds one JSON object per resource whose contents match a branch below, in list order.
     * Contents of any other class, and folders, add nothing, so the array can be shorter than the
     * input. Any exception, including one from a null list, is caught and logged, and the method
     * then returns null instead of a partial array.
     */
    public static String toJsonArray(List<Resource> resources) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (Resource resource : resources) {
                JSONObject jsonObject = new JSONObject();

                // The instanceof checks run in this order and the first match wins, so a new
                // contents class needs its own branch here to appear in the output.
                if (resource.getContents() instanceof AppInfo) {
                    AppInfo appInfo = (AppInfo) resource.getContents();
                    jsonObject.put("title", appInfo.getName());
                    jsonObject.put("logo", appInfo.getLogoUrl());
                    // A subtitle and resourceType 1 are set only for these two cataId values, with
                    // the author for the first and the unit for the second; other apps get only
                    // title, logo and resourceData.
                    if (StringUtils3.isEqual(appInfo.getCataId(), "100000001")) {
                        jsonObject.put("subtitle", appInfo.getAuthor());
                        jsonObject.put("resourceType", 1);
                    } else if (StringUtils3.isEqual(appInfo.getCataId(), "100000006")) {
                        jsonObject.put("subtitle", appInfo.getUnit());
                        jsonObject.put("resourceType", 1);
                    }
                    // resourceData holds the full Resource serialized by the shared Gson instance
                    // as a JSON string, so a reader must parse that string a second time to get
                    // the object back.
                    jsonObject.put("resourceData", NBSGsonInstrumentation.toJson(GsonHelper.getGson(), resource));
                    jsonArray.put(jsonObject);
                } else if (resource.getContents() instanceof RssChannelInfo) {
                    RssChannelInfo rssChannelInfo = (RssChannelInfo) resource.getContents();
                    jsonObject.put("title", rssChannelInfo.getChannel());
                    jsonObject.put("logo", rssChannelInfo.getImgUrl());
                    // Unlike the app branch, this test reads cataid from the Resource itself, not
                    // from its contents; other cataids leave the subtitle out, and this branch
                    // never sets resourceType.
                    if (StringUtils3.isEqual(resource.getCataid(), "100000011")) {
                        jsonObject.put("subtitle", rssChannelInfo.getVideoOwner());
                    } else if (StringUtils3.isEqual(resource.getCataid(), "100000012")) {
                        // An episode count of 12 yields the subtitle 共12集.
                        jsonObject.put("subtitle", "共" + rssChannelInfo.getEpisode() + "集");
                    }
                    jsonObject.put("resourceData", NBSGsonInstrumentation.toJson(GsonHelper.getGson(), resource));
                    jsonArray.put(jsonObject);
                } else if (resource.getContents() instanceof FolderInfo) {
                    // folders are not added to the array
                    FolderInfo folderInfo = (FolderInfo) resource.getContents();
                } else if (resource.getContents() instanceof ResVideo) {
                    ResVideo resVideo = (ResVideo) resource.getContents();
                    jsonObject.put("title", resVideo.getTitle());
                    jsonObject.put("logo", resVideo.getImgUrl());
                    jsonObject.put("subtitle", "共" + resVideo.getCreator());
                    jsonObject.put("resourceData", NBSGsonInstrumentation.toJson(GsonHelper.getGson(), resource));
                    jsonArray.put(jsonObject);
                } else if (resource.getContents() instanceof ResWeb) {
                    ResWeb resWeb = (ResWeb) resource.getContents();
                    jsonObject.put("title", resWeb.getResTitle());
                    jsonObject.put("logo", resWeb.getResLogo());
                    // With no source config the entry keeps only title, logo and resourceData,
                    // with neither subtitle nor resourceType.
                    SourceConfig sourceConfig = resWeb.getSourceConfig();
                    if (sourceConfig != null) {
                        if (StringUtils3.isEqual(resWeb.getSourceConfig().getCataid(), "100000001")) {
                            // Author and magname are joined with a dot only when both are present:
                            // author A and magname M give A.M, magname alone gives M, and neither
                            // gives an empty subtitle that is still written.
                            String subtitle = "";
                            if (!StringUtils3.isEmpty(sourceConfig.getAuthor())) {
                                subtitle += sourceConfig.getAuthor();
                            }
                            if (!StringUtils3.isEmpty(sourceConfig.getMagname())) {
                                if (!StringUtils3.isEmpty(subtitle)) {
                                    subtitle += ".";
                                }
                                subtitle += sourceConfig.getMagname();
                            }
                            jsonObject.put("subtitle", subtitle);
                            jsonObject.put("resourceType", 1);
                        } else if (StringUtils3.isEqual(resWeb.getSourceConfig().getCataid(), "100000006")) {
                            // Each present part carries its own separator and the parts join in a
                            // fixed order: author A, magname M, year Y, issue 3 and page 15 give
                            // A.M,Y(3):15., while a page alone gives 15. with no leading colon.
                            String subtitle = "";
                            if (!StringUtils3.isEmpty(sourceConfig.getAuthor())) {
                                subtitle += sourceConfig.getAuthor() + ".";
                            }
                            if (!StringUtils3.isEmpty(sourceConfig.getMagname())) {
                                subtitle += sourceConfig.getMagname() + ",";
                            }
                            if (!StringUtils3.isEmpty(sourceConfig.getYear())) {
                                subtitle += sourceConfig.getYear();
                            }
                            if (!StringUtils3.isEmpty(sourceConfig.getIssue())) {
                                subtitle += "(" + sourceConfig.getIssue() + ")";
                            }
                            if (!StringUtils3.isEmpty(sourceConfig.getPage())) {
                                if (!StringUtils3.isEmpty(subtitle)) {
                                    subtitle += ":";
                                }
                                subtitle += sourceConfig.getPage() + ".";
                            }
                            jsonObject.put("subtitle", subtitle);
                            jsonObject.put("resourceType", 1);
                        } else if (resource != null && StringUtils3.isEqual(resource.getCataid(), "100000015")) {
                            jsonObject.put("subtitle", resWeb.getResContent());
                            jsonObject.put("resourceType", 5);
                        }
                    }
                    jsonObject.put("resourceData", NBSGsonInstrumentation.toJson(GsonHelper.getGson(), resource));
                    jsonArray.put(jsonObject);
                } else if (resource.getContents() instanceof Region) {
                    Region region = (Region) resource.getContents();
                    jsonObject.put("title", region.getName());
                    jsonObject.put("logo", region.getAppLogo());
                    jsonObject.put("resourceData", NBSGsonInstrumentation.toJson(GsonHelper.getGson(), resource));
                    jsonArray.put(jsonObject);
                } else if (resource.getContents() instanceof YunPan) {
                    YunPan yunPan = (YunPan) resource.getContents();
                    // The kind tests run in this fixed order and the first that holds decides, so
                    // a file that passes both isVideo and isArchive is typed as video; if none
                    // holds, the type is TYPE_OTHER.
                    if (DalneTiaUtils.isVideo(yunPan)) {
                        jsonObject.put("resourceType", TYPE_YUNPAN_VIDEO);
                    } else if (DalneTiaUtils.isArchive(yunPan)) {
                        jsonObject.put("resourceType", TYPE_YUNPAN_ARCHIVE);
                    } else if (DalneTiaUtils.isAudio(yunPan)) {
                        jsonObject.put("resourceType", TYPE_YUNPAN_AUDIO);
                    } else if (DalneTiaUtils.isDocument(yunPan)) {
                        jsonObject.put("resourceType", TYPE_YUNPAN_DOC);
                    } else if (DalneTiaUtils.isPackage(yunPan)) {
                        jsonObject.put("resourceType", TYPE_YUNPAN_PACKAGE);
                    } else if (DalneTiaUtils.isLink(yunPan)) {
                        jsonObject.put("resourceType", TYPE_YUNPAN_LINK);
                    } else if (DalneTiaUtils.isFolder(yunPan)) {
                        jsonObject.put("resourceType", TYPE_YUNPAN_FOLDER);
                    } else if (DalneTiaUtils.isImage(yunPan)) {
                        jsonObject.put("resourceType", TYPE_YUNPAN_IMAGE);
                    } else {
                        jsonObject.put("resourceType", TYPE_OTHER);
                    }
                    jsonObject.put("title", yunPan.getName());
                    String thumbnail = yunPan.getThumbnail();
                    // An empty thumbnail gives an empty logo string instead of a built URL;
                    // otherwise the thumbnail goes to buildThumbnailUrl with the fixed arguments
                    // 100, 100 and 50.
                    jsonObject.put("logo", StringUtils3.isEmpty(thumbnail) ? "" : DalneTiaUtils.buildThumbnailUrl(thumbnail, 100, 100, 50));
                    jsonObject.put("resourceData", NBSGsonInstrumentation.toJson(GsonHelper.getGson(), resource));
                    jsonArray.put(jsonObject);
                } else if (resource.getContents() instanceof ResTopic) {
                    ResTopic resTopic = (ResTopic) resource.getContents();
                    jsonObject.put("title", resTopic.getTitle());
                    // getFirstImageUrl returns null unless the cataid and content qualify, and
                    // org.json's put removes the key when the value is null, so such entries have
                    // no logo key at all.
                    jsonObject.put("logo", getFirstImageUrl(resource));
                    jsonObject.put("resourceType", TYPE_TOPIC);
                    jsonObject.put("resourceData", NBSGsonInstrumentation.toJson(GsonHelper.getGson(), resource));
                    jsonArray.put(jsonObject);
                } else if (resource.getContents() instanceof ResNote) {
                    ResNote resNote = (ResNote) resource.getContents();
                    jsonObject.put("title", resNote.getTitle());
                    jsonObject.put("logo", getFirstImageUrl(resource));
                    jsonObject.put("resourceType", TYPE_NOTE);
                    jsonObject.put("resourceData", NBSGsonInstrumentation.toJson(GsonHelper.getGson(), resource));
                    jsonArray.put(jsonObject);
                } else if (resource.getContents() instanceof NoteBook) {
                    //笔记本对象
                    NoteBook notebook = (NoteBook) resource.getContents();
                    // Notebook entries carry no logo and no resourceType; the introduction serves
                    // as the subtitle.
                    jsonObject.put("title", notebook.getName());
                    jsonObject.put("subtitle", notebook.getIntroduce());
                    jsonObject.put("resourceData", NBSGsonInstrumentation.toJson(GsonHelper.getGson(), resource));
                    jsonArray.put(jsonObject);
                } else if (resource.getContents() instanceof MicroCourse) {
                    //微课
                    MicroCourse course = (MicroCourse) resource.getContents();
                    jsonObject.put("title", course.getTitle());
                    jsonObject.put("logo", course.getCover());
                    jsonObject.put("subtitle", course.getDescription());
                    jsonObject.put("resourceData", NBSGsonInstrumentation.toJson(GsonHelper.getGson(), resource));
                    jsonArray.put(jsonObject);
                } else if (resource.getContents() instanceof ResNotice) {
                    ResNotice resNotice = (ResNotice) resource.getContents();
                    jsonObject.put("title", resNotice.getTitle());
                    jsonObject.put("logo", resNotice.getLogo());
                    jsonObject.put("subtitle", resNotice.getCreaterName());
                    jsonObject.put("resourceData", NBSGsonInstrumentation.toJson(GsonHelper.getGson(), resource));
                    jsonArray.put(jsonObject);
                } else if (resource.getContents() instanceof ExcellentCourse) {
                    ExcellentCourse excellentCourse = (ExcellentCourse) resource.getContents();
                    jsonObject.put("title", excellentCourse.getName());
                    jsonObject.put("logo", excellentCourse.getImageurl());
                    jsonObject.put("subtitle", excellentCourse.getTeacherfactor());
                    jsonObject.put("resourceData", NBSGsonInstrumentation.toJson(GsonHelper.getGson(), resource));
                    jsonArray.put(jsonObject);
                } else if (resource.getContents() instanceof ResMicroCourse) {
                    // 微课
                    ResMicroCourse resMicroCourse = (ResMicroCourse) resource.getContents();
                    jsonObject.put("title", resMicroCourse.getTitle());
                    jsonObject.put("logo", resMicroCourse.getCover());
                    // For this class the insert time, not a description, fills the subtitle.
                    jsonObject.put("subtitle", resMicroCourse.getInsertTime());
                    jsonObject.put("resourceData", NBSGsonInstrumentation.toJson(GsonHelper.getGson(), resource));
                    jsonArray.put(jsonObject);
                }

            }
            // Entries appear in the order of their resources in the input list.
            return NBSJSONArrayInstrumentation.toString(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first entry of the imgs array in the resource's content JSON, but only for
     * cataid 100000020 or 100000021. Any other cataid, blank content, content that is not a JSON
     * object, or a missing or empty imgs array yields null. For example, content
     * {"imgs":["u1","u2"]} returns u1.
     */
    public static String getFirstImageUrl(Resource res) {
        // Calling equals on the constant first means a null cataid simply fails the test instead
        // of throwing.
        if ("100000020".equals(res.getCataid()) || "100000021".equals(res.getCataid())) {
            if (StringUtils3.isBlank(res.getContent())) {
                return null;
            }
            try {
                // A JSONException from malformed content is logged, and the method falls through
                // to the null return.
                JSONObject contentObj = new JSONObject(res.getContent());
                JSONArray imgs = contentObj.optJSONArray("imgs");
                if (imgs != null && imgs.length() > 0) {
                    return imgs.optString(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;

    }


    /**
     * Converts each cloud-disk file to a Resource tied to the current account and keeps the input
     * order; a null or empty list gives a new empty list, never null.
     */
    public static List<Resource> fromDalneTiaFiles(ArrayList<DalneTiaFile1> files) {
        List<Resource> resources = new ArrayList<>();
        if (files != null && !files.isEmpty()) {
            for (DalneTiaFile1 file : files) {
                Resource r = DalneTiaUtils.toResource(file, AccountManager.getInstance().getCurrentAccount());
                resources.add(r);
            }
        }
        return resources;
    }

    /**
     * Wraps each note as a Resource with cataid 100000021, its key set to the note's cid, and
     * content holding the Gson JSON of a ResNote built from the note and the current account. A
     * null or empty list returns an empty list. A null element still adds a bare Resource with
     * nothing set, so the output always has one entry per input element.
     */
    public static List<Resource> fromNotes(Context context, ArrayList<Note> notes) {
        List<Resource> resources = new ArrayList<>();
        if (notes == null || notes.isEmpty()) {
            return resources;
        }
        for (Note note : notes) {
            Resource resource = new Resource();
            if (note != null) {
                ResNote resNote = new ResNote();
                resNote.setCreaterId(AccountManager.getInstance().getCurrentAccount().getPuid());
                resNote.setCreaterName(AccountManager.getInstance().getCurrentAccount().getName());
                resNote.setCid(note.getCid());
                // Only each image's litimg value is kept, in note order; a null image list leaves
                // the list empty.
                List<NoteImage> imgs = note.getImgs();
                List<String> imgStrs = new ArrayList<>();
                if (imgs != null) {
                    for (NoteImage noteImage : imgs) {
                        imgStrs.add(noteImage.getLitimg());
                    }
                }
                // At most five image values are kept: a note with seven images keeps the first
                // five, indices 0 to 4, as a subList view of imgStrs.
                if (imgStrs.size() > 5) {
                    resNote.setImgs(imgStrs.subList(0, 5));
                } else {
                    resNote.setImgs(imgStrs);
                }
                // An empty title from getNoteTitle is replaced by a fixed default name.
                String title = note.getNoteTitle(context);
                if (StringUtils3.isEmpty(title)) {
                    title = "未命名笔记";
                }
                resNote.setTitle(title);
                resNote.setShareUrl(note.getShareUrl());
                resource.setKey(note.getCid());
                // This cataid is one that getFirstImageUrl accepts, so the serialized content set
                // next is where it looks for an imgs array.
                resource.setCataid("100000021");
                resource.setContent(NBSGsonInstrumentation.toJson(GsonHelper.getGson(), resNote));
            }
            resources.add(resource);
        }
        return resources;
    }

    //支持的文件扩展名
    public static List<String> getDocumentExtensions() {
        // Builds a new mutable list on each call, so a caller may add or remove entries without
        // affecting later calls. The entries are lowercase extensions without a leading dot and
        // cover documents, spreadsheets, video, audio and images.
        List<String> ext = new ArrayList<>();
        String[] array = {
                "pptx",
                "ppt",
                "doc",
                "docx",
                "pdf",
                "xlsx",
                "xlt",
                "xlsm",
                "xls",
                "mov",
                "avi",
                "wmv",
                "mp4",
                "mkv",
                "vob",
                "flv",
                "rmvb",
                "vob",
                "m4v",
                "f4v",
                "mpg",
                "3gp",
                "amr",
                "mp3",
                "wma",
                "rm",
                "midi",
                "ape",
                "wav",
                "cd",
                "3gpp",
                "m4a",
                "png",
                "jpg",
                "jpeg",
                "bmp",
                "gif"};
        ext.addAll(Arrays.asList(array));
        return ext;
    }

    public static List<Resource> parseResources(String resourceData) {
        return null;


    }
}
