/*
 * Dialog that shows a group's invite code and QR image. The constructor inflates the layout and
 * hides the progress bar and the reload text. setGroup stores the group and runs loadQrCode, which
 * fills in the code, binds the long-click handler and loads the image into an ImageLoadTarget
 * along with the cache path, using the cached file when it exists. The static accessors expose the
 * context, group and views to other classes, and reloadQrCode runs the loading again.
 */
package app.group.listener2;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.file.FileUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.imageloader.ImageLoader;

import com.elnoren.core.widget.CircleProgressBar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

import java.io.File;

public class InviteQrDialog extends Dialog {
    public Context context;

    public TextView inviteCodeView;
    public ImageView qrCodeView;
    public CircleProgressBar loadingBar;

    public TextView reloadView;


    public Group group;

    public InviteQrDialog(Context context) {
        super(context, R.style.customer_dialog);
        this.context = context;
        // Because initViews runs here, every view field is set before setGroup can be called.
        initViews();
    }

    private void bindLongClick() {
        inviteCodeView.setOnLongClickListener(new InviteCodeLongClickListener2(this));
    }

    private void initViews() {
        super.setContentView(R.layout.dialog_group_qrcode_view);
        inviteCodeView = (TextView) findViewById(R.id.tvInvitCode);
        qrCodeView = (ImageView) findViewById(R.id.ivQRCode);
        loadingBar = (CircleProgressBar) findViewById(R.id.pbLoading);
        loadingBar.setVisibility(View.GONE);
        reloadView = (TextView) findViewById(R.id.tvReloadQRCode);
        reloadView.setVisibility(View.GONE);
        // The reload text starts hidden; its click handler receives this dialog so it can run the
        // load again.
        reloadView.setOnClickListener(new QrReloadClickListener(this));
    }

    public void setGroup(Group group) {
        this.group = group;
        loadQrCode();
    }

    private void loadQrCode() {
        // With no group or no QR image URL, a toast reports the failure and no view is changed.
        if (group == null || StringUtils3.isEmpty(group.getQrcode_img())) {
            ToastUtils2.showToast(getContext(), "邀请码获取失败了");
            return;
        }

        // An empty invite code leaves the text view as it was.
        if (!(StringUtils3.isEmpty(group.getInviteCode()))) {
            inviteCodeView.setText(group.getInviteCode());
        }
        // Bound again on each load, replacing the earlier long-click listener.
        bindLongClick();
        String imageUrl = group.getQrcode_img();
        String cachePath = FileUtils2.getCachedFilePath(imageUrl);
        // Prefer the locally cached copy when it exists
        if (!(StringUtils3.isEmpty(cachePath))) {
            File file = new File(cachePath);
            // If cachePath is set but the file is missing, the network URL stays. ImageLoadTarget
            // gets cachePath in every case, even when it is empty.
            if (file.exists()) {
                imageUrl = Uri.fromFile(new File(cachePath)).toString();
            }
        }
        ImageLoader.with(context)
                .request()
                .load(imageUrl)
                .into(new ImageLoadTarget(this, cachePath));
    }

    public static Context getContextOf(InviteQrDialog owner) {
        return owner.context;
    }

    public static Group getGroupOf(InviteQrDialog owner) {
        return owner.group;
    }

    public static CircleProgressBar getLoadingBarOf(InviteQrDialog owner) {
        return owner.loadingBar;
    }

    public static ImageView getQrCodeViewOf(InviteQrDialog owner) {
        return owner.qrCodeView;
    }

    public static TextView getReloadViewOf(InviteQrDialog owner) {
        return owner.reloadView;
    }

    public static void reloadQrCode(InviteQrDialog owner) {
        owner.loadQrCode();
    }
}
