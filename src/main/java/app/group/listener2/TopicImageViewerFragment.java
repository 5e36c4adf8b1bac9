/*
 * Shows one image of a paged image viewer and offers actions on it. readArguments turns the
 * TopicImage argument into a thumbnail URL, an original URL and a local path. After the storage
 * permission is granted, loadLocalOrRemote picks the first source that is already on disk, or else
 * loads the thumbnail and original over the network. displayImage then shows the file in a
 * zoomable view or a GIF view, using scales from calculateScales, and records the shown file in
 * localFilePath. The long-press menu, the editor, forwarding, saving and cloud upload all act on
 * that path. Listener and task classes outside this class reach the fragment's state through the
 * static accessors at the end.
 */
package app.group.listener2;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.signature.EmptySignature;
import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.davemorrissey.labs.subscaleview.FingerPanGroup;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fanzhou.common.PreviewConfig;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.functions.Consumer;
import pl.droidsonroids.gif.GifImageView;

import app.search.BaseFragment;
import app.datalist.ExecutorFactory;
import app.datalist.IntentExtras;
import app.config.AppPaths;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.common.util.FileUtils2;
import app.common.dialog.CustomDialog;
import app.net.resource.ClientBuilderFactory;
import app.group.api.GroupApi;
import app.dalnetia.DalneTiaSaver;
import app.dalnetia.DalneTiaUtils;
import app.dalnetia.CloudFolderChooser;
import app.dalnetia.UploadTask2;
import app.course.attach.RequestSender;
import app.resource.ui.FolderChooser;
import app.resource.cache.db.ResourceDatabase;
import app.share.ShareHelper;
import chat.info.api.ChatApi;
import app.base.ResourceStrings;
import app.base.dialog.DialogManager;
import app.info.AppInfo2;
import app.base.storage.CacheDirManager;
import app.storage.ImageFileCache;
import core.util.CheckUtils;
import core.util.Md5Utils;
import ui.popup.GsonHelper;
import ui.popup.ExifHelper;

/**
 * Hosts one image page. A listener object is created for each instance, each given a
 * back-reference to this fragment, so views must be bound before bindListeners attaches them.
 */
