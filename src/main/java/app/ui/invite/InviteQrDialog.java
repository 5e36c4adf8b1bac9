/*
 * Dialog that shows a class invite code and its QR image. The constructor inflates the layout and
 * wires click listeners; the caller then sets the class with setClazz before show, because show
 * requests the invite-code URL for clazz.id and the current account. The QR is either downloaded
 * on a thread (showInviteCode) or drawn locally (showQrCode), and dismiss sends a request of the
 * same type 2 that show used. Static accessors give the listener and thread classes the fields and
 * private methods they need.
 */
package app.ui.invite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.attach.RequestSender;
import app.group.util.QrCodeUtils;

import com.elnoren.core.widget.CircleProgressBar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupScanInstructionsActivity;
import com.elnoren.study.account.AccountManager;

public class InviteQrDialog extends Dialog {
    public Context context;
    public TextView inviteCodeView;
    public ImageView qrCodeView;
    public CircleProgressBar loadingBar;
    public TextView userInfoView;
    public View classNameLayout;
    public TextView classNameView;
    /**
     * Must be set before show, which reads clazz.id without a null check.
     */
    public Clazz clazz;
    public View forwardView;
    public TextView courseNameView;
    /**
     * Optional; InviteCodeClickListener checks it for null before calling.
     */
    public InviteListener listener;

    public InviteQrDialog(Context context) {
        // The custom style is given to the Dialog constructor before any view is inflated.
        super(context, R.style.customer_dialog);
        this.context = context;
        // Views exist only after initViews, so every setter called after construction can use
        // them.
        initViews();
    }

    // Accessors used by the dialog's listener classes
    public static InviteListener getListener(InviteQrDialog dialog) {
        return dialog.listener;
    }

    public static TextView getClassNameView(InviteQrDialog dialog) {
        return dialog.classNameView;
    }

    /**
     * clearState and openScanInstructions are private; these static wrappers let other classes in
     * the package call them.
     */
    public static void clearState(InviteQrDialog dialog) {
        dialog.clearState();
    }

    public static void openScanInstructions(InviteQrDialog dialog) {
        dialog.openScanInstructions();
    }

    public static Context getDialogContext(InviteQrDialog dialog) {
        return dialog.context;
    }

    public static TextView getInviteCodeView(InviteQrDialog dialog) {
        return dialog.inviteCodeView;
    }

    public static CircleProgressBar getLoadingBar(InviteQrDialog dialog) {
        return dialog.loadingBar;
    }

    public static ImageView getQrCodeView(InviteQrDialog dialog) {
        return dialog.qrCodeView;
    }

    private void initViews() {
        super.setContentView(R.layout.dialog_qrcode_view);
        inviteCodeView = (TextView) findViewById(R.id.tvInvitCode);
        qrCodeView = (ImageView) findViewById(R.id.ivQRCode);
        loadingBar = (CircleProgressBar) findViewById(R.id.pbLoading);
        userInfoView = (TextView) findViewById(R.id.tvShowUserInfo);
        classNameLayout = findViewById(R.id.rl_class_name);
        classNameView = (TextView) findViewById(R.id.tv_class_name);
        classNameView.setOnClickListener(new InviteCodeClickListener(this));
        courseNameView = (TextView) findViewById(R.id.tvCourseName);
        // Hidden until showCourseName gets a non-blank name or setCourseNameVisible(true) is
        // called.
        courseNameView.setVisibility(View.GONE);
        forwardView = findViewById(R.id.ivForward);
        forwardView.setOnClickListener(new ConfirmClickListener(this));
        bindClickListeners();
    }

    private void bindClickListeners() {
        ((Button) findViewById(R.id.btnShare)).setOnClickListener(new ReloadClickListener(this));
        ((TextView) findViewById(R.id.tvScanHint)).setOnClickListener(new RetryClickListener(this));
        inviteCodeView.setOnLongClickListener(new InviteCodeLongClickListener(this));
    }

    public void showCourseName(String courseName) {
        // A blank name leaves the view as it was, hidden by default.
        if (StringUtils3.isBlank(courseName)) {
            return;
        }
        courseNameView.setText(courseName);
        courseNameView.setVisibility(View.VISIBLE);
    }

    public void showInviteCode(String code, String imgUrl) {
        if (!StringUtils3.isEmpty(code)) {
            // Two leading spaces pad the code; an empty code keeps the previous text.
            inviteCodeView.setText("  " + code);
        }
        if (StringUtils3.isEmpty(imgUrl)) {
            // Without an image URL a toast reports that getting the invite code failed, and the
            // loading bar is not shown.
            ToastUtils2.showText(getContext(), "邀请码获取失败了");
        } else {
            loadingBar.setVisibility(View.VISIBLE);
            // The download runs on its own thread rather than the caller's.
            new ImageDownloadThread(this, imgUrl).start();
        }
    }

    /**
     * Builds the QR locally instead of downloading it. The loading bar is made visible here and is
     * hidden again once the image is built.
     */
    public void showQrCode(String code, String content) {
        if (!StringUtils3.isEmpty(code)) {
            inviteCodeView.setText("  " + code);
        }
        if (StringUtils3.isEmpty(content)) {
            ToastUtils2.showText(getContext(), "邀请码获取失败了");
        } else {
            loadingBar.setVisibility(View.VISIBLE);
            // The QR side is 182 dp converted to pixels for this screen, e.g. 546 px at density 3.
            int v = DisplayUtils.dpToPx(this.getContext(), 182.0F);
            Bitmap bitmap = QrCodeUtils.createSquareQrCode(content, v);
            // A null bitmap leaves the previous image in place, but the loading bar is still
            // hidden below.
            if (bitmap != null) {
                qrCodeView.setImageBitmap(bitmap);
            }
            loadingBar.setVisibility(View.GONE);
        }
    }

    public void setCourseNameVisible(boolean visible) {
        courseNameView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        // Uses request type 2, the same type dismiss passes to sendJsonForType.
        RequestSender.getInstance().loadUrl(context,
                ApiUrls.courseInvitecodeUrl(clazz.id, AccountManager.getInstance().getCurrentAccount().getUid()),
                2);
        super.show();
    }

    @Override
    public void dismiss() {
        // Sent before super.dismiss, so it happens while the dialog is still open.
        RequestSender.getInstance().sendJsonForType(context, 2);
        super.dismiss();
    }

    public void setUserInfoVisible(boolean visible) {
        if (visible) {
            userInfoView.setVisibility(View.VISIBLE);
        } else {
            userInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * set class name
     */
    public void setClazz(Clazz clazz) {
        this.clazz = clazz;
        // The class is stored even when null, but the name view only changes for a non-null class
        // with a non-blank name.
        if (null == clazz) {
            return;
        }
        String className = clazz.name;
        if (StringUtils3.isBlank(className)) {
            return;
        }
        classNameView.setText(className);
    }

    public void setListener(InviteListener listener) {
        this.listener = listener;
    }

    private void openScanInstructions() {
        // Starts the scan-instructions activity from the dialog's context.
        Intent intent = new Intent(context, GroupScanInstructionsActivity.class);
        context.startActivity(intent);
    }

    private void clearState() {

    }

    /**
     * Callbacks to the dialog's owner; onClassNameClicked receives the text shown in the
     * class-name view.
     */
    public interface InviteListener {
        void onClose();

        void onClassNameClicked(String className);
    }
}
