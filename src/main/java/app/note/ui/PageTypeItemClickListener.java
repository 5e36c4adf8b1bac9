package app.note.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

/**
 * Applies the chosen page type from the popup list. Each item is a Map with "pageType" (display
 * text) and "pageTypeI" (integer code).
 */
@NBSInstrumented
public class PageTypeItemClickListener implements AdapterView.OnItemClickListener {
	public final LinkEditDialog owner;
	public final ListView listView;

	public PageTypeItemClickListener(LinkEditDialog paramEpubLinkEditDialog,
			ListView paramListView) {
		this.owner = paramEpubLinkEditDialog;
		this.listView = paramListView;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		NBSActionInstrumentation.onItemClickEnter(paramView, paramInt, this);
		Map localMap = (Map) this.listView.getAdapter().getItem(paramInt);
		LinkEditDialog.getPageTypeEdit(this.owner).setText(
				(CharSequence) localMap.get("pageType"));
		LinkEditDialog.setPageType(
				this.owner,
				((Integer) localMap.get("pageTypeI")).intValue());
		// Only type 6 shows the range fields (0 is VISIBLE); other types hide them with GONE (8),
		// so they take no space.
		if (LinkEditDialog.getPageType(this.owner) == 6) {
			LinkEditDialog.getPageInfoRangeText(this.owner).setVisibility(0);
			LinkEditDialog.getPageRangeText(this.owner).setVisibility(0);
		} else {
			LinkEditDialog.getPageRangeText(this.owner).setVisibility(8);
			LinkEditDialog.getPageInfoRangeText(this.owner).setVisibility(8);
		}
		// The popup is dismissed only after the fields are updated.
		LinkEditDialog.getPageTypePopup(this.owner).dismiss();
		NBSActionInstrumentation.onItemClickExit();
	}
}
