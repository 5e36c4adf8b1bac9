/*
 * Builds rows for a list of annotated pages. Each item map gives a page type and number, an
 * optional thumbnail Bitmap, a "haszoomimg" flag, and lists of highlights and other annotations.
 * getView shows a page label taken from the "page_type" string array and the thumbnail. It then
 * shows either a count summary per kind with up to three text tips, or up to four tips with no
 * summary. collectTips builds the tip strings and bindTipViews places them. nightMode picks the
 * text colors and the thumbnail background, and views are recycled through NoteItemHolder in the
 * row tag.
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

import com.elnoren.reader.document.HighLightInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 批注信息列表Adapter
 */
public class NoteListAdapter extends BaseAdapter {

	public Context context;

	public List<Map<String, Object>> items;

	public LayoutInflater inflater; // 视图容器

	/**
	 * Loaded once in the constructor. getView indexes it directly by pageType, so every pageType
	 * must be a valid index into the "page_type" array.
	 */
	public String[] pageTypeNames; // 页类型

	/**
	 * 1 selects night colors; any other value uses the normal ones.
	 */
	public int nightMode = 0;

	public NoteListAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		// Resolved by name at construction, so the array resource must exist before any row is
		// drawn.
		pageTypeNames = context.getResources().getStringArray(ResourceUtil.getResourceId(context, "array", "page_type"));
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
		NoteItemHolder holder = null;
		View view = null;

