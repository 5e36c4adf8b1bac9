/*
 * Renders a list of resources in which each row is either a folder or an app, and gives each row a
 * hidden strip of top, rename, move and delete actions. getView recycles row views through
 * ItemViewHolder and clears the optional text views. It then asks ResourceUtils2 for the row's
 * content and binds it as a folder or an app, and binds the action buttons last. The searchMode
 * and searchKeyword fields, set from outside, change binding: keyword matches are colored in names
 * or authors, and app rows also show the folder they belong to. Action clicks go to listener
 * objects built from this adapter and the row's resource.
 */
package com.elnoren.mobile.resource;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.resource.ui.ResourceUtils;
import app.resource.ui.ResourceUtils2;
import app.resource.ui.SubjectClickListener;
import app.resource.ui.SubjectClickListener2;
import app.resource.ui.SubjectClickListener3;
import app.resource.ui.SubjectItemClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ResSubjectAdapter extends ArrayAdapter<Resource> {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EDIT = 1;

    /**
     * 模式
     */
    public enum ShowMode {
        /**
         * 普通模式
         */
        NORMAL,
        /**
         * 编辑模式
         */
        EDIT,
        /**
         * 移动模式
         */
        MOVE
    }

    public int mode;
    /**
     * searchMode and searchKeyword are read on every bind, so changing them affects rows only when
     * the list redraws, for example after notifyDataSetChanged.
     */
    public boolean searchMode;
    public String searchKeyword;
    public Context context;
    public LayoutInflater inflater;
    public ActionListener actionListener;

    public ResSubjectAdapter(Context context, List<Resource> objects) {
        super(context, R.layout.item_res_suject, objects);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Static access to the listener for code holding only the adapter; returns null until
     * setListener is called.
     */
    public static ActionListener getListener(ResSubjectAdapter adapter) {
        return adapter.actionListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemHolder;
        // A fresh row is inflated and its views looked up once; the holder is kept in the view's
        // tag so a recycled convertView reuses it without more findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_res_suject, parent, false);
            itemHolder = new ItemViewHolder();
            itemHolder.container = convertView.findViewById(R.id.itemContainer);

            itemHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_selector);
            itemHolder.icon = (RoundedImageView) convertView.findViewById(R.id.ga_icon);
            itemHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            itemHolder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
            itemHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            itemHolder.folderView = (TextView) convertView.findViewById(R.id.tv_folder);
            itemHolder.rightArrowView = (TextView) convertView.findViewById(R.id.tvRightArrow);

            itemHolder.optionsView = convertView.findViewById(R.id.options);
            itemHolder.topView = (TextView) convertView.findViewById(R.id.tv_option);
            itemHolder.renameView = (TextView) convertView.findViewById(R.id.tv_option1);
            itemHolder.moveView = (TextView) convertView.findViewById(R.id.tv_option2);
            itemHolder.deleteView = (TextView) convertView.findViewById(R.id.tv_option3);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemViewHolder) convertView.getTag();
        }

        Resource res = getItem(position);
        // A recycled row still shows whatever the previous item made visible, so the optional
        // views are hidden here and each bind method reveals only what its item needs.
        itemHolder.titleView.setVisibility(View.GONE);
        itemHolder.contentView.setVisibility(View.GONE);
        itemHolder.folderView.setVisibility(View.GONE);
        itemHolder.tagView.setVisibility(View.GONE);
        itemHolder.rightArrowView.setVisibility(View.GONE);
        // Rows whose content is neither FolderInfo nor AppInfo skip both binds and keep the
        // cleared views; the action strip is still bound.
        Object ext = ResourceUtils2.getContent(res);
        if (ext instanceof FolderInfo) {
            bindFolder(itemHolder, res, (FolderInfo) ext);
        } else if (ext instanceof AppInfo) {
            bindApp(itemHolder, res, (AppInfo) ext);
        }
        bindActions(itemHolder, res);
        return convertView;
    }

    private void bindFolder(ItemViewHolder itemHolder, Resource res, FolderInfo folder) {
        itemHolder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        itemHolder.icon.setImageResource(R.drawable.ic_folder_private);
        if (folder.getCfid() == -1) {
            itemHolder.icon.setVisibility(View.GONE);
        } else {
            itemHolder.icon.setVisibility(View.VISIBLE);
        }
        itemHolder.titleView.setText(folder.getFolderName());
        itemHolder.titleView.setVisibility(View.VISIBLE);
        // topsign 1 marks a pinned item and shows the stick tag; any other value leaves the tag
        // hidden by the reset in getView.
        if (res.getTopsign() == 1) {
            itemHolder.tagView.setText(R.string.common_stick);
            itemHolder.tagView.setVisibility(View.VISIBLE);
        }

        itemHolder.rightArrowView.setVisibility(View.VISIBLE);

        //搜索模式显示搜索文字
        if (searchMode && !StringUtils3.isEmpty(searchKeyword)) {
            //文件夹名高亮
            SpannableString folderName = new SpannableString(folder.getFolderName());
            // This containment test is case-sensitive, while highlightKeyword matches
            // case-insensitively: the title is replaced only when the exact-case keyword occurs,
            // and then every case-insensitive occurrence is colored.
            if (folder.getFolderName().contains(searchKeyword)) {
                highlightKeyword(folder.getFolderName(), searchKeyword, folderName);
                itemHolder.titleView.setText(folderName);
            }
        }
    }

    private void bindApp(ItemViewHolder itemHolder, Resource res, AppInfo ext) {
        itemHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemHolder.icon.setVisibility(View.VISIBLE);
        // The logo URL is built from fixed size arguments, then loaded into the icon with
        // ic_resource_default passed to the loader.
        String logoUrl = ImageLoader.buildImageUrl(ext.getLogoUrl(), 100, 100, 1);
        ImageLoader.load(context,logoUrl, itemHolder.icon, R.drawable.ic_resource_default);
        itemHolder.titleView.setText(ext.getName());
        itemHolder.titleView.setVisibility(View.VISIBLE);
        String content = ext.getAuthor();
        if (!StringUtils3.isBlank(content)) {
            itemHolder.contentView.setText(content);
            itemHolder.contentView.setVisibility(View.VISIBLE);
        }
        if (res.getTopsign() == 1) {
            itemHolder.tagView.setText(R.string.common_stick);
            itemHolder.tagView.setVisibility(View.VISIBLE);
        }

        //搜索模式显示搜索结果所在的文件夹
        if (searchMode) {
            Resource folderRes = res.getParent();
            if (folderRes != null) {
                FolderInfo folder = ResourceUtils.getFolderInfo(folderRes);
                if (folder.getCfid() == -1) {
                    itemHolder.folderView.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    itemHolder.folderView.setTextColor(Color.parseColor("#FF0099FF"));
                }
                itemHolder.folderView.setText(folder.getFolderName());
                itemHolder.folderView.setVisibility(View.VISIBLE);
            }

            //搜索关键字高亮
            SpannableString title = new SpannableString(ext.getName());
            // content may be null, so an empty string stands in as the span source.
            SpannableString subTitle = new SpannableString(content == null ? "" : content);
            if (!StringUtils3.isEmpty(searchKeyword)) {
                // Name matches win: the author line is highlighted only when the name lacks the
                // keyword, so at most one of the two views gets colored spans.
                if (ext.getName().contains(searchKeyword)) {
                    highlightKeyword(ext.getName(), searchKeyword, title);
                    itemHolder.titleView.setText(title);
                } else if (content != null && content.contains(searchKeyword)) {
                    highlightKeyword(content, searchKeyword, subTitle);
                    itemHolder.contentView.setText(subTitle);
                }
            }
        }
    }

    /**
     * Colors every case-insensitive occurrence of search in text by setting spans directly on ss,
     * which is also returned; the callers ignore the return value and use ss. ss must be built
     * from the same text, or spans may fall outside it.
     */
    private SpannableString highlightKeyword(String text, String search, SpannableString ss) {
        if (text == null) {
            text = "";
        }
        if (StringUtils3.isEmpty(search)) return ss;
        List<Integer> matchs = findMatchIndices(text, search, 0, new ArrayList<Integer>());
        for (int i = 0; i < matchs.size(); i++) {
            int start = matchs.get(i);
            // The span length is the keyword with spaces stripped, matching what findMatchIndices
            // searched for: text "Math math" with search "ma th" yields matches 0 and 5 and spans
            // [0,4) and [5,9).
            int end = matchs.get(i) + search.replaceAll(" ", "").length();
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0099FF"));
            ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Recursively collects start indices of sub in source, ignoring case and ignoring spaces
     * inside sub. Each step searches from one past the previous hit, so overlapping matches are
     * found too: "aaa" with "aa" gives 0 and 1. sub must still be non-empty after its spaces are
     * removed.
     */
    public static List<Integer> findMatchIndices(String source, String sub, int curIndex, List<Integer> container) {
        String upperSub = sub.replaceAll(" ", "").toUpperCase();
        String upperSource = source.toUpperCase();
        int index = upperSource.indexOf(upperSub, curIndex);
        if (index >= 0) {
            container.add(index);
        }
        // Stops when no further match exists, or when a match starts on the final character, where
        // no later start remains.
        if (index < 0 || index == source.length() - 1) {
            return container;
        }
        return findMatchIndices(upperSource, upperSub, index + 1, container);
    }

    /**
     * All four action buttons are rebound on every row because views are recycled; each listener
     * object captures this adapter and the row's resource, so a click acts on the item currently
     * shown.
     */
    private void bindActions(ItemViewHolder itemHolder, final Resource res) {
        itemHolder.deleteView.setText(R.string.delete);
        itemHolder.deleteView.setBackgroundColor(context.getResources().getColor(R.color.color_commen_del));
        itemHolder.deleteView.setOnClickListener(new SubjectClickListener(this, res));
        itemHolder.deleteView.setVisibility(View.VISIBLE);

        itemHolder.renameView.setText(R.string.common_rename);
        itemHolder.renameView.setBackgroundColor(context.getResources().getColor(R.color.color_commen_edit));
        itemHolder.renameView.setOnClickListener(new SubjectClickListener2(this, res));
        // Rename is offered only for resources whose cataid equals this fixed value; other rows
        // hide it.
        if (StringUtils3.isEqual(res.getCataid(), "100000017")) {
            itemHolder.renameView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.renameView.setVisibility(View.GONE);
        }
        itemHolder.moveView.setText(R.string.common_move);
        itemHolder.moveView.setBackgroundColor(context.getResources().getColor(R.color.color_commen_move));
        itemHolder.moveView.setOnClickListener(new SubjectClickListener3(this, res));

        // topsign 1 shows the unpin label and 0 the pin label; any other value keeps the label
        // text already on the reused view.
        if (res.getTopsign() == 1) {
            itemHolder.topView.setText(R.string.topic_Unpin);
        } else if (res.getTopsign() == 0) {
            itemHolder.topView.setText(R.string.topic_Top);
        }
        itemHolder.topView.setBackgroundColor(context.getResources().getColor(R.color.color_commen_stick));
        itemHolder.topView.setOnClickListener(new SubjectItemClickListener(this, res));
        itemHolder.topView.setVisibility(View.VISIBLE);
        // Called last so every bind starts with the action strip out of view, even on a reused row
        // that had it shown.
        hideOptions(itemHolder);
    }

    // 用负的右边距把选项区移出可见范围
    private void hideOptions(ItemViewHolder holder) {
        // Both specs are UNSPECIFIED with size 0, so measure reports the strip's natural width
        // whatever the parent allows. A strip measured at 240 px, for example, gives a right
        // margin of -240, exactly its own width.
        int spec1 = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int spec2 = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        holder.optionsView.measure(spec1, spec2);
        int w = holder.optionsView.getMeasuredWidth();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
        lp.rightMargin = -w;
        holder.container.setLayoutParams(lp);
    }

    public interface ActionListener {
        void onDelete(Resource res);

        void onRename(Resource res);

        void onMove(Resource res);

        void onTop(Resource res);
    }

    public void setListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * Caches one row's views; created once per inflated row and kept in the row view's tag.
     */
    public static class ItemViewHolder {
        public View container;
        public CheckBox checkBox;
        public RoundedImageView icon;
        public TextView titleView;
        public TextView tagView;
        public TextView contentView;
        public TextView folderView;
        public TextView rightArrowView;
        public View optionsView;
        public TextView topView;
        public TextView renameView;
        public TextView moveView;
        public TextView deleteView;
    }

}
