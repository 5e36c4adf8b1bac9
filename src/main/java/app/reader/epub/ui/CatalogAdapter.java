/*
 * Fills a RecyclerView with the table of contents. Each Catalog row gets its title indented by
 * level, a page number from the reader session, and colours chosen by a theme check and by whether
 * it matches the callback's selected entry. Taps go back through CatalogCallback.jumpToCatalog via
 * CatalogClickListener. The callback must be set before any row is bound, since binding reads it
 * with no null check. A null list shows no rows.
 */
package app.reader.epub.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.reader.epub.util.DensityUtils;
import app.reader.epub.util.ListUtils;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.nativeapi.Catalog;

import java.util.List;

public class CatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is replaced as a whole by setCatalogs, which does not notify the RecyclerView.
     */
    public List<Catalog> catalogs;
    public CatalogCallback callback;

    public CatalogAdapter() {
    }

    /**
     * Static accessor that CatalogClickListener uses to reach the callback.
     */
    public static CatalogCallback getCallback(CatalogAdapter adapter) {
        return adapter.callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_reader_item_catalog, parent, false);
        return new CatalogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CatalogViewHolder catalogHolder = (CatalogViewHolder) holder;
        Catalog catalog = getCatalog(position);

        // 设置目录标题颜色
        Context context = catalogHolder.rootView.getContext();
        if (callback.getReaderState().getPageStyle().getMarginLeft() == 3) { //夜间模式
            if (isSelectedCatalog(catalog)) {
                catalogHolder.titleView.setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_title_selected_night));
                catalogHolder.pageNumberView.setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number_selected_night));
            } else {
                catalogHolder.titleView.setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_title_night));
                catalogHolder.pageNumberView.setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number_night));
            }
        } else {
            if (isSelectedCatalog(catalog)) {
                catalogHolder.titleView.setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_title_selected));
                catalogHolder.pageNumberView.setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number_selected));
            } else {
                catalogHolder.titleView.setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_title));
                catalogHolder.pageNumberView.setTextColor(context.getResources().getColor(R.color.lib_reader_catalog_page_number));
            }
        }

        int paddingLeft = 0;
        // The indent grows by the pixel value of 10dp per level. Level 0 gets no indent, and level
        // 2 gets twice that pixel value.
        for (int i = 0; i < catalog.level; i++) {
            paddingLeft += DensityUtils.dp2px(holder.itemView.getContext(), 10);
        }
        catalogHolder.titleView.setPadding(paddingLeft, 0, 0, 0);
        catalogHolder.titleView.setText(ListUtils.format(catalog.title));

        //设置页码
        int pageNumber = callback.getReaderState().getBookmarkCount(catalog.bookmark);
        catalogHolder.pageNumberView.setText(pageNumber > 0 ? pageNumber + "" : "");

        //设置点击事件
        catalogHolder.rootView.setOnClickListener(new CatalogClickListener(this, catalog));
    }

    /**
     * Matches on index and level rather than identity, so an equal entry from a reloaded list
     * still counts as selected. With no selection, no row is highlighted.
     */
    private boolean isSelectedCatalog(Catalog catalog) {
        Catalog selectedCatalog = callback.getSelectedCatalog();
        return selectedCatalog != null
                && selectedCatalog.index == catalog.index
                && selectedCatalog.level == catalog.level;
    }

    /**
     * There is no bounds check, so position must be below getItemCount.
     */
    public Catalog getCatalog(int position) {
        return catalogs.get(position);
    }

    @Override
    public int getItemCount() {
        return catalogs == null ? 0 : catalogs.size();
    }

    public void setCatalogs(List<Catalog> catalogs) {
        this.catalogs = catalogs;
    }

    public void setCallback(CatalogCallback callback) {
        this.callback = callback;
    }

    /**
     * Holds the row views, which are looked up once when the holder is created.
     */
    static class CatalogViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView;
        public TextView pageNumberView;

        public CatalogViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(R.id.tv_catalog);
            pageNumberView = itemView.findViewById(R.id.tv_page_number);
        }
    }

    /**
     * The adapter's link to its host: it supplies the selection state, navigation, and the session
     * used for the theme check and page numbers.
     */
    public interface CatalogCallback {
        Catalog getSelectedCatalog();
        void jumpToCatalog(Catalog catalog);
        ReaderSession getReaderState();
    }
}
