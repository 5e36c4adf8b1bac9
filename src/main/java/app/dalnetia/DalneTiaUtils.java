/*
 * Classifies cloud disk entries and local files by lower-cased suffix against fixed extension
 * sets, chooses their icons, and converts between DalneTiaFile1, YunPan, AttDalneTiaFile and
 * Attachment. Every type test goes through suffix, which prefers the suffix field, falls back to
 * the text after the name's last dot, and strips one leading dot. Ownership tests compare puids
 * with the account from AccountManager. Several conversions build a Gson JsonObject and
 * deserialize it, so the keys must match the target bean's JSON names. The extension sets overlap,
 * so the order of the checks decides the answer.
 */
package app.dalnetia;

import android.content.Context;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.AttDalneTiaFile;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.resource.YunPan;
import com.elnoren.study.account.AccountManager;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.chat.forward.ResourceTypeChecker;
import app.config.AppPaths;
import app.common.util.ImageLoader;
import ui.popup.GsonHelper;

/**
 * 云盘文件的判断: 按文件后缀分出图片、视频、音频、文档等类型, 文件夹, 以及缩略图地址。
 */
public class DalneTiaUtils {

    /**
     * Membership is case-sensitive, which is why suffix lower-cases its result first.
     */
    public static final Set<String> IMAGE = set("jpg", "jpeg", "png", "gif", "bmp", "webp");
    public static final Set<String> VIDEO = set("mp4", "3gp", "avi", "mkv", "mov", "flv", "rmvb", "wmv", "m4v");
    public static final Set<String> AUDIO = set("mp3", "wav", "amr", "aac", "m4a", "wma", "ogg", "flac");
    /**
     * DOCUMENT also holds xls, xlsx, ppt and pptx, so isDocument is true for those files as well
     * as isSheet or isSlide.
     */
    public static final Set<String> DOCUMENT = set("doc", "docx", "txt", "rtf", "wps", "pdf", "xls", "xlsx", "ppt", "pptx");
    public static final Set<String> SHEET = set("xls", "xlsx", "csv", "et");
    public static final Set<String> SLIDE = set("ppt", "pptx", "pps", "dps");
    public static final Set<String> ARCHIVE = set("zip", "rar", "7z", "tar", "gz");
    public static final Set<String> PACKAGE = set("apk");

    /**
     * Copies the arguments into a new HashSet, so duplicates collapse.
     */
    public static Set<String> set(String... items) {
        return new HashSet<String>(Arrays.asList(items));
    }

    /**
     * The lower-case suffix of the file, from its suffix field or else its name ("" when none).
     */
    public static String suffix(String suffix, String name) {
        String s = suffix;
        // The name is used only when the field is null or empty. For example, a null field and the
        // name "Report.Final.PDF" give "PDF", which becomes "pdf" below.
        if ((s == null || s.length() == 0) && name != null && name.lastIndexOf('.') >= 0) {
            s = name.substring(name.lastIndexOf('.') + 1);
        }
        // A null field with no dotted name gives the empty string, which no set contains.
        if (s == null) {
            return "";
        }
        s = s.trim().toLowerCase(Locale.US);
        // Only one leading dot is removed: " .DOCX" becomes ".docx" and then "docx".
        return s.startsWith(".") ? s.substring(1) : s;
    }

    public static String suffix(YunPan file) {
        return file == null ? "" : suffix(file.getSuffix(), file.getName());
    }

    public static String suffix(DalneTiaFile1 file) {
        return file == null ? "" : suffix(file.getSuffix(), file.getName());
    }

    public static boolean isImage(YunPan file) {
        return IMAGE.contains(suffix(file));
    }

    public static boolean isVideo(YunPan file) {
        return VIDEO.contains(suffix(file));
    }

    public static boolean isAudio(YunPan file) {
        return AUDIO.contains(suffix(file));
    }

    public static boolean isDocument(YunPan file) {
        return DOCUMENT.contains(suffix(file));
    }

