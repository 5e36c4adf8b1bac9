/*
 * Keeps the images the user has picked and shows them as a horizontal strip. The strip ends with
 * an add tile while images are picked, and shows gallery and take-photo tiles when none are.
 * Images come in from three activities started for a result: the album, the camera and the gallery
 * preview. onActivityResult routes each result into addImage, setImages or clearSelection, and
 * every change then goes through refreshSelection, which reports the count to the
 * ImageSelectCallback and updates the count texts before the adapter redraws. For picked images,
 * index i of displayImages is the same item as index i of selectedImages, and deleteAt relies on
 * this. The static helpers let outside callbacks reach the private popup, gallery and delete
 * paths.
 */
package app.group.topic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener2.ImageSelectAdapter;
import app.search.BaseFragment;
import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.manager.VoiceCallManager;
import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.bean.JCameraResult;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.ui.AlbumGalleryActivity;
import com.elnoren.mobile.group.ui.JCameraActivity;
import com.fanzhou.common.ImageItem;
import com.fanzhou.common.PreviewConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 组件名称：ImageSelectFragment
 * 组件处理逻辑：负责显示选择的图片的Fragment
 **/
public class ImageSelectFragment extends BaseFragment {

    /**
     * Value of the KEY_FROM argument that selects the 20-image limit in readArguments; an empty or
     * absent value gives 9 instead.
     */
    public static final String FROM_GROUP = "from_group";
    public static final String KEY_FROM = "from";

    /**
     * Distinct request codes passed to startActivityForResult and matched in onActivityResult to
     * tell album, camera and gallery results apart.
     */
    public static final int REQUEST_CODE_ALBUM = 0xf001;
    public static final int REQUEST_CODE_CAMERA = 0xf002;
    public static final int REQUEST_CODE_GALLERY = 0xf003;

    public ImageSelectFragment fragment;
    public View rootView;
    public ImageSelectCallback listener;
    public ArrayList<ImageItem> historyImages;
    /**
     * Picked images in order; every limit check and the shown count use its size.
     */
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * List handed to the adapter: the picked images at the same positions followed by the add
     * tile, or only the gallery and take-photo tiles when nothing is picked.
     */
    public ArrayList<ImageItem> displayImages = new ArrayList<>();
    /**
     * readArguments lowers this to 9 when the from argument is empty; any other non-group value
     * keeps 20.
     */
    public int maxSelectCount = 20;                     // 最大图片、视频选择数量
    /**
     * Caps how many images one album trip may return; see openAlbum.
     */
    public int maxSelectSize = 9;                      // 图片、视频选择数量

    /**
     * Read from the canChooseOriginalImg argument and exposed through getOriginalImgFlag.
     */
    public int originalImgFlag;

    public File cameraFile;

    public RecyclerView recyclerView;
    public ImageSelectAdapter adapter;
    public TextView selectedCountText;   // 已选中图片、视频数量
    public TextView selectTipText;        // 选择提示显示文本
    public Context context;

    /**
     * The same tile instances are added every time, which lets deleteAt look for addItem with
     * contains.
     */
    public ImageItem addItem = new ImageItem(ImageItem.SELECT_TYPE.SELECT_TYPE_ADD.ordinal());
    public ImageItem galleryItem = new ImageItem(ImageItem.SELECT_TYPE.SELECT_TYPE_GALLERY.ordinal());
    public ImageItem takePhotoItem = new ImageItem(ImageItem.SELECT_TYPE.SELECT_TYPE_TAKE_PHOTO.ordinal());

    /**
     * Needs the adapter built by setupRecyclerView, so onCreateView calls this afterwards.
     */
    private void setAdapterListener() {
        adapter.setListener(new FolderCallbacks(this));
    }

