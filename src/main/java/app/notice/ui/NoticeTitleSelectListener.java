/*
 * Handles a pick from the title popup menu: picking the notice title clears the type, folder,
 * group and label filters, resets the title bar text and reloads the notices, and the popup is
 * then dismissed.
 */
package app.notice.ui;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;

import app.common.util.StringUtils3;
import app.widget.AltMenuPopup;

public class NoticeTitleSelectListener implements AltMenuPopup.OnItemSelectListener {
	public final NoticeListFragment owner;
	public final AltMenuPopup popup;

	public NoticeTitleSelectListener(NoticeListFragment owner, AltMenuPopup alt) {
		this.owner = owner;
		this.popup = alt;
	}

	@Override
	public void onItemSelected(String title) {
		// Rapid repeat clicks return here without dismissing the popup.
		if (CommonUtils.isFastClick()) {
			return;
		}
		// Any other title skips the reset and only dismisses the popup.
		if (StringUtils3.isEqual(title, this.owner.getString(R.string.pcenter_contents_Notice))) {
			NoticeListFragment owner = this.owner;
			owner.filterType = 0;
			owner.filterFolder = null;
			owner.filterGroup = null;
			owner.filterLabel = null;
			NoticeListFragment.accessTitleBar(owner).titleView.setText(this.owner.getResources().getString(R.string.pcenter_contents_Notice));
			NoticeListFragment.accessReloadNotices(this.owner);
		}
		popup.dismissIfShowing();
	}
}
