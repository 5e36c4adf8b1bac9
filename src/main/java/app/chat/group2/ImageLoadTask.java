/*
 * Saves the image of a chat image message in the background while the fragment's loading view is
 * shown. It tries the message's local file first, then a copy kept at the local path derived from
 * the remote URL, then a full-size Glide download moved into that path, and last the thumbnail.
 * The chosen file goes through ChatRoomFragment.saveImageFile, and on the UI thread the result is
 * passed to onImageSaved or reported with a failure toast.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import app.common.file.FileUtils2;
import app.common.util.ToastUtils2;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageLoadTask extends AsyncTask<Void, Void, File> {
    public final ChatRoomFragment holder;
    public final EMMessage message;

    public ImageLoadTask(ChatRoomFragment holder, EMMessage message){
        this.holder = holder;
        this.message = message;
    }

    @Override
    public File doInBackground(Void... voids) {
        File file;
        EMImageMessageBody body = (EMImageMessageBody) this.message.getBody();
        // With no local path recorded, the task returns null at once and skips the remote and
        // thumbnail attempts. onPostExecute then shows the failure toast.
        if(TextUtils.isEmpty(body.getLocalUrl())){
            return null;
        }
        file = new File(body.getLocalUrl());
        if(file.isFile()){
            return ChatRoomFragment.saveImageFile(holder, file);
        }

        String url = body.getRemoteUrl();
        File localFile = new File(FileUtils2.getLocalPath(url));
        if(localFile.isFile()){
            return ChatRoomFragment.saveImageFile(holder, localFile);
        }
        try {
            // get() blocks until the download ends, which is acceptable only because this runs on
            // the background thread. Integer.MIN_VALUE equals Glide's SIZE_ORIGINAL, so the file
            // is not resized.
            file = Glide.with(holder.getContext().getApplicationContext()).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            if(file != null && file.isFile()){
                // Moving the file to the derived path lets a later run find it in the earlier
                // check. If the rename fails, the downloaded file is still saved from where it is.
                if(file.renameTo(localFile)){
                    return ChatRoomFragment.saveImageFile(holder, localFile);
                }else{
                    return ChatRoomFragment.saveImageFile(holder, file);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // fall back to the thumbnail when the original image is not available
        file = new File(body.thumbnailLocalPath());
        return ChatRoomFragment.saveImageFile(holder, file);
    }

    @Override
    public void onPreExecute() {
        this.holder.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(File aFile) {
        this.holder.loadingView.setVisibility(View.GONE);
        // Both a null result and a path that is not a regular file count as failure.
        if(aFile == null || !aFile.isFile()){
            ToastUtils2.show(holder.getContext(), "保存失败！");
        }else{
            ChatRoomFragment.onImageSaved(holder, aFile);
        }
    }
}
