/*
 * Reply editor for a notice: the arguments supply the notice, an optional parent reply and an
 * optional reply to edit, and the input is filled from a saved draft or from that reply. trySend
 * picks submitNewReply or submitEditedReply; both show the loading view, disable the send button
 * and start a worker thread. The two inner loader callback classes, keyed by loaderId, turn a
 * server response into an activity result and close the panel. Unsent new-reply text is kept as a
 * draft keyed by notice id, and compressImage writes a downscaled JPEG copy of an image.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import app.common.util.ImageLoader;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.reply.ContactChangeNotifier;
import group.topic.cache.DraftStore;
import app.base.storage.CacheDirManager;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AtToInfo;
import com.elnoren.mobile.group.ReplyResult;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 通知回复编辑页面
 */
@NBSInstrumented
public class ReplyNoticeFragment extends ReplyEditFragment {
    /**
     * One loader id serves both callback classes; each submit destroys any loader under it before
     * starting, and each callback destroys it again when a result arrives.
     */
    public static final int loaderId = 4;
    public NoticeInfo noticeInfo;
    /**
     * Null means the reply goes to the notice itself with up to 9 images; otherwise up to 3 are
     * allowed and the hint names this reply's creator.
     */
    public TopicReply parentReply;   // 通知回复
    /**
     * Non-null puts the fragment in edit mode: trySend takes the edit path, the input starts from
     * this reply, and no draft is read or saved.
     */
    public TopicReply editReply;
    public LoaderManager mLoaderManager;
    public DraftStore draftStore;
    public static final int maxImageSize = 1080;
    public Handler handler;
    public String flagInfo;
    public int imageWidth;

    public NoticeInfo getNoticeInfo() {
        return noticeInfo;
    }

    public TopicReply getParentReply() {
        return parentReply;
    }

    @Override
    public TopicReply getEditReply() {
        return editReply;
    }

    public String getFlagInfo() {
        return flagInfo;
    }

