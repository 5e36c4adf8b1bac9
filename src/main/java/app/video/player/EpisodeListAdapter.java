/*
 * Backs the audio player's episode buttons. Each row shows a title, highlighted when its position
 * equals selectedIndex, and gets an EpisodeItemClickListener for that position. The highlight
 * moves when the EpisodeSelectListener returns true, and through either setter. displayMode picks
 * whether the title comes from the list position or from the video name.
 */
package app.video.player;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.video.database.SSVideoPlayListBean;
import com.fanzhou.R;

import java.util.List;

public class EpisodeListAdapter extends BaseAdapter {

	public List<SSVideoPlayListBean> datas;
	public LayoutInflater inflater;
	/**
	 * -1 means that no row is highlighted, since positions start at 0.
	 */
	public int selectedIndex = -1,itemLayoutResID;
	public Context context;
	public int displayMode = 1;

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public EpisodeListAdapter(Context ctx, List<SSVideoPlayListBean> itemList) {
		super();
		this.context = ctx;
		this.datas = itemList;
		this.inflater = LayoutInflater.from(context);
		this.itemLayoutResID = R.layout.audio_play_list_item;
	}

	/**
	 * A static setter used by the click listener; it returns the stored index and does not redraw,
	 * so the caller calls notifyDataSetChanged.
	 */
	public static int assignSelectedIndex(EpisodeListAdapter adapter, int selectedIndex) {
		adapter.selectedIndex = selectedIndex;
		return selectedIndex;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public class EpisodeViewHolder {
		public TextView titleView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EpisodeViewHolder holder = null;
		View itemView = null;
		if (convertView == null) {
			holder = new EpisodeViewHolder();
			// The item layout must contain a TextView with id tvNum.
			itemView = inflater.inflate(this.itemLayoutResID, null);
			holder.titleView = (TextView) itemView.findViewById(R.id.tvNum);
			itemView.setTag(holder);

		} else {
			itemView = convertView;
			holder = (EpisodeViewHolder) itemView.getTag();
		}
		// Both branches set the background and the color, because a recycled view may still carry
		// the other state.
		if (selectedIndex == position) {
			holder.titleView.setBackgroundResource(R.drawable.video_list_btn_selected_bg);
			holder.titleView.setTextColor(context.getResources().getColor(R.color.normal_blue));
		} else {
			holder.titleView.setBackgroundResource(R.drawable.video_list_btn_normal_bg);
			holder.titleView.setTextColor(Color.WHITE);
		}

		// Only modes 1 and 2 set the text; any other mode keeps the title the recycled view
		// already had.
		SSVideoPlayListBean item = datas.get(position);
		
		// 2: number by list position, 1: number taken from the video name
		if(displayMode == 2){
			// The number is shown starting at 1; for example, position 0 fills the format with 1.
			holder.titleView.setText(String.format("第%d集", position+1));
		}else if (displayMode == 1){
			// Falls back to the raw video name if it is not a plain integer.
			try {
				// For example, the name "07" fills the format with 7, while "07a" is shown as it
				// is.
				holder.titleView.setText(String.format("第%d集", Integer.parseInt(item.getStrVideoName())));
			} catch (NumberFormatException e) {
				holder.titleView.setText(item.getStrVideoName());
			}
		}
		
		// A new listener is attached on each bind, so a recycled view reports its current
		// position.
		holder.titleView.setOnClickListener(new EpisodeItemClickListener(this, position));
		return itemView;
	}

	/**
	 * Return true to accept the selection, which makes the adapter highlight it; false leaves the
	 * highlight in place.
	 */
	public static interface EpisodeSelectListener {

		boolean onItemSelected(int position);

	}

	public EpisodeSelectListener listener;

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public EpisodeSelectListener getListener() {
		return listener;
	}

	public void setListener(EpisodeSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Variant with a caller-chosen row layout, which must still contain tvNum.
	 */
	public EpisodeListAdapter(Context ctx,List<SSVideoPlayListBean> itemList,int extraLayoutID) {
		super();
		this.context = ctx;
		this.datas = itemList;
		this.inflater = LayoutInflater.from(ctx);
		this.itemLayoutResID = extraLayoutID;
	}
}
