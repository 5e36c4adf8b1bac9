/*
 * List adapter for the subscription grid of AppInfo items, where a null item stands for the add
 * slot. getView reuses rows through a ViewHolder, draws either the add slot or an app's cover and
 * title, and attaches a fresh delete-button listener for each position. Logos come from the local
 * cache when present; otherwise a sized download starts, and its listener saves the bitmap and
 * redraws the whole list. Delete clicks go through SubscriptionItemClickListener, which uses
 * clickEnabled to drop repeat taps.
 */
package app.clearcache.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.file.FileUtils2;
import app.common.image.ImageLoader;
import app.common.image.ImageSize;
import app.common.util.StringUtils3;
import app.ui2.BaseListAdapter;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;

import java.util.List;

public class SubscriptionAdapter extends BaseListAdapter<AppInfo> {

	/**
	 * May stay null; SubscriptionItemClickListener then drops the click.
	 */
	public OnSubscriptionClickListener listener;
	
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * When true, the add slot becomes invisible and delete buttons show on items whose focus value
	 * is 0.
	 */
	public boolean editing = false;

	/**
	 * Cleared for 500 ms after each accepted delete click and set back by ClickEnableTask; shared
	 * by every row.
	 */
	public boolean clickEnabled = true;

	public SubscriptionAdapter(Context context, List<AppInfo> items) {
		super(context, items);
	}

	public static boolean isClickEnabled(SubscriptionAdapter adapter) {
		return adapter.clickEnabled;
	}

	public static OnSubscriptionClickListener getListener(SubscriptionAdapter adapter) {
		return adapter.listener;
	}

	/**
	 * Returns the value it was given, not the previous one.
	 */
	public static boolean setClickEnabled(SubscriptionAdapter adapter, boolean clickEnabled) {
		adapter.clickEnabled = clickEnabled;
		return clickEnabled;
	}

	public interface OnSubscriptionClickListener{
		void onItemClick(AppInfo info, int position);
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	public void setListener(OnSubscriptionClickListener listener) {
		this.listener = listener;
	}

	protected class ViewHolder {
		public ImageView cover;
		public TextView title;
		public View container;
		public View addNotice;
		public ImageButton deleteButton;
		public ImageView addButton;

		public ViewHolder() {
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			// Inflated with a null parent, so the inflater does not apply the row root's layout
			// params.
			view = inflater.inflate(R.layout.subscription_content_item, null);
			holder = new ViewHolder();
			holder.container = view.findViewById(R.id.vContainer);
			holder.cover = (ImageView) view.findViewById(R.id.ivSubscriptionItemCover);
			holder.title = (TextView) view.findViewById(R.id.tvSubscriptionItemTitle);
			holder.addNotice = view.findViewById(R.id.llSubscriptionAddNotice);
			holder.deleteButton = (ImageButton) view.findViewById(R.id.ibtnSubscriptionDelete);
			holder.addButton = (ImageView) view.findViewById(R.id.ivSubscriptionItemAdd);
			// The holder is kept as the tag, so a recycled row skips the findViewById lookups.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		final AppInfo info = items.get(position);
		// A null item is the add slot: no cover, an empty title without background, the add notice
		// and add icon shown, and no delete button.
		if (info == null) {
			holder.cover.setVisibility(View.GONE);
			holder.title.setText("");
			holder.title.setBackgroundResource(0);
			holder.addNotice.setVisibility(View.VISIBLE);
			holder.addButton.setImageResource(R.drawable.grid_add_icon);
			holder.deleteButton.setVisibility(View.GONE);
			// INVISIBLE keeps the slot's cell in the grid while editing, so the other cells do not
			// shift.
			if (editing) {
				view.setVisibility(View.INVISIBLE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		} else if (info != null) {
			// Reset to visible because a recycled row may have been an invisible add slot.
			view.setVisibility(View.VISIBLE);
			showItem(holder, info);
		}
		
		// Set on every bind so the listener carries this row's current item and position; for the
		// add slot the item is null.
		holder.deleteButton.setOnClickListener(new SubscriptionItemClickListener(this, info, position));
		
		return view;
	}

	public void bindView(ViewHolder holder, AppInfo info) {
		loadLogo(holder, info, 0);
		holder.title.setText(info.getName());
		holder.addNotice.setVisibility(View.GONE);
		holder.deleteButton.setVisibility(View.GONE);
		// The delete button shows only while editing and only for items whose getFocus is 0; for
		// example, focus 1 keeps it hidden even in editing mode.
		if (editing && info.getFocus() == 0) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Removes first, then inserts at toPosition in the shortened list. For example, moving 0 to 2
	 * in [A,B,C,D] gives [B,C,A,D].
	 */
	public void moveItem(int fromPosition, int toPosition) {
		items.add(toPosition, items.remove(fromPosition));
		notifyDataSetChanged();
	}

	public void showItem(ViewHolder holder, AppInfo info) {
		holder.cover.setVisibility(View.VISIBLE);
		bindView(holder, info);
	}

	/**
	 * Chooses the cover in three cases: no logo URL gives the default icon, a cached bitmap at the
	 * URL's cache path is shown directly, and otherwise the default shows while a download starts.
	 * A defFace of 0 or less falls back to home_icon_default.
	 */
	private void loadLogo(ViewHolder holder, AppInfo info, int defFace) {
		if (defFace <= 0) {
			defFace = R.drawable.home_icon_default;
		}
		if (!StringUtils3.isNullOrEmpty(info.getLogoUrl())) {
			String localPhotoPath = FileUtils2.getCachePath(info.getLogoUrl());
			Bitmap bitmap = imageLoader.getCachedBitmap(localPhotoPath);
			if (null == bitmap) {
				holder.cover.setImageResource(defFace);
				int w = context.getResources().getDimensionPixelSize(R.dimen.home_image_size_width);
				int h = context.getResources().getDimensionPixelSize(R.dimen.home_image_size_height);
				ImageSize imageSize = new ImageSize(w, h);
				// Fills the URL's {WIDTH} and {HEIGHT} placeholders with the pixel sizes; for
				// example, w={WIDTH} becomes w=120 when the width dimension is 120 px.
				String path = info.getLogoUrl().replace("{WIDTH}", w + "").replace("{HEIGHT}", h + "");
				// The listener gets the same cache path that getCachedBitmap is queried with, and
				// the row changes only through the list redraw it triggers.
				imageLoader.loadImage(path, imageSize, null,
						new SubscriptionImageLoadListener(this, localPhotoPath), null);
			} else {
				holder.cover.setImageBitmap(bitmap);
			}
		} else { // 空路径
			holder.cover.setImageResource(defFace);
		}
	}

}