    public static boolean isPdf(YunPan file) {
        // An exact match, but "PDF" in the field still counts because suffix lower-cases it.
        return "pdf".equals(suffix(file));
    }

    public static boolean isSheet(YunPan file) {
        return SHEET.contains(suffix(file));
    }

    public static boolean isSlide(YunPan file) {
        return SLIDE.contains(suffix(file));
    }

    public static boolean isArchive(YunPan file) {
        return ARCHIVE.contains(suffix(file));
    }

    public static boolean isPackage(YunPan file) {
        return PACKAGE.contains(suffix(file));
    }

    /** A web link saved in the cloud disk (suffix "url" or "link"). */
    public static boolean isLink(YunPan file) {
        String s = suffix(file);
        return "url".equals(s) || "link".equals(s);
    }

    /** A folder has no object id (only files are stored objects). */
    public static boolean isFolder(YunPan file) {
        // For YunPan, being a folder depends only on a missing or empty objectId; the suffix is
        // not consulted.
        return file != null && (file.getObjectId() == null || file.getObjectId().length() == 0);
    }

    public static boolean isCloudFile(YunPan file) {
        // Null is neither a folder nor a cloud file.
        return file != null && !isFolder(file);
    }

    public static boolean isImage(DalneTiaFile1 file) {
        return IMAGE.contains(suffix(file));
    }

    public static boolean isVideo(DalneTiaFile1 file) {
        return VIDEO.contains(suffix(file));
    }

    public static boolean isFolder(DalneTiaFile1 file) {
        // For DalneTiaFile1, the isfile flag decides instead of the object id.
        return file != null && !file.isIsfile();
    }

    /** The root folder of the disk has no parent path. */
    public static boolean isRootFolder(DalneTiaFile1 file) {
        // A parent path that is null, empty or "/" all count as root.
        return isFolder(file) && (file.getParentPath() == null || file.getParentPath().length() == 0 || "/".equals(file.getParentPath()));
    }

    /**
     * The thumbnail address of a picture at the wanted size.
     */
    public static String buildThumbnailUrl(String url, int width, int height, int mode) {
        // Delegates the resizing to ImageLoader and passes mode through unchanged.
        return ImageLoader.getResizedUrl(url, width, height, mode);
    }

