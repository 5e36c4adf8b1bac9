/*
 * Builds the header of a department's team screen: group name, member count, and an invite panel
 * with a switch, invite code and QR image. setCreateDeptData copies the department's Deptconfig
 * into the switch state and panel, and bindDeptConfig fills in the code, QR image and intro text.
 * Tapping the switch sends a request to close or create the invite code, depending on showQrCode.
 * DeptDisableCallback or DeptEnableCallback then receives the Deptconfig result. Name and
 * add-member taps go to the GroupInfoHeaderListener, if one is set.
 */
package com.elnoren.study.contacts.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.task.ApiLoaderTask;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.api.urls.ApiUrls;
import app.contacts.popup.DeptDisableCallback;
import app.contacts.popup.DeptEnableCallback;

import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.bean.CreateDeptData;
import com.kyleduo.switchbutton.SwitchButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;

@NBSInstrumented
public class DeptTeamView extends LinearLayout implements View.OnClickListener {
    public Context context;
    public CreateDeptData createDeptData;
    public GroupInfoHeaderListener groupInfoHeaderListener;

    public LinearLayout qrCodeDetailLayout;
    public TextView groupNameView;
    public TextView memberLabelView;
    public RelativeLayout memberLayout;
    public RelativeLayout groupNameLayout;
    public RelativeLayout addMemberLayout;
    public SwitchButton qrCodeSwitch;
    public TextView inviteCodeView;
    public ImageView qrCodeImage;
    public TextView introView;
    public TextView instructionsView;

    /**
     * Invite state before the latest switch tap, set by setCreateDeptData from showQrcode or by
     * setShowQrCode; onClick reads it to pick which request to send.
     */
    public boolean showQrCode = false;

    public interface GroupInfoHeaderListener {
        void onGroupNameClicked();
        void onDeptUpdated(String name, long bgId);
        void onAddMemberClicked();
    }

