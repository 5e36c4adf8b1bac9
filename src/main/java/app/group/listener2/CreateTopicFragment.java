/*
 * Fragment for composing a topic from a title, body text and up to maxImageCount images, taken
 * with the camera or picked in an album screen. initView finds the views and wires listeners and
 * text watchers, then initImageAdapter creates the image list and strip adapter, and finally the
 * setupExtraViews hook runs. Clicks go through onClick, which opens the album or the camera or
 * calls the dismiss and submit hooks. Results come back in onActivityResult, which extends or
 * replaces selectedImages and the static selectedCount. It then refreshes the horizontal strip and
 * calls updateCountTips, which also recomputes the send button from the text fields and the count.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.widget.AtToInBlueEditText;
import com.elnoren.mobile.group.widget.MyHorizontalScrollView;
import com.fanzhou.R;
import com.fanzhou.common.ImageItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.cover.base.BaseFragment2;
import app.common.image.loader.ImageLoader;
import app.common.image.loader.ImageOptions;
import app.common.image.loader.RoundedDisplayer;
import app.common.file.FileUtils2;
import app.common.util.StringUtils2;
import app.common.util.ToastUtils2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for creating a topic.
 */
@NBSInstrumented
public class CreateTopicFragment extends BaseFragment2 implements View.OnClickListener {

    // ============================================================
    // Constants
    // ============================================================

    public static final int REQUEST_CAPTURE_PHOTO  = 65313;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so the three
     * values must stay distinct. This class starts only the capture and album requests.
     */
    public static final int REQUEST_PICK_ALBUM    = 65314;
    public static final int REQUEST_SELECT_IMAGES = 65315;
    public static final int MODE_TEXT  = 0;
    public static final int MODE_IMAGE = 1;

    // ============================================================
    // Views & state fields
    // ============================================================

    // View fields
    public Activity activity;
    public EditText titleEdit;
    public AtToInBlueEditText contentEdit;
    public AtToInBlueEditText replyEdit;
    public View choosePicView;
    public TextView sendButton;
    public ViewAttachment attachmentView;
    public MyHorizontalScrollView selectedImageScroll;
    public View chooseTipView;
    public FrameLayout attachmentLayout;
    public View loadingView;
    public TextView loadingText;
    public RelativeLayout imageGridLayout;
    public FrameLayout picSelLayout;
    public TextView selCountText;
    public TextView selCountTipText;
    public TextView canSelTipText;

    public View textContentLayout;
    public View contentLayout;

    // State fields
    public Animation slideOutAnimation;
    /**
     * Null until the first takePhoto call; each capture request replaces it with a new file in the
     * photo directory.
     */
    public File captureFile;
    /**
     * Selected images in strip order, created empty by initImageAdapter. An album result replaces
     * the whole list object, so a reference kept to the old list goes stale.
     */
    public List<ImageItem> selectedImages;
    public String cameraPath;
    /**
     * Cap of 9 images: sent to the album as imgMaxSize, checked by takePhoto, and used by the grid
     * adapter to drop the add cell once full.
     */
    public int maxImageCount = 9;
    /**
     * Mirrors selectedImages.size() through each add and remove path here. Because it is static,
     * all instances share it, and onDestroy puts it back to 0.
     */
    public static int selectedCount = 0;
    /**
     * Starts true and is cleared the first time a recycled cell is bound at position 0; that
     * single bind blanks the cell's image before it is reloaded.
     */
    public boolean isContentReady = true;
    public boolean isSending = false;
    /**
     * While true, animateClose returns at once; it is written only through setClosingOf.
     */
    public boolean isClosing = false;

    public ImageView takePhotoView;

    /**
     * Static accessors that take the fragment as an argument, giving other classes access to its
     * fields and private helpers such as openAlbum and removeImageAt.
     */
    public static void setClosingOf(CreateTopicFragment fragment, boolean closing) {
        fragment.isClosing = closing;
    }

    public static void clearEditFocusOf(CreateTopicFragment fragment) {
        fragment.clearEditFocus();
    }

    public static void openAlbumOf(CreateTopicFragment fragment) {
        fragment.openAlbum();
    }

    public static File getCaptureFile(CreateTopicFragment fragment) {
        return fragment.captureFile;
    }

    public static String getCameraPath(CreateTopicFragment fragment) {
        return fragment.cameraPath;
    }

