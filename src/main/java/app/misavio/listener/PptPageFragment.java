/*
 * Shows one PPT page built from a bundle that holds the active item, its page offset and the total
 * page count. It inflates a page layout with an image and a position indicator, and sizes the
 * image to the screen width at a 4:3 ratio before loading it. Taps on the image go to a click
 * listener that reads the active item and the host activity back through the static accessors.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.LessonActive;
import com.elnoren.mobile.R;

import app.search.BaseFragment;
import app.common.util.ImageLoader;
import app.mobile.common.util.DensityUtil;

public class PptPageFragment extends BaseFragment {

    public static final String TAG = "fragment2";
    public int offset;
    public LessonActive active;
    public ImageView pptImage;
    public TextView indicator;
    public int totalCount;
    /**
     * Set only by onAttach(Activity), so it stays null until the fragment is attached to an
     * activity.
     */
    public Activity activity;

    public static PptPageFragment newInstance(Bundle bundle) {
        PptPageFragment contentFragment = new PptPageFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        Log.d(TAG, "onAttach: ");
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container or no arguments, no view is created and the fields stay unset, so
        // initView, which dereferences active, is never reached.
        if (null == container) {
            return null;
        }
        Bundle argument = getArguments();
        if (argument == null) {
            return null;
        }
        active = argument.getParcelable("active");
        offset = argument.getInt("offset");
        totalCount = argument.getInt("totalCount");
        View rootView = inflater.inflate(R.layout.activity_ppt_live, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View contentView) {
        pptImage = (ImageView) contentView.findViewById(R.id.iv_ppt);
        indicator = (TextView) contentView.findViewById(R.id.tvIndicator);

        // The offset is zero-based, so offset 0 out of 5 pages shows "1/5".
        indicator.setText((offset + 1) + "/" + totalCount);
        indicator.setVisibility(View.VISIBLE);

        loadPoster(active.getViewPicPath());
        pptImage.setOnClickListener(new PptImageClickListener(this));
    }

    private void loadPoster(String url) {
        int imageWidth = DensityUtil.getScreenWidth(getActivity());
        // The height is three quarters of the width, so a screen 1080 pixels wide gives an image
        // 810 pixels high.
        int imageHeight = (imageWidth * 3) / 4;
        ViewGroup.LayoutParams params = pptImage.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        pptImage.setLayoutParams(params);
        ImageLoader.load(getActivity(), url, pptImage, R.drawable.default_course);
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart: ");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop: ");
        super.onStop();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView: ");
        super.onDestroyView();
    }

    /**
     * These static accessors let listener classes read the active item and the host activity.
     */
    public static LessonActive getActive(PptPageFragment fragment) {
        return fragment.active;
    }

    public static Activity getHostActivity(PptPageFragment fragment) {
        return fragment.activity;
    }
}
