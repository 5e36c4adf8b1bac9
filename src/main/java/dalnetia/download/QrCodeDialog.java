/*
 * A dialog showing a course name, an invite code and a QR code built from given content. The
 * constructor inflates the layout, finds the views, hides the class-name row and forward icon, and
 * wires the share button, scan hint text and invite-code long press to separate listener classes.
 * Those listeners reach back through the static accessors. Callers then fill the dialog with
 * showInviteInfo.
 */
package dalnetia.download;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.util.QrCodeUtils;

import com.elnoren.core.widget.CircleProgressBar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;

public class QrCodeDialog extends Dialog {
    public TextView inviteCodeView;
    public ImageView qrCodeView;
    public CircleProgressBar loadingBar;
    public TextView userInfoView;
    public View classNameRow;
    public TextView classNameView;
    public TextView courseNameView;
    public View forwardView;

    public Clazz clazz;
    /**
     * The context given to the constructor. The long-press listener uses it for the clipboard and
     * the toast.
     */
    public Context context;

    public QrCodeDialog(Context context) {
        super(context, R.style.customer_dialog);
        this.context = context;
        initViews();
    }

    /**
     * Static bridges that let the separate listener classes call private methods and read fields
     * of this dialog.
     */
    public static void performShare(QrCodeDialog dialog) {
        dialog.onShare();
    }

    public static void performScanHint(QrCodeDialog dialog) {
        dialog.onScanHint();
    }

    public static Context getHostContext(QrCodeDialog dialog) {
        return dialog.context;
    }

    public static TextView getInviteCodeView(QrCodeDialog dialog) {
        return dialog.inviteCodeView;
    }

    private void initViews() {
        // The layout must be set before any findViewById. inviteCodeView must also be found before
        // bindListeners attaches the long-press listener to it.
        super.setContentView(R.layout.dialog_qrcode_view);
        inviteCodeView = (TextView) findViewById(R.id.tvInvitCode);
        qrCodeView = (ImageView) findViewById(R.id.ivQRCode);
        loadingBar = (CircleProgressBar) findViewById(R.id.pbLoading);
        userInfoView = (TextView) findViewById(R.id.tvShowUserInfo);
        classNameRow = findViewById(R.id.rl_class_name);
        classNameView = (TextView) findViewById(R.id.tv_class_name);
        classNameRow.setVisibility(View.GONE);
        courseNameView = (TextView) findViewById(R.id.tvCourseName);
        forwardView = findViewById(R.id.ivForward);
        forwardView.setVisibility(View.GONE);
        bindListeners();
    }

    private void bindListeners() {
        Button button = (Button) findViewById(R.id.btnShare);
        button.setOnClickListener(new ShareClickListener(this));
        TextView scanFAQ = (TextView) findViewById(R.id.tvScanHint);
        scanFAQ.setOnClickListener(new ScanHintClickListener(this));
        inviteCodeView.setOnLongClickListener(new InviteCodeLongClickListener(this));
    }

    public void setBusy(boolean visible) {
    }

    /**
     * An empty course name hides its view. An empty invite code keeps the earlier text. The code
     * is shown with two leading spaces. Empty QR content shows an error toast and returns, leaving
     * any earlier image in place. Otherwise a square QR code of 182 dp in pixels is drawn, e.g.
     * 546 px at density 3.
     */
    public void showInviteInfo(String courseName, String inviteCode, String qrCodeContent) {
        if (StringUtils3.isEmpty(courseName)) {
            courseNameView.setVisibility(View.GONE);
        } else {
            courseNameView.setText(courseName);
            courseNameView.setVisibility(View.VISIBLE);
        }
        if (!StringUtils3.isEmpty(inviteCode)) {
            inviteCodeView.setText("  " + inviteCode);
        }
        if (StringUtils3.isEmpty(qrCodeContent)) {
            ToastUtils2.showToastError(getContext(), "邀请码获取失败了");
            return;
        }
        int qrCodeSize = DisplayUtils.dpToPx(getContext(), 182f);
        Bitmap qrCodeBitmap = QrCodeUtils.createSquareQrCode(qrCodeContent, qrCodeSize);
        // A null bitmap from the generator leaves the image view as it was.
        if (qrCodeBitmap != null) {
            qrCodeView.setImageBitmap(qrCodeBitmap);
        }
    }

    private void onShare() {
    }

    private void onScanHint() {
    }


}