    public static void removeImageOf(CreateTopicFragment fragment, int position) {
        fragment.removeImageAt(position);
    }

    // ============================================================
    // Lifecycle Methods
    // ============================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.elnoren.mobile.R.layout.createtopicview_new, container, false);
        initView(view);
        // The path is only restored when onSaveInstanceState stored one, which happens only if a
        // capture had been requested before the save.
        if (savedInstanceState != null && savedInstanceState.getString("captureFile") != null) {
            captureFile = new File(savedInstanceState.getString("captureFile"));
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getPath());
        }
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // Stores getActivity() rather than the argument. initView reads this field for the
        // animation and the adapter context, and the fragment lifecycle runs onAttach before
        // onCreateView.
        this.activity = getActivity();
    }

    @Override
    public void onDestroy() {
        // Resetting the shared static count keeps the next instance from starting with this one's
        // image count.
        selectedCount = 0;
        selectedImages.clear();
        super.onDestroy();
    }

    private void initView(View rootView) {
        titleEdit = (EditText) rootView.findViewById(com.elnoren.mobile.R.id.etTitle);
        contentEdit = (AtToInBlueEditText) rootView.findViewById(R.id.etContent);
        replyEdit = (AtToInBlueEditText) rootView.findViewById(com.elnoren.mobile.R.id.etReplyContent);
        choosePicView = rootView.findViewById(com.elnoren.mobile.R.id.rlChoosePic);
        sendButton = (TextView) rootView.findViewById(com.elnoren.mobile.R.id.tvSend);
        selectedImageScroll = (MyHorizontalScrollView) rootView.findViewById(com.elnoren.mobile.R.id.hsvSelectedImage);
        chooseTipView = rootView.findViewById(com.elnoren.mobile.R.id.llImgChooseTip);
        imageGridLayout = (RelativeLayout) rootView.findViewById(com.elnoren.mobile.R.id.rlImgGridView);
        attachmentLayout = (FrameLayout) rootView.findViewById(com.elnoren.mobile.R.id.flAttachment);
        attachmentLayout.setVisibility(View.GONE);
        attachmentView = (ViewAttachment) rootView.findViewById(com.elnoren.mobile.R.id.viewAttachment);

        selectedImageScroll.setOnItemClickListener(new AlbumItemClickListener(this));
        choosePicView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        chooseTipView.setOnClickListener(this);

        // Title and body changes can both trigger updateCountTips, which also re-evaluates the
        // send button.
        ContentTextWatcher titleWatcher = new ContentTextWatcher(MODE_TEXT);
        ContentTextWatcher contentWatcher = new ContentTextWatcher(MODE_IMAGE);

        titleEdit.addTextChangedListener(titleWatcher);
        contentEdit.addTextChangedListener(contentWatcher);
        replyEdit.addTextChangedListener(new ContentTextWatcher());

        loadingView = rootView.findViewById(R.id.loading_view);
        loadingText = (TextView) rootView.findViewById(com.elnoren.mobile.R.id.tvLoading);
        slideOutAnimation = AnimationUtils.loadAnimation(this.activity, com.elnoren.mobile.R.anim.slide_out_bottom);
        selCountTipText = (TextView) rootView.findViewById(com.elnoren.mobile.R.id.tvSelCountTip);
        canSelTipText = (TextView) rootView.findViewById(com.elnoren.mobile.R.id.tvCanSelTip);
        picSelLayout = (FrameLayout) rootView.findViewById(com.elnoren.mobile.R.id.flPicSel);
        selCountText = (TextView) rootView.findViewById(com.elnoren.mobile.R.id.tvSelCount);
        takePhotoView = (ImageView) rootView.findViewById(com.elnoren.mobile.R.id.ivTakePhoto);
        contentLayout = rootView.findViewById(R.id.rlContent);
        textContentLayout = rootView.findViewById(com.elnoren.mobile.R.id.rlTextContent);
        takePhotoView.setOnClickListener(this);
        rootView.findViewById(com.elnoren.mobile.R.id.vEmpty).setOnClickListener(this);
        // Gaining focus in any of the three text fields hides picSelLayout, so the selection panel
        // closes while typing.
        titleEdit.setOnFocusChangeListener(new FocusClearListener());
        contentEdit.setOnFocusChangeListener(new FocusClearListener());
        replyEdit.setOnFocusChangeListener(new FocusClearListener());

        // Must run after selectedImageScroll is found and before any click or result, since both
        // read selectedImages.
        initImageAdapter();
        // Empty in this class; a subclass can override it to wire more views from the same root.
        setupExtraViews(rootView);
    }

    // ============================================================
    // Event dispatcher
    // ============================================================

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Views held in fields are matched by identity, the others by id. With no images selected,
        // the picture button opens the album directly; otherwise it only reveals picSelLayout with
        // the current strip.
        if (v == choosePicView) {
            clearEditFocus();
            hideKeyboard();
            if (selectedImages.isEmpty()) {
                openAlbum();
            } else if (picSelLayout.getVisibility() == View.GONE) {
                picSelLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == com.elnoren.mobile.R.id.llImgChooseTip) {
            hideKeyboard();
            openAlbum();
        } else if (v.getId() == com.elnoren.mobile.R.id.vEmpty) {
            dismissPanel();
        } else if (v.getId() == com.elnoren.mobile.R.id.ivTakePhoto) {
            takePhoto();
        } else if (v == sendButton) {
            submitTopic();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // ============================================================
    // Private helpers
    // ============================================================

    private void clearEditFocus() {
        // Moves focus to the title field when it is focusable and clears it from the body and
        // reply fields.
        if (titleEdit.isFocusable()) titleEdit.requestFocus();
        if (contentEdit.isFocusable()) contentEdit.clearFocus();
        if (replyEdit.isFocusable()) replyEdit.clearFocus();
    }

    private void takePhoto() {
        // At or above the cap the camera is not launched, and no message is shown.
        if (selectedCount >= maxImageCount) {
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils2.show(activity, R.string.msg_no_sdcard);
            return;
        }
        String photoDir = ImageCropHelper.getPhotoDir();
        // Named by the current millisecond time plus .jpg, so two requests get distinct files
        // unless they happen in the same millisecond.
        captureFile = new File(photoDir, System.currentTimeMillis() + ".jpg");
        if (!captureFile.getParentFile().exists()) {
            captureFile.getParentFile().mkdirs();
        }
        // The camera app receives a content URI from FileProvider. The authority, application id
        // plus .appFileProvider, has to match the provider the app declares.
        Uri outputUri = FileProvider.getUriForFile(getContext(),
                StudyBuildConfig.APPLICATION_ID + ".appFileProvider", captureFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        // The camera writes the image to captureFile. For this request onActivityResult reads that
        // file's path, not the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        startActivityForResult(intent, REQUEST_CAPTURE_PHOTO);
    }

    private void openAlbum() {
        Intent intent = new Intent();
        intent.setClass(this.activity, AlbumActivity.class);
        // Sends the current selection and the cap; the album sends back the full new selection
        // under the same selectedBmp key.
        intent.putExtra("selectedBmp", (Serializable) selectedImages);
        intent.putExtra("imgMaxSize", maxImageCount);
        startActivityForResult(intent, REQUEST_PICK_ALBUM);
    }

    private void initImageAdapter() {
        selectedImages = new ArrayList<>();
        // The adapter reads the fragment's selectedImages and selectedCount on each call, so
        // replacing the list later needs no new adapter.
        ImageGridAdapter adapter = new ImageGridAdapter(this.activity);
        selectedImageScroll.setAdpter(adapter);
    }

    private void refreshImageGrid() {
        // Calls run() directly, so MediaScanThread's work runs on the calling thread and finishes
        // before this returns.
        new MediaScanThread(this).run();
    }

    private void removeImageAt(int position) {
        // An index outside the list makes List.remove throw before the count is changed; the strip
        // and tips are refreshed only after both are updated.
        selectedImages.remove(position);
        selectedCount--;
        selectedImageScroll.notifyDataSetChanged();
        updateCountTips();
    }

    /**
     * Updates the send button first, then the tips. For example, with 3 of 9 selected,
     * selCountTipText reads 3/9 and the badge shows 3. With 0 selected the badge is hidden and
     * blank, and the tip reads 0/9. canSelTipText switches to its second message once the count
     * reaches the cap.
     */
    public void updateCountTips() {
        updateSendButton();
        if (selectedCount > 0) {
            if (selCountText.getVisibility() == View.GONE) {
                selCountText.setVisibility(View.VISIBLE);
            }
            selCountTipText.setText(selectedCount + "/" + maxImageCount);
            selCountText.setText("" + selectedCount);
        } else {
            if (selCountText.getVisibility() == View.VISIBLE) {
                selCountText.setVisibility(View.GONE);
            }
            selCountTipText.setText("0/" + maxImageCount);
            selCountText.setText("");
        }
        if (selectedCount < maxImageCount) {
            canSelTipText.setText("还可以选择图片");
        } else {
            canSelTipText.setText("不能再选择图片了");
        }
    }

    public void updateSendButton() {
        // Sending is enabled when the trimmed title or body is non-empty or at least one image is
        // chosen, so whitespace-only text counts as empty. The choose tip stays visible until an
        // image exists.
        boolean enabled = titleEdit.getText().toString().trim().length() > 0
                || contentEdit.getText().toString().trim().length() > 0
                || selectedCount > 0;
        if (!enabled) {
            sendButton.setTextColor(getResources().getColor(R.color.gray_999999));
            sendButton.setBackgroundResource(com.elnoren.mobile.R.drawable.bg_circle_border_ffcccccc);
            sendButton.setClickable(false);
            chooseTipView.setVisibility(View.VISIBLE);
        } else {
            sendButton.setTextColor(getResources().getColor(com.elnoren.mobile.R.color.white));
            sendButton.setBackgroundResource(com.elnoren.mobile.R.drawable.bg_circular_bead_ff0099ff);
            sendButton.setClickable(true);
            if (selectedCount > 0) {
                chooseTipView.setVisibility(View.GONE);
            } else {
                chooseTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty hook called for taps on the vEmpty view.
     */
    public void dismissPanel() {
        // override if needed
    }

    public void submitTopic() {
        // override in subclass
    }

    public void setupExtraViews(View rootView) {
    }

    // ============================================================
    // Callbacks & utilities
    // ============================================================

    public void animateClose() {
        // A new AnimationEndListener2 is attached each time, before the slide-out starts on
        // contentLayout.
        if (isClosing) return;
        hideKeyboard();
        slideOutAnimation.setAnimationListener(new AnimationEndListener2(this));
        contentLayout.startAnimation(slideOutAnimation);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() returns null when no view in the window has focus; there is then no
        // window token to pass.
        View focus = this.activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // needRefresh is set only on RESULT_OK. A cancelled capture or album visit still reveals
        // picSelLayout but leaves the list, the count and the tips unchanged.
        boolean needRefresh = false;
        switch (requestCode) {
            case REQUEST_CAPTURE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    ImageItem item = new ImageItem();
                    // captureFile is set in takePhoto; if the fragment is recreated while the
                    // camera is open, it is restored from the saved instance state.
                    item.setImagePath(captureFile.getPath());
                    selectedImages.add(item);
                    refreshImageGrid();
                    // The capture adds one image with no cap check here, because takePhoto refused
                    // to start at the cap.
                    selectedCount++;
                    needRefresh = true;
                }
                if (picSelLayout.getVisibility() == View.GONE) {
                    picSelLayout.setVisibility(View.VISIBLE);
                }
                break;

            case REQUEST_PICK_ALBUM:
                if (resultCode == Activity.RESULT_OK) {
                    // The returned list replaces the selection, and the count is taken from its
                    // size: 4 images returned gives a count of 4, whatever it was before.
                    selectedImages = (List<ImageItem>) data.getSerializableExtra("selectedBmp");
                    selectedCount = selectedImages.size();
                    needRefresh = true;
                }
                if (picSelLayout.getVisibility() == View.GONE) {
                    picSelLayout.setVisibility(View.VISIBLE);
                }
                break;

            // Handled like an album result, but picSelLayout's visibility is left as it is.
            case REQUEST_SELECT_IMAGES:
                if (resultCode == Activity.RESULT_OK) {
                    selectedImages = (List<ImageItem>) data.getSerializableExtra("selectedBmp");
                    selectedCount = selectedImages.size();
                    needRefresh = true;
                }
                break;
        }
        if (needRefresh) {
            selectedImageScroll.notifyDataSetChanged();
            updateCountTips();
        }
    }

    // ============================================================
    // Inner classes
    // ============================================================

    private class FocusClearListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus hides the panel; losing focus leaves it unchanged.
            if (hasFocus) {
                picSelLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Supplies the strip's cells: one per selected image, plus a trailing add cell until the cap
     * is reached.
     */
    public class ImageGridAdapter implements MyHorizontalScrollView.AlbumItemSelectCallback {
        public LayoutInflater inflater;
        public ImageLoader imageLoader;
        public ImageOptions displayOptions;
        public final CreateTopicFragment fragment = CreateTopicFragment.this;

        public ImageGridAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance();
            initImageOptions();
        }

        private void initImageOptions() {
            // Thumbnails decode as RGB_565 (2 bytes per pixel) with rounded corners of radius 30,
            // and neither memory nor disk caching is used, so each bind loads from the path again.
            BitmapFactory.Options bfOptions = new BitmapFactory.Options();
            bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            displayOptions = new ImageOptions.ImageOptionsBuilder()
                    .placeholder(0)
                    .displayer(new RoundedDisplayer(30))
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .decodingOptions(bfOptions)
                    .build();
        }

        @Override
        public int getCount() {
            // Worked count: 3 of 9 selected gives 4 cells (3 images plus the add cell), while 9 of
            // 9 gives 9 cells and no add cell.
            return selectedCount == maxImageCount ? maxImageCount : selectedCount + 1;
        }

        @Override
        public View getView(View convertView, int position) {
            ViewHolder holder = null;
            View rowView;

            // New cells cache their two image views in a ViewHolder tag; recycled cells reuse it
            // instead of calling findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                rowView = inflater.inflate(com.elnoren.mobile.R.layout.item_selimg_create, null);
                holder.imageView = (ImageView) rowView.findViewById(com.elnoren.mobile.R.id.item_grid_image);
                holder.deleteView = (ImageView) rowView.findViewById(com.elnoren.mobile.R.id.item_del);
                rowView.setTag(holder);
            } else {
                rowView = convertView;
                holder = (ViewHolder) convertView.getTag();
                if (isContentReady && position == 0) {
                    holder.imageView.setImageBitmap(null);
                    isContentReady = false;
                }
            }

            // The cell at index selectedCount is the add cell, shown with the add icon and no
            // delete button or border.
            if (position == selectedCount) {
                holder.imageView.setImageResource(com.elnoren.mobile.R.drawable.topic_img_add);
                holder.deleteView.setVisibility(View.GONE);
                holder.imageView.setBackgroundResource(0);
                if (position == maxImageCount) {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                String imagePath;
                ImageItem item = selectedImages.get(position);
                if (item.isFromServer()) {
                    imagePath = FileUtils2.getCachePath(item.getImagePath());
                    if (!StringUtils2.isEmpty(imagePath)) {
                        imagePath = new File(imagePath).exists() ? "file://" + imagePath : item.getImagePath();
                    }
                } else {
                    imagePath = item.getThumbnailPath();
                    if (StringUtils2.isEmpty(imagePath)) {
                        imagePath = item.getImagePath();
                    } else if (!new File(imagePath).exists()) {
                        imagePath = item.getImagePath();
                    }
                    imagePath = "file://" + imagePath;
                }
                imageLoader.displayImage(imagePath, holder.imageView, displayOptions);
                holder.imageView.setBackgroundResource(com.elnoren.mobile.R.drawable.ic_topic_image_border);
                holder.deleteView.setVisibility(View.VISIBLE);
                // The delete listener keeps the position, an index into selectedImages at bind
                // time.
                holder.deleteView.setOnClickListener(new ItemClickListener2(this, position));
            }
            return rowView;
        }

        public class ViewHolder {
            public ImageView imageView;
            public ImageView deleteView;
        }
    }

    /**
     * Watches a text field and refreshes the tips only when the text changes in a way that can
     * affect the send button.
     */
    private class ContentTextWatcher implements TextWatcher {
        public int previousLength = 0;
        public int mode;

        public ContentTextWatcher() {
        }

        public ContentTextWatcher(int mode) {
            this.mode = mode;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Trimmed length before the edit, kept for the comparison in afterTextChanged.
            previousLength = s.toString().trim().length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int currentLength = s.toString().trim().length();
            // True when the trimmed text switches between empty and non-empty, or whenever it
            // contains @. For example, going from a to ab (length 1 to 2) skips the refresh.
            boolean textStateChanged = (previousLength == 0 && currentLength > 0)
                    || (previousLength > 0 && currentLength == 0)
                    || s.toString().contains("@");
            if (textStateChanged) {
                updateCountTips();
            }
        }
    }
}
