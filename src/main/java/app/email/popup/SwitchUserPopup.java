/*
 * Shows the account list as a screen-wide popup for switching users. Construction fills an
 * AccountAdapter with the given users, stretches the root panel to the screen size and makes a tap
 * on that panel dismiss the popup. Row taps are handled only after setItemClickListener() installs
 * UserItemClickListener. That listener compares the tapped account with the stored login name and
 * reports a different account through the callback from setCallback(). The callback must be set
 * before rows are tapped, because the listener calls it without a null check.
 */
package app.email.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.email.adapter.AccountAdapter;
import app.email.common.CollectionUtils;
import app.email.common.PreferenceStore;
import app.common.util.ScreenUtils;

import com.elnoren.email.R;
import com.elnoren.email.bean.User;

import java.util.List;

/**
 * 切换用户popwindow
 */
public class SwitchUserPopup extends PopupWindow {
    /**
     * Opened under the name spConfigInfo; UserItemClickListener reads the current login name from
     * it.
     */
    public PreferenceStore accountConfig; //邮箱登录信息
    public View contentView;
    public ListView userListView; //用户列表
    public AccountAdapter userAdapter; //用户适配器
    public User selectedUser; //选中用户
    public OnUserSelectedListener callback;

    public interface OnUserSelectedListener {
        void onUserSelected(User u);
    }

    public SwitchUserPopup(Context context, List<User> users) {
        super(context);
        accountConfig = new PreferenceStore(context, "spConfigInfo");
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.switch_user_account_popwindow, null);
        userListView = contentView.findViewById(R.id.userListLv);
        userAdapter = new AccountAdapter(context);
        // When CollectionUtils.isEmpty reports the list empty, replaceItems is skipped and the
        // adapter stays as created.
        if (!CollectionUtils.isEmpty(users)) {
            userAdapter.replaceItems(users);
        }
        userListView.setAdapter(userAdapter);
        LinearLayout llayout = (LinearLayout) contentView.findViewById(R.id.parentPanelLL);
        ViewGroup.LayoutParams para = llayout.getLayoutParams();
        // The panel is sized to the full screen in pixels, and the click listener set below
        // dismisses the popup when the panel is tapped.
        para.height = ScreenUtils.getScreenHeight(context);
        para.width = ScreenUtils.getScreenWidth(context);
        llayout.setLayoutParams(para);

        setContentView(contentView);
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Resize mode makes the window adjust when a soft keyboard appears.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        llayout.setOnClickListener(new DismissSwitchUserListener(this));
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
    }

    /**
     * Static accessor that UserItemClickListener uses to reach the callback.
     */
    public static OnUserSelectedListener getCallback(SwitchUserPopup popup) {
        return popup.callback;
    }

    /**
     * Must be called for row taps to do anything, because the constructor does not install a row
     * listener.
     */
    public void setItemClickListener() {
        userListView.setOnItemClickListener(new UserItemClickListener(this));
    }

    public void setCallback(OnUserSelectedListener callback) {
        this.callback = callback;
    }


}
