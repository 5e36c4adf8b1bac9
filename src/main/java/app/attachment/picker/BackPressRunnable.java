/*
 * Back-press handling for the HTML editor. When the close flag reads "false", back is disabled on
 * the host and its normal back press runs. Otherwise an abandon-confirm dialog is shown, and its
 * OK button is handled by ExitConfirmListener.
 */
package app.attachment.picker;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.R;

public class BackPressRunnable
implements Runnable {
    public final HtmlEditorFragment host;

    public BackPressRunnable(HtmlEditorFragment htmlEditorFragment) {
        this.host = htmlEditorFragment;
    }

    @Override
    public void run() {
        // Once the host is finishing, nothing is done, so no dialog opens over a closing screen.
        if (this.host.isFinishing()) {
            return;
        }
        // Compared with equals against "false". Any other value, for example "true", shows the
        // confirm dialog instead.
        if (HtmlEditorFragment.getCloseFlag(this.host).equals("false")) {
            HtmlEditorFragment.setBackEnabled(this.host, false);
            this.host.onBackPressed();
        } else {
            new CustomDialog(HtmlEditorFragment.getHostContext(this.host)).setMessageResId(R.string.html_edit_abord).setCancelButton(this.host.getString(R.string.Timeline_code_Cancel), null).setOkButton(this.host.getString(R.string.common_abadon), new ExitConfirmListener(this)).show();
        }
    }
}
