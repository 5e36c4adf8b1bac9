/*
 * Wraps a lazily built PopupWindow that lists course menu entries from a string-array resource and
 * reports taps through a CoursePopupListener. The popup is built on the first showLeft or
 * showRight call, using that method's layout, and the same instance is reused afterwards. A later
 * call to the other method therefore keeps the first layout and only changes position. The static
 * accessors let the item click listener reach the context, listener and popup.
 */
package app.misavio.listener;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.common.util.DisplayUtils;
import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;

public class CoursePopupWindow {

    public PopupWindow popup;
    /**
     * Read only inside createPopup, so setItemsResId affects the items only if it is called before
     * the first show.
     */
    public int itemsResId = R.array.course_popupwindow;
    public Context context;
    public CoursePopupListener listener;

    public CoursePopupWindow(Context context) {
        this.context = context;
    }

    public static Context getContext(CoursePopupWindow owner) {
        return owner.context;
    }

    public static CoursePopupListener getListener(CoursePopupWindow owner) {
        return owner.listener;
    }

    public static PopupWindow getPopup(CoursePopupWindow owner) {
        return owner.popup;
    }

    public PopupWindow createPopup(int viewId) {
        View popView = LayoutInflater.from(context).inflate(viewId, null);
        // Width is fixed at 116 dp converted to pixels for the current display, and height wraps
        // the list.
        popup = new PopupWindow(popView, DisplayUtils.dipToPx(context, 116.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each layout passed in must contain a ListView with id listView, or setAdapter below is
        // called on null.
        ListView listView = (ListView) popView.findViewById(R.id.listView);
        String[] array = context.getResources().getStringArray(itemsResId);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.group_popupwindow_item, array);
        listView.setAdapter(adapter);
        // The adapter is passed along so the click listener can read the tapped row's label text.
        listView.setOnItemClickListener(new CoursePopupItemClickListener(this, adapter));
        // The empty background together with outside-touchable and focusable lets a tap outside
        // the window close the popup.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        return popup;
    }

    public void showLeft(View parent) {
        if (popup == null) {
            createPopup(R.layout.home_popwindow_left);
        }
        // Anchored at the top-left with offsets of 6 dp across and 64 dp down. The popup is also
        // registered with the shared DialogManager on every show, not just the first.
        popup.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, DisplayUtils.dipToPx(context, 6.0F), DisplayUtils.dipToPx(context, 64.0F));
        DialogManager.getInstance().addDialog(popup);
    }

    public void showRight(View parent) {
        if (popup == null) {
            createPopup(R.layout.group_popupwindow);
        }
        // Right variant: it uses the group popup layout on first build and sits 5 dp in from the
        // right and 64 dp down.
        popup.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, DisplayUtils.dipToPx(context, 5.0F), DisplayUtils.dipToPx(context, 64.0F));
        DialogManager.getInstance().addDialog(popup);
    }

    public void setItemsResId(int itemsResId) {
        this.itemsResId = itemsResId;
    }

    public void setListener(CoursePopupListener listener) {
        this.listener = listener;
    }

    public interface CoursePopupListener {
        void onTeach();

        void onManage();

        void onStatistics();

        void onStudentManage();

        void onEdit();

        void onExam();

        void onHomework();

        void onNotice();

        void onCatalog();

        void onThesis();

        void onMission();
    }
}
