/*
 * Lets the user page through album pictures and mark which to keep. images holds the pages and
 * selectedImages the picks; both start from intent extras, and in gallery mode BucketLoader fills
 * images later and shows the start page again. refreshPreview keeps the page number, the check box
 * and the done button's count in step with both lists. Every exit goes through finishWith, which
 * returns the picks, the original-size flags and a back type: refresh for back, confirm for done.
 */
package com.elnoren.mobile.group.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import app.group.listener2.AlbumLoadingListener;
import app.group.listener2.AlbumPageChangeListener;
import app.group.listener2.AlbumPreviewCallback;
import app.group.listener2.AlbumUploadOriginalListener;
import app.group.listener2.ImageTokenTimeComparator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import app.group.listener2.AlbumPickerFragment;
import app.group.listener2.PlaybackController;

/**
 * Pages through the album's pictures (the "showImgList" extra, or the folder "imgFolderId" read
 * again from the gallery when "isLoadImgsFromDB" is set), starting at "position". Each picture can
 * be checked or unchecked, up to "imgChooseMax" in all ("selectedBmp" are those checked before).
 * Back returns the checked pictures to refresh the album; "done" returns them to finish the choice.
 */
public class AlbumPreviewActivity extends FragmentActivity {

    /**
     * Loader id for the gallery read; onLoadFinished destroys this loader after its first result.
     */
    private static final int LOADER_BUCKET = 1;

