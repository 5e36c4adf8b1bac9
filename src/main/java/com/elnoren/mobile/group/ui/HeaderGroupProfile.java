/*
 * Builds the profile header of a group screen: it inflates header_group_profile into itself when
 * constructed, binds its rows, and then waits for setGroup to fill them. setGroup stores the Group
 * and its GroupAuth permission flags. It then runs a fixed chain of init steps, and each step
 * shows or hides a row from those flags and sets text, switch state and click handlers from the
 * group. User actions reach the GroupProfileListener set through setOnChangedListener in two ways:
 * through the inner ProfileClickListener, or through listener objects built with this header that
 * read it back through the static accessors. The QR image is loaded with Glide, from a cached
 * local file when one exists.
 */
package com.elnoren.mobile.group.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import group.topic.cache.GroupCacheHelper;
import app.group.listener2.FastClickEditorListener;
import app.group.listener2.ProfileCheckedListener;
import app.group.listener2.ProfileActionClickListener;
import app.core.mobile.group.ui.NameClickListener;
import app.group.listener2.EditorActionListener;
import app.group.listener2.HeaderProfileCheckedListener;
import app.core.mobile.group.ui.QrSwitchClickListener;
import app.group.listener2.HeaderProfileClickListener;
import app.group.listener2.InviteCodeLongClickListener;
import app.group.listener2.GroupHeaderImageTarget;
import app.group.listener2.HeaderEditorActionListener;
import app.group.listener2.GroupProfileCheckListener4;
import app.group.listener2.ProfileEditorActionListener2;
import app.group.listener2.ProfileCheckListener;
import app.core.mobile.group.ui.GroupSettingClickListener;
import app.core.mobile.group.ui.GroupChatClickListener;
import app.group.listener2.FastClickEditorListener3;
import app.core.mobile.group.ui.AttentionCheckedListener;
import app.group.listener2.ProfileEditorActionListener4;
import app.core.mobile.group.ui.DynamicCheckedListener;
import app.core.mobile.group.ui.TopicCheckClickListener;
import app.group.listener2.EditorActionListener4;
import app.core.mobile.group.ui.ExposeCheckedListener;
import app.group.listener2.EditorActionListener3;
import app.core.mobile.group.ui.LockAddCheckedListener;
import app.group.listener2.EditorActionFilter;
import app.core.mobile.group.ui.ShowPicCheckedListener;
import app.common.image.loader.ImageLoader;
import app.common.file.FileUtils2;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.settings.VersionUpgradActivity;
import com.fanzhou.widget.Switch;
import com.kyleduo.switchbutton.SwitchButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.Calendar;

public class HeaderGroupProfile extends RelativeLayout {

    /**
     * Callbacks through which the header hands user actions to its host, which does the actual
     * work.
     */
    public interface GroupProfileListener {

        void onAddMemberClick();

        void onRedHintChanged(boolean open);

        void onGroupChatChanged(boolean open);

        void onDynamicChanged(boolean open);

        void onTopicSettingClick();

        void onTopicCheckClick();

        void onDeadlineSet(long deadline);

        void onAttentionChanged(boolean open);

        void onAvatarClick();

        void onNameClick();

        void onIntroductClick();

        void onQrSwitchClick();

        void onShareClick();

        void onScanHintClick();

        void onCodeClick();

        void onInstructionsClick();

        void onQrSlideClick();

        void onQrVisibleChanged(boolean open);

        void onLockAddChanged(boolean b);

        void onValidateChanged(boolean open);

        void onExposeChanged(boolean open);

        void onShowPicChanged(boolean open);

        /** The loaded QR image was tapped. */
        void onQrCodeClick();

        /** The group's profile is to be edited. */
        void onEditProfile();

        // The header's other versions of these listeners name the same jobs differently.
        default void onGroupInfoClick() { onEditProfile(); }

        /**
         * Default bridges: this one drops the switch state and reports a plain QR switch tap. The
         * ones below forward the state to the attention, validation (twice) and group chat
         * callbacks, so an implementer only has to write the named methods.
         */
        default void onSwitchChanged(boolean open) { onQrSwitchClick(); }

        default void onCheckChanged(boolean open) { onAttentionChanged(open); }

        default void onChecked(boolean open) { onValidateChanged(open); }

