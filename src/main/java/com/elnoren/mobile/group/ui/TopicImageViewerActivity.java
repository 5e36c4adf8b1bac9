/*
 * Full-screen image pager. The static start methods turn any list into TopicImage items and put
 * them, the start position and the original-image flag into the intent. onCreate builds the views
 * in code. Its adapter creates one TopicImageViewerFragment per page and records it in fragments.
 * The page listener and the click listener get the activity and work through its static methods.
 * onFirstClick returns the current page to the opener.
 */
package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import java.util.ArrayList;
import java.util.List;

import app.group.listener2.ImagePageChangeListener;
import app.group.listener2.TopicImageClickListener2;
import app.group.listener2.TopicImageViewerFragment;

/**
 * Full-screen viewer of a topic's or note's images: one page per image, "n/total" at the top,
 * buttons to jump to the first pages, to pick the shown image (returned as "position") and to
 * close.
 */
public class TopicImageViewerActivity extends FragmentActivity {

    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_CAN_CHECK_ORIGINAL = "canCheckOriginal";

    /**
     * Indexed by page position and padded with nulls; a page that has not been created yet has
     * null here.
     */
    public final List<TopicImageViewerFragment> fragments = new ArrayList<>();
    /**
     * Starts empty rather than null, so the size checks work even without the extra.
     */
    private ArrayList<TopicImage> images = new ArrayList<>();
    private boolean canCheckOriginal;
    private int mode;
    private ViewPager viewPager;
    private TextView indicator;
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    private Button closeButton;

    /** Opens the viewer; images are TopicImage items or image addresses. */
    public static void start(Context context, List<?> images, int position) {
        start(context, images, position, false);
    }

