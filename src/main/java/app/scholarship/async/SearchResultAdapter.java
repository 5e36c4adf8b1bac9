/*
 * List adapter that draws search results, each a map whose "resultInfo" entry holds the result
 * record. getView inflates the configured layout for a fresh row, caches its child views in a
 * ViewHolder kept as the row's tag, then bindItem fills them by the display type set through
 * setDisplayType. Book rows can show a delete icon whose click reaches the delete listener, with
 * the row position, through BookDeleteClickListener. The display type starts at 0, the chapter
 * style, until the caller sets it.
 */
package app.scholarship.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.common.image.loader.ImageLoader;
import app.common.storage.FileUtils2;
import app.common.util.StringUtils3;

import com.fanzhou.R;
import com.fanzhou.document.SearchResultInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class SearchResultAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * The caller's list is kept as is, so changes to it appear only after notifyDataSetChanged.
     */
    public ArrayList<Map<String, Object>> items;
    public ListView listView;
    /**
     * Both constructors set -1, meaning no row is selected.
     */
    public int selectedIndex;
    public int pendingPosition;

    public int layoutId;
    /**
     * Affects only book rows, where it decides whether the delete icon is visible.
     */
    public boolean deletable = false;
    public DeleteListener deleteListener;
    /**
     * Used for synchronous cover loads while rows are bound.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Expected to hold one of the TYPE_ values below; any other value matches no case in bindItem
     * and the row keeps whatever it showed before.
     */
    public int displayType;
    public final int TYPE_CHAPTER = 0;
    public final int TYPE_LOCAL_BOOK = 1;
    public final int TYPE_JOURNAL = 2;
    public final int TYPE_NEWSPAPER = 3;
    public final int TYPE_THESIS = 5;
    public final int TYPE_TITLE_ONLY = 8;
    public final int TYPE_BOOK = 9;
    public Map<String, String> keywordMap;

    public SelectListener listener;

    /**
     * Uses the default book list item layout.
     */
    public SearchResultAdapter(Context context, ArrayList<Map<String, Object>> list) {
        inflater = LayoutInflater.from(context);
        items = list;
        layoutId = R.layout.search_results_book_list_item;
        selectedIndex = -1;
    }

    /**
     * The given layout should contain the five view ids looked up in getView; a missing one leaves
     * a null in the holder and binding a type that uses it throws.
     */
    public SearchResultAdapter(Context context, ArrayList<Map<String, Object>> list, int layoutId) {
        inflater = LayoutInflater.from(context);
        items = list;
        this.layoutId = layoutId;
        selectedIndex = -1;
    }

    /**
     * Static accessor through which BookDeleteClickListener reaches the delete listener.
     */
    public static DeleteListener getDeleteListener(SearchResultAdapter adapter) {
        return adapter.deleteListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();

            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            convertView = inflater.inflate(layoutId, null);

            holder.coverView = (ImageView) convertView.findViewById(R.id.ivCover);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.authorView = (TextView) convertView.findViewById(R.id.tvAuthor);
            holder.yearView = (TextView) convertView.findViewById(R.id.tvYear);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.ivDelete);

            // Keeping the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        bindItem(holder, position);
        return convertView;
    }

    /**
     * Only an empty list is guarded; a map without "resultInfo" gives null and the first getter
     * call throws.
     */
    private void bindItem(ViewHolder holder, int position) {
        if (items.size() > 0) {

            SearchResultInfo 結果 = (SearchResultInfo) items.get(position).get("resultInfo");
            // The type comes from the adapter, not the item, so every row is drawn in the same
            // style.
            int type = getDisplayType();
            switch (type) {
                case TYPE_LOCAL_BOOK:
                    holder.titleView.setText(結果.getTitle());
                    holder.authorView.setText(結果.getAuthor());
                    holder.yearView.setText(結果.getYear());

                    // The local cover file is loaded only when its path is non-empty and the file
                    // exists; otherwise the loading placeholder shows and the image is cleared, so
                    // a recycled row does not keep another book's cover.
                    String coverUrl = FileUtils2.getCoverPath(結果.getDxid());
                    File coverFile = null;
                    Bitmap bm = null;
                    if (!StringUtils3.isEmpty(coverUrl)) {
                        coverFile = new File(coverUrl);
                        if (coverFile.exists()) {
                            bm = imageLoader.loadImageSync(Uri.fromFile(coverFile).toString());
                        }
                    }
                    if (bm != null) {
                        holder.coverView.setImageBitmap(bm);
                        holder.coverView.setBackgroundResource(R.drawable.book_cover_bg);
                    } else {
                        holder.coverView.setBackgroundResource(R.drawable.book_loading_cover);
                        holder.coverView.setImageDrawable(null);
                    }
                    break;
                case TYPE_BOOK:
                    holder.titleView.setText(結果.getTitle());
                    holder.authorView.setText("作者：" + 結果.getAuthor());
                    holder.yearView.setText("ISBN：" + 結果.getIsbn());

                    String coverUrl2;
                    // Unlike the local-book case, the file's existence is not checked before the
                    // load is tried; a null bitmap still falls back to the placeholder.
                    coverUrl2 = FileUtils2.getCoverPath(結果.getDxid());
                    Bitmap bm2 = null;
                    if (!StringUtils3.isEmpty(coverUrl2)) {
                        bm2 = imageLoader.loadImageSync(Uri.fromFile(new File(coverUrl2)).toString());
                    }

                    if (bm2 != null) {
                        holder.coverView.setImageBitmap(bm2);
                        holder.coverView.setBackgroundResource(R.drawable.book_cover_bg);
                    } else {
                        holder.coverView.setBackgroundResource(R.drawable.book_loading_cover);
                        holder.coverView.setImageDrawable(null);
                    }

                    // INVISIBLE keeps the icon's space, so row layout stays the same whether
                    // deleting is on or off.
                    if (isDeletable()) {
                        holder.deleteView.setVisibility(View.VISIBLE);
                    } else {
                        holder.deleteView.setVisibility(View.INVISIBLE);
                    }

                    // A new listener per bind captures this row's position, so a recycled view
                    // deletes the row it now shows.
                    holder.deleteView.setOnClickListener(new BookDeleteClickListener(this, position));
                    break;
                case TYPE_JOURNAL:
                    holder.titleView.setText(結果.getTitle());
                    holder.coverView.setImageResource(R.drawable.iv_favorite_jour);
                    String kname = 結果.getKname();
                    String year = 結果.getYear();
                    String qihao = 結果.getQiHao();
                    // With journal name K, year 2010 and issue 3 the line reads "K", a tab, then
                    // "2010年 - 3"; with an empty issue the " - 3" part is dropped.
                    if (!StringUtils3.isEmpty(qihao)) {
                        holder.authorView.setText(kname + "\t" + year + "年 - " + qihao);
                    } else {
                        holder.authorView.setText(kname + "\t" + year + "年 ");
                    }
                    // The year is folded into the author line, so its own view is hidden.
                    holder.yearView.setVisibility(View.GONE);
                    break;
                case TYPE_TITLE_ONLY:
                    holder.titleView.setText(結果.getTitle());
                    // With the cover hidden, the title gets a 10-pixel left inset.
                    holder.titleView.setPadding(10, 0, 0, 0);
                    holder.authorView.setVisibility(View.GONE);
                    holder.yearView.setVisibility(View.GONE);
                    holder.coverView.setVisibility(View.GONE);
                    break;
                case TYPE_THESIS:
                    holder.titleView.setText(結果.getTitle());
                    holder.coverView.setImageResource(R.drawable.iv_favorite_thesis);
                    holder.authorView.setText(結果.getAuthor() + " - " + 結果.getYear());
                    holder.yearView.setVisibility(View.GONE);
                    break;
                case TYPE_CHAPTER:
                    holder.titleView.setText(結果.getTitle());
                    holder.coverView.setImageResource(R.drawable.iv_favorite_chapter);
                    String content = 結果.getContent();
                    String pagenum = 結果.getPagenum();
                    String result = "";
                    // Non-breaking-space entities in the snippet become plain spaces; content must
                    // be non-null or contains throws.
                    if (content.contains("&nbsp;")) {
                        content = content.replaceAll("&nbsp;", " ");
                    }

                    // Content "abc" with page 12 gives "abc -第12页"; a null or empty page number
                    // leaves just the content.
                    if (pagenum == null || pagenum.equals("")) {
                        result = content;
                    } else {
                        result = content + " -第" + 結果.getPagenum() + "页";
                    }
                    holder.authorView.setText(result);
                    holder.yearView.setVisibility(View.GONE);
                    break;
                case TYPE_NEWSPAPER:
                    holder.titleView.setText(結果.getTitle());
                    holder.coverView.setImageResource(R.drawable.iv_favorite_np);
                    holder.authorView.setText(結果.getFrom() + "\t" + 結果.getYear());
                    holder.yearView.setVisibility(View.GONE);
                    break;
                // Types without a case leave the row's views untouched.
                default:
                    break;
            }

        }
    }

    public SelectListener getListener() {
        return listener;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public void clearKeywordMap() {
        keywordMap = null;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public ListView getListView() {
        return listView;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Callback stored by setListener that receives an ssid string.
     */
    public interface SelectListener {
        void onSelected(String ssid);
    }

    /**
     * Callback that receives the position of the row whose delete icon was tapped.
     */
    public interface DeleteListener {
        void onDelete(int position);
    }

    /**
     * Child views of one inflated row, looked up once and reused when the row is recycled.
     */
    public final class ViewHolder {
        public ImageView coverView;
        public TextView titleView;
        public TextView authorView;
        public TextView yearView;
        public ImageView deleteView;

    }
}
