/*
 * A dialog that shows a user's invite code and its QR image, and lets the user share the profile,
 * open the scan instructions or copy the code. The constructor inflates the layout and wires the
 * user info and share icon clicks. setUserProfile then fills in the code, draws the QR bitmap and
 * only after that binds the share button, the scan hint and the long-press copy. Separate listener
 * classes reach the dialog's private actions and state through the static accessors.
 */
package app.contacts.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.urls.share.AttachmentManager;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.util.QrCodeUtils;

import com.elnoren.core.widget.CircleProgressBar;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.group.ui.GroupScanInstructionsActivity;
import com.elnoren.study.contacts.R;

public class TeamQrCodeDialog extends Dialog {
    public Context context;
    public ImageView qrImageView;
    public CircleProgressBar progressBar;
    public TextView inviteCodeText;
    public UserProfile userProfile;
    public TextView userInfoView;
    public ShareCallback callback;

    public TeamQrCodeDialog(Context context) {
        super(context, R.style.customer_dialog);
        this.context = context;
        // The views must exist before any setter runs, since setUserProfile and setUserInfoVisible
        // use the fields found here.
        initViews();
    }

    public static ShareCallback getCallback(TeamQrCodeDialog dialog) {
        return dialog.callback;
    }

    public static UserProfile getUserProfile(TeamQrCodeDialog dialog) {
        return dialog.userProfile;
    }

    /**
     * These static methods let the listener classes call the private share and scan-instructions
     * methods.
     */
    public static void requestShare(TeamQrCodeDialog dialog) {
        dialog.shareUserProfile();
    }

    public static void requestScanInstructions(TeamQrCodeDialog dialog) {
        dialog.openScanInstructions();
    }

    public static Context getDialogContext(TeamQrCodeDialog dialog) {
        return dialog.context;
    }

    private void shareUserProfile() {
        if (userProfile != null) {
            AttachmentManager.getInstance().share(context, userProfile);
        }
    }

    private void openScanInstructions() {
        Intent intent = new Intent(context, GroupScanInstructionsActivity.class);
        context.startActivity(intent);
    }


    /**
     * Each setter replaces the listener already on a view, so repeated refreshes leave exactly one
     * listener per view.
     */
    private void bindListeners() {
        Button shareBtn = (Button) findViewById(R.id.btnShare);
        shareBtn.setOnClickListener(new QrSaveClickListener(this));
        TextView scanHintView = (TextView) findViewById(R.id.tvScanHint);
        scanHintView.setOnClickListener(new ScanHintClickListener(this));
        inviteCodeText.setOnLongClickListener(new InviteCodeLongClickListener(this));
    }

    private void initViews() {
        super.setContentView(R.layout.dialog_team_qrcode_view);
        inviteCodeText = (TextView) findViewById(R.id.tvInvitCode);
        qrImageView = (ImageView) findViewById(R.id.ivQRCode);
        progressBar = (CircleProgressBar) findViewById(R.id.pbLoading);
        userInfoView = (TextView) findViewById(R.id.tvShowUserInfo);
        userInfoView.setOnClickListener(new ShareCardClickListener(this));
        findViewById(R.id.ivShare).setOnClickListener(new QrShareClickListener(this));
    }

    public void setUserProfile(UserProfile profile) {
        this.userProfile = profile;
        refreshView();
    }

    private void refreshView() {
        // The code text is updated even when the QR URL is missing, so a profile with a code but
        // no URL still shows the code before the error appears.
        if (userProfile != null && !StringUtils3.isEmpty(userProfile.getInviteCode())) {
            inviteCodeText.setText(userProfile.getInviteCode());
        }
        // With no profile or an empty URL, an error toast says that getting the invite code failed
        // and the method returns. The QR image, share button, scan hint and long-press copy are
        // then left unset.
        if (userProfile == null || StringUtils3.isEmpty(userProfile.getInviteCodeUrl())) {
            ToastUtils2.showError(getContext(), "邀请码获取失败了");
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The QR side is 182 dp converted to pixels. A null bitmap leaves the previous image in
        // place.
        Bitmap qrBitmap = QrCodeUtils.createSquareQrCode(userProfile.getInviteCodeUrl(), DisplayUtils.dp2px(getContext(), 182.0f));
        if (qrBitmap != null) {
            qrImageView.setImageBitmap(qrBitmap);
        }
        bindListeners();
        progressBar.setVisibility(View.GONE);
    }

    public void setUserInfoVisible(boolean visible) {
        if (visible) {
            userInfoView.setVisibility(View.VISIBLE);
        } else {
            userInfoView.setVisibility(View.GONE);
        }
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public interface ShareCallback {
        void onShareRequested();
    }
}
