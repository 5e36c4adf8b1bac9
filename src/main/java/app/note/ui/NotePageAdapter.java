/*
 * Builds the rows of a per-page annotation list. The item maps hold a String "pageNum", an Integer
 * "pageType", an optional thumbnail Bitmap and one annotation list per kind. Each row shows a page
 * label built from a fixed table of type names, the thumbnail, and a count for each non-empty
 * kind. The caller passes in the row layout. Child ids and colors are looked up by name through
 * ResourceUtil, views are recycled through NotePageHolder, and nightMode picks the text colors and
 * thumbnail background.
 */
package app.note.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ResourceUtil;

import java.util.List;
import java.util.Map;

/**
 * 批注页面Adapter
 */
public class NotePageAdapter extends BaseAdapter {

	public Context context;

	public List<Map<String, Object>> items;

	public LayoutInflater inflater; // 视图容器

	/**
	 * Inflated for every new row, so the layout must contain the three ids looked up in getView.
	 */
	public int itemLayout; // ListItem的XML文件

	/**
	 * This field and the four below hold the lists of the row bound most recently. getView
	 * overwrites them on every call, so they only ever reflect the last position drawn.
	 */
	public List<Map<String, Object>> lines;

	public List<Map<String, Object>> liberalLines;

	public List<Map<String, Object>> highLines;

	public List<Map<String, Object>> notes;

	public List<Map<String, Object>> links;

	/**
	 * 1 selects night colors; any other value uses the normal ones.
	 */
	public int nightMode = 0;

	public NotePageAdapter(Context context, List<Map<String, Object>> items, int itemLayout) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.itemLayout = itemLayout;
	}

	public void setNightMode(int nightMode){
		this.nightMode = nightMode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotePageHolder holder = null;
		View view = null;

		if (convertView == null) {
			holder = new NotePageHolder();
			view = inflater.inflate(this.itemLayout, null);

			holder.thumbnail = (ImageView)view.findViewById(ResourceUtil.getResourceId(context, "id", "note_iv_thumbnail"));
			holder.pageNumText = (TextView)view.findViewById(ResourceUtil.getResourceId(context, "id", "note_tv_pageNum"));
			holder.noteTypesText = (TextView)view.findViewById(ResourceUtil.getResourceId(context, "id", "note_tv_noteTypes"));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (NotePageHolder) view.getTag();
		}

		// Colors and background are reapplied on every bind, because a recycled row may have been
		// drawn in the other mode.
		if (nightMode == 1){
			int colorId = context.getResources().getColor(ResourceUtil.getResourceId(context, "color", "night_mode_text_color"));
			holder.pageNumText.setTextColor(colorId);
			holder.noteTypesText.setTextColor(colorId);

			holder.thumbnail.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "book_widget_cover_bg_night"));
		} else {
			int colorId = context.getResources().getColor(ResourceUtil.getResourceId(context, "color", "read_set_text_color"));
			holder.pageNumText.setTextColor(colorId);
			holder.noteTypesText.setTextColor(colorId);

			holder.thumbnail.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "book_widget_cover_bg"));
		}

		// The casts require pageNum to be a String and pageType an Integer, and unboxing throws if
		// pageType is missing. For example, type 6 with "12" gives "正文页第12页：". Types outside 1 to
		// 9 leave the prefix empty.
		String pageNum = (String) items.get(position).get("pageNum");
		String pageTypeText = "";
		int       pageType  = (Integer)items.get(position).get("pageType");
		switch(pageType){
			case 1:  pageTypeText = "封面页";    break;
			case 2:  pageTypeText = "书名页";    break;
			case 3:  pageTypeText = "版权页";    break;
			case 4:  pageTypeText = "前言页";    break;
			case 5:  pageTypeText = "目录页";    break;
			case 6:  pageTypeText = "正文页";    break;
			case 7:  pageTypeText = "插页";      break;
			case 8:  pageTypeText = "附录页";    break;
			case 9:  pageTypeText = "封底页";    break;
			default: pageTypeText = "";          break;
		}
		// When pageNum is null the label is not set, so it keeps whatever text the view already
		// had.
		if (pageNum != null) {
			holder.pageNumText.setText(pageTypeText+ "第" + pageNum + "页：");
		}

		Map<String, Object> listItems = items.get(position);
		lines = (List<Map<String, Object>>) listItems.get("lines");
		liberalLines = (List<Map<String, Object>>) listItems.get("liberalLs");
		highLines = (List<Map<String, Object>>) listItems.get("highLts");
		notes = (List<Map<String, Object>>) listItems.get("notes");
		links = (List<Map<String, Object>>) listItems.get("links");



		Bitmap thumbnail = (Bitmap) listItems.get("bitmap");

		// The thumbnail view is hidden when there is no bitmap, so a recycled row does not keep an
		// earlier image.
		if (thumbnail != null) {
			holder.thumbnail.setVisibility(View.VISIBLE);
			holder.thumbnail.setImageBitmap(thumbnail);
		} else {
			holder.thumbnail.setVisibility(View.GONE);
		}


		// A kind is appended only when its list is present and non-empty, in a fixed order. For
		// example, 1 line and 3 highlights give "直线（1）  高亮线（3）  ". An empty string leaves the
		// summary blank.
		String noteTypes = "";

		if(lines!=null && lines.size()>0){
			noteTypes += String.format("直线（%d）  ", lines.size());
		}
		if(liberalLines!=null && liberalLines.size()>0){
			noteTypes += String.format("自由线（%d）  ", liberalLines.size());
		}
		if(highLines!=null && highLines.size()>0){
			noteTypes += String.format("高亮线（%d）  ", highLines.size());
		}
		if(links!=null && links.size()>0){
			noteTypes += String.format("超链接（%d）", links.size());
		}
		if(notes!=null && notes.size()>0){
			noteTypes += String.format("批注（%d）", notes.size());
		}

		holder.noteTypesText.setText(noteTypes);
		return view;
	}

	/**
	 * The child views of one row, stored in the row tag so recycled rows skip findViewById.
	 */
	public final class NotePageHolder {

		public ImageView thumbnail;
		public TextView pageNumText;
		public TextView noteTypesText;
	}
}
