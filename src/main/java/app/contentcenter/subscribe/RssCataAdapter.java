/*
 * List adapter for catalogs, backed by a list that the caller passes in and that it changes in
 * place. Style 5 shows the name and intro. Styles 3 and 4 show only the name and tint the selected
 * row. Any other style reuses or inflates a row without binding any text.
 */
package app.contentcenter.subscribe;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssCataInfo;

import java.util.List;

public class RssCataAdapter extends BaseAdapter {
	
	public Context context;

	public List<RssCataInfo> cataList;

	/**
	 * Defaults to 5; setDisplayStyle does not refresh, so set the style before the list is shown.
	 */
	public int displayStyle;

	/**
	 * -1 means no row is highlighted.
	 */
	public int selectedPosition;

	public int layoutId;
	
	public RssCataAdapter(Context context, List<RssCataInfo> cataList) {
		this(context, cataList, R.layout.rss_cata_list_item);
	}
	
	public RssCataAdapter(Context context, List<RssCataInfo> cataList, int layoutId) {
		this.displayStyle = 5;
		this.selectedPosition = -1;
		this.context = context;
		this.cataList = cataList;
		this.layoutId = layoutId;
	}
	
	public void setDisplayStyle(int style) {
		this.displayStyle = style;
	}
	
	/**
	 * Refreshes at once so the highlight moves to the new row.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}
	
	public int getDisplayStyle() {
		return displayStyle;
	}

	@Override
	public int getCount() {
		return cataList.size();
	}

	@Override
	public RssCataInfo getItem(int position) {
		return cataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CataViewHolder holder;
		// Each row is inflated once and then recycled through the holder stored in its tag, which
		// avoids repeated findViewById calls.
		if (view == null) {
			holder = new CataViewHolder();
			view = LayoutInflater.from(context).inflate(layoutId,
					null);
			holder.nameText = (TextView) view.findViewById(R.id.tvRssCataItemName);
			holder.abstractText = (TextView) view.findViewById(R.id.tvRssCataItemAbstract);
			view.setTag(holder);
		} else {
			holder = (CataViewHolder) view.getTag();
		}

		RssCataInfo cataInfo = cataList.get(position);
		if (displayStyle == 5) {
			holder.nameText.setText(cataInfo.getCataName());
			holder.abstractText.setText(cataInfo.getIntro());
		} else if (displayStyle == 3 || displayStyle == 4) {
			holder.nameText.setText(cataInfo.getCataName());
			holder.abstractText.setVisibility(View.GONE);
			// With selectedPosition 2, row 2 gets the light blue background and every other row is
			// made transparent, which also resets recycled rows.
			if (position == selectedPosition) {
				holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
			} else {
				holder.nameText.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		return view;
	}

	/**
	 * Unlike clear, add does not notify, so callers must refresh after adding.
	 */
	public void add(RssCataInfo cataInfo) {
		cataList.add(cataInfo);
	}

	public void clear() {
		cataList.clear();
		notifyDataSetChanged();
	}

    /**
     * ViewHolder
     *
     */
	private class CataViewHolder {
		public ImageView icon;
		
		public TextView nameText;
		
		public TextView abstractText;
	}
}