    @Override
    public int getImageWidth() {
        return imageWidth;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public String compressImageOf(String imagePath) {
        return compressImage(imagePath);
    }

    @Override
    public LoaderManager.LoaderCallbacks<TData<ReplyResult>> newEditReplyCallbacks(MultipartEntity entity) {
        return new EditReplyLoaderCallbacks(entity);
    }

    public static View getLoadingViewForResult(ReplyNoticeFragment fragment) {
        return fragment.loadingView;
    }

    public static View getSendButtonForState(ReplyNoticeFragment fragment) {
        return fragment.sendButton;
    }

    public static Activity getActivityForLoader(ReplyNoticeFragment fragment) {
        return fragment.activity;
    }

    /**
     * Sets the image limit and hint, then fills the input: a new reply takes replyContent from the
     * draft saved under the notice id, and an edit copies text and images through fillEditReply.
     * noticeInfo must already be set, since its id keys the draft; a missing draft or empty
     * content leaves the input as it is.
     */
    private void initInputState() {
        if (parentReply == null) {
            maxImageCount = 9;
        } else {
            maxImageCount = 3;
        }
        if (editReply == null) {
            if (parentReply == null) {
                replyEdit.setHint("回复笔记主帖");
            } else {
                replyEdit.setHint("回复 " + parentReply.getCreater_name());
            }

            Map<String, String> draftMap = draftStore.getDraft("" + noticeInfo.getId());
            if (draftMap != null) {
                String content = draftMap.get("replyContent");
                if (!StringUtils3.isEmpty(content)) {
                    replyEdit.setText(content);
                }
            }
        } else {
            fillEditReply();
            replyEdit.setText(editReply.getContent());
        }
        updateCountTips();
    }

    /**
     * Rebuilds the picked images from the reply's server images, each marked fromServer so
     * submitEditedReply can tell untouched images from new ones; with no images the choose tip
     * shows instead. Example: 2 server images under a limit of 9 show 2/9.
     */
    private void fillEditReply() {
        if (parentReply == null) {
            replyEdit.setHint("回复话题主帖");
        } else {
            replyEdit.setHint("回复 " + parentReply.getCreater_name());
        }
        replyEdit.setText(editReply.getContent());
        List<TopicImage> imageList = editReply.getImg_data();
        if (imageList != null && !imageList.isEmpty()) {
            for (int i = 0; i < imageList.size(); i++) {
                ImageItem imageItem = new ImageItem();
                TopicImage topicImage = imageList.get(i);
                imageItem.setImgUrl(topicImage.getImgUrl());
                imageItem.setImagePath(topicImage.getLitimg());
                imageItem.setFromServer(true);
                selectedImages.add(imageItem);
            }
            selectedCount = imageList.size();
            selectedImageScroll.notifyDataSetChanged();
            selCountTipText.setText(selectedCount + "/" + maxImageCount);
        } else {
            chooseTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends an edit only when something differs from editReply: an image not from the server, a
     * different image count, or different text; otherwise a toast says nothing changed. Example:
     * deleting one of 3 server images leaves every item fromServer, but 2 differs from 3, so the
     * edit is sent. A null server list counts as zero images.
     */
    private void submitEditedReply() {
        //判断图片是否修改过
        boolean imageChanged = false;
        for (int i = 0; i < selectedImages.size(); i++) {
            if (!selectedImages.get(i).isFromServer()) {
                imageChanged = true;
                break;
            }
        }
        if (!imageChanged) {
            List<TopicImage> serverImages = editReply.getImg_data();
            int serverImageCount = serverImages == null ? 0 : serverImages.size();
            if (selectedImages.size() != serverImageCount) {
                imageChanged = true;
            }
        }

        //判断文本是否修改过
        if (!StringUtils3.isEqual(replyEdit.getText().toString(), editReply.getContent()) || imageChanged) {
            // Any earlier loader under loaderId is dropped before the ReplySubmitTask thread
            // starts; the send button stays disabled until a loader callback enables it again.
            mLoaderManager.destroyLoader(loaderId);
            loadingView.setVisibility(View.VISIBLE);
            sendButton.setEnabled(false);
            Thread thread = new Thread(new ReplySubmitTask(this));
            thread.start();
        } else {
            ToastUtils2.show(activity, "亲，回复内容没有变化噢");
        }
    }

    private void submitNewReply() {
        // Same preparation as an edit but with no change check; the work runs on an
        // UploadNoticeRunnable thread.
        mLoaderManager.destroyLoader(loaderId);
        loadingView.setVisibility(View.VISIBLE);
        sendButton.setEnabled(false);
        Thread uploadThread = new Thread(new UploadNoticeRunnable(this));
        uploadThread.start();
    }

    @Override
    public void updateSendButton() {
        String content = replyEdit.getText().toString().trim();
        if (content.length() > 0 || selectedCount > 0) {
            sendButton.setTextColor(getResources().getColor(R.color.white));
            sendButton.setBackgroundResource(R.drawable.bg_circular_bead_ff0099ff);
            sendButton.setClickable(true);
            if (selectedCount > 0) {
                chooseTipView.setVisibility(View.GONE);
            } else {
                chooseTipView.setVisibility(View.VISIBLE);
            }
        } else {
            sendButton.setTextColor(getResources().getColor(com.fanzhou.R.color.gray_999999));
            sendButton.setBackgroundResource(R.drawable.bg_circle_border_ffcccccc);
            sendButton.setClickable(false);
            chooseTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void submitTopic() {
        boolean isEditReply = editReply != null;
        trySend(isEditReply);
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach runs before this.activity is read for the draft store, which is scoped to
        // the current account's uid. The handler is created here on the main thread, so work
        // posted to it from worker threads runs on the UI thread.
        super.onAttach(activity);
        mLoaderManager = getLoaderManager();
        handler = new Handler();
        draftStore = DraftStore.getInstance(this.activity, AccountManager.getInstance().getCurrentAccount().getUid());
    }

    @Override
    public void onDestroy() {
        // Only new replies keep drafts: non-empty text is saved with its @-mention JSON under the
        // notice id, and empty text deletes that draft.
        if (editReply == null) {
            if (!StringUtils2.isEmpty(replyEdit.getText().toString())) {
                draftStore.saveDraft("" + noticeInfo.getId(), replyEdit.getText().toString(), replyEdit.getAtToNameJsonString(), "");
            } else {
                draftStore.delete("" + noticeInfo.getId());
            }
        }
        super.onDestroy();
    }

    @Override
    public void dismissPanel() {
        animateClose();
    }

    private void trySend(boolean isEditReply) {
        // Fast repeat taps are dropped, and a reply needs text or at least one image; text of only
        // spaces counts as empty.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // 回复内容为空
        if (StringUtils3.isEmpty(replyEdit.getText().toString().trim()) && selectedImages.isEmpty()) {
            ToastUtils2.show(activity, "回复内容不能为空");
            return;
        }
        if (!isEditReply) {
            submitNewReply();
        } else {
            submitEditedReply();
        }
    }

    // 按最短边缩放到约 1080 像素并保存为 JPEG，返回保存的文件路径
    private String compressImage(String imagePath) {
        // The file is named by the current time in the images cache directory, and this path is
        // returned whether or not a file was written.
        String outputPath = new File(CacheDirManager.getInstance().getDir("images"), "" + System.currentTimeMillis()).toString();
        Bitmap scaledBitmap = null;
        Bitmap sourceBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the bounds, so no pixels are allocated.
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
            // Integer division happens before the float assignment: a 4000x2400 image gives
            // 2400/1080 = 2, while any image whose shorter side is under 1080 gives 0, which
            // BitmapFactory treats as 1, a full-size decode.
            float sampleSize = Math.min(options.outWidth, options.outHeight) / maxImageSize;
            options.inJustDecodeBounds = false;
            options.inSampleSize = (int) sampleSize;
            options.inPurgeable = true;
            options.inInputShareable = true;
            sourceBitmap = NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
            float minSide = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());
            // Images whose shorter side is at most 10% over 1080 are saved as decoded, so small
            // images are never enlarged; larger ones are scaled down to 1080. Example: 4000x2400
            // decodes at 2000x1200, 1200/1080 is about 1.11, so a scale of 0.9 saves 1800x1080.
            if (minSide / maxImageSize <= 1.1) {
                ImageLoader.saveBitmap(sourceBitmap, outputPath, Bitmap.CompressFormat.JPEG, 75);
            } else {
                float scale = maxImageSize / minSide;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                        matrix, true);
                ImageLoader.saveBitmap(scaledBitmap, outputPath, Bitmap.CompressFormat.JPEG, 75);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } finally {
            if (scaledBitmap != null) {
                scaledBitmap.recycle();
            }
            if (sourceBitmap != null) {
                sourceBitmap.recycle();
            }
        }
        return outputPath;
    }

    /**
     * Callbacks for a new reply: on success they build a TopicReply from the server result and the
     * current account, clear the input and draft, and return it with the response JSON to the
     * hosting activity. The account uid and puid must parse as integers.
     */
    class NewReplyLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<ReplyResult>> {

        public MultipartEntity entity;

        public NewReplyLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<TData<ReplyResult>> onCreateLoader(int id, Bundle args) {
            if (id == loaderId) {
                return new DepDataLoader<>(activity, args, entity, ReplyResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<ReplyResult>> loader, TData<ReplyResult> data) {
            // The loader is dropped right away so the next submit starts fresh, and views are left
            // alone if the host is finishing.
            mLoaderManager.destroyLoader(loaderId);
            if (isFinishing()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            sendButton.setEnabled(true);
            // Success needs result 1, non-null data and a positive reply id; anything else shows
            // the server's error text or a fallback message.
            if (data.getResult() == 1 && data.getData() != null && data.getData().getReplyId() > 0) {
                ContactChangeNotifier.getInstance().notifyChanged();
                ReplyResult result = data.getData();
                TopicReply reply = new TopicReply();
                reply.setId(result.getReplyId());
                reply.setContent(replyEdit.getReplyContent());
                reply.setCreate_time(System.currentTimeMillis());
                reply.setCreater_id(Integer.parseInt(AccountManager.getInstance().getCurrentAccount().getUid()));
                reply.setCreaterPuid(Integer.parseInt(AccountManager.getInstance().getCurrentAccount().getPuid()));
                reply.setCreater_name(AccountManager.getInstance().getCurrentAccount().getName());
                reply.setImg_data(result.getImg_data());
                // A reply to the notice takes its photo from the account and its floor and @-list
                // from the server; a reply to a reply copies the editor's remind list into a new
                // list as its @-list.
                if (parentReply == null) {
                    reply.setPhoto(AccountManager.getInstance().getCurrentAccount().getPic());
                    reply.setFloor(result.getFloor());
                    reply.setCreaterFacility(AccountManager.getInstance().getDisplayName());
                    reply.setAtTo(result.getAtTo());
                } else {
                    List<AtToInfo> remindList = new ArrayList<>();
                    remindList.addAll(replyEdit.getRemindList());
                    reply.setAtTo(remindList);
                }
                // The input is cleared before closing, so onDestroy finds empty text and deletes
                // the draft rather than saving it back.
                replyEdit.setText("");
                draftStore.delete("" + noticeInfo.getId());

                // The result holds the reply under reply, plus a bundle under args with
                // resultStatus 1 and the raw response JSON.
                Intent intent = new Intent();
                intent.putExtra("reply", (Parcelable) reply);
                Bundle arg = new Bundle();
                arg.putInt("resultStatus", 1);
                arg.putString("resultJson", data.getJson());
                intent.putExtra("args", arg);
                activity.setResult(Activity.RESULT_OK, intent);
                animateClose();
            } else {
                String errorInfo = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorInfo)) {
                    errorInfo = "抱歉，回复发表失败~~(>_<)~~，请稍后再试";
                }
                ToastUtils2.show(activity, errorInfo);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<ReplyResult>> arg0) {

        }
    }

    /**
     * Callbacks for an edit: on success they update editReply in place with the new content,
     * images, update text and @-list, show the server message, and return that same object as the
     * activity result.
     */
    class EditReplyLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<ReplyResult>> {

        public MultipartEntity entity;

        public EditReplyLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<TData<ReplyResult>> onCreateLoader(int id, Bundle args) {
            if (id == loaderId) {
                return new DepDataLoader<>(activity, args, entity, ReplyResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<ReplyResult>> loader, TData<ReplyResult> data) {
            mLoaderManager.destroyLoader(loaderId);
            if (isFinishing()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            sendButton.setEnabled(true);
            if (data.getResult() == 1
                    && data.getData() != null
                    && data.getData().getReplyId() > 0) {
                String replyContent = replyEdit.getReplyContent();
                editReply.setContent(replyContent);
                editReply.setImg_data(data.getData().getImg_data());
                editReply.setUpdateText(data.getData().getUpdateText());
                editReply.setAtTo(data.getData().getAtTo());
                ToastUtils2.show(activity, data.getMsg());
                replyEdit.setText("");
                Intent intent = new Intent();
                intent.putExtra("reply", (Parcelable) editReply);
                activity.setResult(Activity.RESULT_OK, intent);
                animateClose();
            } else {
                String errorInfo = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorInfo)) {
                    errorInfo = "抱歉，回复发表失败~~(>_<)~~，请稍后再试";
                }
                ToastUtils2.show(activity, errorInfo);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<ReplyResult>> arg0) {

        }
    }

    @Override
    public void setupExtraViews(View v) {
        textContentLayout.setVisibility(View.GONE);
        replyEdit.setVisibility(View.VISIBLE);
        v.findViewById(R.id.rlRoot).setBackgroundColor(Color.parseColor("#00000000"));
        sendButton.setText("发送");
        replyEdit.requestFocus();

        if (getArguments() != null) {
            noticeInfo = getArguments().getParcelable("noticeInfo");
            parentReply = getArguments().getParcelable("parentReply");
            editReply = getArguments().getParcelable("editReply");
            flagInfo = getArguments().getString("flagInfo");
            imageWidth = getArguments().getInt("imageWidth");
        }
        initInputState();
    }
}