    public static void start(Context context, List<?> images, int position, boolean canCheckOriginal) {
        Intent intent = buildIntent(context, images, position, canCheckOriginal);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startViewer(Context context, List<?> images, int position) {
        start(context, images, position, false);
    }

    /** Opens the viewer from a web page; the picked image comes back as "position". */
    public static void startForResult(WebAppViewerFragment fragment, List<?> images, int position,
                                      boolean canCheckOriginal, int requestCode) {
        // The result reaches the fragment's onActivityResult with requestCode, carrying "position"
        // when an image was picked.
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), images, position, canCheckOriginal), requestCode);
    }

    private static Intent buildIntent(Context context, List<?> images, int position, boolean canCheckOriginal) {
        ArrayList<TopicImage> list = new ArrayList<>();
        if (images != null) {
            for (Object item : images) {
                // A TopicImage is kept as it is; any other object becomes an image whose address
                // is its toString(), so a string "a.jpg" gets imgUrl "a.jpg". Null items are
                // dropped.
                if (item instanceof TopicImage) {
                    list.add((TopicImage) item);
                } else if (item != null) {
                    TopicImage image = new TopicImage();
                    image.setImgUrl(item.toString());
                    list.add(image);
                }
            }
        }
        Intent intent = new Intent(context, TopicImageViewerActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGES, list);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_CAN_CHECK_ORIGINAL, canCheckOriginal);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra keeps the empty list.
        ArrayList<TopicImage> given = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
        if (given != null) {
            images = given;
        }
        canCheckOriginal = getIntent().getBooleanExtra(EXTRA_CAN_CHECK_ORIGINAL, false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        // The pager needs an id for FragmentStatePagerAdapter to save and restore its pages.
        viewPager.setId(R.id.fragment_container);
        root.addView(viewPager);
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        LinearLayout buttons = new LinearLayout(this);
        firstButton = new Button(this);
        firstButton.setText(R.string.image_viewer_pick);
        secondButton = new Button(this);
        secondButton.setText("1");
        thirdButton = new Button(this);
        thirdButton.setText("2");
        closeButton = new Button(this);
        closeButton.setText(R.string.image_viewer_close);
        buttons.addView(firstButton);
        buttons.addView(secondButton);
        buttons.addView(thirdButton);
        buttons.addView(closeButton);
        root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        TopicImageClickListener2 clickListener = new TopicImageClickListener2(this);
        firstButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);
        thirdButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        // With one image or none there is nothing to jump to, so both page buttons are hidden.
        secondButton.setVisibility(images.size() > 1 ? Button.VISIBLE : Button.GONE);
        thirdButton.setVisibility(images.size() > 1 ? Button.VISIBLE : Button.GONE);

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putParcelable(TopicImageViewerFragment.KEY_IMAGE_ITEM, images.get(position));
                args.putInt(TopicImageViewerFragment.KEY_OFFSET, position);
                args.putInt(TopicImageViewerFragment.KEY_TOTAL_COUNT, images.size());
                args.putBoolean(TopicImageViewerFragment.KEY_CAN_CHECK_ORI_IMG, canCheckOriginal);
                args.putBoolean(TopicImageViewerFragment.KEY_CAN_CLICK_CLOSE, true);
                TopicImageViewerFragment fragment = TopicImageViewerFragment.newInstance(args);
                // Padding makes set() valid for any position; for example, getItem(3) on an empty
                // list adds four nulls and then fills index 3.
                while (fragments.size() <= position) {
                    fragments.add(null);
                }
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged rebuild every page; showImagesAt relies
                // on this so that replaced images are shown.
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // The start position is clamped into range: 7 with 5 images gives 4, and a negative value
        // gives 0. An empty list gives max(0, -1), which is 0.
        viewPager.setCurrentItem(Math.max(0, Math.min(position, images.size() - 1)));
        refreshIndicator(this);
    }

    /**
     * Returns the live list, so changes made through it show up in the pager.
     */
    public static List<TopicImage> getImages(TopicImageViewerActivity activity) {
        return activity.images;
    }

    public static int getMode(TopicImageViewerActivity activity) {
        return activity.mode;
    }

    /** Mode 1: the next page change reloads the selected image. */
    public static void setMode(TopicImageViewerActivity activity, int mode) {
        activity.mode = mode;
    }

    /** Puts count images from the list in place from position on and shows them again. */
    public static void showImagesAt(TopicImageViewerActivity activity, int mode, int count, List newImages, int position) {
        // Stops at count, at the end of newImages or at the end of images. With 5 images, position
        // 3 and count 4, only indexes 3 and 4 change. Entries that are not TopicImage leave the
        // old image in place.
        for (int i = 0; i < count && i < newImages.size() && position + i < activity.images.size(); i++) {
            Object image = newImages.get(i);
            if (image instanceof TopicImage) {
                activity.images.set(position + i, (TopicImage) image);
            }
        }
        activity.viewPager.getAdapter().notifyDataSetChanged();
    }

    public static void refreshIndicator(TopicImageViewerActivity activity) {
        int total = activity.images.size();
        // getCurrentItem is zero-based; the third of five pages shows "3/5", and an empty list
        // shows nothing.
        activity.indicator.setText(total == 0 ? "" : (activity.viewPager.getCurrentItem() + 1) + "/" + total);
    }

    public static void switchTo(TopicImageViewerActivity activity, int index) {
        // An index outside the list is ignored, with no message.
        if (index >= 0 && index < activity.images.size()) {
            activity.viewPager.setCurrentItem(index);
        }
    }

    /** The rocker's turns (RockerListener's ticks): each shows the image at the given index. */
    public static void performAction(TopicImageViewerActivity activity, int index) {
        // Like startViewer and launchViewer below, this goes through switchTo and keeps its range
        // check.
        switchTo(activity, index);
    }

    public static void startViewer(TopicImageViewerActivity activity, int index) {
        switchTo(activity, index);
    }

    public static void launchViewer(TopicImageViewerActivity activity, int index) {
        switchTo(activity, index);
    }

    /** Picks the shown image: returns its position to the opener and closes. */
    public static void onFirstClick(TopicImageViewerActivity activity) {
        Intent data = new Intent();
        // The index returned is the current page, which is a position in the list the viewer was
        // built from.
        data.putExtra(EXTRA_POSITION, activity.viewPager.getCurrentItem());
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    /**
     * These getters give the click listener, which only holds the activity, access to the buttons.
     */
    public static Button getFirstButton(TopicImageViewerActivity activity) {
        return activity.firstButton;
    }

    public static Button getSecondButton(TopicImageViewerActivity activity) {
        return activity.secondButton;
    }

    public static Button getThirdButton(TopicImageViewerActivity activity) {
        return activity.thirdButton;
    }

    public static Button getCloseButton(TopicImageViewerActivity activity) {
        return activity.closeButton;
    }
}