    public DeptTeamView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DeptTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Static setter taking the view; it returns the value passed in.
     */
    public static boolean setShowQrCode(DeptTeamView view, boolean showQrCode) {
        view.showQrCode = showQrCode;
        return showQrCode;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Name taps are forwarded only once createDeptData is set; the early return still calls
        // the exit hook, so every enter has a matching exit.
        if (id == R.id.rlGroupName) {
            if (groupInfoHeaderListener != null) {
                if(createDeptData == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                groupInfoHeaderListener.onGroupNameClicked();
            }
        } else if (id == R.id.rlAddMember) {
            if (groupInfoHeaderListener != null) {
                groupInfoHeaderListener.onAddMemberClicked();
            }
        } else if (id == R.id.cbGroupQRCode) {
            // True means the invite is on, so the tap asks to close it; false asks to create it.
            if(showQrCode) {
                fetchQrCodeInfo();
            } else {
                fetchInviteCode();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Does nothing before setCreateDeptData; after that, getDeptconfig() must be non-null, since
     * its deptid builds the URL.
     */
    private void fetchQrCodeInfo() {
        if(createDeptData == null)
            return;
        String url = ApiUrls.closeDeptInviteCodeUrl("" + createDeptData.getDeptconfig().getDeptid());
        // The response is parsed as a Deptconfig and handed to DeptDisableCallback along with this
        // view.
        new ApiLoaderTask<>(context, url,  CreateDeptData.Deptconfig.class, new DeptDisableCallback(this))
                .execute();
    }

    private void fetchInviteCode() {
        if(createDeptData == null)
            return;
        String url = ApiUrls.createDeptInviteCodeUrl("" + createDeptData.getDeptconfig().getDeptid());
        // Same flow as fetchQrCodeInfo, but with the create URL and DeptEnableCallback.
        new ApiLoaderTask<>(context, url,  CreateDeptData.Deptconfig.class, new DeptEnableCallback(this))
            .execute();
    }

    public void setGroupInfoHeaderListener(GroupInfoHeaderListener deptInfoHeaderListener) {
        this.groupInfoHeaderListener = deptInfoHeaderListener;
    }

    /**
     * Requires a non-null Deptconfig with a non-null Config, because bindDeptConfig reads
     * getConfig().getCode2url(). A showqrcode of 1 checks the switch and shows the detail panel;
     * any other value unchecks it and hides the panel.
     */
    public void setCreateDeptData(CreateDeptData createDeptData) {
        this.createDeptData = createDeptData;
        CreateDeptData.Deptconfig config = createDeptData.getDeptconfig();
        this.setTvLabGroupNameText(createDeptData.getName());
        if (config.getShowqrcode() == 1) {
            showQrCode = true;
            qrCodeSwitch.setChecked(true);
            this.qrCodeDetailLayout.setVisibility(VISIBLE);
        } else {
            showQrCode = false;
            qrCodeSwitch.setChecked(false);
            this.qrCodeDetailLayout.setVisibility(GONE);
        }
        bindDeptConfig(config);
    }

    public void setIsShowText(boolean isShowText) {
        if (isShowText == true) {
            memberLayout.setVisibility(VISIBLE);
        } else {
            memberLayout.setVisibility(GONE);
        }
    }

    /**
     * Builds the member label string, then ":", then the count, then the people string, e.g. count
     * "12" placed between the two resource strings.
     */
    public void setTvMemberLableText(String memberNo) {
        memberLabelView.setText(getResources().getString(R.string.pcenter_contents_member) + ":" + memberNo + getResources().getString(R.string.pcenter_contents_people));
    }

    public void setTvLabGroupNameText(String groupName) {
        groupNameView.setText(groupName);
    }

    /**
     * Lets other classes rebind the panel through the private bindDeptConfig.
     */
    public static void bindDeptConfig(DeptTeamView view, CreateDeptData.Deptconfig config) {
        view.bindDeptConfig(config);
    }

    /**
     * A white placeholder is set first, so the previous QR image is not shown while the new one
     * loads.
     */
    private void bindDeptConfig(CreateDeptData.Deptconfig config) {
        inviteCodeView.setText(config.getIncode());
        qrCodeImage.setImageDrawable(new ColorDrawable(0xffffffff));

        String url = config.getConfig().getCode2url();
	int size = DisplayUtils.dipToPx(context,202);
	// Replaces "origin" in the URL with the requested pixel size: 202 dp at density 2 is 404 px,
	// so "origin" becomes "404_404". An empty or null URL is passed to the loader unchanged.
	if(!(TextUtils.isEmpty(url))){
		url = url.replace("origin",size+"_"+size);
	}
        ImageLoader.displayImage(getContext(), url, qrCodeImage);

        SpannableString spannableString = new SpannableString("使用蓝海客户端首页右上角的扫一扫");
        // Colours characters at indices 2 through 6 of the intro sentence with 0xff0099FF; the
        // span end index is exclusive.
        spannableString.setSpan(new ForegroundColorSpan(0xff0099FF), 2, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        introView.setText(spannableString);

        formatExpireTime(config.getExpiretime());
    }

    public void formatExpireTime(long time) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formatDateStr = format.format(new Date(time));
    }

    /**
     * Inflates the header layout into this view and registers this as the click listener for the
     * name row, the add-member row and the QR switch. Every later setter assumes these views
     * exist.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_team_info_header, this);
        qrCodeDetailLayout = (LinearLayout) findViewById(R.id.vgGroupQRCodeDetail);

        groupNameView = (TextView) findViewById(R.id.tvLabGroupName);
        groupNameLayout = (RelativeLayout) findViewById(R.id.rlGroupName);
        groupNameLayout.setOnClickListener(this);

        addMemberLayout = (RelativeLayout) findViewById(R.id.rlAddMember);
        addMemberLayout.setOnClickListener(this);
        memberLabelView = (TextView) findViewById(R.id.tvMemberLable);
        memberLayout = (RelativeLayout) findViewById(R.id.rlGroupMember);
        qrCodeSwitch = (SwitchButton) findViewById(R.id.cbGroupQRCode);
        inviteCodeView = (TextView) findViewById(R.id.tvInviteCode);
        qrCodeSwitch.setOnClickListener(this);
        qrCodeImage = (ImageView) findViewById(R.id.ivGroupQRCode);
        introView = (TextView) findViewById(R.id.tvQRCodeIntro);
        instructionsView = (TextView) findViewById(R.id.tvQRCodeInstructions);
    }
}
