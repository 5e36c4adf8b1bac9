/*
 * Full-screen task-picking popup drawn over a blurred, downscaled snapshot of the activity. show()
 * inflates the layout and wires a four-column grid whose span lookup, item clicks and adapter all
 * share the tasks list. It then shows the window at the bottom of rootView. Helper listener
 * classes reach the window and the listener through the static accessors. notifyAdapterChanged,
 * isShowing and setBackground only act once show() has created the window.
 */
package app.course.attach;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.course.header.TaskListAdapter;
import app.common.ui.popup.PopupUtils;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.TaskItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务选择弹窗，背景为当前界面的模糊截图
 */
public class TaskSelectPopup {

    public PopupWindow popupWindow;
    public SwipeRecyclerView recyclerView;
    public TaskListAdapter adapter;
    /**
     * show() refills this list in place instead of replacing it, so the references held by the
     * adapter and grid helpers stay valid.
     */
    public List<TaskItem> tasks = new ArrayList<>();
    /**
     * Cached blur, reused by later show() calls until the bitmap is recycled.
     */
    public Bitmap blurredBackground;
    public Activity activity;

    public TaskSelectListener listener;

    /**
     * Static accessors used by the helper listener classes.
     */
    public static TaskSelectListener getListener(TaskSelectPopup popup) {
        return popup.listener;
    }

    public static PopupWindow getPopupWindow(TaskSelectPopup popup) {
        return popup.popupWindow;
    }

    // 任务选中监听器
    public interface TaskSelectListener {
        void onTaskSelected(TaskItem task);

        void onPanelClose();

        void onDismiss();

    }


    public TaskSelectPopup() {
    }

    // 设置监听
    public void setListener(TaskSelectListener listener) {
        this.listener = listener;
    }

    /* 打开任务选择弹窗
     */
    public void show(Activity activity,
                     List<TaskItem> taskItems,
                     View rootView) {
        // The activity must be stored before createBlurredBackground, which captures this
        // activity's window.
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pw_clazz_select_task, null);
        View content = contentView.findViewById(R.id.contentLayout);
        // This local shadows the field; createBlurredBackground caches its result in the field.
        Bitmap blurredBackground = createBlurredBackground();
        content.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), blurredBackground));
        // Focusable, with outside touches turned off, so taps outside the popup do not close it.
        popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置空的背景
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);

        //设置代办任务列表
        recyclerView = contentView.findViewById(R.id.rv_task);
        // Four columns per row; TaskSpanSizeLookup decides how many columns each item spans.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        // The span lookup, click listener and adapter all get the internal copy.
        layoutManager.setSpanSizeLookup(new TaskSpanSizeLookup(this, tasks));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskListAdapter(activity, tasks);
        recyclerView.setOnItemClickListener(new TaskItemClickListener(this, tasks));
        adapter.setCallback(new TaskPageCallback(this));
        popupWindow.setOnDismissListener(new TaskPopupDismissListener(this));
        // 弹窗标题
        CToolbar toolBar = contentView.findViewById(R.id.toolBar);
        toolBar.getBottomLine().setVisibility(View.GONE);
        toolBar.setOnActionClickListener(new TaskToolbarActionListener(this, toolBar));
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CloseClickListener(this));
        recyclerView.setAdapter(adapter);

        // A null or empty taskItems leaves the current tasks untouched, so a reused popup shows
        // its previous items.
        if (taskItems != null && !taskItems.isEmpty()) {
            tasks.clear();
            tasks.addAll(taskItems);
            adapter.notifyDataSetChanged();
        }

        // 显示弹窗
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // The enter animation style is set after showAtLocation.
        popupWindow.setAnimationStyle(R.anim.slide_alpha_in_bottom);
    }

    /**
     * Returns the cached blur if it exists and is not recycled. Otherwise it captures the window
     * below the status bar, draws it at 1/15 scale with bitmap filtering and blurs that small copy
     * with radius 22; a 1080 by 1800 capture becomes 72 by 120 pixels.
     */
    private Bitmap createBlurredBackground() {
        if (blurredBackground != null && !blurredBackground.isRecycled()) {
            return blurredBackground;
        }
        Bitmap screenshot = ScreenshotBlur.captureWindowBelowStatusBar(activity);
        blurredBackground = Bitmap.createBitmap((int) (screenshot.getWidth() / 15f), (int) (screenshot.getHeight() / 15f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurredBackground);
        canvas.scale(1 / 15f, 1 / 15f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(screenshot, 0, 0, paint);
        try {
            // The bitmap is blurred in place; if blur throws, the downscaled but unblurred bitmap
            // is returned.
            blurredBackground = ScreenshotBlur.blur(blurredBackground, (int) 22f, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blurredBackground;
    }

    // 刷新任务列表
    public void notifyAdapterChanged(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the window built by show() through PopupUtils; before show() that window is null.
     */
    public void showPopup(Activity activity, View view) {
        PopupUtils.show(activity, view, popupWindow);
    }

    // 判断弹窗是否显示
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    // 关闭弹窗
    public void dismiss() {
        // onDismiss is sent whether or not the window is showing, and always before
        // PopupWindow.dismiss.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (listener != null) {
                listener.onDismiss();
            }
            popupWindow.dismiss();

        } else {
            if (listener != null) {
                listener.onDismiss();
            }

        }
    }

    // 设置背景
    public void setBackground(Context context, int drawableResId) {
        // Does nothing until show() has created the window.
        if (popupWindow != null) {
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(drawableResId));
        }
    }

}
