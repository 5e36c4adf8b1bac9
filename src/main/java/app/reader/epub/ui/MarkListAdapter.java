/*
 * Binds the stored page marks into dash list rows. Each row shows the mark's text, creation time,
 * a catalog title header and a bookmark count. Colours follow the session theme. Per-row data
 * comes through the MarkActions set on the adapter, and notes load asynchronously through a
 * MarkNoteCallback tied to the row's holder and position. Clicks on any row go to one shared
 * listener.
 */
package app.reader.epub.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lib.reader.epub.text.PageTextFormatter;
import app.lib.reader.util.ImageLoader;
import app.reader.epub.util.ListUtils;

import com.elnoren.reader.CReader;
import com.elnoren.reader.R;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.reader.epub.nativeapi.Catalog;

import java.util.List;

public class MarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The list is used directly, not copied, so removals made by other code through getMarks show
	 * up at the next refresh.
	 */
	public List<PageMark> marks;
	/**
	 * This must be set through setActions before the first bind, because binding reads the
	 * session, counts and catalogs through it.
	 */
	public MarkActions actions;

	public MarkListAdapter(List<PageMark> marks) {
		this.marks = marks;
	}

	public static MarkActions getActions(MarkListAdapter adapter) {
		return adapter.actions;
	}

	public static List getMarks(MarkListAdapter adapter) {
		return adapter.marks;
	}

	public static View.OnClickListener getItemClickListener(MarkListAdapter adapter) {
		return adapter.itemClickListener;
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list.
	 */
	public PageMark getItem(final int position) {
		return marks.get(position);
	}

	@Override
	public int getItemCount() {
		return marks.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		MarkViewHolder dashViewHolder = (MarkViewHolder) holder;
		if (!ListUtils.isEmpty(marks)) {
			Context context = MarkViewHolder.getRootView(dashViewHolder).getContext();
			// The theme value selects the colour set below.
			int bgStyle = actions.getSession().getStyle().getTheme();
			// 夜间模式需要配置的颜色
			if (bgStyle == 3) {
				MarkViewHolder.getContentView(dashViewHolder).setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_title_night));
				MarkViewHolder.getFileIdView(dashViewHolder).setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_title_night));
				MarkViewHolder.getPageNoView(dashViewHolder).setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number_night));
				MarkViewHolder.getNoteView(dashViewHolder).setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number_night));
				MarkViewHolder.getTitleView(dashViewHolder).setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number_night));
				MarkViewHolder.getCreateTimeView(dashViewHolder).setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number_night));
			} else {
				MarkViewHolder.getContentView(dashViewHolder).setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_title));
				MarkViewHolder.getFileIdView(dashViewHolder).setTextColor(context.getResources().getColor(R.color.lib_reader_color_333333));
				MarkViewHolder.getPageNoView(dashViewHolder).setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number));
				MarkViewHolder.getNoteView(dashViewHolder).setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number));
				MarkViewHolder.getTitleView(dashViewHolder).setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number));
				MarkViewHolder.getCreateTimeView(dashViewHolder).setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number));
			}
			// Themes 2 and 3 both use the night divider colour, but only theme 3 switches the text
			// colours.
			if (bgStyle == 3 || bgStyle == 2) {
				MarkViewHolder.getDividerView(dashViewHolder).setBackgroundColor(context.getResources().getColor(R.color.lib_reader_dash_divider_color_night));
			} else {
				MarkViewHolder.getDividerView(dashViewHolder).setBackgroundColor(context.getResources().getColor(R.color.lib_reader_dash_divider_color));
			}
			PageMark pageMark = marks.get(position);
			String markContent = pageMark.getContent();
			if (!TextUtils.isEmpty(markContent)) {
				MarkViewHolder.getContentView(dashViewHolder).setVisibility(View.VISIBLE);
				MarkViewHolder.getContentView(dashViewHolder).setText(PageTextFormatter.format(markContent));
			} else {
				// INVISIBLE rather than GONE keeps the row height when a mark has no text.
				MarkViewHolder.getContentView(dashViewHolder).setVisibility(View.INVISIBLE);
			}
			// The header starts hidden and is turned on again by the position check at the end of
			// this method. The note area stays hidden until loadNote's callback acts on it.
			MarkViewHolder.getFileIdView(dashViewHolder).setVisibility(View.GONE);
			MarkViewHolder.getNoteLayout(dashViewHolder).setVisibility(View.GONE);
			MarkViewHolder.getCreateTimeView(dashViewHolder).setText(ImageLoader.formatTime(pageMark.getCreateTime()));
			BookMarks bookMarks2 = new BookMarks();
			bookMarks2.setFileId(pageMark.getFileId());
			bookMarks2.setContentId(pageMark.getContentId());
			bookMarks2.setOffset(pageMark.getOffset());

			// The context comes from the row view and is cast to Activity, so the list must be
			// inflated from an Activity context.
			CReader.get().loadNote((Activity) context,
					null,
					pageMark,
					new MarkNoteCallback(this, dashViewHolder, position));

			// The returned count becomes the page-number text: a count of 3 shows "3", while 0 or
			// a negative count shows an empty string.
			int markCount = actions.toggleBookmark(bookMarks2);
			String markCountText = (markCount > 0) ? ("" + markCount) : "";
			Catalog catalog = actions.findCatalog(bookMarks2);
			// With no catalog the title text is set to null, which a TextView shows as empty.
			String catalogTitle = catalog != null ? catalog.title : null;
			MarkViewHolder.getFileIdView(dashViewHolder).setText(catalogTitle);
			MarkViewHolder.getPageNoView(dashViewHolder).setText(markCountText);

			// A header is shown on the first row and on every row whose file id differs from the
			// previous row. For example, file ids 4, 4, 5 show the header on rows 0 and 2.
			if (position == 0) {
				MarkViewHolder.getFileIdView(dashViewHolder).setVisibility(View.VISIBLE);
			} else if (position <= marks.size() - 1) { //判断是否为该章节的第一条划线
				if (marks.get(position - 1).getFileId() == pageMark.getFileId()) { //判断章节是否相同
					MarkViewHolder.getFileIdView(dashViewHolder).setVisibility(View.GONE);
				} else {
					MarkViewHolder.getFileIdView(dashViewHolder).setVisibility(View.VISIBLE);
				}
			}
		}
		// One listener instance serves every row. The row's position is stored as the view tag
		// alongside it.
		MarkViewHolder.getRootView(dashViewHolder).setOnClickListener(this.itemClickListener);
		MarkViewHolder.getRootView(dashViewHolder).setTag(position);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_reader_epub_dash_list_item, parent, false);
		return new MarkViewHolder(view);
	}

	/**
	 * Looks up each child view of the list item layout once, when the holder is created, so
	 * binding can reuse the references.
	 */
	static class MarkViewHolder extends RecyclerView.ViewHolder {

		public View rootView;
		public TextView fileIdView;
		public TextView contentView;
		public TextView pageNoView;
		public TextView noteView;
		public RelativeLayout noteLayout;
		public TextView titleView;
		public TextView createTimeView;
		public ImageView dividerView;

		public MarkViewHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			fileIdView = rootView.findViewById(R.id.tv_fileId);
			contentView = rootView.findViewById(R.id.tv_content);
			pageNoView = rootView.findViewById(R.id.tv_pageNo);
			noteView = rootView.findViewById(R.id.tv_mark_note);
			noteLayout = rootView.findViewById(R.id.markNoteLayout);
			createTimeView = rootView.findViewById(R.id.tv_create_time);
			dividerView = rootView.findViewById(R.id.divider);
			titleView = rootView.findViewById(R.id.tv_mark_title);
		}

		public static View getRootView(MarkViewHolder markViewHolder) {
			return markViewHolder.rootView;
		}

		public static TextView getContentView(MarkViewHolder markViewHolder) {
			return markViewHolder.contentView;
		}

		public static TextView getFileIdView(MarkViewHolder markViewHolder) {
			return markViewHolder.fileIdView;
		}

		public static TextView getPageNoView(MarkViewHolder markViewHolder) {
			return markViewHolder.pageNoView;
		}

		public static TextView getNoteView(MarkViewHolder markViewHolder) {
			return markViewHolder.noteView;
		}

		public static TextView getTitleView(MarkViewHolder markViewHolder) {
			return markViewHolder.titleView;
		}

		public static TextView getCreateTimeView(MarkViewHolder markViewHolder) {
			return markViewHolder.createTimeView;
		}

		public static ImageView getDividerView(MarkViewHolder markViewHolder) {
			return markViewHolder.dividerView;
		}

		public static RelativeLayout getNoteLayout(MarkViewHolder markViewHolder) {
			return markViewHolder.noteLayout;
		}
	}

	/**
	 * Created with the adapter itself, so the listener can reach its marks and actions through the
	 * static accessors above.
	 */
	public View.OnClickListener itemClickListener = new MarkClickListener(this);

	public void setActions(MarkActions actions) {
		this.actions = actions;
	}

	/**
	 * Callbacks the adapter relies on while binding a row, plus adding bookmarks and page marks.
	 */
	public interface MarkActions {

		int toggleBookmark(BookMarks bookMarks);

		Catalog findCatalog(BookMarks bookMarks);

		ReaderSession getSession();

		void addBookmark(BookMarks bookMarks);

		void addPageMark(PageMark pageMark);
	}

}
