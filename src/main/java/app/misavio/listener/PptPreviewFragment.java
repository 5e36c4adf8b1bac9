/*
 * Shows one slide of a lesson as an image with an "n/total" position label. newInstance stores a
 * Bundle whose "active", "offset" and "totalCount" entries onCreateView reads before initView lays
 * out the image and sets the click handler. onAttach keeps the host Activity so that
 * PptImageClickListener2 can start screens from it through getHostActivity.
 */
package app.misavio.listener;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.mobile.common.util.DensityUtil;
import app.common.util.ImageLoader;
import app.search.BaseFragment;

import com.elnoren.misavio.common.model.LessonActive;
import com.elnoren.mobile.R;

public class PptPreviewFragment extends BaseFragment {
    public LessonActive lesson;
    public int offset;
    public int totalCount;
    public ImageView pptImage;
    public TextView indicatorText;
    public Activity hostActivity;

    /**
     * Returns the lesson read in onCreateView; it is null until onCreateView has run with
     * arguments.
     */
    public static LessonActive getLesson(PptPreviewFragment fragment) {
        return fragment.lesson;
    }

    /**
     * Returns the Activity stored in onAttach; it is null before the fragment attaches.
     */
    public static Activity getHostActivity(PptPreviewFragment fragment) {
        return fragment.hostActivity;
    }

    private void initView(View view) {
        pptImage = (ImageView) view.findViewById(R.id.iv_ppt);
        indicatorText = (TextView) view.findViewById(R.id.tvIndicator);
        // The label is 1-based. For example, offset 0 with totalCount 5 shows "1/5".
        indicatorText.setText("" + (offset + 1) + "/" + totalCount);
        indicatorText.setVisibility(View.VISIBLE);
        // The image is sized and loading starts before the click listener is attached, so taps on
        // the image only take effect after loading has begun.
        loadPreviewImage(lesson.getViewPicPath());
        pptImage.setOnClickListener(new PptImageClickListener2(this));
    }

    /**
     * The bundle must carry "active", "offset" and "totalCount"; onCreateView builds no view when
     * the arguments are missing.
     */
    public static PptPreviewFragment newInstance(Bundle bundle) {
        PptPreviewFragment fragment = new PptPreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadPreviewImage(String path) {
        int width = DensityUtil.getScreenWidth(getActivity());
        // The image is set to full screen width with a 4:3 ratio. For example, a width of 1080
        // gives a height of 810.
        int height = width * 3 / 4;
        ViewGroup.LayoutParams params = pptImage.getLayoutParams();
        params.width = width;
        params.height = height;
        pptImage.setLayoutParams(params);
        // R.drawable.default_course is passed as the fallback image for ImageLoader.load.
        ImageLoader.load(getActivity(), path, pptImage, R.drawable.default_course);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When there is no container or no arguments, no view is built, so lesson, pptImage and
        // the click listener all stay unset.
        if (container == null) {
            return null;
        }
        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }
        this.lesson = bundle.getParcelable("active");
        this.offset = bundle.getInt("offset");
        this.totalCount = bundle.getInt("totalCount");
        View contentView = inflater.inflate(R.layout.activity_ppt_lock, container, false);
        initView(contentView);
        return contentView;
    }
}
