/*
 * A footer for a profile screen that shows the hide and report rows only when the profile is not
 * the signed-in account's own. Construction inflates the layout and wires the report row.
 * bindProfile must then be called to reveal the rows and set the hide switch from the profile's
 * shield flag. Switch toggles reach an OnFooterItemClickListener set through
 * setmFooterItemClickListener.
 */
package com.elnoren.mobile.login.personalInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.common.util.StringUtils3;
import app.contacts.ContactManager;
import app.group.callbacks.AboutHisFooterClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.Switch;

public class AboutHisFooter extends LinearLayout {
    public Context context;
    public View hideHimView;
    public Switch hideHimSwitch;
    public View reportView;

    public OnFooterItemClickListener footerItemClickListener;

    public void bindProfile(UserProfile profile){
        ContactManager.getInstance(context).getRelationByPuid(profile.getPuid());

        // 查看的不是自己的资料时，才显示屏蔽和举报选项
        if (!isCurrentUser(profile)) {
            hideHimView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.VISIBLE);
            updateShieldSwitch(profile);
        }
    }

    private boolean isCurrentUser(UserProfile contact){
        // Matching either the uid or the puid is enough to treat the profile as the user's own.
        return StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getUid(),contact.getUid()) ||
               StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(),contact.getPuid());
    }

    public void setmFooterItemClickListener(OnFooterItemClickListener mFooterItemClickListener) {
        this.footerItemClickListener = mFooterItemClickListener;
    }

    public AboutHisFooter(Context context) {
        super(context);
        initView(context);
    }

    public AboutHisFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.footer_abouthis, null);
        // The inflated content fills the footer's width and takes its own height.
        this.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        hideHimView = view.findViewById(R.id.rlHideHim);
        hideHimSwitch = (Switch) view.findViewById(R.id.cbHideHim);
        reportView = view.findViewById(R.id.rlReport);

        reportView.setOnClickListener(new AboutHisFooterClickListener(this));
    }

    public void updateShieldSwitch(UserProfile contact) {

        // Detaching the listener first keeps the programmatic setChecked below from firing
        // onHideHimChanged, so only user toggles reach the listener.
        hideHimSwitch.setOnCheckedChangeListener(null); // 清除监听器
        // A shield value of 1 turns the switch on; any other value, including 0, turns it off.
        hideHimSwitch.setChecked(contact.getIsShield() == 1); // 更新Switch状态
        hideHimSwitch.setOnCheckedChangeListener(new HideHimCheckListener());
    }

    private class HideHimCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 单独处理开关状态
            if (AboutHisFooter.getFooterItemClickListener(AboutHisFooter.this) != null) {
                AboutHisFooter.getFooterItemClickListener(AboutHisFooter.this).onHideHimChanged(isChecked);
            }
        }
    }


    public interface OnFooterItemClickListener{
        void onReportClick();
        void onHideHimChanged(boolean isChecked);
    }


    /**
     * Static accessor for the listener field; it returns null until setmFooterItemClickListener
     * has been called.
     */
    public static OnFooterItemClickListener getFooterItemClickListener(AboutHisFooter footer){
        return footer.footerItemClickListener;
    }
}