		// Child views are found only for newly inflated rows. Recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			holder = new NoteItemHolder();
			view = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "book_note_list_item_txt"), null);
			holder.tipText0 = (TextView)view.findViewById(ResourceUtil.getResourceId(context, "id", "note_iv_tip_txt0"));
			holder.tipText1 = (TextView)view.findViewById(ResourceUtil.getResourceId(context, "id", "note_iv_tip_txt1"));
			holder.tipText2 = (TextView)view.findViewById(ResourceUtil.getResourceId(context, "id", "note_iv_tip_txt2"));
			holder.tipText3 = (TextView)view.findViewById(ResourceUtil.getResourceId(context, "id", "note_iv_tip_txt3"));
			holder.pageInfoText = (TextView)view.findViewById(ResourceUtil.getResourceId(context, "id", "note_iv_pageinfo"));
			
			holder.noteTypesText = (TextView)view.findViewById(ResourceUtil.getResourceId(context, "id", "note_iv_noteTypes"));			
			holder.thumbnail = (ImageView)view.findViewById(ResourceUtil.getResourceId(context, "id", "note_tv_thumbnail"));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (NoteItemHolder) view.getTag();
		}

		// Both values are parsed from their toString form, so Integer or String entries both work.
		// For example, pageType 2 and pageNum "15" give the name at index 2 followed by "第15页".
		int pageType = Integer.parseInt(items.get(position).get("pageType").toString());
		int pageNum =  Integer.parseInt(items.get(position).get("pageNum").toString());
		String pageTypeName = pageTypeNames[pageType];
		holder.pageInfoText.setText(pageTypeName + "第" + pageNum + "页");
		
		Map<String, Object> listItems = items.get(position);

		
		Bitmap thumbnail = (Bitmap) listItems.get("bitmap");

		// The thumbnail view is hidden when there is no bitmap, so a recycled row does not keep an
		// earlier row's image.
		if (thumbnail != null) {
			holder.thumbnail.setVisibility(View.VISIBLE);
			holder.thumbnail.setImageBitmap(thumbnail);
		} else {
			holder.thumbnail.setVisibility(View.GONE);
		}

		// Unboxing needs "haszoomimg" to be present. True shows the count summary and at most
		// three tips; false hides the summary and allows up to four tips.
		boolean zoomimg = (Boolean)items.get(position).get("haszoomimg");
		if(zoomimg){
			holder.noteTypesText.setVisibility(View.VISIBLE);
			String noteTypes = summarizeCounts(listItems);
			holder.noteTypesText.setText(noteTypes);
			
			// Tips appear only when "txtNote" is true. Otherwise all four tip views are hidden, so
			// a recycled row drops its earlier tips.
			boolean haveTxtNote = (Boolean)items.get(position).get("txtNote");
			if(haveTxtNote){
				// collectTips calls size() on this list, so "t_HIGH" must be present whenever tips
				// are built.
				List<HighLightInfo> list = (List<HighLightInfo>)items.get(position).get("t_HIGH");
				List<String> tipTextList = new ArrayList<String>();
				tipTextList.clear();
				tipTextList = collectTips(list);
				bindTipViews(holder,tipTextList,true);
				
			}else{
				holder.tipText0.setVisibility(View.GONE);
				holder.tipText1.setVisibility(View.GONE);
				holder.tipText2.setVisibility(View.GONE);
				holder.tipText3.setVisibility(View.GONE);
			}
		}else{
			holder.noteTypesText.setVisibility(View.GONE);
			// Without the zoom-image flag, "t_HIGH" is read unconditionally, so every such item
			// must carry it.
			List<HighLightInfo> list = (List<HighLightInfo>)items.get(position).get("t_HIGH");
			List<String> tipTextList = new ArrayList<String>();
			tipTextList.clear();
			tipTextList = collectTips(list);
			bindTipViews(holder,tipTextList,false);
		}
		
		// Colors and background are set on every bind, not only at inflation, because a recycled
		// row may have been drawn in the other mode.
		if (nightMode == 1){
			int colorId = context.getResources().getColor(ResourceUtil.getResourceId(context, "color", "night_mode_text_color"));
			holder.tipText0.setTextColor(colorId);
			holder.pageInfoText.setTextColor(colorId);
			holder.noteTypesText.setTextColor(colorId);
			holder.tipText1.setTextColor(colorId);
			holder.tipText2.setTextColor(colorId);
			holder.tipText3.setTextColor(colorId);


			holder.thumbnail.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "book_widget_cover_bg_night"));
		} else {
			int colorId = context.getResources().getColor(ResourceUtil.getResourceId(context, "color", "read_set_text_color"));
			holder.tipText0.setTextColor(colorId);
			holder.pageInfoText.setTextColor(colorId);
			holder.noteTypesText.setTextColor(colorId);
			holder.tipText1.setTextColor(colorId);
			holder.tipText2.setTextColor(colorId);
			holder.tipText3.setTextColor(colorId);


			holder.thumbnail.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "book_widget_cover_bg"));
		}
		return view;
	}
	
	/**
	 * 统计页中批注个数
	 */
	private String summarizeCounts(Map<String, Object> listItems ){
		// Each kind is appended only when its list is present and non-empty, in a fixed order. For
		// example, 2 lines and 1 note give "直线（2）  批注（1）". The link and note parts carry no
		// trailing spaces, so links followed by notes run together, as in "超链接（1）批注（1）".
		String noteTypes = "";
		// The lists are only measured with size(), so their element maps are never read here.
		List<Map<String, Object>> lines = (List<Map<String, Object>>) listItems.get("lines");
		List<Map<String, Object>> liberalLines = (List<Map<String, Object>>) listItems.get("liberalLs");
		List<Map<String, Object>> highLines = (List<Map<String, Object>>) listItems.get("highLts");
		List<Map<String, Object>> notes = (List<Map<String, Object>>) listItems.get("notes");
		List<Map<String, Object>> links = (List<Map<String, Object>>) listItems.get("links");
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
		return noteTypes;
	}
	
	/**
	 * 提取文本批注标记
	 */
	private List<String> collectTips(List<HighLightInfo> list){
		List<String> tipTextList = new ArrayList<String>();
		tipTextList.clear();
		// Tips are numbered by their index k in the full list, not by the count of tips. For
		// example, noteTypes 0, 1, 2 give "2.<tip>" and "3.<tip>", and there is no "1.".
		for (int k = 0; k < list.size(); k++) {
			HighLightInfo hlInfo = list.get(k);
			// Only noteType 1 and 2 produce a tip; all other entries are skipped.
			if (hlInfo.noteType == 1||hlInfo.noteType == 2) {
				tipTextList.add((k + 1) + "." + hlInfo.tipText);
			}
		}
		return tipTextList;
	}
	
	/**
	 * 绑定批注标记到视图
	 */
	private void bindTipViews(NoteItemHolder holder, List<String> tipTextList,boolean doubleLine){
		int txtNum = tipTextList.size();
		if(txtNum  < 0){
			return;
		}
		// With doubleLine, any count of three or more shows the first three tips and hides the
		// fourth. Without it, counts of four or more show the first four; six tips, for example,
		// show tips 1 to 4. Every branch sets the visibility of all four views, so a recycled row
		// never keeps stale tips.
		if(doubleLine){
			switch(txtNum){
			case 0:	
				holder.tipText0.setVisibility(View.GONE);
				holder.tipText1.setVisibility(View.GONE);
				holder.tipText2.setVisibility(View.GONE);
				holder.tipText3.setVisibility(View.GONE);
				break;
			case 1:
				holder.tipText0.setVisibility(View.VISIBLE);
				holder.tipText0.setText(tipTextList.get(0));
				holder.tipText1.setVisibility(View.GONE);
				holder.tipText2.setVisibility(View.GONE);
				holder.tipText3.setVisibility(View.GONE);
				break;
			case 2:
				holder.tipText0.setVisibility(View.VISIBLE);
				holder.tipText0.setText(tipTextList.get(0));
				holder.tipText1.setVisibility(View.VISIBLE);
				holder.tipText1.setText(tipTextList.get(1));
				holder.tipText2.setVisibility(View.GONE);
				holder.tipText3.setVisibility(View.GONE);
				break;
			default :
				holder.tipText0.setVisibility(View.VISIBLE);
				holder.tipText0.setText(tipTextList.get(0));
				holder.tipText1.setVisibility(View.VISIBLE);
				holder.tipText1.setText(tipTextList.get(1));
				holder.tipText2.setVisibility(View.VISIBLE);
				holder.tipText2.setText(tipTextList.get(2));
				holder.tipText3.setVisibility(View.GONE);
				break;
			}
		}else{
			switch(txtNum){
			case 0:	
				holder.tipText0.setVisibility(View.GONE);
				holder.tipText1.setVisibility(View.GONE);
				holder.tipText2.setVisibility(View.GONE);
				holder.tipText3.setVisibility(View.GONE);
				break;
			case 1:
				holder.tipText0.setVisibility(View.VISIBLE);
				holder.tipText0.setText(tipTextList.get(0));
				holder.tipText1.setVisibility(View.GONE);
				holder.tipText2.setVisibility(View.GONE);
				holder.tipText3.setVisibility(View.GONE);
				break;
			case 2:
				holder.tipText0.setVisibility(View.VISIBLE);
				holder.tipText0.setText(tipTextList.get(0));
				holder.tipText1.setVisibility(View.VISIBLE);
				holder.tipText1.setText(tipTextList.get(1));
				holder.tipText2.setVisibility(View.GONE);
				holder.tipText3.setVisibility(View.GONE);
				break;
			case 3:
				holder.tipText0.setVisibility(View.VISIBLE);
				holder.tipText0.setText(tipTextList.get(0));
				holder.tipText1.setVisibility(View.VISIBLE);
				holder.tipText1.setText(tipTextList.get(1));
				holder.tipText2.setVisibility(View.VISIBLE);
				holder.tipText2.setText(tipTextList.get(2));
				holder.tipText3.setVisibility(View.GONE);
				break;
			default :
				holder.tipText0.setVisibility(View.VISIBLE);
				holder.tipText0.setText(tipTextList.get(0));
				holder.tipText1.setVisibility(View.VISIBLE);
				holder.tipText1.setText(tipTextList.get(1));
				holder.tipText2.setVisibility(View.VISIBLE);
				holder.tipText2.setText(tipTextList.get(2));
				holder.tipText3.setVisibility(View.VISIBLE);
				holder.tipText3.setText(tipTextList.get(3));
				break;
			}
		}
	}
	/**
	 * The child views of one row, cached in the row tag so recycled rows skip findViewById.
	 */
	public final class NoteItemHolder {
		public TextView tipText0;
		public TextView tipText1;
		public TextView tipText2;
		public TextView tipText3;

		public TextView pageInfoText;
		public TextView noteTypesText;
		public ImageView thumbnail;
	}
}
