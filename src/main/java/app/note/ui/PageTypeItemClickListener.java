/*
 * Handles a choice in the page-type list of a LinkEditDialog. It copies the chosen item's display
 * text into the dialog's page-type field and stores its integer code. It then shows or hides the
 * range fields and closes the popup.
 */
package app.note.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

@NBSInstrumented
public class PageTypeItemClickListener implements AdapterView.OnItemClickListener {
	public final LinkEditDialog owner;
	public final ListView listView;

	public PageTypeItemClickListener(LinkEditDialog owner,
			ListView listView) {
		this.owner = owner;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		// Each adapter item must be a Map with "pageType" as display text and "pageTypeI" as an
		// Integer code. Any other item type fails the casts.
		Map item = (Map) this.listView.getAdapter().getItem(position);
		LinkEditDialog.getPageTypeEdit(this.owner).setText(
				(CharSequence) item.get("pageType"));
		// The code is stored before the visibility check, which reads it back.
		LinkEditDialog.setPageType(
				this.owner,
				((Integer) item.get("pageTypeI")).intValue());
		// Only type 6 shows the range fields; other types hide them with GONE, so they take no
		// space.
		if (LinkEditDialog.getPageType(this.owner) == 6) {
			LinkEditDialog.getPageInfoRangeText(this.owner).setVisibility(View.VISIBLE);
			LinkEditDialog.getPageRangeText(this.owner).setVisibility(View.VISIBLE);
		} else {
			LinkEditDialog.getPageRangeText(this.owner).setVisibility(View.GONE);
			LinkEditDialog.getPageInfoRangeText(this.owner).setVisibility(View.GONE);
		}
		// Closed only after the fields are updated, so the dialog shows the new type when the
		// popup goes away.
		LinkEditDialog.getPageTypePopup(this.owner).dismiss();
		NBSActionInstrumentation.onItemClickExit();
	}
}