    public static <T> ArrayList<T> copyList(List<T> list) {
        // Always returns a new list, so callers can change it without altering the source list. A
        // null input gives an empty list.
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    /** A folder someone shared (it carries share information). */
    public static boolean isShared(DalneTiaFile1 file) {
        return file != null && file.getShareInfo() != null;
    }

    public static boolean isSharedFolder(DalneTiaFile1 file) {
        return isFolder(file) && isShared(file);
    }

    /** A shared folder the signed-in user shared himself, so he may change it. */
    public static boolean isEditable(DalneTiaFile1 file) {
        // Compares the share's owner with the current account's puid, reading the current account
        // afresh on every call.
        return isShared(file) && file.getShareInfo().getOwner() != null
                && file.getShareInfo().getOwner().equals(AccountManager.getInstance().getCurrentAccount().getPuid());
    }

    /** A folder of the signed-in user's own disk. */
    public static boolean isOwnFolder(DalneTiaFile1 file) {
        // Own folders are matched by the file's puid, not by any share owner.
        return isFolder(file) && file.getPuid() != null
                && file.getPuid().equals(AccountManager.getInstance().getCurrentAccount().getPuid());
    }

    /** A cloud file of an attachment the signed-in user put on the disk himself. */
    public static boolean isEditable(AttDalneTiaFile file) {
        return file != null && file.getPuid() != null
                && file.getPuid().equals(AccountManager.getInstance().getCurrentAccount().getPuid());
    }

    /** A read-write folder shared out of the user's personal disk. */
    public static boolean isPersonalShare(DalneTiaFile1 file) {
        // The restype values are enum constant names, so the folder matches whether the type sits
        // on the file or on its share info.
        String personal = DalneTiaFile1.FOLDER_TYPE.RES_TYPE_YUNPAN_SHARED_RWFOLDER.name();
        return file != null && (personal.equals(file.getRestype())
                || (file.getShareInfo() != null && personal.equals(file.getShareInfo().getRestype())));
    }

    /** A shared folder or anything inside one: walks up the parent folders. */
    public static boolean isShareContent(DalneTiaFile1 file) {
        // Follows getParentFolder links upward and stops at the first shared or share-type folder.
        // A file with no such ancestor gives false.
        for (DalneTiaFile1 f = file; f != null; f = f.getParentFolder()) {
            if (isShared(f) || isShareType(f.getRestype())) {
                return true;
            }
        }
        return false;
    }

    /** Shared folders (of the personal disk or of the resource share) can't be picked or moved. */
    public static boolean isSpecialFolder(DalneTiaFile1 file) {
        // Unlike isShareContent, this checks only the folder itself, not its parents.
        return isFolder(file) && (isShared(file) || isShareType(file.getRestype()));
    }

    private static boolean isShareType(String restype) {
        // Both read-write share folder types count; any other restype, or null, does not.
        return DalneTiaFile1.FOLDER_TYPE.RES_TYPE_YUNPAN_SHARED_RWFOLDER.name().equals(restype)
                || DalneTiaFile1.FOLDER_TYPE.SHARE_FOLDER_RW.name().equals(restype);
    }

    /** An attachment's cloud file that names its file on the disk. */
    public static boolean isValid(AttDalneTiaFile file) {
        // An empty fileId is treated the same as a missing one.
        return file != null && file.getFileId() != null && file.getFileId().length() > 0;
    }

    /** The cloud file was downloaded before: the downloader keeps it under cache/cloud/objectId/name. */
    public static boolean isCached(AttDalneTiaFile file) {
        if (!isValid(file) || file.getName() == null || file.getName().length() == 0) {
            return false;
        }
        // For example, fileId "a1" and name "x.pdf" require a regular file at
        // cacheDir/cloud/a1/x.pdf.
        File cacheParent = new File(AppPaths.cacheDir + "/cloud/" + file.getFileId() + "/");
        return new File(cacheParent, file.getName()).isFile();
    }

    /** A local file that can go to the disk: a document, picture, video, audio, archive or package. */
    public static boolean isImportable(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        // A local file has only a name, so the suffix comes from the text after its last dot.
        String s = suffix(null, file.getName());
        // A file whose suffix is in none of these sets, a link included, is refused.
        return DOCUMENT.contains(s) || SHEET.contains(s) || SLIDE.contains(s) || IMAGE.contains(s)
                || VIDEO.contains(s) || AUDIO.contains(s) || ARCHIVE.contains(s) || PACKAGE.contains(s);
    }

    /** The type icon of a file with this suffix. */
    public static int iconOf(String suffix) {
        // Checks run from the most specific: doc, docx and wps get the word icon before the wider
        // sets are reached, and unknown suffixes fall through to cloud_default.
        if ("doc".equals(suffix) || "docx".equals(suffix) || "wps".equals(suffix)) {
            return R.drawable.cloud_word;
        } else if ("txt".equals(suffix)) {
            return R.drawable.cloud_txt;
        } else if ("pdf".equals(suffix)) {
            return R.drawable.cloud_pdf;
        } else if (SHEET.contains(suffix)) {
            return R.drawable.cloud_excel;
        } else if (SLIDE.contains(suffix)) {
            return R.drawable.cloud_ppt;
        } else if (IMAGE.contains(suffix)) {
            return R.drawable.cloud_picture;
        } else if (AUDIO.contains(suffix)) {
            return R.drawable.cloud_audio;
        } else if (VIDEO.contains(suffix)) {
            return R.drawable.cloud_video;
        } else if (ARCHIVE.contains(suffix)) {
            return R.drawable.cloud_rar;
        }
        return R.drawable.cloud_default;
    }

    /** Folder icon (shared or private) or the type icon of a disk file. */
    public static int getIconResId(Context context, DalneTiaFile1 file) {
        if (isFolder(file)) {
            // Folders never reach iconOf. Those carrying share info get the share folder icon.
            return isShared(file) ? R.drawable.ic_cloud_share_folder : R.drawable.ic_folder_private;
        }
        return iconOf(suffix(file));
    }

    public static int getIconResId(Context context, YunPan file) {
        // YunPan entries are never tested for sharing, so every folder gets the private icon.
        return isFolder(file) ? R.drawable.ic_folder_private : iconOf(suffix(file));
    }

    public static int getIconRes(Context context, AttDalneTiaFile file) {
        // A null attachment file gets the default icon; otherwise the suffix comes from its field
        // or its name.
        return file == null ? R.drawable.cloud_default : iconOf(suffix(file.getSuffix(), file.getName()));
    }

    /** Icon of a local file: folder, picture (shown as thumbnail by the lists) or its type. */
    public static int getIcon(Context context, ImportFileInfo file) {
        // Directories are tested first, so a folder named "pics.jpg" still gets the folder icon.
        if (file.isDirectory()) {
            return R.drawable.ic_folder_private;
        }
        String s = suffix(null, file.getName());
        // Pictures get a generic picture icon here rather than cloud_picture.
        return IMAGE.contains(s) ? R.drawable.ic_picture_file : iconOf(s);
    }

    /** The disk file as the resource bean of a cloud disk entry (id is its resid, author its owner). */
    public static YunPan toYunPan(DalneTiaFile1 file) {
        if (file == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        // resid fills both id and resid, and author carries the puid. A null getter adds a JSON
        // null, which leaves that field at its default.
        json.addProperty("id", file.getResid());
        json.addProperty("resid", file.getResid());
        json.addProperty("name", file.getName());
        json.addProperty("author", file.getPuid());
        json.addProperty("thumbnail", file.getThumbnail());
        json.addProperty("objectId", file.getObjectId());
        json.addProperty("suffix", file.getSuffix());
        // Gson fills the YunPan fields whose JSON names match these keys; all other fields keep
        // their defaults.
        return GsonHelper.getGson().fromJson(json, YunPan.class);
    }

    /** The cloud disk entry of a resource as a disk file (a folder when it has no object id). */
    public static DalneTiaFile1 fromYunPan(YunPan pan) {
        if (pan == null) {
            return null;
        }
        DalneTiaFile1 file = new DalneTiaFile1();
        // resid is preferred, with id as the fallback, which reverses toYunPan where both were set
        // to resid.
        file.setResid(pan.getResid() != null ? pan.getResid() : pan.getId());
        file.setName(pan.getName());
        file.setPuid(pan.getAuthor());
        file.setThumbnail(pan.getThumbnail());
        file.setObjectId(pan.getObjectId());
        file.setSuffix(pan.getSuffix());
        // isfile is derived from objectId through isFolder(YunPan), so a YunPan without an
        // objectId becomes a folder.
        file.setIsfile(!isFolder(pan));
        return file;
    }

    public static DalneTiaFile1 toDalneTiaFile(YunPan pan) {
        return fromYunPan(pan);
    }

    /** The cloud disk entry of a resource of the disk catalogue, null for other resources. */
    public static DalneTiaFile1 toDalneTiaFile(Resource resource) {
        // Only resources whose contents are a YunPan convert; any other content type gives null.
        if (resource == null || !(resource.getContents() instanceof YunPan)) {
            return null;
        }
        return fromYunPan((YunPan) resource.getContents());
    }

    /** The disk file of a cloud file attachment, null for other attachments. */
    public static DalneTiaFile1 toDalneTiaFile(Attachment attachment) {
        AttDalneTiaFile att = attachment == null ? null : attachment.getAtt_dalnetia();
        if (att == null) {
            return null;
        }
        DalneTiaFile1 file = new DalneTiaFile1();
        file.setName(att.getName());
        // fileSize is preferred, and size is the fallback when fileSize is null.
        file.setSize(att.getFileSize() != null ? att.getFileSize() : att.getSize());
        // The attachment's fileId becomes the disk objectId, the reverse of toAttachments.
        file.setObjectId(att.getFileId());
        file.setSuffix(att.getSuffix());
        file.setResid(att.getResid());
        file.setPuid(att.getPuid());
        // Attachments always point at files, never at folders.
        file.setIsfile(true);
        return file;
    }

    /**
     * The attachment entry of a local file just uploaded into the disk folder (named by folder, which
     * the entry does not keep) of user.
     */
    public static AttDalneTiaFile buildAttDalnetia(File file, String folder, Account user) {
        // No fileId is set, so isValid answers false for the result.
        JsonObject json = new JsonObject();
        json.addProperty("name", file.getName());
        // Sizes go in as decimal strings of the byte length; a 2048-byte file gives "2048" for
        // both.
        json.addProperty("size", String.valueOf(file.length()));
        json.addProperty("fileSize", String.valueOf(file.length()));
        json.addProperty("suffix", suffix(null, file.getName()));
        // A null user leaves puid null, so isEditable answers false for the entry.
        json.addProperty("puid", user == null ? null : user.getPuid());
        return GsonHelper.getGson().fromJson(json, AttDalneTiaFile.class);
    }

    public static AttDalneTiaFile toDalneTiaFile(File file, String folder, Account user) {
        return buildAttDalnetia(file, folder, user);
    }

    /** Disk files as cloud file attachments (type 18). */
    public static List<Attachment> toAttachments(ArrayList<DalneTiaFile1> files) {
        List<Attachment> attachments = new ArrayList<>();
        // Each disk file becomes its own Attachment, and a null list gives an empty one.
        if (files == null) {
            return attachments;
        }
        for (DalneTiaFile1 file : files) {
            JsonObject json = new JsonObject();
            json.addProperty("name", file.getName());
            // size and fileSize get the same value, and fileId is the disk objectId.
            json.addProperty("size", file.getSize());
            json.addProperty("fileSize", file.getSize());
            json.addProperty("fileId", file.getObjectId());
            json.addProperty("suffix", file.getSuffix());
            json.addProperty("resid", file.getResid());
            json.addProperty("puid", file.getPuid());
            Attachment attachment = new Attachment();
            attachment.setAttachmentType(18);
            attachment.setAtt_dalnetia(GsonHelper.getGson().fromJson(json, AttDalneTiaFile.class));
            attachments.add(attachment);
        }
        return attachments;
    }

    /** The disk files of a json array (as the disk pages return them); their owner is user when unset. */
    public static ArrayList<DalneTiaFile1> parseCloudFiles(String json, Account user) {
        // Null or blank text gives null rather than an empty list, so callers must check for null.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        ArrayList<DalneTiaFile1> files;
        try {
            files = GsonHelper.getGson().fromJson(json, new TypeToken<ArrayList<DalneTiaFile1>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        // Gson returns null for the JSON literal null. With no user, the puids stay as parsed.
        if (files != null && user != null) {
            for (DalneTiaFile1 file : files) {
                // Only missing or empty puids are filled in; files that already have an owner keep
                // it.
                if (file.getPuid() == null || file.getPuid().length() == 0) {
                    file.setPuid(user.getPuid());
                }
            }
        }
        return files;
    }

    /** The disk file as a resource of the cloud disk catalogue, owned by user. */
    public static Resource toResource(DalneTiaFile1 file, Account user) {
        return ResourceTypeChecker.getInstance().dalneTiaToResource(file, user);
    }

    /** Opens a downloaded file in the app that views files of its extension. */
    public static void openFile(Context context, String path, String extension) {
        // FileUtils.openFile takes the extension before the file, and the extension, not the path,
        // chooses the viewer.
        com.android.common.utils.FileUtils.openFile(context, extension, new File(path));
    }
}
