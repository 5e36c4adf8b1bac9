/*
 * Maps a chosen share label back to an action by comparing it with each share label resource in
 * turn, then schedules the panel to close. shareUrl holds the keyword given to showSharePanel, not
 * a finished URL.
 */
package action;

import app.common.util.StringUtils3;

import com.elnoren.mobile.R;

public class ShareOptionSelectListener implements SharePopup.OnShareItemSelectedListener {
    public final ShareHelper shareHelper;
    public final String shareUrl;

    public ShareOptionSelectListener(ShareHelper shareHelper, String shareUrl) {
        this.shareHelper = shareHelper;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onItemSelected(String itemText) {
        // Comparison is by text, so the panel labels and these checks must come from the same
        // resources. Text that matches none of them still reaches the dismiss step.
        if (StringUtils3.isEqual(itemText, ShareHelper.getActivity(shareHelper).getString(R.string.share_weixin))) {
            ShareHelper.shareToWeixin(this.shareHelper, shareUrl);
        } else if (StringUtils3.isEqual(itemText, ShareHelper.getActivity(shareHelper).getString(R.string.share_weixin_friedn))) {
            ShareHelper.shareToWeixinFriends(this.shareHelper, shareUrl);
        } else if (StringUtils3.isEqual(itemText, ShareHelper.getActivity(shareHelper).getString(R.string.share_qq))) {
            ShareHelper.shareToQq(this.shareHelper, shareUrl);
        } else if (StringUtils3.isEqual(itemText, ShareHelper.getActivity(shareHelper).getString(R.string.share_browser))) {
            ShareHelper.openInBrowser(this.shareHelper);
        } else if (StringUtils3.isEqual(itemText, ShareHelper.getActivity(shareHelper).getString(R.string.share_copylink))) {
            // Copy is the only branch that builds the full URL here, because copyLink takes a URL
            // rather than a keyword.
            ShareHelper.copyLink(shareHelper, ShareHelper.buildShareUrl(shareHelper, shareUrl));
        }

        // Closes the panel 30 ms later on the helper's handler, for every selection.
        ShareHelper.getHandler(shareHelper).postDelayed(new SharePanelDelayedDismiss(this), 30);
    }
}