        default void setChecked(boolean open) { onValidateChanged(open); }

        default void onCheckedChange(boolean open) { onGroupChatChanged(open); }
    }

    /**
     * Receives every action. It is null until setOnChangedListener is called, and
     * ProfileClickListener calls it directly, so it must be set before the header can be tapped.
     */
    public GroupProfileListener listener;
    public GroupCacheHelper cacheHelper;

    public Context context;
    public Group group;
    /**
     * Shared ImageLoader instance, fetched once in the constructor.
     */
    public ImageLoader helper;

    /**
     * Root of the inflated header_group_profile layout, added as a child of this view.
     */
    public View headerView;

    public TextView tvTitle;
    public RelativeLayout headerLayout;
    public RelativeLayout nameLayout;
    public TextView nameText;
    public GroupAvatar avatar;
    public ImageView iconImage;
    public RelativeLayout qrSwitchLayout;
    public SwitchButton qrSwitch;
    public RelativeLayout qrSlideLayout;
    public TextView qrSlideText;
    public RelativeLayout qrLayout;
    public TextView reloadQrText;
    public ProgressBar loadingBar;
    public ImageView qrImage;
    public Button shareButton;
    public TextView scanHintText;
    public RelativeLayout codeLayout;
    public TextView codeText;
    public TextView instructionsText;
    public RelativeLayout qrVisibleLayout;
    public Switch qrVisibleSwitch;
    public RelativeLayout lockAddLayout;
    public Switch lockAddSwitch;
    /**
     * 是否需要验证
     */
    public RelativeLayout validateLayout;
    public Switch validateSwitch;

    public RelativeLayout redHintLayout;
    public Switch redHintSwitch;

    public RelativeLayout addMemberLayout;
    public RelativeLayout groupSettingLayout;
    public RelativeLayout groupDynamicLayout;
    public Switch groupDynamicSwitch;
    public RelativeLayout topicSettingLayout;//圈组话题文件夹设置入口
    public View topicCheckView;
    public TextView topicCheckCount;//圈组待审核话题个数

    public RelativeLayout attentionLayout;//关注设置
    public Switch attentionSwitch;

    /**
     * 显示群聊聊天
     */
    public RelativeLayout groupChatLayout;
    public View groupChatContainer;
    public Switch groupChatSwitch;
    /**
     * 加入圈子 简介
     */
    public RelativeLayout introductLayout;
    public TextView introductTab;
    public TextView introductContent;

    public Switch showPicSwitch;

    public TextView introductText;
    public TextView adminIntroductText;

    public TextView nameArrow;
    public TextView slideQrText;
    public TextView switchQrText;

    /**
     * Permission flags taken from the group in setGroup. When the group has none, a fresh
     * GroupAuth is used instead, so the init steps can read it without null checks.
     */
    public GroupAuth groupAuth;
    /**
     * 是否展示圈子简介
     */
    public boolean showIntroduce = true;
    public boolean showGroupName = true;

    public View exposeLayout;
    public Switch showSwitch;
    public View placeholderView;

    public HeaderGroupProfile(Context context) {
        this(context, null);
    }