    /**
     * Returns false when there are no arguments, and onCreateView then returns no view; a missing
     * historyImages list becomes an empty list.
     */
    private boolean readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) return false;
        historyImages = bundle.getParcelableArrayList("historyImages");
        originalImgFlag = bundle.getInt("canChooseOriginalImg");
        String from = bundle.getString(KEY_FROM);
        // An empty or absent from value gives a limit of 9, FROM_GROUP gives 20, and any other
        // value leaves the current limit unchanged.
        if (StringUtils3.isEmpty(from)) {
            maxSelectCount = 9;
        } else if (from.equals(FROM_GROUP)) {
            maxSelectCount = 20;
        }
        if (historyImages == null) {
            historyImages = new ArrayList<>();
        }
        return true;
    }

    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.rvSelectedImage);
        selectedCountText = rootView.findViewById(R.id.tvSelectedCount);
        selectTipText = rootView.findViewById(R.id.tvSelectTip);
    }

    /**
     * Shows count over limit, for example 3 picked with a limit of 9 gives 3/9 and the can-select
     * tip; at 9 of 9 the tip switches to the cannot-select text. Skipped when the fragment is not
     * added, since the views may not exist yet.
     */
    private void updateCountText() {
        if (!isAdded()) return;
        selectedCountText.setText(getSelectedCount() + "/" + maxSelectCount);
        if (getSelectedCount() >= maxSelectCount) {
            selectTipText.setText(R.string.topic_body_select_image_can_not_select_image);
        } else {
            selectTipText.setText(R.string.topic_body_select_image_can_select_image);
        }
    }

    /**
     * The listener hears the new count even when the fragment is detached. A true result means the
     * fragment is not added, and callers then skip the adapter redraw. When the count is 0, the
     * display list is replaced by the gallery and take-photo tiles.
     */
    private boolean refreshSelection() {
        if (listener != null) {
            listener.onCountChanged(getSelectedCount());
        }
        if (!isAdded()) return true;
        updateCountText();
        if (getSelectedCount() == 0) {
            displayImages.clear();
            displayImages.add(galleryItem);
            displayImages.add(takePhotoItem);
        }
        return false;
    }

    /**
     * Redraws and scrolls so the last item, usually the add tile, is brought into view. For
     * example 3 images plus the add tile give a count of 4 and a scroll to position 3 with offset
     * 0. The count is read from the adapter field, which is the same object in every call here.
     */
    private void refreshAdapter(ImageSelectAdapter adapter) {
        adapter.notifyDataSetChanged();
        int count = this.adapter.getItemCount();
        recyclerView.scrollToPosition(count - 1);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(count - 1, 0);
    }

    /**
     * Builds the display list from the current selection, then a horizontal layout and a new
     * adapter over displayImages. Later methods edit displayImages in place and only notify the
     * adapter.
     */
    private void setupRecyclerView() {
        displayImages.clear();
        if (selectedImages.isEmpty()) {
            displayImages.add(galleryItem);
            displayImages.add(takePhotoItem);
        } else {
            displayImages.addAll(selectedImages);
            displayImages.add(addItem);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImageSelectAdapter(context, displayImages);
        recyclerView.setAdapter(adapter);
        refreshAdapter(adapter);
    }

    /**
     * Removes the same index from both lists, so position must point at a picked image and not at
     * a tile; NO_POSITION is ignored. The add tile is appended again when absent, which happens
     * after setImages filled the selection exactly. For example, with 20 of 20 picked and no tile,
     * deleting position 5 leaves 19 images plus the add tile. Removing the last image makes
     * refreshSelection swap in the gallery and take-photo tiles.
     */
    private void deleteAt(int position) {
        if (position != RecyclerView.NO_POSITION) {
            selectedImages.remove(position);
            displayImages.remove(position);
            if (!displayImages.contains(addItem)) {
                displayImages.add(addItem);
            }
            if (refreshSelection()) return;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks each picked image's preview config before copying the images into the intent with the
     * tapped position. The result under REQUEST_CODE_GALLERY replaces the whole selection.
     */
    private void openGallery(int position) {
        Intent galleryIntent = new Intent();
        galleryIntent.setClass(context, AlbumGalleryActivity.class);
        ArrayList<ImageItem> images = new ArrayList<>();
        applyPreviewConfig();
        images.addAll(selectedImages);
        galleryIntent.putExtra("selectedBmp", images);
        galleryIntent.putExtra("position", position);
        startActivityForResult(galleryIntent, REQUEST_CODE_GALLERY);
    }

    /**
     * Free slots are capped at maxSelectSize. For example, with a limit of 20 and 15 picked, 5
     * slots remain, which is below 9, so the from extra is added; with 3 picked, 17 is capped to 9
     * and no from extra is sent. At the limit a toast is shown and nothing starts. The result goes
     * to the fragment passed as from.
     */
    public void openAlbum(Activity activity, BaseFragment from, int canChooseOriginalImg) {
        int leftImageCount = maxSelectCount - getSelectedCount();
        if (leftImageCount >= maxSelectSize) {
            leftImageCount = maxSelectSize;
        }
        if (getSelectedCount() >= maxSelectCount) {
            ToastUtils2.showToast(context, "亲，您添加的图片数量已经达到限制了哦~");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, AlbumActivity.class);
        intent.putExtra("canChooseOriginalImg", canChooseOriginalImg);
        intent.putExtra("imgMaxSize", leftImageCount);
        if (leftImageCount < maxSelectSize) {
            intent.putExtra("from", "from_group");
        }
        from.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    public void openCamera(Activity ctx, BaseFragment from, boolean isRecording) {
        // Returns without a message when there is no activity or fragment, or when the fragment is
        // finishing.
        if (ctx == null || from == null || from.isFinishing()) {
            return;
        }
        int selectedCount = getSelectedCount();
        if (selectedCount >= maxSelectCount) {
            ToastUtils2.showToast(ctx, "亲，您添加的图片数量已经达到限制了哦~");
            return;
        }

        JCameraConfig.JCameraConfigBuilder builder = new JCameraConfig.JCameraConfigBuilder();
        // The camera may capture as many items as slots remain under maxSelectCount.
        builder.setMaxCount(maxSelectCount - selectedCount);
        builder.setShowGallery(true);
        // Starts from flag value 259 and switches to 257 in any of three cases: the listener is
        // missing or refuses photos, a voice call instance exists, or isRecording is true. The
        // last two cases also set a warning text.
        builder.setFlags(259);
        if (listener == null || !listener.canTakePhoto()) {
            builder.setFlags(257);
        } else if (VoiceCallManager.hasInstance()) {  //通话中限制拍摄功能并提示
            builder.setFlags(257);
            builder.setWarning("正在语音通话，请稍后再试");
        } else if (isRecording) {
            builder.setFlags(257);
            builder.setWarning("正在录音，请稍后再试");
        }
        Bundle param = new Bundle();
        param.putParcelable("JCameraConfig", builder.build());
        Intent intent = new Intent(ctx, JCameraActivity.class);
        intent.putExtras(param);
        from.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Rejects the image with a toast at the limit. Otherwise it rebuilds the display as all picked
     * images plus the add tile, which is appended even when this image fills the limit.
     */
    public void addImage(ImageItem image) {
        int count = getSelectedCount();
        if (count >= maxSelectCount) {
            ToastUtils2.showToast(context, "亲，您添加的图片数量已经达到限制了哦~");
            return;
        }
        selectedImages.add(image);
        displayImages.clear();
        displayImages.addAll(selectedImages);
        displayImages.add(addItem);
        if (refreshSelection()) return;
        adapter.notifyDataSetChanged();
    }

    /**
     * When the fragment is added, refreshSelection refills the emptied display list with the
     * gallery and take-photo tiles; when it is not, the display list stays empty.
     */
    public void clearSelection() {
        selectedImages.clear();
        displayImages.clear();
        if (refreshSelection()) return;
        adapter.notifyDataSetChanged();
    }

    /**
     * clearPrevious true replaces the selection and false appends to it, and images must not be
     * null. No limit check happens here. The add tile is left out only when the size equals
     * maxSelectCount exactly, for example 20 of 20.
     */
    public void setImages(boolean clearPrevious, List<ImageItem> images) {
        if (clearPrevious) {
            selectedImages.clear();
        }
        selectedImages.addAll(images);
        displayImages.clear();
        displayImages.addAll(selectedImages);
        if (selectedImages.size() != maxSelectCount) {
            displayImages.add(addItem);
        }
        if (refreshSelection()) return;
        refreshAdapter(adapter);
    }

    /**
     * onCreateView reads historyImages, canChooseOriginalImg and from out of this bundle.
     */
    public static ImageSelectFragment newInstance(Bundle bundle) {
        ImageSelectFragment fragment = new ImageSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getSelectedCount() {
        return selectedImages.size();
    }

    /**
     * Returns the live list, so a caller's changes alter the selection without updating the views
     * or the listener.
     */
    public List<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    private void notifyVideoSelected(Uri videoUri) {
        if (listener != null) {
            listener.onVideoSelected(videoUri);
        }
    }

    public void setListener(ImageSelectCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, the adapter, intents and popup inflation.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read first so the limits are set before the count text is drawn, and the
        // adapter is built before its listener is set. The layout is inflated without a parent.
        if (!readArguments()) return null;
        rootView = inflater.inflate(R.layout.fragment_reply_select_img, null, false);
        initView(rootView);
        setupRecyclerView();
        setAdapterListener();
        updateCountText();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                JCameraResult jCameraResult = data.getParcelableExtra("data");
                if (jCameraResult != null) {
                    int optMode = jCameraResult.getOptMode();
                    // Mode 1 carries image URIs and mode 2 a video URI. Each image goes through
                    // addImage, so the images that arrive after the limit is reached are dropped
                    // with a toast.
                    if (optMode == 1) {
                        List<Uri> imageUris = jCameraResult.getImageUris();
                        if (imageUris == null || imageUris.isEmpty()) return;
                        for (Uri uri : imageUris) {
                            // The URI's scheme-specific part is stored as the image path.
                            String path = uri.getSchemeSpecificPart();
                            ImageItem file = new ImageItem();
                            file.setImagePath(path);
                            addImage(file);
                        }
                    } else if (optMode == 2) {
                        Uri videoUri = jCameraResult.getVideoUri();
                        // A captured video is not added to the selection; it is only handed to the
                        // listener.
                        notifyVideoSelected(videoUri);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_ALBUM) {
            // A null intent returns before the result code is checked.
            if (data == null) return;
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<ImageItem> selectedImgs = (ArrayList<ImageItem>) data.getSerializableExtra("selectedBmp");
                // An empty result from the album adds nothing and keeps the current selection.
                if (selectedImgs == null || selectedImgs.isEmpty()) {
                    return;
                }
                // Album picks are appended to the current selection.
                setImages(false, selectedImgs);
            }
        } else if (requestCode == REQUEST_CODE_GALLERY) {
            if (data == null) return;
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<ImageItem> selectedImagePaths =
                        (ArrayList<ImageItem>) data.getSerializableExtra("selectedBmp");
                // The gallery result is the full new selection, so an empty list clears everything
                // and a non-empty one replaces what was there.
                if (selectedImagePaths == null || selectedImagePaths.isEmpty()) {
                    clearSelection();
                    return;
                }
                setImages(true, selectedImagePaths);
            }
        }
    }

    // 供列表及弹窗回调访问本页面
    public static int getOriginalImgFlag(ImageSelectFragment fragment) {
        return fragment.originalImgFlag;
    }

    public static void openOptionsPopup(ImageSelectFragment fragment) {
        fragment.showPopupWindow();
    }

    public static void openGalleryAt(ImageSelectFragment fragment, int position) {
        fragment.openGallery(position);
    }

    private void showPopupWindow() {
        // Shows a full-screen, focusable popup centred over rootView and registers it with the
        // DialogManager. The preview row is hidden. Each button and the container get a listener
        // built from this fragment and the window.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pw_group_avatar_options, null);
        final PopupWindow pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        pw.setOutsideTouchable(false);
        pw.setAnimationStyle(R.style.popup_window);
        View containerView = contentView.findViewById(R.id.viewContainer);
        containerView.setOnClickListener(new PopupDismissListener(this, pw));
        pw.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        DialogManager.getInstance().addDialog(pw);
        TextView btnTakePhoto = contentView.findViewById(R.id.btnTakePhoto);
        btnTakePhoto.setOnClickListener(new PopupDismissLoadListener(this, pw));
        TextView btnSelectImg = contentView.findViewById(R.id.btnSelectImage);
        btnSelectImg.setOnClickListener(new PopupDismissReloadListener(this, pw));
        LinearLayout llBtnPreview = contentView.findViewById(R.id.llPreview);
        llBtnPreview.setVisibility(View.GONE);
        TextView btnCancel = contentView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new PopupDismissOnlyListener(this, pw));
    }

    public static void removeAt(ImageSelectFragment fragment, int position) {
        fragment.deleteAt(position);
    }

    /**
     * Edits the picked ImageItem objects in place. An item without a config gets a new one, and
     * edit, showOpt and replace are all set to 1.
     */
    private void applyPreviewConfig() {
        if (selectedImages == null || selectedImages.isEmpty()) return;
        for (ImageItem lwImageFile : selectedImages) {
            PreviewConfig previewConfig = lwImageFile.getConfig();
            if (previewConfig == null) {
                previewConfig = new PreviewConfig();
            }
            previewConfig.setEdit(1);
            previewConfig.setShowOpt(1);
            previewConfig.setReplace(1);
            lwImageFile.setConfig(previewConfig);
        }
    }

    /**
     * refreshSelection calls onCountChanged, including while the fragment is detached. openCamera
     * consults canTakePhoto, and onVideoSelected receives camera video URIs.
     */
    public interface ImageSelectCallback {
        /**
         * 选择的图片、视频数量变化时回调
         *
         * @param count 选择的图片、视频数量
         */
        void onCountChanged(int count);

        /**
         * 是否可以拍摄照片
         */
        boolean canTakePhoto();

        /**
         * 拍摄视频后回调
         */
        void onVideoSelected(Uri uri);
    }

}
