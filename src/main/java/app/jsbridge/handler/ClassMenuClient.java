/*
 * Shows a class selector for the page. execute parses the parameter into a list of classes, shows
 * the first one's name and makes the container open a dropdown of all classes on click. setView
 * must run before execute, because binding writes to the container and name views that it looks
 * up. The popup is built on first show and reused; its adapter reads clazzList and selectedClazz
 * directly, and the static accessors give the separate listener classes the same fields. Showing
 * switches the name color and arrow to the open state, and MenuDismissListener switches them back.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.readsubject.BookLookup;
import app.readsubject.TargetNames;

import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClazzInfo;
import com.fanzhou.ui.WebClient;

import java.util.ArrayList;

/**
 * 班级的弹出菜单
 */
@TargetNames(
        name = "CLIENT_TEACHER_OPEN_WORKOREXAM"
)
public class ClassMenuClient extends BaseHandler {

    /**
     * 进入页面的班级信息
     */
    public ClazzInfo selectedClazz;//选中的班级
    /**
     * 班级信息的集合
     */
    public ArrayList<ClazzInfo> clazzList;
    /**
     * 显示班级名称的控件
     */
    public TextView classNameView;
    /**
     * 弹窗
     */
    public PopupWindow popup;
    /**
     * 箭头 按钮旋转状态
     */
    public ImageView arrowIcon;
    /**
     * 班级按钮的容器
     */
    public RelativeLayout container;
    /**
     * 分割线
     */
    public View lineView;

    public ClassMenuClient(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String parameter) {
        bindClazzList(parameter);
    }


    @Override
    public void setView(View view) {
        super.setView(view);
        this.container = (RelativeLayout) view.findViewById(R.id.rl_class);// 班级
        this.classNameView = (TextView) view.findViewById(R.id.class_checked);// 班级
        this.arrowIcon = (ImageView) view.findViewById(com.fanzhou.R.id.iv_select);//箭头
        this.lineView = view.findViewById(R.id.view_line);// 分割线
    }

    /**
     * 绑定班级信息
     *
     * @param parameter
     */
    private void bindClazzList(String parameter) {
        // A missing or empty list hides the selector before the first class is read.
        this.clazzList = BookLookup.parseClazzList(parameter);
        if (clazzList == null || clazzList.isEmpty()) {
            this.container.setVisibility(View.GONE);
            return;
        }
        // Example: for classes [A, B, C], A is selected and its name shown until selectedClazz is
        // replaced.
        this.selectedClazz = clazzList.get(0);//默认显示第一个班级
        this.classNameView.setText(selectedClazz.getClazzName());
        this.container.setVisibility(View.VISIBLE);
        // The click listener is set again on each bind, replacing any earlier one.
        this.container.setOnClickListener(new PopupShowClickListener(this));// 班级列表

        // Net effect: with one class the container ends up hidden, with two or more it stays
        // visible; the VISIBLE call above is overridden here.
        if (clazzList != null && clazzList.size() < 2) {
            this.container.setVisibility(View.GONE);
        } else {
            this.container.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 创建 班级列表。平时隐藏
     */
    private void createPopup() {

        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_class_menu, null);

        ListView lv = ((ListView) popupView.findViewById(com.fanzhou.R.id.lv_menu));

        // The adapter keeps no list of its own and reads clazzList at each call, so it shows
        // whatever list the last bind stored.
        lv.setAdapter(new ClassMenuAdapter());


        lv.setOnItemClickListener(new ClazzItemClickListener(this));
        lv.setOnKeyListener(new MenuKeyListener(this));

        // The window fills the parent in both directions; the transparent background keeps the
        // area around the list see-through.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(new MenuDismissListener(this));
    }

    /**
     * 显示班级菜单
     */
    private void showPopup() {
        if (popup == null) {
            createPopup();
        }

        // Focus is set before showing so the list can receive key events for MenuKeyListener.
        popup.setFocusable(true);
        // Anchored directly under the divider line with no offset.
        popup.showAsDropDown(lineView, 0, 0);
        DialogManager.getInstance().register(popup);
        classNameView.setTextColor(activity.getResources().getColor(R.color.bg_select_tv));
        arrowIcon.setImageResource(R.drawable.select_up);
    }

    /**
     * Static accessors let listener classes created with this client read and change its state.
     */
    public static ClazzInfo getSelectedClazz(ClassMenuClient client) {
        return client.selectedClazz;
    }

    public static void setSelectedClazz(ClassMenuClient client, ClazzInfo clazz) {
        client.selectedClazz = clazz;
    }

    public static ArrayList<ClazzInfo> getClazzList(ClassMenuClient client) {
        return client.clazzList;
    }

    public static TextView getClassNameView(ClassMenuClient client) {
        return client.classNameView;
    }

    public static PopupWindow getPopup(ClassMenuClient client) {
        return client.popup;
    }

    public static void openPopup(ClassMenuClient client) {
        client.showPopup();
    }

    private class ClassMenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return clazzList.size();
        }

        @Override
        public Object getItem(int position) {
            return clazzList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell classes apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_class_menu, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_menu_item);
            tv.setText(clazzList.get(position).getClazzName());

            // The selected row is found by comparing class IDs with equals, so selectedClazz must
            // be non-null and each class must have a non-null ID.
            if (clazzList.get(position).getClazzID().equals(selectedClazz.getClazzID())) {
                tv.setBackgroundColor(activity.getResources().getColor(R.color.bg_select));
                tv.setTextColor(activity.getResources().getColor(R.color.bg_select_tv));
            } else {
                tv.setBackgroundColor(activity.getResources().getColor(R.color.white));
                tv.setTextColor(activity.getResources().getColor(R.color.bg_tv));
            }
            return convertView;
        }
    }
}