    public HeaderGroupProfile(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The layout is inflated and bound at once, so the view fields
     * are ready before setGroup or any accessor is used.
     */
    public HeaderGroupProfile(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        helper = ImageLoader.getInstance();
        inflateLayout();
    }

    private void inflateLayout() {
        // Inflating with a null parent drops the layout root's own layout params, which is why
        // explicit MATCH_PARENT width and WRAP_CONTENT height are passed to addView below.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_group_profile, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(headerView, params);
        bindViews(headerView);
    }

    /**
     * Looks up each row by id. Each cast must match the widget type declared for that id in
     * header_group_profile, or construction fails with a ClassCastException.
     */
    private void bindViews(View root) {
        nameLayout = (RelativeLayout) root.findViewById(R.id.rlName);
        nameText = (TextView) root.findViewById(R.id.tvName);
        avatar = (GroupAvatar) root.findViewById(R.id.ivAvatar);
        qrSwitchLayout = (RelativeLayout) root.findViewById(R.id.rlQRCodeSwitch);
        qrSwitch = (SwitchButton) root.findViewById(R.id.cbQRCodeSwitch);
        qrSlideLayout = (RelativeLayout) root.findViewById(R.id.rlQRCodeSlide);
        qrSlideText = (TextView) root.findViewById(R.id.tvQRCodeSlide);
        qrLayout = (RelativeLayout) root.findViewById(R.id.rlQRCode);
        reloadQrText = (TextView) root.findViewById(R.id.tvReloadQRCode);
        loadingBar = (ProgressBar) root.findViewById(R.id.pbLoading);
        qrImage = (ImageView) root.findViewById(R.id.ivQRCode);
        shareButton = (Button) root.findViewById(R.id.btnShare);
        scanHintText = (TextView) root.findViewById(R.id.tvScanHint);
        codeLayout = (RelativeLayout) root.findViewById(R.id.rlCode);
        codeText = (TextView) root.findViewById(R.id.tvCode);
        instructionsText = (TextView) root.findViewById(R.id.tvInstructions);
        qrVisibleLayout = (RelativeLayout) root.findViewById(R.id.rlQRCodeVisible);
        validateSwitch = (Switch) root.findViewById(R.id.cbValidateSwitch);//是否需要审核
        validateLayout = (RelativeLayout) root.findViewById(R.id.rlValidate);
        qrVisibleSwitch = (Switch) root.findViewById(R.id.cbQRCodeVisibleSwitch);
        redHintLayout = (RelativeLayout) root.findViewById(R.id.rlRedHint);
        redHintSwitch = (Switch) root.findViewById(R.id.cbRedHint);
        addMemberLayout = (RelativeLayout) root.findViewById(R.id.rlAddMember);
        groupSettingLayout = (RelativeLayout) root.findViewById(R.id.rlGroupSetting);
        groupDynamicLayout = (RelativeLayout) root.findViewById(R.id.rlGroupDynamic);
        groupDynamicSwitch = (Switch) root.findViewById(R.id.cbGroupDynamic);
        introductTab = (TextView) root.findViewById(R.id.tvIntroductTab);
        introductContent = (TextView) root.findViewById(R.id.tvIntroductContent);
        introductLayout = (RelativeLayout) root.findViewById(R.id.rlIntroduct);
        introductText = (TextView) root.findViewById(R.id.tvIntroduct);
        topicSettingLayout = (RelativeLayout) root.findViewById(R.id.rlGroupTopicSetting);
        adminIntroductText = (TextView) root.findViewById(R.id.tvGroupIntroduct_admin);
        nameArrow = (TextView) root.findViewById(R.id.tvNameArrow);
        slideQrText = (TextView) root.findViewById(R.id.tvSlideQRCodeText);
        switchQrText = (TextView) root.findViewById(R.id.tvSwitchQRCodeText);
        topicCheckView = root.findViewById(R.id.rlTopicCheck);
        topicCheckCount = (TextView) root.findViewById(R.id.tv_topic_check_count);
    }

    /**
     * Shows the group's QR image, or a failure text and placeholder when the group has no QR
     * string. It reads group, so setGroup must have run first; reloadQrCode calls it again later.
     */
    private void loadQrCode() {
        String qrcode = group.getQrcode_img();

        if (StringUtils3.isEmpty(qrcode)) {
            loadingBar.setVisibility(View.GONE);
            reloadQrText.setText("二维码加载失败");
            reloadQrText.setVisibility(View.VISIBLE);
            qrImage.setImageResource(R.drawable.ic_default_image);
            // Clears any click handler left from an earlier load, so the placeholder image is not
            // clickable.
            qrImage.setOnClickListener(null);
            return;
        }
        // prefer the locally saved copy of the QR code when it exists
        String savePath = FileUtils2.getCachePath(qrcode);
        // The source is switched only when the path is non-empty and names an existing file;
        // otherwise Glide fetches the original string. savePath goes to the target either way.
        if (!StringUtils3.isEmpty(savePath) && new File(savePath).exists()) {
            qrcode = Uri.fromFile(new File(savePath)).toString();
        }
        reloadQrText.setVisibility(View.GONE);
        // Loads as a bitmap into a GroupHeaderImageTarget that is handed this header and the cache
        // path. The result arrives asynchronously, after this method has returned.
        Glide.with(context).asBitmap().load(qrcode).into(new GroupHeaderImageTarget(this, savePath));
    }

    private void openVersionUpgrade() {
        VersionUpgradActivity.launch(context);
    }

    /**
     * Fills the QR and invite code block. It runs after hideCodeLayouts in setGroup and can only
     * make the two layouts visible, never hide them.
     */
    private void initQrCode() {
        loadQrCode();
        scanHintText.setText(context.getString(R.string.something_xuexitong_users));
        // Each ProfileClickListener dispatches on the tapped view's id, so a separate instance per
        // view behaves the same as a shared one.
        scanHintText.setOnClickListener(new ProfileClickListener());
        shareButton.setOnClickListener(new ProfileClickListener());
        // Normalises a missing or empty invite code to the empty string on the group itself.
        // initQrSlide, which runs later, reads the normalised value; initQrSwitch has already read
        // it.
        if (StringUtils3.isEmpty(group.getInviteCode())) {
            group.setInviteCode("");
        }
        codeText.setText(group.getInviteCode());
        codeText.setOnLongClickListener(new InviteCodeLongClickListener(this));
        // These layouts become visible exactly when initQrSlide hides its row, because this test
        // is the negation of that one. For example, showBarcode 0 with showQrcode_img 1 shows only
        // the slide row, and showBarcode 0 with showQrcode_img 0 shows only these two layouts.
        if (groupAuth.getShowBarcode() != 0 || group.getShowQrcode_img() != 1) {
            qrLayout.setVisibility(VISIBLE);
            codeLayout.setVisibility(VISIBLE);
        }
    }

    /** Shows a picked logo before its upload has finished. */
    public void setGroupAvatar(android.graphics.Bitmap bitmap) {
        avatar.setImageBitmap(bitmap);
    }

    /** Shows the group's own logo again, after a failed upload. */
    public void restoreAvatar() {
        // Reads group and groupAuth, so it only works after setGroup. It also re-adds the avatar
        // click handler when the name is not editable.
        initAvatar();
    }

    /**
     * Shows a local image file as the avatar through a file Uri. A null or missing file leaves the
     * current avatar as it is.
     */
    public void setAvatar(File imageFile) {
        if (imageFile != null && imageFile.exists()) {
            Uri uri = Uri.fromFile(imageFile);
            avatar.setImage(uri.toString());
        }
    }

    /**
     * 设置群组
     *
     * @param group
     */
    public void setGroup(Group group, boolean hideDynamic) {
        // Only hides; passing false does not make visible again a row hidden by an earlier call.
        hideDynamicLayout(hideDynamic);
        this.group = group;
        // Repeated calls re-render the same view, because each step resets visibility and
        // listeners from the new group. The order matters: groupAuth is set before any init step,
        // hideCodeLayouts runs before initQrCode, and initQrCode runs before initQrSlide so the
        // slide row shows the normalised invite code.
        groupAuth = group.getGroupAuth();
        if (groupAuth == null) {
            groupAuth = new GroupAuth();
        }
        initName();
        initIntroduct();
        initAvatar();
        initQrSwitch();
        hideCodeLayouts();
        initQrCode();
        initQrSlide();
        initAddMember();
        initTopicCheck();
        // With hideDynamic true, the red hint, dynamic and group setting rows keep whatever state
        // they already had.
        if (!hideDynamic) {
            clearRedHintListener();
            initDynamic();
            initGroupSetting();
        }
    }

    private void hideDynamicLayout(boolean hideDynamic) {
        if (hideDynamic) {
            groupDynamicLayout.setVisibility(View.GONE);
        }
    }

    private void clearRedHintListener() {
        redHintSwitch.setOnCheckedChangeListener(null);
    }

    private void initTopicCheck() {
        // The row is shown only when showTopicCheck is 1.
        if (groupAuth.getShowTopicCheck() == 1) {
            topicCheckView.setVisibility(View.VISIBLE);
            // The count is concatenated into a String because TextView.setText with an int would
            // look up a string resource instead.
            topicCheckCount.setText("" + group.getTopicNeedCheckCount());
            topicCheckView.setOnClickListener(new TopicCheckClickListener(this));
        } else {
            topicCheckView.setVisibility(View.GONE);
        }
    }

    private void initTopicSetting() {
        if (groupAuth.getAddTopicFolder() == 1) {
            topicSettingLayout.setVisibility(VISIBLE);
            topicSettingLayout.setOnClickListener(new ProfileActionClickListener(this));
        } else {
            topicSettingLayout.setVisibility(GONE);
        }
    }

    private void initIntroduct() {
        if (!showIntroduce) {
            introductLayout.setVisibility(GONE);
            return;
        }
        // Both places are hidden first, so a blank introduction on a later call leaves neither
        // visible. With addMem 1 the text goes to the admin text view; otherwise it goes into the
        // introduction row with an eight-space indent.
        introductLayout.setVisibility(GONE);
        adminIntroductText.setVisibility(GONE);

        String introduct = group.getIntroduce();
        if (groupAuth.getAddMem() == 1) {
            if (!StringUtils3.isBlank(introduct)) {
                adminIntroductText.setText(group.getIntroduce());
                adminIntroductText.setVisibility(VISIBLE);
            }
        } else {
            if (!StringUtils3.isBlank(introduct)) {
                introductContent.setText("        " + group.getIntroduce());
                introductLayout.setVisibility(VISIBLE);
            }
        }

    }

    private void initName() {
        if (!showGroupName) {
            nameLayout.setVisibility(GONE);
            return;
        }
        nameText.setText(group.getName());
        // With modifyName 1 the row becomes clickable and shows an arrow. Otherwise the compound
        // drawables on the name are removed and the arrow is hidden.
        if (groupAuth.getModifyName() == 1) {
            nameLayout.setOnClickListener(new NameClickListener(this));
            nameArrow.setVisibility(VISIBLE);
        } else {
            nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            nameArrow.setVisibility(GONE);
        }
    }

    /**
     * Resets both code layouts to gone, so initQrCode, which only ever shows them, starts from
     * hidden on every setGroup.
     */
    private void hideCodeLayouts() {
        qrLayout.setVisibility(GONE);
        codeLayout.setVisibility(GONE);
    }

    private void initQrSlide() {
        // The slide row shows only when barcodes are off (showBarcode 0) and the group's QR image
        // flag is 1; it then displays the invite code.
        if ((groupAuth.getShowBarcode() == 0) && (group.getShowQrcode_img() == 1)) {
            qrSlideLayout.setVisibility(VISIBLE);
            slideQrText.setText(group.getInviteCode());
            qrSlideLayout.setOnClickListener(new HeaderProfileClickListener(this));
        } else {
            qrSlideLayout.setVisibility(GONE);
        }
    }

    private void initQrSwitch() {
        // Listeners are detached first so the setChecked calls below do not fire
        // HeaderProfileCheckedListener for state that came from the group rather than the user.
        // They are attached again after the state is set.
        qrSwitch.setOnCheckedChangeListener(null);
        qrSwitchLayout.setOnClickListener(null);
        // The whole row is hidden when showBarcode is 0. The invite code text appears only when
        // showQrcode is non-zero.
        if (groupAuth.getShowBarcode() == 0) {
            qrSwitchLayout.setVisibility(GONE);
        } else {
            if (group.getShowQrcode() == 0) {
                qrSwitch.setChecked(false);
                switchQrText.setVisibility(View.GONE);
            } else {
                switchQrText.setText(group.getInviteCode());
                switchQrText.setVisibility(View.VISIBLE);
                qrSwitch.setChecked(true);
            }
            qrSwitch.setOnEditorActionListener(new EditorActionListener(this));
            qrSwitch.setOnCheckedChangeListener(new HeaderProfileCheckedListener(this));
            qrSwitchLayout.setOnClickListener(new QrSwitchClickListener(this));
            qrSwitchLayout.setVisibility(VISIBLE);
        }
    }

    private void initShowPic() {
        showPicSwitch.setOnCheckedChangeListener(null);
        if (group.getShowPic() == 0) {
            showPicSwitch.setChecked(false);
        } else {
            showPicSwitch.setChecked(true);
        }

        showPicSwitch.setOnEditorActionListener(new EditorActionFilter(this));
        showPicSwitch.setOnCheckedChangeListener(new ShowPicCheckedListener(this));

    }

    private void initQrVisible() {
        qrVisibleSwitch.setOnCheckedChangeListener(null);
        if (groupAuth.getModifyVisibleState() == 0) {
            qrVisibleLayout.setVisibility(GONE);
        } else {
            if (group.getMemberVisible() == 0) {
                qrVisibleSwitch.setChecked(false);
            } else {
                qrVisibleSwitch.setChecked(true);
            }
            qrVisibleSwitch.setOnEditorActionListener(new HeaderEditorActionListener(this));
            qrVisibleSwitch.setOnCheckedChangeListener(new GroupProfileCheckListener4(this));
            qrVisibleLayout.setVisibility(VISIBLE);
        }
    }

    private void initLockAdd() {
        lockAddSwitch.setOnCheckedChangeListener(null);
        if (groupAuth.getShowLockAddSet() == 0) {
            lockAddLayout.setVisibility(GONE);
        } else {
            if (group.getLockAdd() == 0) {
                lockAddSwitch.setChecked(false);
            } else {
                lockAddSwitch.setChecked(true);
            }

            lockAddSwitch.setOnEditorActionListener(new EditorActionListener3(this));
            lockAddSwitch.setOnCheckedChangeListener(new LockAddCheckedListener(this));
            lockAddLayout.setVisibility(VISIBLE);
        }
    }

    private void initValidate() {
        validateSwitch.setOnCheckedChangeListener(null);
        if (groupAuth.getModifyExpose() == 0) {
            validateLayout.setVisibility(GONE);
        } else {
            if (group.getIsCheck() == 0) {
                validateSwitch.setChecked(false);
            } else {
                validateSwitch.setChecked(true);
            }

            validateSwitch.setOnEditorActionListener(new ProfileEditorActionListener2(this));
            validateSwitch.setOnCheckedChangeListener(new ProfileCheckListener(this));
            validateLayout.setVisibility(VISIBLE);
        }
    }

    private void initExpose() {
        showSwitch.setOnCheckedChangeListener(null);
        if (groupAuth.getModifyExpose() == 0) {
            exposeLayout.setVisibility(GONE);
        } else {
            if (group.getIsShow() == 1) {
                showSwitch.setChecked(true);
            } else {
                showSwitch.setChecked(false);
            }

            showSwitch.setOnEditorActionListener(new EditorActionListener4(this));
            showSwitch.setOnCheckedChangeListener(new ExposeCheckedListener(this));
            exposeLayout.setVisibility(VISIBLE);
        }
    }

    private void initAttention() {
        attentionSwitch.setOnCheckedChangeListener(null);
        if (groupAuth.getShowAttentionSet() == 0) {
            attentionLayout.setVisibility(GONE);
        } else {
            attentionLayout.setVisibility(VISIBLE);
            if (group.getAttention() == 1) {
                attentionSwitch.setChecked(true);
            } else {
                attentionSwitch.setChecked(false);
            }
            attentionSwitch.setOnEditorActionListener(new FastClickEditorListener3(this));
            attentionSwitch.setOnCheckedChangeListener(new AttentionCheckedListener(this));
        }
    }

    private void initGroupChat() {
        groupChatSwitch.setOnCheckedChangeListener(null);
        if (groupAuth.getShowGroupChatSet() == 0) {
            groupChatContainer.setVisibility(GONE);
        } else {
            if (group.getShowGroupChat() == 0) {
                groupChatSwitch.setChecked(false);
            } else {
                groupChatSwitch.setChecked(true);
            }
            groupChatSwitch.setOnEditorActionListener(new FastClickEditorListener(this));
            groupChatSwitch.setOnCheckedChangeListener(new ProfileCheckedListener(this));
            groupChatContainer.setVisibility(VISIBLE);
        }
    }

    private void initGroupChatEntry() {
        if (groupAuth.getGroupChat() == 1) {
            groupChatLayout.setOnClickListener(new GroupChatClickListener(this));
            groupChatLayout.setVisibility(VISIBLE);
        } else {
            groupChatLayout.setVisibility(GONE);
        }
    }

    private void initAvatar() {
        // Uses the logo's thumbnail when the group has a logo object, and the group's photo list
        // otherwise. The click handler is added only when modifyName is not 1.
        if (group.getLogo_img() != null) {
            avatar.setImage(group.getLogo_img().getLitimg());
        } else {
            avatar.setImage(group.getPhotoList());
        }

        if (groupAuth.getModifyName() != 1) {
            avatar.setOnClickListener(new ProfileClickListener());
        }
    }

    private void initAddMember() {
        if (groupAuth.getAddMem() == 1) {
            addMemberLayout.setOnClickListener(new ProfileClickListener());
            addMemberLayout.setVisibility(VISIBLE);
        } else {
            // Clearing the handler on the hidden path stops one set for an earlier group with
            // addMem 1 from staying active.
            addMemberLayout.setOnClickListener(null);
            addMemberLayout.setVisibility(GONE);
        }
    }

    private void initGroupSetting() {
        // With addManager 1 the group setting entry is shown and the red hint row is hidden;
        // otherwise the red hint row keeps its visibility.
        if (groupAuth.getAddManager() == 1) {
            groupSettingLayout.setOnClickListener(new GroupSettingClickListener(this));
            groupSettingLayout.setVisibility(VISIBLE);
            redHintLayout.setVisibility(GONE);
        } else {
            groupSettingLayout.setVisibility(GONE);
        }
    }

    private void initDynamic() {
        groupDynamicSwitch.setOnCheckedChangeListener(null);

        // The row is hidden when the activity setting is 0 or addMem is 1. Otherwise only the
        // switch state and its listeners are set, and the row keeps its current visibility.
        if (groupAuth.getShowActivitySet() == 0 || groupAuth.getAddMem() == 1) {
            groupDynamicLayout.setVisibility(GONE);
        } else {
            if (group.getShowActivity() == 1) {
                groupDynamicSwitch.setChecked(true);
            } else {
                groupDynamicSwitch.setChecked(false);
            }
            groupDynamicSwitch.setOnEditorActionListener(new ProfileEditorActionListener4(this));
            groupDynamicSwitch.setOnCheckedChangeListener(new DynamicCheckedListener(this));
        }
    }

    /**
     * Only initIntroduct reads this, so it takes effect on the next setGroup call, not on a group
     * already shown.
     */
    public void setShowIntroduce(boolean show) {
        showIntroduce = show;
    }

    /**
     * Only initName reads this, so it takes effect on the next setGroup call.
     */
    public void setShowGroupName(boolean show) {
        showGroupName = show;
    }

    /**
     * Stores the single callback target; a later call replaces the earlier one.
     */
    public void setOnChangedListener(GroupProfileListener listener) {
        this.listener = listener;
    }

    /**
     * Click handler that maps the tapped view's id to the matching listener callback; an id
     * outside the list does nothing. The NBS enter and exit calls bracket the dispatch for the
     * instrumentation agent.
     */
    @NBSInstrumented
    private class ProfileClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.btnShare) {
                listener.onShareClick();

            } else if (id == R.id.tvScanHint) {
                listener.onScanHintClick();

            } else if (id == R.id.tvInstructions) {
                listener.onInstructionsClick();

            } else if (id == R.id.rlAddMember) {
                listener.onAddMemberClick();

            } else if (id == R.id.rlCode) {
                listener.onCodeClick();

            } else if (id == R.id.rlIntroduct) {
                listener.onIntroductClick();

            } else if (id == R.id.ivAvatar) {
                listener.onAvatarClick();

            }
            NBSActionInstrumentation.onClickEventExit();
        }

    }

    private class DatePickListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar ca = Calendar.getInstance();
            ca.set(year, monthOfYear, dayOfMonth, 23, 59, 0);
            listener.onDeadlineSet(ca.getTimeInMillis());
        }
    }

    /**
     * Static accessors let the listener classes built with this header read its state. Each
     * returns the field as it is at call time, so group is null before setGroup.
     */
    public static GroupProfileListener getListener(HeaderGroupProfile owner) {
        return owner.listener;
    }

    public static Group getGroup(HeaderGroupProfile owner) {
        return owner.group;
    }

    /**
     * Expose the QR widgets so code outside this class can update them.
     */
    public ImageView getQrImage() {
        return qrImage;
    }

    public TextView getReloadQrText() {
        return reloadQrText;
    }

    public ProgressBar getLoadingBar() {
        return loadingBar;
    }

    public static Context getHostContext(HeaderGroupProfile owner) {
        return owner.context;
    }

    /**
     * Reruns loadQrCode; it reads group, so setGroup must have run first.
     */
    public static void reloadQrCode(HeaderGroupProfile owner) {
        owner.loadQrCode();
    }
}
