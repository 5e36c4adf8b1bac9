/*
 * Lets a page edit an image. execute reads imageUrl and the editing options into fields, and
 * prepareImage makes sure a local copy exists, downloading it through Glide into
 * EditImageLoadTarget when needed. openEditor then starts EditImageActivity for a result. When the
 * editor returns an edited file, onActivityResult uploads it with UploadTask2, and
 * DalneTiaUploadCallback passes the server ids to sendFileInfo, which replies under
 * CLIENT_EDIT_IMAGE. The option fields are shared state and must be set before openEditor runs,
 * since it reads them.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import app.info.AppInfo2;
import app.dalnetia.UploadTask2;
import app.common.io.FileUtils2;
import app.common.util.StringUtils3;
import com.bumptech.glide.Glide;
import core.util.Md5Utils;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.readsubject.TargetNames;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_EDIT_IMAGE")
@NBSInstrumented
public class EditImageAction extends BaseHandler {

    /**
     * Request code for the editor; onActivityResult ignores results carrying any other code.
     */
    public int requestCode = 0xff00;
    public String imagePath;//原图片路径
    public String backgroundColor;//画布背景颜色
    public String canvasColor;
    /**
     * 1 makes the editor output PNG; any other value, including 0 when the page omits it, gives
     * JPG.
     */
    public int resultImageType;

    public EditImageAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * The upload runs on AsyncTask's shared thread pool; the callback keeps editPath so the reply
     * can name the edited file.
     */
    private void uploadImage(String editPath) {
        ImportFileInfo mFileInfo = new ImportFileInfo(editPath);
        UploadTask2 uploadTask = new UploadTask2(mFileInfo, activity.getApplicationContext());
        uploadTask.setListener(new DalneTiaUploadCallback(this, editPath));
        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //打开编辑图片页面
    public static void setImagePath(EditImageAction action, String imagePath) {
        action.imagePath = imagePath;
    }

    public static void openEditorFor(EditImageAction action) {
        action.openEditor();
    }

    void openEditor() {
        // A missing source file ends here silently, and nothing is sent to the page.
        File orignFile = new File(imagePath);
        if (!orignFile.exists()) {
            //原图不存在
            return;
        }
        String fileName = orignFile.getName();
        String imageName = Md5Utils.md5(AppInfo2.getUniqueId());
        imageName = resultImageType == 1 ? imageName + ".png" : imageName + ".jpg";
        // The output path is the source path with its file name swapped for the hashed name, so it
        // lands in the same folder; e.g. /sd/img/a.jpg with resultImageType 1 becomes
        // /sd/img/<hash>.png.
        String output = imagePath.replace(fileName, imageName);
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putExtra("backgroundcolor", backgroundColor);
        intent.putExtra("backCovercolor", canvasColor);
        intent.putExtra("returnImageType", resultImageType);
        intent.putExtra("file_path", imagePath);
        intent.putExtra("extra_output", output);
        startActivityForResult2(intent, requestCode);
    }

    //打开编辑图片页面前需将图片保存在本地
    private void prepareImage(String imageUrl) {
        // When the local path is blank or the file is missing, the bitmap is loaded into
        // EditImageLoadTarget, which receives that same local path; otherwise the editor opens at
        // once with the existing copy.
        String localImagePath = FileUtils2.getLocalPath(imageUrl);
        if (StringUtils3.isBlank(localImagePath) || !new File(localImagePath).exists()) {//本地图片不存在，需要下载
            //加载图片并保存到本地
            Glide.with(activity).asBitmap().load(imageUrl).into(new EditImageLoadTarget(this, localImagePath));
        } else {
            imagePath = localImagePath;
            openEditor();
        }
    }

    @Override
    public void execute(String params) {
        if (StringUtils3.isBlank(params)) {
            return;
        }
        JSONObject json;
        try {
            json = NBSJSONObjectInstrumentation.init(params);
            String imageUrl = json.optString("imageUrl");//图片路径
            if (StringUtils3.isBlank(imageUrl)) {
                return;
            }
            backgroundColor = json.optString("backgroundColor");//画布背景颜色
            canvasColor = json.optString("canvasColor");
            resultImageType = json.optInt("resultImageType");//编辑后保存文件的格式   1-png格式  其他-jpg格式
            prepareImage(imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data for this request code counts. A cancelled edit, an unedited
        // image or a missing saved file leads to no upload and no reply.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            String editPath = data.getStringExtra("save_file_path");
            boolean isEdit = data.getBooleanExtra("image_is_edit", false);//文件是否已修改
            if (isEdit) {
                if (!StringUtils3.isBlank(editPath) && new File(editPath).exists()) {
                    uploadImage(editPath);
                }
            }
        }
    }

    void sendFileInfo(String filePath, String objectid, String resid) {
        JSONObject json = null;
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        try {
            String fileName = file.getName();
            json = new JSONObject();
            // The extension is the text after the last dot; with no dot, lastIndexOf gives -1 and
            // the whole name is used. "photo.png" gives "png", mapped to "image/png"; an unknown
            // extension yields a null type, and put with null leaves the key out.
            String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            json.put("name", fileName);
            json.put("type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
            json.put("objectid", objectid);
            json.put("resid", resid);
            // The page receives {"file":{"name":...,"type":...,"objectid":...,"resid":...}}.
            JSONObject reply = new JSONObject();
            reply.put("file", json);
            triggerJs("CLIENT_EDIT_IMAGE", !(reply instanceof JSONObject) ? reply.toString() : NBSJSONObjectInstrumentation.toString(reply));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
