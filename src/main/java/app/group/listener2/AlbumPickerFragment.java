/*
 * Shows the device's images in a three-column grid, grouped into folder buckets that a DataLoader
 * fills once storage permission is granted. The user picks images, can take a photo or open a
 * preview, and on confirm the host activity gets the selected list back as "selectedBmp". In crop
 * mode, the first selected image goes through cropping instead, and the result comes back as
 * "cutImagePath". Call order matters: onAttach caches the activity, handler and loader manager;
 * onCreateView reads the arguments and then builds the views, data and listeners;
 * onActivityCreated asks for permission and starts the load. The listener classes reach the shared
 * lists, counters and views through the static accessors.
 */
package app.group.listener2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.attachment.media.FileSaver;
import app.common.util.StringUtils3;
import app.cover.DialogManager;
import app.search.BaseFragment;
import app.seat.listener.GridSpacingItemDecoration;
import com.tbruyelle.rxpermissions2.RxPermissions;
import ui.widget.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.group.ui.AlbumPreviewActivity;
import com.fanzhou.common.ImageBucket;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class AlbumPickerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key for the most images the user may pick; initData reads it and keeps the default
     * of 1 when it is absent.
     */
    public static final String IMG_MAX_SIZE_KEY = "imgMaxSize";
    // 是否进入图片裁剪模式
    public static final String CROP_KEY = "crop";
    // 是否传入裁剪的出口图片大小setOutputSize
    public static final String OUTPUT_SIZE_KEY = "setOutputSixe";
    // 图片选择模式
    public static final String ALBUM_CHOOSE_MODE_KEY = "albumChooseModle";

    /**
     * Id of the single album loader; reloadAlbum destroys and re-creates it under this id.
     */
    public static final int LOADER_ID_ALBUM = 0xaa01;
    /**
     * Request codes matched in onActivityResult: preview result, crop result and camera capture.
     */
    public static final int REQUEST_PREVIEW = 0xafff;
    public static final int REQUEST_CROP = 0xaffe;
    public static final int REQUEST_CAMERA = 0xff21;
    /**
     * Values of the "backType" extra in a preview result: REFRESH copies the returned selection
     * back into the grid, CONFIRM finishes straight away.
     */
    public static final int BACK_TYPE_REFRESH = 0;
    public static final int BACK_TYPE_CONFIRM = 1;
    /**
     * When the choose-mode argument is missing, onCreateView falls back to MODE_SINGLE_CHOICE.
     */
    public static final int MODE_SINGLE_CHOICE = 1;
    public static final int MODE_MULTI_CHOICE = 0;

    public Activity activity;
    public View rootView;
    public Button leftButton;
    public Button rightButton;
    public Button confirmButton;
    public TextView titleView;
    public TextView tipView;
    public LinearLayout folderLayout;
    public RecyclerView recyclerView;
    public TextView folderNameView;
    public View loadingView;
    public CheckBox originalCheckBox;
    public ImageGridAdapter imageAdapter;
    public PopupWindow folderPopup;
    public Handler handler;
    /**
     * Static, so it is shared by every instance. It holds the index into buckets of the folder on
     * screen, is set to buckets.size() - 1 after each load (-1 when there are no buckets), and
     * switchFolder compares against it.
     */
    public static int currentBucketIndex;
    public List<ImageBucket> buckets;
    // 当前显示图片列表
    public ArrayList<ImageItem> displayImages;
    // 已选择的图片
    public ArrayList<ImageItem> selectedImages;
    /**
     * Running count of selected images, changed through the static increment and decrement helpers
     * and recomputed from selectedImages after a preview.
     */
    public int selectCount = 0;
    // 初始已经选择的个数
    public int initialCount = 0;
    public int imgMaxSize = 1;
    public boolean userCamera = false;
    /**
     * Only 1 shows the original-image checkbox and lets syncOriginalCheckbox read the flag from
     * selected items.
     */
    public int originalMode;
    public boolean uploadOriginal = false;
    public boolean singleMode = true;
    // 是否裁剪模式
    public boolean cropMode = false;
    // 是否传入裁剪大小
    public boolean setOutputSize = true;
    // 传入的裁剪长宽
    public int aspectX;
    public int aspectY;
    public int chooseMode;
    public String from = "";
    /**
     * Set by takePhoto and read back when the REQUEST_CAMERA result arrives, so it must outlive
     * the camera round trip.
     */
    public File captureFile;
    /**
     * Only set when cropping without an output size; the REQUEST_CROP result is read from this
     * file, not from the returned intent.
     */
    public File cropFile = null;
    public String captureFileName;

    public RxPermissions permissionRequester;
    public LoaderManager mLoaderManager;

    public FileSaver picturePresenter;

    public static Fragment newInstance() {
        return new AlbumPickerFragment();
    }

    /**
     * Postfix decrement, so the value before the change is returned: with selectCount 3 it returns
     * 3 and leaves 2. incrementSelectCount works the same way.
     */
    public static int decrementSelectCount(AlbumPickerFragment fragment) {
        return fragment.selectCount--;
    }

    public static int incrementSelectCount(AlbumPickerFragment fragment) {
        return fragment.selectCount++;
    }

    public static RecyclerView getRecyclerView(AlbumPickerFragment fragment) {
        return fragment.recyclerView;
    }

    public static void invokeScrollToTop(AlbumPickerFragment fragment) {
        fragment.scrollToTop();
    }

    public static boolean isSingleMode(AlbumPickerFragment fragment) {
        return fragment.singleMode;
    }

    public static ImageGridAdapter getImageAdapter(AlbumPickerFragment fragment) {
        return fragment.imageAdapter;
    }

    public static void invokeFinishSelection(AlbumPickerFragment fragment) {
        fragment.finishSelection();
    }

    public static void invokeTakePhoto(AlbumPickerFragment fragment) {
        fragment.takePhoto();
    }

    public static CheckBox getOriginalCheckBox(AlbumPickerFragment fragment) {
        return fragment.originalCheckBox;
    }

    public static long invokeComputeSelectedSize(AlbumPickerFragment fragment) {
        return fragment.computeSelectedSize();
    }

    public static int getAspectX(AlbumPickerFragment fragment) {
        return fragment.aspectX;
    }

    public static int getAspectY(AlbumPickerFragment fragment) {
        return fragment.aspectY;
    }

    public static ArrayList<ImageItem> getSelectedImages(AlbumPickerFragment fragment) {
        return fragment.selectedImages;
    }

    public static File getCaptureFile(AlbumPickerFragment fragment) {
        return fragment.captureFile;
    }

    public static String getCaptureFileName(AlbumPickerFragment fragment) {
        return fragment.captureFileName;
    }

    public static FileSaver getPicturePresenter(AlbumPickerFragment fragment) {
        return fragment.picturePresenter;
    }

    public static LoaderManager getAlbumLoaderManager(AlbumPickerFragment fragment) {
        return fragment.mLoaderManager;
    }

    public static List<ImageBucket> getBuckets(AlbumPickerFragment fragment) {
        return fragment.buckets;
    }

    public static boolean isUserCamera(AlbumPickerFragment fragment) {
        return fragment.userCamera;
    }

    public static void invokeRefreshAdapter(AlbumPickerFragment fragment) {
        fragment.refreshAdapter();
    }

    public static View getLoadingView(AlbumPickerFragment fragment) {
        return fragment.loadingView;
    }

    public static int getImgMaxSize(AlbumPickerFragment fragment) {
        return fragment.imgMaxSize;
    }

    public static String getFrom(AlbumPickerFragment fragment) {
        return fragment.from;
    }

    public static Activity getHostActivity(AlbumPickerFragment fragment) {
        return fragment.activity;
    }

    public static ArrayList<ImageItem> getDisplayImages(AlbumPickerFragment fragment) {
        return fragment.displayImages;
    }

    public static int getOriginalMode(AlbumPickerFragment fragment) {
        return fragment.originalMode;
    }

    public static boolean isUploadOriginal(AlbumPickerFragment fragment) {
        return fragment.uploadOriginal;
    }

    /**
     * Returns the value it just stored, so a caller can set and use it in one expression.
     */
    public static boolean setUploadOriginal(AlbumPickerFragment fragment, boolean uploadOriginal) {
        fragment.uploadOriginal = uploadOriginal;
        return uploadOriginal;
    }

    public static void invokeOpenPreview(AlbumPickerFragment fragment, int position) {
        fragment.openPreview(position);
    }

    public static void invokeApplyUploadOriginal(AlbumPickerFragment fragment, boolean uploadOriginal) {
        fragment.applyUploadOriginal(uploadOriginal);
    }

    /**
     * Same result as invokeComputeSelectedSize: -1 while the original checkbox is unchecked,
     * otherwise the byte total of the selected local files.
     */
    public static long computeOriginalSize(AlbumPickerFragment fragment) {
        return fragment.computeSelectedSize();
    }

    public static void invokeSortImages(AlbumPickerFragment fragment, List<ImageItem> imageItemList) {
        fragment.sortImages(imageItemList);
    }

    /**
     * Must run after initView has found recyclerView and originalCheckBox, because it attaches the
     * adapter and sets the checkbox. With two images passed in "selectedBmp", both selectCount and
     * initialCount start at 2.
     */
    private void initData() {
        buckets = new ArrayList<ImageBucket>();
        displayImages = new ArrayList<ImageItem>();
        selectedImages = new ArrayList<ImageItem>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<ImageItem> selectedList = (List<ImageItem>) bundle.getSerializable("selectedBmp");
            if (selectedList != null && !selectedList.isEmpty()) {
                selectedImages.addAll(selectedList);
            }
            selectCount = initialCount = (selectedImages.size());
            imgMaxSize = bundle.getInt(IMG_MAX_SIZE_KEY, imgMaxSize);
            userCamera = bundle.getBoolean("userCamera", false);
        }
        // singleMode is true only when imgMaxSize is 1 and chooseMode equals MODE_MULTI_CHOICE
        // (0). Any other pair, including the default chooseMode of 1, gives false.
        if (imgMaxSize == 1 && chooseMode == MODE_MULTI_CHOICE) {
            singleMode = true;
        } else {
            singleMode = false;
        }
        // The adapter is given the displayImages list itself, so the later clear and addAll calls
        // on that list change what the grid shows once refreshAdapter runs.
        imageAdapter = new ImageGridAdapter(activity.getApplicationContext(), displayImages);
        imageAdapter.setCheckMode(singleMode);
        recyclerView.setAdapter(imageAdapter);
        syncOriginalCheckbox();
    }

    private void bindListeners() {
        imageAdapter.setListener(new ImageSelectListener(this));
        originalCheckBox.setOnClickListener(new OriginalImageCheckListener(this));
        confirmButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        folderLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Loader callbacks bound to this fragment; the picker field gives ImageBucketLoader a handle
     * on the outer instance.
     */
    public class AlbumLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public final AlbumPickerFragment picker = AlbumPickerFragment.this;
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader dataLoader = new DataLoader(activity, args);
            dataLoader.setOnLoadingListener(new ImageBucketLoader(this));
            return dataLoader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // 结束loader
            mLoaderManager.destroyLoader(loader.getId());
            // A null result keeps the previous buckets, but displayImages is still cleared and
            // refilled from them below.
            if (result != null) {
                List<ImageBucket> bucketList = (List<ImageBucket>) result.getData();
                buckets.clear();
                if (bucketList != null && !bucketList.isEmpty()) {
                    buckets.addAll(bucketList);
                }
            }

            displayImages.clear();
            if (!buckets.isEmpty()) {
                // 默认展示最后一个目录的图片
                ImageBucket defaultBucket = buckets.get(buckets.size() - 1);
                displayImages.addAll(defaultBucket.getImageList());
            }
            if (userCamera) {
                // 标记需要展示的相机的图片
                displayImages.add(null);
            }
            refreshAdapter();
            // With an empty bucket list this becomes -1.
            currentBucketIndex = buckets.size() - 1;
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here because onAttach runs before onCreateView, where initView builds the grid
        // layout manager with this activity.
        activity = getActivity();
        handler = new Handler();
        // 获取picturePresent
        picturePresenter = new FileSaver();
        picturePresenter.start(activity);

        mLoaderManager = getLoaderManager();
        permissionRequester = new RxPermissions(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The album loads only when write-storage permission is granted; a denial shows a toast
        // and closes the host activity.
        permissionRequester
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        reloadAlbum();
                    } else {
                        ToastUtils2.showToastResource(getActivity(), com.elnoren.mobile.R.string.fz_permission_write_external_storage);
                        getActivity().finish();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.plugin_camera_album, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments are read before initView, so initView and initData see originalMode and
            // chooseMode. Missing keys give a 1:1 aspect and single-choice mode. Bundle.getString
            // gives null for a missing "from", which replaces the "" default.
            originalMode = bundle.getInt("canChooseOriginalImg", 0);
            cropMode = bundle.getBoolean(CROP_KEY, false);
            setOutputSize = bundle.getBoolean(OUTPUT_SIZE_KEY, true);
            aspectX = bundle.getInt("aspectX", 1);
            aspectY = bundle.getInt("aspectY", 1);
            chooseMode = bundle.getInt(ALBUM_CHOOSE_MODE_KEY, MODE_SINGLE_CHOICE);
            from = bundle.getString("from");
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both header buttons close the host activity without setting a result.
        if (v == leftButton) {
            activity.finish();
        } else if (v == confirmButton) {
            finishSelection();
        } else if (v == folderLayout) {
            // The popup is built on the first tap, when rootView has been laid out and its height
            // can be measured; later taps toggle it.
            if (folderPopup == null) {
                folderPopup = createFolderPopup(activity);
            }
            if (folderPopup.isShowing()) {
                folderPopup.dismiss();
            } else {
                showFolderPopup(v);
            }
        } else if (v == rightButton) {
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK preview result is expected to carry an intent, because getIntExtra is
            // called on data without a null check.
            int backType = data.getIntExtra("backType", BACK_TYPE_REFRESH);
            ArrayList<ImageItem> selectdImgs = (ArrayList<ImageItem>) data.getSerializableExtra("selectedImages");
            // A returned list replaces the whole selection. Without one, only CONFIRM acts,
            // finishing with the current selection.
            if (selectdImgs != null) {
                // 重置已选择的
                this.selectedImages.clear();
                this.selectedImages.addAll(selectdImgs);
                if (backType == BACK_TYPE_REFRESH) {
                    imageAdapter.notifyDataSetChanged();
                    // 重新计算已选项
                    selectCount = selectedImages.size();
                    syncOriginalCheckbox();
                    updateConfirmButton();
                } else if (backType == BACK_TYPE_CONFIRM) {
                    finishSelection();
                }
            } else {
                if (backType == BACK_TYPE_CONFIRM) {
                    finishSelection();
                }
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // 获取图片处理(相机拍摄)
            if (resultCode == Activity.RESULT_OK) {
                // The photo is placed just before the last entry, taken to be the camera marker.
                // For example [a, b, null] has size 3, so the photo goes in at 2 and gives [a, b,
                // photo, null]. It is also selected and counted at once.
                ImageItem item = new ImageItem();
                item.setTokenTime(System.currentTimeMillis());
                item.setImagePath(captureFile.getPath());
                displayImages.add(displayImages.size() - 1, item);
                selectedImages.add(item);
                scanMedia();
                selectCount++;
                updateConfirmButton();
                // The photo is also put first in every bucket whose name contains "topicimg", so
                // it shows up when that folder is opened.
                addToTopicBucket(item);
                refreshAdapter();
            }
        } else if (requestCode == REQUEST_CROP) {
            // The crop result is taken from cropFile, not from the returned intent.
            if (resultCode == Activity.RESULT_OK && data != null && cropFile != null) {
                Uri resultUri = Uri.fromFile(cropFile);
                finishWithCropPath(resultUri.toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; picturePresenter is stopped and then nulled, so nothing may
        // use it after this point.
        selectedImages.clear();
        if (displayImages != null && !displayImages.isEmpty()) {
            displayImages.clear();
        }
        if (buckets != null && !buckets.isEmpty()) {
            buckets.clear();
        }
        picturePresenter.stop();
        picturePresenter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateConfirmButton();
    }

    /**
     * Enabled when something is selected, or when the user has deselected every preselected image
     * (list empty, initialCount > 0), so an empty selection can still be confirmed. For example,
     * initialCount 2 with both deselected gives an enabled plain "sure" label. The count is shown
     * only when selectCount > 0.
     */
    public void updateConfirmButton() {
        if (selectCount > 0 || (selectedImages.size() == 0 && initialCount > 0)) {
            confirmButton.setClickable(true);
            confirmButton.setTextColor(Color.WHITE);
            if (selectCount > 0) {
                confirmButton.setText(getString(R.string.sure) + "(" + selectCount + ")");
            } else {
                confirmButton.setText(getString(R.string.sure));
            }
            confirmButton.setBackgroundResource(R.drawable.bg_rect_0099ff);
            // 更新原图
            originalCheckBox.setEnabled(true);
            originalCheckBox.setTextColor(0xff0099FF);
            long originalSize = computeSelectedSize();
            // computeSelectedSize returns -1 while the checkbox is unchecked, so the size text is
            // added only when it is checked.
            if (originalSize >= 0) {
                String s = TopicImageViewerFragment.formatFileSize(originalSize);
                originalCheckBox.setText(getString(R.string.original_img) + "(" + s + ")");
            }
        } else {
            // The disabled state also unchecks and disables the original checkbox, so nothing
            // stays marked with no selection.
            confirmButton.setClickable(false);
            confirmButton.setTextColor(getResources().getColor(R.color.color_cccccc));
            confirmButton.setBackgroundResource(R.drawable.bg_rect_e9ebec);
            confirmButton.setText(getString(R.string.sure));
            originalCheckBox.setEnabled(false);
            originalCheckBox.setChecked(false);
            originalCheckBox.setTextColor(0xff333333);
            originalCheckBox.setText(R.string.original_img);
        }
    }

    /**
     * In originalMode 1, uploadOriginal becomes true as soon as any selected item has the flag,
     * and false if none do. Otherwise the field keeps its current value, and the checkbox mirrors
     * it either way.
     */
    private void syncOriginalCheckbox() {
        if (originalMode == 1 && selectedImages != null && !selectedImages.isEmpty()) {
            for (ImageItem selectedImage : selectedImages) {
                this.uploadOriginal = selectedImage.isUploadOriginal();
                if (this.uploadOriginal) {
                    break;
                }
            }
        }
        // 更新原图选中状态
        originalCheckBox.setChecked(uploadOriginal);
    }

    private void scanMedia() {
        // run() is called directly, so the scan work runs on the calling thread before the photo
        // is counted.
        new MediaScanThread2(this).run();
    }

    private void refreshAdapter() {
        imageAdapter.refresh();
        // The Handler was created in onAttach, so this runnable is posted to that thread's looper
        // 20 ms after the grid refresh.
        handler.postDelayed(new ActivityFinishCheckRunnable(this), 20);
    }

    private void finishSelection() {
        if (cropMode) {
            if (selectedImages == null || selectedImages.isEmpty()) {
                return;
            }
            ImageItem imageItem = selectedImages.get(0);
            String path = imageItem.getImagePath();
            String imageUri = path.startsWith("file://") ? path : "file://" + path;
            // With an output size, a thumbnail is loaded and UploadProgressCallback continues from
            // there. Without one, a crop screen is started for REQUEST_CROP, and its output file
            // is kept in cropFile.
            if (setOutputSize) {
                ImageCropHelper.loadThumbnail(activity.getApplication(), imageUri, new UploadProgressCallback(this, imageUri));
            } else {
                cropFile = ImageCropHelper.cropPhotoFromActivity(activity, imageUri, aspectX, aspectY, REQUEST_CROP);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("selectedBmp", selectedImages);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    private void takePhoto() {
        // The capture needs mounted external storage; otherwise only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String cameraSdcardPath = ImageCropHelper.getPhotoDir();
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            // The file name is a timestamp down to milliseconds with a .jpg suffix, and the file
            // sits in the photo directory, which is created if missing.
            captureFileName = dataFormat.format(new Date()) + ".jpg";
            captureFile = new File(cameraSdcardPath, captureFileName);
            if (!captureFile.getParentFile().exists()) {
                captureFile.getParentFile().mkdirs();
            }
            
            // The camera app gets a content URI from FileProvider; the authority must match a
            // provider declared for this application id.
            Uri captureUri = FileProvider.getUriForFile(getContext(), StudyBuildConfig.APPLICATION_ID + ".appFileProvider", captureFile);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra("orientation", 0);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        } else {
            app.common.util.ToastUtils2.showToastResource(activity, com.fanzhou.R.string.msg_no_sdcard);
        }
    }

    /**
     * Returns at once when item 0 is already the first visible. When the last visible position is
     * past 20, it first jumps to item 20, so the smooth scroll to 0 covers at most about 20 items.
     * For example, visible 40 to 52 jumps to 20, then glides to 0.
     */
    private void scrollToTop() {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (firstPosition == 0) {
            return;
        }
        if (lastPosition > 20) {
            recyclerView.scrollToPosition(20);
        }
        recyclerView.smoothScrollToPosition(0);

    }

    /**
     * All views are looked up before initData runs, because initData attaches the adapter and
     * updates the checkbox.
     */
    private void initView(View rootView) {
        displayImages = new ArrayList<>();
        rootView.findViewById(R.id.headview).setOnClickListener(new AlbumHeaderClickListener(this));
        leftButton = rootView.findViewById(R.id.btnLeft);
        rightButton = rootView.findViewById(R.id.btnRight);
        rightButton.setTextColor(0xff0099FF);
        rightButton.setText(R.string.comment_cancle);
        rightButton.setVisibility(View.GONE);
        folderLayout = rootView.findViewById(R.id.btnShowFoler);
        tipView = rootView.findViewById(R.id.tvTip);
        titleView = rootView.findViewById(R.id.tvTitle);
        confirmButton = rootView.findViewById(R.id.btnOk);
        recyclerView = rootView.findViewById(R.id.gvAlbum);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 4, false));
        folderNameView = rootView.findViewById(R.id.tvCurFolder);
        loadingView = rootView.findViewById(R.id.pbLoading);
        originalCheckBox = rootView.findViewById(R.id.cbOriginalImg);
        titleView.setText(R.string.album_title);
        if (originalMode == 1) {
            originalCheckBox.setVisibility(View.VISIBLE);
        }
        initData();
        bindListeners();
    }

    public PopupWindow createFolderPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_image_file, null);
        // The popup fills the space between the header and the bottom bar. For example, a 1800 px
        // root with a 150 px header and a 120 px bar gives 1530 px.
        int height = rootView.getHeight() - rootView.findViewById(R.id.headview).getHeight() - rootView.findViewById(R.id.lyBottom).getHeight();
        final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        ListView listView = contentView.findViewById(R.id.fileListView);
        listView.setAdapter(new FolderAdapter(context, buckets));
        listView.setOnItemClickListener(new PopupItemClickListener(this, popup));
        contentView.findViewById(R.id.pwFileView).setOnClickListener(new PopupDismissClickListener10(this, popup));
        popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#77000000")));
        // A focusable popup with a background drawable closes on touches outside it.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        return popup;
    }

    private void showFolderPopup(View anchor) {
        folderPopup.showAsDropDown(anchor, 0, 0);
        DialogManager.getInstance().register(folderPopup);
    }

    private void reloadAlbum() {
        // Destroying first makes initLoader build a new loader with null args instead of reusing
        // one under the same id; the loading view stays visible until onLoadFinished hides it.
        mLoaderManager.destroyLoader(LOADER_ID_ALBUM);
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.initLoader(LOADER_ID_ALBUM, null, new AlbumLoaderCallbacks());
    }

    /**
     * Tapping the current folder does nothing. The camera marker is added only for the bucket
     * whose id is "-1", while the initial load in onLoadFinished adds it whatever the last
     * bucket's id is.
     */
    public void switchFolder(final int position) {
        if (currentBucketIndex == position) {
            return;
        }
        displayImages.clear();
        ImageBucket bucket = buckets.get(position);
        displayImages.addAll(bucket.getImageList());
        folderNameView.setText(bucket.getBucketName());
        if (userCamera && StringUtils3.isSameString("-1", bucket.getBucketId())) {
            // 标记需要展示的相机的图片
            displayImages.add(null);
        }
        refreshAdapter();
        currentBucketIndex = position;
    }

    private void openPreview(int position) {
        Intent intent = new Intent(activity, AlbumPreviewActivity.class);
        intent.putExtra("position", position);
        // Under 1000 images, a copy of the list without the trailing camera marker goes into the
        // intent. At 1000 or more, only the current bucket id is sent and the preview loads from
        // the database instead. The position is passed as it stands.
        if (displayImages.size() < 1000) {
            ArrayList<ImageItem> displayList = new ArrayList<>();
            displayList.addAll(displayImages);
            // 去除相机图标
            if (!displayList.isEmpty() && displayList.get(displayList.size() - 1) == null) {
                displayList.remove(displayList.size() - 1);
            }
            intent.putExtra("showImgList", displayList);
        } else {
            intent.putExtra("isLoadImgsFromDB", true);
            intent.putExtra("imgFolderId", buckets.get(currentBucketIndex).getBucketId());
        }
        // 已经选中的List
        intent.putExtra("selectedBmp", selectedImages);
        intent.putExtra("imgChooseMax", imgMaxSize);
        intent.putExtra("canChooseOriginalImg", originalMode);
        // Started from the host activity with REQUEST_PREVIEW.
        activity.startActivityForResult(intent, REQUEST_PREVIEW);
    }

    private void sortImages(List<ImageItem> imageItemList) {
        if (imageItemList != null && !imageItemList.isEmpty()) {
            // Sorts the given list in place with ImageTimeComparator; null or empty lists are left
            // alone.
            Collections.sort(imageItemList, new ImageTimeComparator(this));
        }
    }

    private void addToTopicBucket(ImageItem item) {
        for (ImageBucket bucket : buckets) {
            // Every bucket whose name contains "topicimg" gets the item at index 0; no match means
            // no change.
            if (bucket.getBucketName().contains("topicimg")) {
                bucket.getImageList().add(0, item);
            }
        }
    }

    /**
     * Copies the flag onto each selected item, and does nothing when the list is null or empty.
     */
    private void applyUploadOriginal(boolean uploadOriginal) {
        if (selectedImages == null || selectedImages.isEmpty()) {
            return;
        }
        for (ImageItem selectedImage : selectedImages) {
            selectedImage.setUploadOriginal(uploadOriginal);
        }
    }

    /**
     * Gives -1 while the original checkbox is unchecked. Otherwise it sums the file lengths of the
     * selected items not from the server, and File.length gives 0 for a missing file. Two local
     * files of 100 KB and 250 KB plus one server image give 350 KB.
     */
    private long computeSelectedSize() {
        long size = -1;
        if (originalCheckBox.isChecked()) {
            size = 0;
            for (ImageItem item : selectedImages) {
                if (!item.isFromServer()) {
                    size += new File(item.getImagePath()).length();
                }
            }
        }
        return size;
    }

    /**
     * Finds the matching entry first by contains, which uses equals, then by identical image path.
     * It returns the instance held in selectedImages, or null when nothing is selected or nothing
     * matches.
     */
    public ImageItem findSelectedImage(ImageItem target) {

        ArrayList<ImageItem> selected = selectedImages;

        if (selected == null || selected.isEmpty()) {

            return null;

        }

        if (selected.contains(target)) {

            return target;

        } else {

            String path = target.getImagePath();

            for (ImageItem item : selected) {

                if (path.equals(item.getImagePath())) {

                    return item;

                }

            }

        }

        return null;

    }

    /**
     * Returns the cropped image URI to the host activity and closes it.
     */
    private void finishWithCropPath(String uri) {
        Intent intent = new Intent();
        intent.putExtra("cutImagePath", uri);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