    /**
     * The pages in order. PreviewAdapter reads it, and BucketLoader clears and refills it.
     */
    private final List<ImageItem> images = new ArrayList<>();
    /**
     * The checked pictures in the order they were checked. toggleCurrent never goes past maxCount,
     * but the starting picks from "selectedBmp" are added without a cap check.
     */
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Cap on picks; 9 when "imgChooseMax" is absent.
     */
    private int maxCount;
    private ViewPager pager;
    private TextView indexText;
    private CheckBox selectBox;
    private Button doneButton;
    private CheckBox originalBox;
    private int currentPosition;
    /**
     * Stays -1 until saveSelectedPosition records a page.
     */
    private int selectedPosition = -1;
    private boolean uploadOriginal;
    /**
     * Returned as "originalChanged"; set only through setOriginalChanged.
     */
    private boolean originalChanged;
    /**
     * The page to open on. It is kept so it can be applied again after the gallery load replaces
     * the list.
     */
    private int startPosition;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("imgChooseMax", 9);
        // Unchecked cast of the serialized extra; null leaves no pre-checked pictures.
        ArrayList<ImageItem> selected = (ArrayList<ImageItem>) intent.getSerializableExtra("selectedBmp");
        if (selected != null) {
            selectedImages.addAll(selected);
        }
        boolean fromGallery = intent.getBooleanExtra("isLoadImgsFromDB", false);
        // In gallery mode the passed list is ignored, and the pager stays empty until the loader
        // delivers.
        if (!fromGallery) {
            ArrayList<ImageItem> list = (ArrayList<ImageItem>) intent.getSerializableExtra("showImgList");
            if (list != null) {
                images.addAll(list);
            }
        }
        initView();
        startPosition = intent.getIntExtra("position", 0);
        // Runs before the load so the screen is filled at once; with an empty list it shows "0/0".
        showStartPage();
        if (fromGallery) {
            // The folder's pictures are read again from the storage, off the main thread.
            getSupportLoaderManager().initLoader(LOADER_BUCKET, null, new BucketLoader(this, intent.getStringExtra("imgFolderId"),
                    Environment.getExternalStorageDirectory().getAbsolutePath(), new AlbumPreviewCallback(new Callback())));
        }
    }

    private void showStartPage() {
        // Clamped to the list: position 12 with 10 pictures opens page 9, and with no pictures it
        // resolves to 0.
        pager.setCurrentItem(Math.max(0, Math.min(startPosition, images.size() - 1)));
        refreshPreview();
    }

    /**
     * Loads the pictures of the folder "bucketId" ("-1" or none: every folder) found under folderPath, then
     * pages through them; its listener hears when the load starts and stops.
     */
    public static class BucketLoader implements LoaderManager.LoaderCallbacks<Result> {
        /**
         * Kept so the callbacks can reach the activity's lists and pager.
         */
        public final AlbumPreviewActivity activity;
        private final String bucketId;
        private final String folderPath;
        private final PlaybackController.Listener listener;

        public BucketLoader(AlbumPreviewActivity activity, String bucketId, String folderPath,
                PlaybackController.Listener listener) {
            this.activity = activity;
            this.bucketId = bucketId;
            this.folderPath = folderPath;
            this.listener = listener;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // DataLoader gets the args passed to initLoader, null from onCreate, and
            // AlbumLoadingListener is given this object as its loading listener.
            DataLoader loader = new DataLoader(activity, args);
            loader.setOnLoadingListener(new AlbumLoadingListener(this));
            // onStart fires when the loader is created, before any loading work.
            listener.onStart();
            return loader;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroying the loader means a later initLoader with this id, such as after
            // recreation, starts a fresh load instead of receiving this result again.
            activity.getSupportLoaderManager().destroyLoader(loader.getId());
            activity.images.clear();
            // A null result or null data leaves the list empty rather than failing; the data is
            // cast unchecked to a list of ImageItem.
            if (result != null && result.getData() != null) {
                activity.images.addAll((List<ImageItem>) result.getData());
            }
            // The adapter must be told of the new list before showStartPage moves the pager,
            // because ViewPager expects notifyDataSetChanged after its adapter's count changes.
            activity.pager.getAdapter().notifyDataSetChanged();
            activity.showStartPage();
            // onStop comes after the pages are shown, pairing with onStart in onCreateLoader.
            listener.onStop();
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }

        /**
         * Static accessors so code outside this class can read the loader's folder settings.
         */
        public static String getFolderPath(BucketLoader loader) {
            return loader.folderPath;
        }

        public static String getBucketId(BucketLoader loader) {
            return loader.bucketId;
        }
    }

    /** What the folder's load tells the screen. */
    public class Callback {
        /**
         * Gives holders of the callback the enclosing activity.
         */
        public final AlbumPreviewActivity activity = AlbumPreviewActivity.this;
    }

    /** The album's "all pictures" folder lists every folder's pictures newest first, as the album does. */
    public static void updateImages(AlbumPreviewActivity activity, List<ImageItem> images) {
        // Sorts the given list in place with ImageTokenTimeComparator; the activity's own images
        // list is not touched.
        Collections.sort(images, new ImageTokenTimeComparator(activity));
    }

    private void initView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        // The adapter is set here, before showStartPage moves the pager.
        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new AlbumPageChangeListener(this));
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 12 dp converted to pixels: 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout top = new LinearLayout(this);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(padding, padding, padding, padding);
        // ARGB black at alpha 0x99, so the picture shows through the bar.
        top.setBackgroundColor(0x99000000);
        indexText = new TextView(this);
        indexText.setTextColor(Color.WHITE);
        // Zero width with weight 1 lets the page number take all the space the two check boxes
        // leave.
        top.addView(indexText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        selectBox = new CheckBox(this);
        selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's own toggle is overwritten by refreshPreview, which sets it from
                // selectedImages, so a pick refused at the cap shows unchecked again.
                toggleCurrent();
            }
        });
        top.addView(selectBox);
        originalBox = new CheckBox(this);
        originalBox.setText("原图");
        originalBox.setTextColor(Color.WHITE);
        originalBox.setOnClickListener(new AlbumUploadOriginalListener(this));
        top.addView(originalBox);
        root.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done reports the picks as a confirmed choice.
                finishWith(AlbumPickerFragment.BACK_TYPE_CONFIRM);
            }
        });
        root.addView(doneButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        setContentView(root);
    }

    /** Shows the current page number, whether the current picture is checked, and the count. */
    public void refreshPreview() {
        // Uses the pager's page, so it must run after setCurrentItem.
        int position = pager.getCurrentItem();
        indexText.setText(images.isEmpty() ? "0/0" : (position + 1) + "/" + images.size());
        // Checked only when the current picture matches a pick by path or URL; always unchecked
        // when there are no pages.
        selectBox.setChecked(!images.isEmpty() && indexOfSelected(images.get(position)) >= 0);
        // Picks over the cap: 3 picks with a cap of 9 reads "完成(3/9)".
        doneButton.setText("完成(" + selectedImages.size() + "/" + maxCount + ")");
    }

    private void toggleCurrent() {
        if (images.isEmpty()) {
            return;
        }
        ImageItem item = images.get(pager.getCurrentItem());
        int index = indexOfSelected(item);
        // An item that is already picked is unpicked, whatever the count.
        if (index >= 0) {
            selectedImages.remove(index);
        } else if (selectedImages.size() >= maxCount) {
            ToastUtils2.showToast(this, "最多选择" + maxCount + "张图片");
        } else {
            selectedImages.add(item);
        }
        refreshPreview();
    }

    /**
     * Returns the first pick that matches, or -1.
     */
    private int indexOfSelected(ImageItem item) {
        for (int i = 0; i < selectedImages.size(); i++) {
            ImageItem selected = selectedImages.get(i);
            String path = selected.getImagePath();
            // A pick with a local path matches only an item with the same path.
            if (path != null && path.equals(item.getImagePath())) {
                return i;
            }
            String url = selected.getImgUrl();
            // URLs are compared only when neither item has a path, so a local copy and a remote
            // copy of one picture count as different.
            if (path == null && item.getImagePath() == null && url != null && url.equals(item.getImgUrl())) {
                return i;
            }
        }
        return -1;
    }

    private void finishWith(int backType) {
        Intent data = new Intent();
        data.putExtra("backType", backType);
        data.putExtra("selectedImages", selectedImages);
        // uploadOriginal and originalChanged are set only through the static setters below.
        data.putExtra("uploadOriginal", uploadOriginal);
        data.putExtra("originalChanged", originalChanged);
        // Every exit reports RESULT_OK; callers tell back from done by "backType".
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back reports the picks with the refresh type instead of discarding them.
        finishWith(AlbumPickerFragment.BACK_TYPE_REFRESH);
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageItem item = images.get(position);
            String path = item.getImagePath();
            String uri = path == null ? item.getImgUrl() : (path.startsWith("/") ? "file://" + path : path);
            ImageLoader.loadImage(container.getContext(), uri, imageView);
            container.addView(imageView);
            // The view is its own key object, which is what isViewFromObject checks.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public static void setCurrentPosition(AlbumPreviewActivity activity, int position) {
        activity.currentPosition = position;
    }

    public static void updateIndicator(AlbumPreviewActivity activity, int position) {
        // Like the number in refreshPreview but for a given page; the check box and the count are
        // not updated.
        activity.indexText.setText((position + 1) + "/" + activity.images.size());
    }

    public static void refreshSelectState(AlbumPreviewActivity activity) {
        activity.refreshPreview();
    }

    public static CheckBox getCheckBox(AlbumPreviewActivity activity) {
        return activity.selectBox;
    }

    /** The last page whose picture is checked. */
    public static void saveSelectedPosition(AlbumPreviewActivity activity, int position) {
        activity.selectedPosition = position;
    }

    public static CheckBox getOriginalCheckBox(AlbumPreviewActivity activity) {
        return activity.originalBox;
    }

    /**
     * Returns the live list, so changes made through it show in refreshPreview and in the result.
     */
    public static ArrayList<ImageItem> getSelectedImages(AlbumPreviewActivity activity) {
        return activity.selectedImages;
    }

    public static void setUploadOriginalFlag(AlbumPreviewActivity activity, boolean uploadOriginal) {
        activity.uploadOriginal = uploadOriginal;
    }

    public static void setOriginalChanged(AlbumPreviewActivity activity, boolean changed) {
        activity.originalChanged = changed;
    }

    public static ViewPager getViewPager(AlbumPreviewActivity activity) {
        return activity.pager;
    }

    /** The picture shown is sent in full size too. */
    public static void setOriginalAt(AlbumPreviewActivity activity, int position) {
        // Positions out of range are ignored, for example any position when the list is empty.
        if (position >= 0 && position < activity.images.size()) {
            activity.images.get(position).setUploadOriginal(true);
        }
    }

    /**
     * Clears the flag on every page, not only on the picked ones.
     */
    public static void clearOriginal(AlbumPreviewActivity activity) {
        for (ImageItem image : activity.images) {
            image.setUploadOriginal(false);
        }
    }
}