@NBSInstrumented
public class TopicImageViewerFragment
        extends BaseFragment
        implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Argument keys read by readArguments. KEY_CAN_CLICK_CLOSE is read separately in bindListeners
     * and defaults to true.
     */
    public static final String KEY_IMAGE_ITEM = "imageItem";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_TOTAL_COUNT = "totalCount";
    public static final String KEY_CAN_CHECK_ORI_IMG = "canCheckOriImg";
    public static final String KEY_CAN_CLICK_CLOSE = "canClickClose";
    /**
     * Request code handled in onActivityResult. REQUEST_FORWARD_IMAGE is the code forwardImage
     * passes to startForwardActivity, and its result is ignored.
     */
    public static final int REQUEST_EDIT_IMAGE = 16538;
    public static final int REQUEST_FORWARD_IMAGE = 16539;
    public static final int REQUEST_CODE_EXTRA = 16540;

    /**
     * Passed to setMinimumScaleType so that the minimum scale set with setMinScale from
     * fitScales[1] is the one the view enforces.
     */
    public static final int SCALE_TYPE_CUSTOM = 3;
    /**
     * Portrait is stored as 1 and landscape as 0, by both updateOrientation and
     * onConfigurationChanged. calculateScales branches on this value.
     */
    public static final int ORIENTATION_PORTRAIT = 1;

    public View rootView;

    // display view
    public TextView indicatorText;
    /**
     * Static images go to imageView and GIFs to gifImageView. displayImage makes exactly one of
     * them visible.
     */
    public SubsamplingScaleImageView imageView;
    public GifImageView gifImageView;
    public com.davemorrissey.labs.subscaleview.FingerPanGroup fingerPanGroup;
    public ProgressBar loadingBar;

    public View errorLayout;
    public TextView errorNoImageText;
    public View errorView;
    public TextView errorText;

    public View checkOriginalLayout;
    public TextView progressText;
    public ImageView cancelIcon;
    public TextView reviewText;

    // data
    public boolean canCheckOriginal = false;
    /**
     * The sized URL built by buildThumbnailUrl. readArguments replaces it with originalUrl when
     * the original is under 200 KB.
     */
    public String thumbnailUrl;
    public String originalUrl;
    /**
     * Absolute path of the file currently on screen, set by displayImage. The menu, editor,
     * gallery save, QR recognition and cloud upload all read it.
     */
    public String localFilePath;
    /**
     * Path from the TopicImage argument. When the file exists it is shown before any other source
     * is tried.
     */
    public String localPath;
    /**
     * Byte size of the original. It comes from the _fileSize query parameter or the HEAD request
     * in FileSizeTask, and stays 0 when neither gives one.
     */
    public long originalSize = 0;

    // config
    public PreviewConfig previewConfig;
    /**
     * Starts at -1 and, within this class, is read and written only through getPendingRequestId
     * and setPendingRequestId.
     */
    public int pendingRequestId = -1;
    public int sourceType;

    /**
     * The orientation of current screen
     */
    public int orientation = ORIENTATION_PORTRAIT;
	/**
	 * Set from outside through setDownloadTask. The task writes the original into its filePath and
	 * shows it when done.
	 */
	public DownloadTask2 downloadTask;
	public PreviewConfig imageConfig;
	public Activity activity;
	/**
	 * Zero-based page offset and page count, both from the arguments. bindViews shows them as a
	 * one-based indicator.
	 */
	public int position;
	public int totalCount;

	// upload view
	public View uploadView;
	public ProgressBar uploadProgressBar;
	public TextView uploadCloseButton;
	public TextView uploadProgressText;
	public View uploadingLayout;
	public View uploadSuccessLayout;
	public View uploadFailLayout;
	public TextView uploadFailText;
	/**
	 * Output of the image editor when the user picked save to cloud. triggerRecognition and
	 * saveToCloud use it ahead of localFilePath.
	 */
	public String editedPath;
	public String cachedPath;

	public ImageMenuPopup menuPopup;
	public Button subscribeButton;

	public ShareHelper shareHelper;
	public GestureDetector gestureDetector;

	/**
	 * Static, so every instance of the fragment shares this one executor. It runs LoadTopicTask
	 * and the background copy out of Glide's cache.
	 */
	public static Executor DEFAULT_EXECUTOR = ExecutorFactory.createDefaultExecutor();

	public ProgressDialog progressDialog;
	public UploadTask2 recognizeTask;
	public UploadTask2.RecognizeListener recognizeListener = new ResultLoadListener(this);
	public DalneTiaSaver.SaveCallback dalneTiaCallback = new ErrorMessageCallback(this);
	public Handler mainHandler = new Handler();

    // view size
    public int screenHeight;
    public int displayWidth;

    // image viewer
    public PointF focusPoint;
	public PointF viewCenter;
	public boolean canSave = true;
	/**
	 * While true, syncViewport sends no new request. This method never sets it true: it is set
	 * through setRequesting, and syncViewport clears it only when sending throws.
	 */
	public boolean isRequesting = false;
	/**
	 * Holds the initial, minimum and maximum scales, in that order, from calculateScales. It stays
	 * null until an image has been decoded, and until then restoreInitialScale does nothing.
	 */
	public float[] fitScales = null;
	/**
	 * EXIF rotation in degrees of the last displayed file. restoreInitialScale applies it again.
	 */
	public int imageRotation = 0;
	public float currentScale = 1.0F;
	/**
	 * Message 1 on this handler runs syncViewport. scheduleDelayedRefresh posts it with a delay,
	 * and onDestroy removes it.
	 */
	public PreviewHandler uiHandler = new PreviewHandler();

	public View.OnClickListener clickListener = new AudioRecordClickListener(this);
	public FingerPanGroup.onAlphaChangedListener alphaListener = new ZoomTranslationListener(this);
	public View.OnLongClickListener longClickListener = new ToggleLongClickListener(this);
	public SubsamplingScaleImageView.OnImageEventListener imageEventListener = new ImageFragment(this);
	public SubsamplingScaleImageView.OnStateChangedListener stateListener = new ScaleStateListener(this);

	/**
	 * Runs LoadTopicTask on the shared executor. Outside classes reach it through the static
	 * runBackgroundTask(owner).
	 */
	private void runBackgroundTask() {
		new LoadTopicTask(this).executeOnExecutor(DEFAULT_EXECUTOR);
	}

	public static void applyImmediateEdit(TopicImageViewerFragment owner) {
		owner.applyImmediateEdit();
	}

	/**
	 * Acts once only. The flag is reset to 0 before the editor opens, so the later display paths
	 * that also call this method do not open the editor again.
	 */
	private void applyImmediateEdit() {
		if (previewConfig.getImmediatelyEdit() == 1) {
			previewConfig.setImmediatelyEdit(0);
			openImageEditor();
		}
	}

	/**
	 * requestEach emits one Permission for the single requested name. On grant it saves the file
	 * currently shown. Both denial branches show the same toast and leave through onBackPressed.
	 */
	private void requestSaveImagePermission() {
		new RxPermissions(TopicImageViewerFragment.this).requestEach("android.permission.WRITE_EXTERNAL_STORAGE")//请求的权限 写文件
				.subscribe(new Consumer<Permission>() {
					@Override
					public void accept(Permission result) {
						if (result.granted) {//用户同意授予权限
							saveImageToGallery(localFilePath);
						} else {
							if (result.shouldShowRequestPermissionRationale) { // 拒绝但未选择不再提醒
								ToastUtils2.showToastResource(getContext(), R.string.public_permission_external_storage_failed);
								onBackPressed();
							} else { // 拒绝并选择不再提醒
								ToastUtils2.showToastResource(getContext(), R.string.public_permission_external_storage_failed);
								onBackPressed();
							}
						}
					}
				});
	}

	/**
	 * Same permission flow as requestSaveImagePermission, but a grant starts loadLocalOrRemote.
	 * onCreateView calls it only when readArguments found an image.
	 */
	private void checkStoragePermissionAndLoad() {
		//检查读写权限
		new RxPermissions(TopicImageViewerFragment.this).requestEach("android.permission.WRITE_EXTERNAL_STORAGE")//请求的权限 写文件
				.subscribe(new Consumer<Permission>() {
					@Override
					public void accept(Permission result) {
						if (result.granted) {//用户同意授予权限
							loadLocalOrRemote();
						} else {
							if (result.shouldShowRequestPermissionRationale) { // 拒绝但未选择不再提醒
								ToastUtils2.showToastResource(getContext(), R.string.public_permission_external_storage_failed);
								onBackPressed();
							} else { // 拒绝并选择不再提醒
								ToastUtils2.showToastResource(getContext(), R.string.public_permission_external_storage_failed);
								onBackPressed();
							}
						}
					}
				});
	}

	/**
	 * Shows the local file, a cached copy or loads the image from the network.
	 */
	private void loadLocalOrRemote() {
		if (showLocalIfExists()) {
			return;
		}
		String downloadPath = ImageFileCache.getDownloadPath(originalUrl);
		File downloadFile = new File(downloadPath);
		String filePath = uriToPath(originalUrl);
		if (!StringUtils3.isEmpty(filePath) && new File(filePath).exists()) {
			showFile(new File(filePath));
			applyImmediateEdit();
		} else if (downloadFile.exists()) {
			if (!StringUtils3.isEmpty(thumbnailUrl)) {
				// displayImage uses the thumbnail only as a preview, and only if a file exists at
				// that path.
				displayImage(downloadFile, new File(thumbnailUrl));
			} else {
				showFile(downloadFile);
			}
			applyImmediateEdit();
		} else {
			// Look up the original image in Glide's disk cache.
			File cacheDir = Glide.getPhotoCacheDir(activity);
			File cachedFile = null;
			if (cacheDir != null) {
				// The second argument is the size limit of the cache wrapper; the lookup itself
				// only reads the entry.
				cachedFile = DiskLruCacheWrapper.create(cacheDir, 262144000L)
						.get(new CacheKeyWithUrl(originalUrl, EmptySignature.obtain()));
			}
			if (cachedFile != null && cachedFile.exists()) {
				// The cached file is shown at once while the copy to the download path runs on the
				// executor, so a later open finds it in step three.
				DEFAULT_EXECUTOR.execute(new FileCopyTask(this, cachedFile, downloadFile));
				showFile(cachedFile);
				applyImmediateEdit();
			} else if (previewConfig.getJustShowOriginImg() == 1) {
				showLocalOrDownload(downloadPath, downloadFile);
			} else {
				// The thumbnail is shown first. For server sources the original is fetched as
				// well, which is why the download path is passed along.
				loadImage(thumbnailUrl);
				if (sourceType == IntentExtras.SOURCE_SERVER) {
					showLocalOrDownload(downloadPath, downloadFile);
				}
			}
		}
	}

	private void triggerSaveToCloud() {
		CloudFolderChooser.launch(getContext(), new DalneTiaSelectListener(this));
	}

	/**
	 * Returns -1 when the platform dimension is missing. calculateScales subtracts the result, so
	 * with a height of 1920 and a bar of 63 pixels the usable height is 1857.
	 */
	private int getStatusBarHeight() {
		Resources resources = getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			int result = resources.getDimensionPixelSize(resourceId);
			return result;
		}
		return -1;
	}

	/**
	 * Reached through onDialogConfirmed. FLAG_ACTIVITY_CLEAR_TOP is set so an existing home
	 * activity is brought forward instead of a new one being stacked.
	 */
	private void openHome() {
		Intent intent = new Intent(AppPaths.HOME_ACTION);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * The output path is localFilePath with the file name replaced by the MD5 of the unique id
	 * plus ".jpg", so /dir/a.png becomes /dir/<md5>.jpg. onActivityResult compares the returned
	 * resultType against these same menu strings.
	 */
	private void openImageEditor() {
		if (StringUtils3.isEmpty(localFilePath)) {
			return;
		}
		File file = new File(localFilePath);
		if (!file.exists()) {
			return;
		}
		String path = file.getName();
		String outputFile = Md5Utils.md5(AppInfo2.getUniqueId()) + ".jpg";
		path = localFilePath.replace(path, outputFile);
		Intent intent = new Intent(activity, EditImageActivity.class);
		intent.putExtra("showMenu", previewConfig.getShowOpt());
		ArrayList<String> items = new ArrayList<>();
		items.add(getString(R.string.image_edit_forward));
		if (previewConfig.getReplace() == 1) {
			items.add(getString(R.string.image_edit_replace_image));
		}
		items.add(getString(R.string.image_edit_save_to_cloud));
		items.add(getString(R.string.image_edit_save_image));
		intent.putStringArrayListExtra("menuItem", items);
		intent.putExtra("file_path", localFilePath);
		intent.putExtra("extra_output", path);
		startActivityForResult(intent, REQUEST_EDIT_IMAGE);
	}

	/**
	 * Needs the activity attached, because the screen height, the ShareHelper and the double-tap
	 * GestureDetector all depend on it.
	 */
	private void initDisplay() {
        screenHeight = DisplayUtils.getScreenHeight(getActivity());
		updateOrientation();
        shareHelper = new ShareHelper(this);
		gestureDetector = new GestureDetector(activity, new DoubleTapListener(this));
    }

	/**
	 * Must run after bindViews, since every view it touches is assigned there. When canClickClose
	 * is false, taps on the image, the error view and the GIF get no listener.
	 */
	private void bindListeners() {
		Bundle arguments = getArguments();
		boolean canClickClose = true;
		if (arguments != null) {
			canClickClose = arguments.getBoolean(KEY_CAN_CLICK_CLOSE, true);
		}
		progressText.setOnClickListener(clickListener);
		cancelIcon.setOnClickListener(clickListener);
		uploadCloseButton.setOnClickListener(clickListener);
		if (canClickClose) {
			imageView.setOnClickListener(clickListener);
			errorLayout.setOnClickListener(clickListener);
			gifImageView.setOnClickListener(clickListener);
		}
		reviewText.setOnClickListener(clickListener);
		imageView.setOnImageEventListener(imageEventListener);
		fingerPanGroup.setOnAlphaChangeListener(alphaListener);
		imageView.setOnLongClickListener(longClickListener);
		gifImageView.setOnLongClickListener(longClickListener);
		imageView.setOnStateChangedListener(stateListener);
		// The touch listener is added only in mode 1, the same mode in which
		// scheduleDelayedRefresh posts its viewport check.
		if (RequestSender.getInstance().getMode() == 1) {
			imageView.setOnTouchListener(new GroupTouchListener(this));
		}
	}

	private void updateOrientation() {
		Configuration config = getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 0;
        } else {
			orientation = ORIENTATION_PORTRAIT;
        }
	}

	/**
	 * Hides the spinner and shows the error view. errorText is given a retry listener each time
	 * this runs.
	 */
	private void showErrorView() {
		loadingBar.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		errorText.setOnClickListener(new LoadMoreClickListener(this));
	}

	/**
	 * Turns the offset of focusPoint from the current center into fractions of the source size and
	 * sends them, with the current scale, to the image-control API.
	 */
	private void syncViewport() {
		if (StringUtils3.isEmpty(thumbnailUrl)) {
			return;
		}
		if (isRequesting) {
			return;
		}

		PointF newCenter = imageView.getCenter();
		if (newCenter == null) {
			return;
		}

		viewCenter = newCenter;
		float xScreenCenter = viewCenter.x;
		float yScreenCenter = viewCenter.y;
		int orientation = imageView.getOrientation();

		// A zero source size would make the division below meaningless, so the request waits until
		// the image is decoded.
		if (imageView.getSWidth() == 0 || imageView.getSHeight() == 0) {
			return;
		}

		if (focusPoint == null) {
			return;
		}

		float imageX;
		float imageY;

		// At 90 or 270 degrees the on-screen axes map to the swapped source axes. With focus
		// (600,400), center (500,500), sWidth 1000 and sHeight 2000, orientation 0 gives (0.1,
		// -0.05) and orientation 90 gives (0.05, -0.1).
		if (orientation == 90 || orientation == 270) {
			imageX = (focusPoint.x - xScreenCenter) / imageView.getSHeight();
			imageY = (focusPoint.y - yScreenCenter) / imageView.getSWidth();
		} else {
			imageX = (focusPoint.x - xScreenCenter) / imageView.getSWidth();
			imageY = (focusPoint.y - yScreenCenter) / imageView.getSHeight();
		}

		float scale = imageView.getScale();
		try {
			ClientBuilderFactory.createInterceptorClientBuilder()
					.parser(new ResultResponseParser(this))
					.baseUrl("https://x.example/")
					.create(GroupApi.class)
					.imageControl(thumbnailUrl, scale, imageX, imageY)
					.observe(this, new LoadStateObserver(this));
		} catch (Exception e) {
			isRequesting = false;
		}
	}

	/**
	 * Skipped if the fragment is finishing. Otherwise it leaves through the activity's back
	 * handling with a fade transition.
	 */
	private void finishWithAnimation() {
		if (!isFinishing()) {
			getActivity().onBackPressed();
			getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}

	/**
	 * Uploads a copy of the edited image, or of the shown one, through UploadTask2.
	 * recognizeListener receives the result and onBackPressed can cancel the task.
	 */
	private void triggerRecognition() {
		String path;
		if (!StringUtils3.isEmpty(editedPath)) {
			path = editedPath;
		} else {
			path = localFilePath;
		}
		if (StringUtils3.isBlank(path)) {
			return;
		}
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		file = prepareCacheFile(file);
		if (file == null) {
			return;
		}
		recognizeTask = new UploadTask2(file, getContext());
		recognizeTask.setListener(recognizeListener);
		recognizeTask.execute();
	}

	/**
	 * 延迟后检验ViewPort是否变化，变化则自动请求新的缩放图片
	 */
	private void scheduleDelayedRefresh() {
		if (RequestSender.getInstance().getMode() != 1) {
			return;
		}
		uiHandler.removeMessages(1);
		uiHandler.sendEmptyMessageDelayed(1, 200);
	}

	/**
	 * Set original image size label string.
	 */
	public static void refreshOriginalSizeLabel(TopicImageViewerFragment owner) {
		owner.refreshOriginalSizeLabel();
	}

	/**
	 * Sets the check-original label. With getOriginSize == 1 a placeholder is shown and
	 * FileSizeTask fills in the size from a HEAD request; otherwise the size comes from the URL's
	 * _fileSize parameter.
	 */
	private void refreshOriginalSizeLabel() {
		if (isFinishing()) {
			return;
		}
		if (previewConfig.getGetOriginSize() == 1) {
			new FileSizeTask(originalUrl).execute();
			// Set the size as empty
			progressText.setText(R.string.check_original_img);
		} else {
			int fileSize = parseFileSizeFromUrl(originalUrl);
			if (fileSize != -1) {
				String sizeDisplay = getString(R.string.check_original_img)
						+ "(" + formatFileSize(fileSize) + ")";
				progressText.setText(sizeDisplay);
				originalSize = fileSize;
			} else {
				// Set the size as empty
				progressText.setText(R.string.check_original_img);
			}
		}
		// The lower-cased check on "http" also matches https. Local or empty originals hide the
		// check-original bar.
		if (CheckUtils.isNotBlank(originalUrl)
				&& originalUrl.toLowerCase().startsWith("http")) {
			checkOriginalLayout.setVisibility(View.VISIBLE);
		} else {
			checkOriginalLayout.setVisibility(View.GONE);
		}
	}

	/****
	 * Check if exist local file and display on view if so.
	 *
	 * @return whether exist and loaded or not.
	 */
	private boolean showLocalIfExists() {
		// Returns true only when localPath is set and the file exists. It then displays the file,
		// with the thumbnail path as a preview, and runs the pending immediate edit.
		if (!StringUtils3.isEmpty(localPath)
				&& new File(localPath).exists()) {
			String sThumbnailUrl = thumbnailUrl;
			if (!StringUtils3.isEmpty(sThumbnailUrl)) {
				displayImage(new File(localPath), new File(sThumbnailUrl));
			} else {
				displayImage(new File(localPath), null);
			}
			applyImmediateEdit();
			return true;
		}
		return false;
	}

	/**
	 * The cancel slot carries the go-to-bookshelf label with DialogConfirmListener, and the ok
	 * slot carries the cancel label with DismissClickListener.
	 */
	private void showAlreadyAddedDialog() {
		new CustomDialog(getContext())
				.setMessageResId(R.string.already_add_to_bookshelf)
				.setCancelButton(R.string.goto_bookshelf, new DialogConfirmListener(this))
				.setOkButton(R.string.cancel, new DismissClickListener(this))
				.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_EDIT_IMAGE:
				if (data == null || resultCode != Activity.RESULT_OK) {
					break;
				}
				String path = data.getStringExtra("save_file_path");
				boolean isEdit = data.getBooleanExtra("image_is_edit", false);
				String cmd = data.getStringExtra("resultType");
				// 可以判断是否编辑过
				if (!isEdit) {
					break;
				}
				File file = new File(path);
				// This exit returns before super.onActivityResult, whereas every break still
				// reaches the super call.
				if (StringUtils3.isEmpty(path) || !file.exists()) {
					return;
				}

				if (previewConfig.getShowOpt() == 1) {
					if (StringUtils3.isEqual(getString(R.string.image_edit_save_to_cloud), cmd)) {
						editedPath = path;
						triggerSaveToCloud();
					} else if (StringUtils3.isEqual(getString(R.string.image_edit_forward), cmd)) {
						forwardImage(path);
					} else if (StringUtils3.isEqual(getString(R.string.image_edit_save_image), cmd)) {
						saveImageToGallery(path);
					} else if (StringUtils3.isEqual(getString(R.string.image_edit_replace_image), cmd)) {
						showImageAtPath(path, position);
					}
				} else {
					Intent intent = new Intent();
					intent.putExtra("filePath", path);
					intent.putExtra("originalUrl", originalUrl);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}

				break;
			case REQUEST_FORWARD_IMAGE:
				break;
			// Result code 1 for this request opens the already-added dialog; any other code is
			// ignored.
			case 993:
				if (resultCode != 1) {
					break;
				}
				showAlreadyAddedDialog();
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public boolean onBackPressed() {
		if (uploadView.getVisibility() == View.VISIBLE) {
			uploadView.setVisibility(View.GONE);
			if (recognizeTask != null) {
				recognizeTask.onCancelled();
			}
		} else {
			super.onBackPressed();
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 0;
        } else {
			orientation = ORIENTATION_PORTRAIT;
        }
		if (StringUtils3.isEmpty(localFilePath)) {
			return;
		}
		showFile(new File(localFilePath));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_topic_image_viewer, container, false);
		boolean canFetchingImage = readArguments();
		bindViews(view);
		initDisplay();
		bindListeners();
		if (canFetchingImage) {
			checkStoragePermissionAndLoad();
		} else {
			loadingBar.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHandler.removeMessages(1);
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
	}

	public static TopicImageViewerFragment newInstance(Bundle args) {
		TopicImageViewerFragment fragment = new TopicImageViewerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Finds each view and sets its initial state: spinner visible, upload overlay hidden, review
	 * label following the config's showReview flag.
	 */
	private void bindViews(View view) {
		loadingBar = (ProgressBar) view.findViewById(R.id.pbLoading);
		loadingBar.setVisibility(View.VISIBLE);
		indicatorText = (TextView) view.findViewById(R.id.tvIndicator);
		// Java adds left to right, so position + 1 is computed before the string join: offset 0 of
		// 5 shows "1/5".
		indicatorText.setText(position + 1 + "/" + totalCount);
		imageView = (SubsamplingScaleImageView) view.findViewById(R.id.ivImage);
		errorText = (TextView) view.findViewById(R.id.error_text);
		errorLayout = view.findViewById(R.id.vg_error_view2);
		errorNoImageText = (TextView) view.findViewById(R.id.error_text_no_image);
		errorView = view.findViewById(R.id.rl_error_view);
		checkOriginalLayout = view.findViewById(R.id.rlCheckOriginalImg);
		progressText = (TextView) view.findViewById(R.id.tvProgress);
		cancelIcon = (ImageView) view.findViewById(R.id.ivCanncel);
		rootView = view.findViewById(R.id.rootView);

		uploadView = view.findViewById(R.id.upload_view);
		uploadView.setVisibility(View.GONE);

		uploadProgressBar = uploadView.findViewById(com.fanzhou.R.id.progress_bar);
		uploadCloseButton = uploadView.findViewById(R.id.btn_close);
		uploadProgressText = uploadView.findViewById(com.fanzhou.R.id.tv_progress);
		uploadingLayout = uploadView.findViewById(R.id.rl_upload);
		uploadSuccessLayout = uploadView.findViewById(R.id.rl_upload_success);
		uploadFailLayout = uploadView.findViewById(R.id.rl_upload_fail);
		uploadFailText = uploadView.findViewById(R.id.tv_fail_reload);
		uploadFailText.setText("上传失败");

		fingerPanGroup = (FingerPanGroup) view.findViewById(R.id.fingerGroup);
		reviewText = (TextView) view.findViewById(R.id.tvReview);
		if (previewConfig != null) {
			if (previewConfig.getShowReview() == 1) {
				reviewText.setVisibility(View.VISIBLE);
			} else {
				reviewText.setVisibility(View.GONE);
			}
		}
		gifImageView = (GifImageView) view.findViewById(R.id.ivGifView);
	}

	/**
	 * Reads the image and preview settings from the arguments.
	 *
	 * @return true if there is an image to load.
	 */
	public boolean readArguments() {
		Bundle args = getArguments();
		if (args == null) {
			previewConfig = new PreviewConfig();
			return false;
		}
		canCheckOriginal = args.getBoolean(KEY_CAN_CHECK_ORI_IMG, false);
		TopicImage image = args.getParcelable(KEY_IMAGE_ITEM);
		position = args.getInt(KEY_OFFSET);
		totalCount = args.getInt(KEY_TOTAL_COUNT);
		sourceType = args.getInt(IntentExtras.extraFrom);
		if (image == null || (StringUtils3.isEmpty(image.getImgUrl())
				&& StringUtils3.isEmpty(image.getLitimg())
				&& StringUtils3.isEmpty(image.getLocalPath()))) {
			previewConfig = new PreviewConfig();
			return false;
		}
		previewConfig = image.getConfig();
		if (previewConfig == null) {
			previewConfig = new PreviewConfig();
		}
		String litImg = image.getLitimg();
		// The thumbnail comes from litimg or, if that is empty, from imgUrl, and the original
		// falls back to the thumbnail when imgUrl is blank.
		if (StringUtils3.isEmpty(litImg)) {
			litImg = image.getImgUrl();
		}
		thumbnailUrl = buildThumbnailUrl(litImg);
		originalUrl = image.getImgUrl();
		if (StringUtils3.isBlank(originalUrl)) {
			originalUrl = thumbnailUrl;
		}
		int fileLength = parseFileSizeFromUrl(originalUrl);
		if (fileLength != -1) {
			// 200 * 1024 is 204800 bytes: with _fileSize=120507 the original itself is shown as
			// the thumbnail and the check-original option is turned off.
			if (fileLength < 200 * 1024) {
				// 小于200KB的原图没必要显示为原图
				thumbnailUrl = originalUrl;
				canCheckOriginal = false;
			}
		}

		localPath = image.getLocalPath();
		return true;
	}

	/**
	 * Goes back to fitScales[0] and the EXIF rotation, centered at (0,0). viewCenter is reset to
	 * focusPoint so that rotateImage uses it.
	 */
	public void restoreInitialScale() {
		if (isFinishing()) {
			return;
		}
		if (fitScales == null) {
			return;
		}
		viewCenter = focusPoint;
		currentScale = fitScales[0];
		imageView.setOrientation(imageRotation);
		imageView.setScaleAndCenter(fitScales[0], new PointF(0, 0));
	}

	/**
	 * Turns counter-clockwise in 90-degree steps: 0 becomes 270, then 180, 90 and 0 again.
	 * currentScale and viewCenter are kept.
	 */
	public void rotateImage() {
		if (imageView.getOrientation() == 0) {
			imageView.setOrientation(270);
		} else {
			imageView.setOrientation(imageView.getOrientation() - 90);
		}
		imageView.setScaleAndCenter(currentScale, viewCenter);
	}

	/**
	 * Parses the "data" object of the upload response. A nameless file gets "图片" plus a
	 * yyyyMMddHHmmss timestamp and ".jpg". The folder chooser opens only if the current account
	 * has no resource with that key yet; otherwise a toast shows. Only JSONException is caught.
	 */
	private void saveCloudFile(String success) {
		try {
			JSONObject jsonObject = new JSONObject(success);
			Gson gson = GsonHelper.getGson();
			DalneTiaFile1 dalneTiaFile1 = gson.fromJson(jsonObject.optString("data"), DalneTiaFile1.class);
			if (StringUtils3.isBlank(dalneTiaFile1.getName())) {
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				Date date = new Date();
				String fileName = "图片" + format.format(date) + ".jpg";
				dalneTiaFile1.setName(fileName);
			}
			Resource resource = DalneTiaUtils.toResource(dalneTiaFile1, AccountManager.getInstance().getCurrentAccount());
			ResourceDatabase resourceDatabase = ResourceDatabase.getInstance(getActivity());
			Resource temp = resourceDatabase.queryResource(AccountManager.getInstance().getCurrentAccount().getUid(),
					"100000019", resource.getKey() + "");
			if (temp == null) {
				FolderChooser.openChooser(getActivity(), new ResourceSelectListener(this, resource));
			} else {
				ToastUtils2.showToast(getActivity(), getContext().getString(R.string.subscribe_to_my_collection));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * show decides whether the QR button appears. The popup is registered with DialogManager after
	 * it is shown.
	 */
	private void showMenu(int show) {
		if (isFinishing()) {
			return;
		}
		menuPopup = new ImageMenuPopup(activity, show, previewConfig.getEdit());
		menuPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
		DialogManager.getInstance().register(menuPopup);
	}

	/**
	 * Forwards one picture in mode 2. The remote thumbnail URL is attached as well unless
	 * original-only mode is on.
	 */
	private void forwardImage(String filePath) {
		List<ForwardPictureInfo> infoList = new ArrayList<ForwardPictureInfo>();
		ForwardPictureInfo info = new ForwardPictureInfo();
		info.setLocalPath(filePath);
		if (previewConfig.getJustShowOriginImg() != 1) {
			info.setImgUrl(thumbnailUrl);
		}
		infoList.add(info);
		SourceData sourceData = new SourceData();
		sourceData.setPictureInfoList(infoList);
		startForwardActivity(2, sourceData, null, REQUEST_FORWARD_IMAGE);
	}

	private String uriToPath(String uri) {
		if (StringUtils3.isEmpty(uri)) {
			return null;
		}
		if (uri.startsWith("file://")) {
			try {
				Uri url = Uri.parse(uri);
				return url.getPath();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * 从图片url中获取文件大小，格式如下"_fileSize=120507"。
	 */
	private int parseFileSizeFromUrl(String url) {
		int fileSize = -1;
		try {
			if (!URLUtil.isValidUrl(url)) {
				return fileSize;
			}
			String mQuery = new URL(url).getQuery();
			if (mQuery == null) {
				return fileSize;
			}
			String[] splits = mQuery.split("&");
			if (splits == null) {
				return fileSize;
			}
			for (String s : splits) {
				String key, value;
				int position = s.indexOf("=");
				// A part without '=' is compared as its raw, undecoded text.
				if (position > 0) {
					key = URLDecoder.decode(s.substring(0, position), "UTF-8");
				} else {
					key = s;
				}
				if (key.equals("_fileSize")) {
					if (position > 0 && s.length() > position + 1) {
						value = URLDecoder.decode(s.substring(position + 1), "UTF-8");
					} else {
						value = null;
					}
					if (!StringUtils3.isEmpty(value)) {
						return Integer.parseInt(value);
					}
				}
			}
		} catch (Exception e) {
			return -1;
		}
		return fileSize;
	}

	/**
	 * Long-click is removed from both image views so the action menu cannot open over the error
	 * message.
	 */
	private void showErrorMessage(String message) {
		errorLayout.setVisibility(View.VISIBLE);
		if (imageView != null) {
			imageView.setOnLongClickListener(null);
		}
		if (gifImageView != null) {
			gifImageView.setOnLongClickListener(null);
		}
		errorNoImageText.setText(message);
	}

	/**
	 * Copies the file into the viewer_images cache directory under a millisecond name and inserts
	 * a MediaStore row whose _data column points at the copy. Any failure is only printed, with no
	 * toast.
	 */
	private void saveImageToGallery(String filePath) {
		try {
			CacheDirManager manager = CacheDirManager.getInstance();
			File dir = manager.getDir("viewer_images");
			long now = System.currentTimeMillis();
			File file = new File(dir, now + ".jpg");
			ImageLoader.copyFile(new File(filePath), file);
			ContentValues values = new ContentValues();
			values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
			values.put("mime_type", "image/jpeg");
			values.put("_data", file.getAbsolutePath());
			getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			ToastUtils2.showToast(getActivity(), getString(R.string.preview_image_save));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The progress dialog cannot be cancelled and is registered with DialogManager while
	 * UrlLoadTask runs on a new thread.
	 */
	private void recognizeQrCode(String filePath) {
		progressDialog = new ProgressDialog(activity, R.style.ScanProgressDialog);
		progressDialog.setMessage("正在识别...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		DialogManager.getInstance().register(progressDialog);
		new Thread(new UrlLoadTask(this, filePath)).start();
	}

	@SuppressLint("CheckResult")
	private void loadImage(String imageUrl) {
		// Hide error view.
		errorView.setVisibility(View.GONE);
		boolean fromDownload = false;
		String path;
		if (imageUrl.startsWith("/") || imageUrl.startsWith("file")) {
			// Already a local path.
			path = imageUrl;
		} else {
			String tempUrl = uriToPath(imageUrl);
			if (StringUtils3.isEmpty(tempUrl)) {
				tempUrl = ImageFileCache.getDownloadPath(imageUrl);
				if (new File(tempUrl).exists()) {
					fromDownload = true;
				} else {
					if (sourceType != IntentExtras.SOURCE_SERVER) {
						tempUrl = ImageFileCache.getCachePath(imageUrl);
					}
				}
			}
			path = tempUrl;
		}
		// If no readable file is found, the resolved path becomes the download target of the
		// remote load.
		if (StringUtils3.isBlank(path) || !new File(path).exists()) {
			loadRemoteImage(path, imageUrl);
		} else {
			showFile(new File(path));
			applyImmediateEdit();
			// The size label is refreshed only when the original can be checked and the shown file
			// is not already the downloaded original.
			if (canCheckOriginal && !fromDownload) {
				refreshOriginalSizeLabel();
			}
		}
	}

	private void showToast(String message) {
		ToastUtils2.showLongToast(getActivity(), message);
	}

	/**
	 * Uses the image's own rw/rh size when both are positive and either one is below the screen
	 * size, otherwise the screen size. On a 1080x1920 screen, rw=800 rh=2500 asks for 800x2500,
	 * while rw=2000 rh=3000 asks for 1080x1920.
	 */
	public String buildThumbnailUrl(String orgSizeUrl) {
		int maxHeight = DisplayUtils.getScreenHeight(getActivity());
		int maxWidth = DisplayUtils.getScreenWidth(getActivity());
		int imgWidth = 0;
		int imgHeight = 0;
		try {
			Uri uri = Uri.parse(orgSizeUrl);
			String width = uri.getQueryParameter("rw");
			String height = uri.getQueryParameter("rh");
			if (!StringUtils3.isBlank(width) && !StringUtils3.isBlank(height)) {
				imgWidth = Integer.parseInt(width);
				imgHeight = Integer.parseInt(height);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		int width = maxWidth;
		int height = maxHeight;
		if (imgWidth > 0 && imgHeight > 0 && (imgWidth < maxWidth || imgHeight < maxHeight)) {
			height = imgHeight;
			width = imgWidth;
		}
		String thumbnailUrl = ImageLoader.buildSizedUrl(orgSizeUrl, width, height, 0);
		return thumbnailUrl;
	}

	/**
	 * Server sources go through loadImageFromServer. Others use a Glide download-only request,
	 * whose result reaches ImageLoadListener together with the target path; the returned future is
	 * not kept.
	 */
	private void loadRemoteImage(String remotePath, String originPath) {
		if (ImageLoader.isActivityDestroyed(getActivity())) {
			return;
		}
		if (sourceType == IntentExtras.SOURCE_SERVER) {
			loadImageFromServer(remotePath, originPath);
			return;
		}
		loadingBar.setVisibility(View.VISIBLE);
		RequestBuilder<File> request = Glide.with(this).downloadOnly();
		request.load(originPath);//读取网络远程原图
		request.listener(new ImageLoadListener(this, remotePath, originPath));
		request.submit();
	}

	/**
	 * 512 gives "512B", 120507 gives "117.7K" and 3145728 gives "3.0M". String.format uses the
	 * default locale, so the decimal separator may be a comma.
	 */
	public static String formatFileSize(long size) {
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			float s = size / 1024.f;
			return String.format("%.1f", s) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			float s = size / (1024.f * 1024.f);
			return String.format("%.1f", s) + "M";
		} else {
			double s = size / (1024.0 * 1024.0 * 1024.0);
			return String.format("%.1f", s) + "G";
		}
	}

	private void loadImageFromServer(String remotePath, String originPath) {
		if (ImageLoader.isActivityDestroyed(getActivity())) {
			return;
		}
		loadingBar.setVisibility(View.VISIBLE);
		int index = originPath.indexOf("/", 9);
		String url = originPath.substring(0, index + 1);
		String servletPath = originPath.substring(index);
		ClientBuilderFactory.createClientBuilder()
				.baseUrl(url)
				.create(ChatApi.class)
				.fetchUrl(servletPath)
				.enqueue(new ImageDownloadCallback(this, remotePath, originPath));
	}

	/**
	 * localFilePath is set first, so the menu and editor act on this file even when it is a GIF.
	 * Rotation and bounds are read without decoding pixels. Any exception is only printed and the
	 * spinner stays as it was.
	 */
	private void displayImage(File image, File thumbnail) {
		if (isFinishing()) {
			return;
		}
		if (image == null || !image.exists()) {
			return;
		}
		try {
			localFilePath = image.getAbsolutePath();
			int rotation = ExifHelper.readRotation(image.getAbsolutePath());
			imageRotation = rotation;
			BitmapFactory.Options options = decodeBounds(image);
			float[] scales = calculateScales(options, rotation);
			fitScales = scales;
			if (FileUtils2.isGif(image)) {
				gifImageView.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);
				gifImageView.setImageURI(Uri.fromFile(image));
			} else {
				gifImageView.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				imageView.setMinScale(scales[1]);
				imageView.setMaxScale(scales[2]);
				loadingBar.setVisibility(View.GONE);
				imageView.setMinimumScaleType(SCALE_TYPE_CUSTOM);
				// Tiling is disabled. When a preview file exists, the full image's dimensions are
				// declared so the preview is drawn at the full image's scale until the full image
				// loads.
				ImageSource imageSource = ImageSource.uri(Uri.fromFile(image)).tilingDisabled();
				if (thumbnail != null && thumbnail.exists()) {
					imageSource.dimensions(options.outWidth, options.outHeight);
					imageView.setImage(imageSource, ImageSource.uri(Uri.fromFile(thumbnail)),
							new ImageViewState(scales[0], new PointF(0F, 0F), rotation));
				} else {
					imageView.setImage(imageSource, new ImageViewState(scales[0], new PointF(0F, 0F), rotation));
				}
				imageView.setDoubleTapZoomStyle(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onPreDraw() {
		ValueAnimator bgAnim = ValueAnimator.ofFloat(0, 1);
		bgAnim.addUpdateListener(new ColorAnimationListener(this, bgAnim));
		bgAnim.setDuration(300);
		bgAnim.start();
		return true;
	}

	public void showImageAtPath(String path, int index) {
		showFile(new File(path));
	}

	/**
	 * Hands the recognized text to shareHelper.handle.
	 */
	public void copyToClipboard(CharSequence qrCode) {
		String text = qrCode.toString();
		shareHelper.handle(text);
	}

	/**
	 * With inJustDecodeBounds only outWidth and outHeight are filled and no bitmap is made. An
	 * unreadable file leaves them at 0, which calculateScales maps to scale 1.
	 */
	private BitmapFactory.Options decodeBounds(File image) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(image.getAbsolutePath(), options);
		return options;
	}

	/**
	 * If the viewer_images directory is missing, it is created and null is returned, so the
	 * calling upload stops for this attempt. Otherwise the image is copied to "图片" plus a
	 * second-resolution timestamp and ".jpg".
	 */
	private File prepareCacheFile(File image) {
		File file;
		CacheDirManager manager = CacheDirManager.getInstance();
		File dir = manager.getDir("viewer_images");
		if (!dir.exists()) {
			dir.mkdirs();
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String fileName = "图片" + format.format(date) + ".jpg";
		file = new File(dir, fileName);
		ImageLoader.copy(image, file);
		return file;
	}

	/**
	 * Returns {initial, minimum, maximum}. The local screenHeight excludes the status bar and
	 * hides the field of the same name.
	 */
	private float[] calculateScales(BitmapFactory.Options options, int rotation) {
		int screenWidth = DisplayUtils.getScreenWidth(getActivity());
		int statusBarHeight = getStatusBarHeight();
		int screenHeight = DisplayUtils.getScreenHeight(getActivity()) - statusBarHeight;
		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;
		// imageWidth is compared with the screen height below
		if ((rotation <= 0 || rotation > 90) && (rotation <= 180 || rotation > 270)) {
			int temp = imageWidth;
			imageWidth = imageHeight;
			imageHeight = temp;
		}
		options.inJustDecodeBounds = false;
		float initialScale, minScale, maxScale;
		float horizontalScale;
		float verticalScale;
		if (imageWidth != 0 && imageHeight != 0) {
			// A tall image in portrait fits its width first. On a 1080x1857 area, a 1000x4000
			// image gives initial 1.08, min min(0.464, 1.08) = 0.464 and max max(1.393, 2.16) =
			// 2.16.
			if (imageWidth >= screenHeight) {
				if (orientation == ORIENTATION_PORTRAIT) {
					horizontalScale = (float) screenWidth / imageHeight;
					initialScale = horizontalScale;
					minScale = Math.min((float) screenHeight / imageWidth, horizontalScale);
					maxScale = Math.max(3 * minScale, horizontalScale * 2);
				} else {
					verticalScale = (float) screenHeight / imageWidth;
					minScale = verticalScale;
					maxScale = Math.max(3 * verticalScale, (float) screenWidth / imageHeight);
					initialScale = minScale;
				}
			} else {
				if (orientation == ORIENTATION_PORTRAIT) {
					horizontalScale = (float) screenWidth / imageHeight;
					initialScale = horizontalScale;
					minScale = Math.min((float) screenHeight / imageWidth, horizontalScale);
				} else {
					// The smaller of the two fits is used for both the initial and the minimum
					// scale, and the maximum is three times the minimum.
					verticalScale = (float) screenHeight / imageWidth;
					horizontalScale = (float) screenWidth / imageHeight;
					initialScale = horizontalScale;
					if (!(verticalScale > horizontalScale)) {
						initialScale = verticalScale;
					}
					minScale = Math.min(verticalScale, initialScale);
				}
				maxScale = minScale * 3;
			}
		} else {
			initialScale = 1f;
			minScale = 1f;
			maxScale = 1f;
		}
		float[] scales = new float[3];
		scales[0] = initialScale;
		scales[1] = minScale;
		scales[2] = maxScale;
		return scales;
	}

	/**
	 * The last argument is passed as the request code; attachments may be null, as forwardImage
	 * passes.
	 */
	public void startForwardActivity(int spSource, SourceData sourceData, ArrayList<Attachment> attachments, int resultCode) {
		Intent intent = new Intent(activity, ForwardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("sourceData", sourceData);
		bundle.putInt("forwardMode", spSource);
		bundle.putParcelableArrayList("attachments", attachments);
		intent.putExtras(bundle);
		startActivityForResult(intent, resultCode);
	}

	/**
	 * Uses the edited image before the shown one, copies it through prepareCacheFile, and hands
	 * the copy to DalneTiaSaver with a new ErrorMessageCallback rather than the dalneTiaCallback
	 * field.
	 */
	private void saveToCloud(DalneTiaFile1 fileToSave, DalneTiaFile1 folder) {
		String imagePath;
		if (!StringUtils3.isEmpty(editedPath)) {
			imagePath = editedPath;
		} else {
			imagePath = localFilePath;
		}
		if (StringUtils3.isBlank(imagePath)) {
			return;
		}
		File file = new File(imagePath);
		if (!file.exists()) {
			return;
		}
		file = prepareCacheFile(file);
		if (file == null) {
			return;
		}
		DalneTiaSaver saver = DalneTiaSaver.getInstance(getActivity());
		saver.saveLocalFileTo(getActivity(), file, fileToSave, folder, new ErrorMessageCallback(this));
	}

	/**
	 * start app details settings
	 */
	private void openAppSettings(Activity activity) {
		// Does nothing for a missing or finishing activity. Otherwise it opens the system details
		// page for the application's package.
		if (activity == null || activity.isFinishing()) return;
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", ResourceStrings.getApplication().getPackageName(), null);
		intent.setData(uri);
		activity.startActivity(intent);
	}

	/**
	 * originalFile is the download target path. It becomes loadRemoteImage's remotePath while
	 * originalUrl is fetched.
	 */
	private void showLocalOrDownload(String originalFile, File localFile) {
		if (localFile.exists()) {
			showFile(localFile);
		} else {
			loadRemoteImage(originalFile, originalUrl);
		}
	}

	/**
	 * Shows the file with no preview thumbnail.
	 */
	private void showFile(File file) {
		displayImage(file, null);
	}

	private Button findButton(View view, int id) {
		return (Button) view.findViewById(id);
	}

	/**
	 * Downloads the URL in params[0] to filePath, with expectedSize (for example originalSize) as
	 * the fallback total. Being an inner class, it updates the fragment's progress label and
	 * cancel icon directly.
	 */
	@NBSInstrumented
	public class DownloadTask2 extends AsyncTask<String, Integer, String> {
		public String filePath;
		public long expectedSize;

		public DownloadTask2(String filePath, long expectedSize) {
			this.filePath = filePath;
			this.expectedSize = expectedSize;
		}

		public String getFilePath() {
			return filePath;
		}

		/**
		 * Shows the cancel icon and disables the progress label so it cannot start a second
		 * download while this one runs.
		 */
		@Override
		public void onPreExecute() {
			if (cancelIcon.getVisibility() == View.GONE) {
				cancelIcon.setVisibility(View.VISIBLE);
			}
			progressText.setText("0%");
			progressText.setEnabled(false);
		}

		@Override
		public String doInBackground(String... params) {
			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			try {
				URL url = new URL(params[0]);
				URLConnection connection = NBSInstrumentation.openConnection(url.openConnection());
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setDoInput(true);
				httpConnection.setDoOutput(false);
				httpConnection.setConnectTimeout(20 * 1000);
				httpConnection.setRequestMethod("GET");
				int responseCode = httpConnection.getResponseCode();
				if (isCancelled()) {
					return "";
				}
				if (responseCode == 200) {
					inputStream = httpConnection.getInputStream();
					long contentLenght = httpConnection.getContentLength();
					File file = new File(filePath);
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					outputStream = new FileOutputStream(file);
					byte[] buff = new byte[128];
					int read = 0;
					int downloaded = 0;
					// When the server gives no length, expectedSize is used. When both are
					// missing, available() is tried on each read.
					if (contentLenght <= 0 && expectedSize > 0) { // fall back to the expected size
						contentLenght = expectedSize;
					}
					while ((read = inputStream.read(buff)) != -1) {
						if (contentLenght <= 0) {
							contentLenght = inputStream.available();
						}
						downloaded += read;
						// 51200 of 204800 bytes gives 25. A zero total makes the float division
						// infinite, which casts to Integer.MAX_VALUE and is clamped to 100 in
						// onProgressUpdate.
						int progress = (int) ((float) downloaded / (float) contentLenght * 100);
						publishProgress(progress);
						outputStream.write(buff, 0, read);
					}
					outputStream.flush();
					httpConnection.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
				filePath = "";
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (outputStream != null) {
						outputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// On cancel, the partial file is deleted and "" is returned, which sends onPostExecute
			// to its failure branch.
			if (isCancelled()) {
				File temp = new File(filePath);
				if (temp.exists()) {
					temp.delete();
				}
				filePath = "";
			}
			return filePath;
		}

		@Override
		public void onProgressUpdate(Integer... values) {
			if (values[0] < 0) {
				values[0] = 0;
			}
			if (values[0] > 100) {
				values[0] = 100;
			}
			String percent = values[0] + "%";
			progressText.setText(percent);
		}

		@Override
		public void onPostExecute(String result) {
			if (isFinishing()) {
				return;
			}
			if (!StringUtils3.isBlank(result) && new File(result).exists()) {
				showFile(new File(result));
				checkOriginalLayout.setVisibility(View.GONE);
			} else {
				cancelIcon.setVisibility(View.GONE);
				progressText.setEnabled(true);
				refreshOriginalSizeLabel();
			}
		}
	}

	@NBSInstrumented
	class ImageMenuPopup extends PopupWindow implements View.OnClickListener {

		public Button saveButton;
		public Button shareButton;
		public Button cancelButton;
		public Button editButton;
		public Button qrCodeButton;
		public Button saveCloudButton;

		public ImageMenuPopup(Context context, int qrcode, int edit) {
			super(context);
			View view = LayoutInflater.from(context).inflate(R.layout.topic_image_menu, null);
			saveButton = findButton(view, R.id.btnSave);
			shareButton = findButton(view, R.id.btnShare);
			cancelButton = findButton(view, R.id.btnCancel);
			editButton = findButton(view, com.fanzhou.R.id.btnEdit);
			saveButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			editButton.setOnClickListener(this);

			qrCodeButton = findButton(view, R.id.btn_rq_code);
			qrCodeButton.setOnClickListener(this);
			saveCloudButton = view.findViewById(R.id.btn_save_cloud);
			saveCloudButton.setOnClickListener(this);
			// The subscribe button is stored on the fragment and starts hidden; only other code,
			// through getSubscribeButton, can show it.
			subscribeButton = view.findViewById(R.id.btnSubscribe);
			subscribeButton.setVisibility(View.GONE);
			subscribeButton.setOnClickListener(this);

			setContentView(view);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// Focusable, touchable outside and with a transparent background, so a tap outside the
			// sheet dismisses it.
			setFocusable(true);
			ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
			setBackgroundDrawable(dw);
			setOutsideTouchable(true);
			setAnimationStyle(com.fanzhou.R.style.popupwindow_bottom_anmation_short);

			if (qrcode == 1) {
				qrCodeButton.setVisibility(View.VISIBLE);
			} else {
				qrCodeButton.setVisibility(View.GONE);
			}

			// localFilePath must be non-null here, since new File(null) throws. Edit shows only
			// when the config allows it and the file is not a GIF.
			if (edit == 1 && !FileUtils2.isGif(new File(localFilePath))) {
				editButton.setVisibility(View.VISIBLE);
			} else {
				editButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View view) {
			NBSActionInstrumentation.onClickEventEnter(view, this);
			// Some buttons are matched by identity and others by id. Save asks for the storage
			// permission before writing.
			if (view.equals(saveButton)) { //保存图片到相册
				requestSaveImagePermission();
				dismiss();
			} else if (view.equals(cancelButton)) {
				dismiss();
			} else if (view.equals(shareButton)) {
				// Share forwards only an existing regular file; otherwise a toast shows and the
				// popup stays open.
				if (!TextUtils.isEmpty(localFilePath) && new File(localFilePath).isFile()) {
					forwardImage(localFilePath);
					dismiss();
				} else {
					ToastUtils2.showToastRes(activity, R.string.image_note_found);
				}
			} else if (view.equals(qrCodeButton)) {
				// With no shown file, the QR tap does nothing and the popup stays open.
				if (!StringUtils3.isEmpty(localFilePath)) {
					recognizeQrCode(localFilePath);
					dismiss();
				}
			} else if (view.getId() == R.id.btn_save_cloud) {
				triggerSaveToCloud();
				dismiss();
			} else if (view.getId() == com.fanzhou.R.id.btnEdit) {
				dismiss();
				openImageEditor();
			} else if (view.getId() == R.id.btnSubscribe) {
				dismiss();
				triggerRecognition();
			}
			NBSActionInstrumentation.onClickEventExit();
		}
	}

	@NBSInstrumented
	private class FileSizeTask extends AsyncTask<String, Integer, Integer> {

		public String url;

		public FileSizeTask(String url) {
			this.url = url;
		}

		@Override
		public Integer doInBackground(String... params) {
			int fileLength = 0;
			try {
				URL tempUrl = new URL(url);
				URLConnection connection = NBSInstrumentation.openConnection(tempUrl.openConnection());
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("HEAD");
				fileLength = httpConnection.getContentLength();
			} catch (Exception e) {
				e.printStackTrace();
				fileLength = 0;
			}
			return fileLength;
		}

		@Override
		public void onPostExecute(Integer integer) {
			// Checks the host activity rather than the fragment's isFinishing before touching
			// views.
			if (activity.isFinishing()) {
				return;
			}
			if (integer > 0) {
				String sizeDisplay = getString(R.string.check_original_img)
						+ "(" + formatFileSize(integer) + ")";
				progressText.setText(sizeDisplay);
				originalSize = integer;
			}
		}
	}

	/**
	 * Any message, whatever its what value, runs syncViewport while enabled. The no-argument
	 * Handler binds to the looper of the thread that creates the fragment.
	 */
	class PreviewHandler extends Handler {

		public boolean enabled = true;

		public PreviewHandler() {
		}

		public boolean isEnabled() {
			return enabled;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		@Override
		public void handleMessage(Message msg) {
			if (!isEnabled()) {
				return;
			}
			syncViewport();
		}
	}

	/**
	 * Disk-cache lookup key: the UTF-8 URL bytes followed by the signature's own bytes. equals and
	 * hashCode use the same two fields, so equal keys hash alike.
	 */
	private class CacheKeyWithUrl implements Key {

		public final String url;
		public final Key signature;

		public CacheKeyWithUrl(String url, Key signature) {
			this.url = url;
			this.signature = signature;
		}

		@Override
		public void updateDiskCacheKey(MessageDigest digest) {
			try {
				digest.update(url.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			signature.updateDiskCacheKey(digest);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || CacheKeyWithUrl.class != o.getClass()) {
				return false;
			}
			CacheKeyWithUrl that = (CacheKeyWithUrl) o;
			return url.equals(that.url) && signature.equals(that.signature);
		}

		@Override
		public int hashCode() {
			int result = url.hashCode();
			result = 31 * result + signature.hashCode();
			return result;
		}
	}

    // ---- accessors for the pieces taken out of this class ----

    public static String getEditedPath(TopicImageViewerFragment owner) {
        return owner.editedPath;
    }

    public static SubsamplingScaleImageView getImageView(TopicImageViewerFragment owner) {
        return owner.imageView;
    }

    public static ProgressBar getLoadingBar(TopicImageViewerFragment owner) {
        return owner.loadingBar;
    }

    public static Handler getMainHandler(TopicImageViewerFragment owner) {
        return owner.mainHandler;
    }

    public static ProgressDialog getProgressDialog(TopicImageViewerFragment owner) {
        return owner.progressDialog;
    }

    public static View getRootView(TopicImageViewerFragment owner) {
        return owner.rootView;
    }

    public static Button getSubscribeButton(TopicImageViewerFragment owner) {
        return owner.subscribeButton;
    }

    public static View getUploadFailLayout(TopicImageViewerFragment owner) {
        return owner.uploadFailLayout;
    }

    public static ProgressBar getUploadProgressBar(TopicImageViewerFragment owner) {
        return owner.uploadProgressBar;
    }

    public static TextView getUploadProgressText(TopicImageViewerFragment owner) {
        return owner.uploadProgressText;
    }

    public static View getUploadSuccessLayout(TopicImageViewerFragment owner) {
        return owner.uploadSuccessLayout;
    }

    public static View getUploadView(TopicImageViewerFragment owner) {
        return owner.uploadView;
    }

    public static View getUploadingLayout(TopicImageViewerFragment owner) {
        return owner.uploadingLayout;
    }

    public static void setCanSave(TopicImageViewerFragment owner, boolean value) {
        owner.canSave = value;
    }

    public static void setEditedPath(TopicImageViewerFragment owner, String value) {
        owner.editedPath = value;
    }

    public static TextView getProgressText(TopicImageViewerFragment owner) {
        return owner.progressText;
    }

    public static long getOriginalSize(TopicImageViewerFragment owner) {
        return owner.originalSize;
    }

    public static DownloadTask2 getDownloadTask(TopicImageViewerFragment owner) {
        return owner.downloadTask;
    }

    public static ImageView getCancelIcon(TopicImageViewerFragment owner) {
        return owner.cancelIcon;
    }

    public static TextView getUploadCloseButton(TopicImageViewerFragment owner) {
        return owner.uploadCloseButton;
    }

    public static UploadTask2 getRecognizeTask(TopicImageViewerFragment owner) {
        return owner.recognizeTask;
    }

    public static TextView getUploadFailText(TopicImageViewerFragment owner) {
        return owner.uploadFailText;
    }

    public static View getErrorLayout(TopicImageViewerFragment owner) {
        return owner.errorLayout;
    }

    public static GifImageView getGifImageView(TopicImageViewerFragment owner) {
        return owner.gifImageView;
    }

    public static PreviewHandler getUiHandler(TopicImageViewerFragment owner) {
        return owner.uiHandler;
    }

    public static TextView getReviewText(TopicImageViewerFragment owner) {
        return owner.reviewText;
    }

    public static Activity getHostActivity(TopicImageViewerFragment owner) {
        return owner.activity;
    }

    public static GestureDetector getGestureDetector(TopicImageViewerFragment owner) {
        return owner.gestureDetector;
    }

    public static boolean canSave(TopicImageViewerFragment owner) {
        return owner.canSave;
    }

    public static boolean canCheckOriginal(TopicImageViewerFragment owner) {
        return owner.canCheckOriginal;
    }

    public static String getLocalFilePath(TopicImageViewerFragment owner) {
        return owner.localFilePath;
    }

    public static int getPendingRequestId(TopicImageViewerFragment owner) {
        return owner.pendingRequestId;
    }

    public static TextView getIndicatorText(TopicImageViewerFragment owner) {
        return owner.indicatorText;
    }

    public static View getCheckOriginalLayout(TopicImageViewerFragment owner) {
        return owner.checkOriginalLayout;
    }

    /**
     * This is the only way the syncViewport gate is set from outside; syncViewport itself only
     * clears it on failure.
     */
    public static void setRequesting(TopicImageViewerFragment owner, boolean value) {
        owner.isRequesting = value;
    }

    public static void setPendingRequestId(TopicImageViewerFragment owner, int value) {
        owner.pendingRequestId = value;
    }

    public static void setDownloadTask(TopicImageViewerFragment owner, DownloadTask2 task) {
        owner.downloadTask = task;
    }

    public static void setDisplayWidth(TopicImageViewerFragment owner, int width) {
        owner.displayWidth = width;
    }

    public static void runBackgroundTask(TopicImageViewerFragment owner) {
        owner.runBackgroundTask();
    }

    /**
     * Returns the same loadingBar as getLoadingBar.
     */
    public static ProgressBar getLoadingView(TopicImageViewerFragment owner) {
        return owner.loadingBar;
    }

    /**
     * Writes focusPoint, the target point syncViewport measures from.
     */
    public static void setInitialCenter(TopicImageViewerFragment owner, PointF center) {
        owner.focusPoint = center;
    }

    /**
     * Writes viewCenter, the center that rotateImage keeps.
     */
    public static void setCurrentCenter(TopicImageViewerFragment owner, PointF center) {
        owner.viewCenter = center;
    }

    public static Executor getDefaultExecutor() {
        return DEFAULT_EXECUTOR;
    }

    public void showErrorMessageOf(String message) {
        showErrorMessage(message);
    }

    public void loadImageFromServerOf(String remotePath, String originPath) {
        loadImageFromServer(remotePath, originPath);
    }

    public void showFileOf(File file) {
        showFile(file);
    }

    public static void showFileOf(TopicImageViewerFragment owner, File file) {
        owner.showFile(file);
    }

    public static void showMenuOf(TopicImageViewerFragment owner, int show) {
        owner.showMenu(show);
    }

    public static void openImageEditorOf(TopicImageViewerFragment owner) {
        owner.openImageEditor();
    }

    public static void loadRemoteImageOf(TopicImageViewerFragment owner, String remotePath, String originPath) {
        owner.loadRemoteImage(remotePath, originPath);
    }

    public static void showErrorViewOf(TopicImageViewerFragment owner) {
        owner.showErrorView();
    }

    public static void saveCloudFileOf(TopicImageViewerFragment owner, String success) {
        owner.saveCloudFile(success);
    }

    public static void loadImageOf(TopicImageViewerFragment owner, String imageUrl) {
        owner.loadImage(imageUrl);
    }

    public static void saveToCloudOf(TopicImageViewerFragment owner, DalneTiaFile1 fileToSave, DalneTiaFile1 folder) {
        owner.saveToCloud(fileToSave, folder);
    }

    /**
     * Has an effect only in mode 1, like scheduleDelayedRefresh.
     */
    public static void scheduleRefresh(TopicImageViewerFragment owner) {
        owner.scheduleDelayedRefresh();
    }

    public static void showToastOf(TopicImageViewerFragment owner, String message) {
        owner.showToast(message);
    }

    public static void finishWithAnimation(TopicImageViewerFragment owner) {
        owner.finishWithAnimation();
    }

    /**
     * Opens the home screen with CLEAR_TOP through openHome.
     */
    public static void onDialogConfirmed(TopicImageViewerFragment owner) {
        owner.openHome();
    }
}
