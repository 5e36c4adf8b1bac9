/*
 * Feeds a ListView with rows built from a shared list of Resource items, and picks one of two
 * layouts per row from the item's cataid: items whose cataid equals "100000017" get the folder
 * layout and all others get the resource layout. getView hands each position to a bind method.
 * That method reuses or inflates the row, hides views left visible by recycling, then fills the
 * row from whatever ResourceContentParser returns for the item: folder info, class, course or
 * excellent course. The int showMode, searchMode, keyword, sortable and showBadge fields are read
 * by every bind step, and together they decide checkboxes, arrows, keyword highlighting,
 * parent-folder labels and badges. Each row also gets a strip of up to four option buttons, wired
 * to listener objects built with this adapter.
 */
package com.elnoren.mobile.resource;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import base.common.util.DisplayUtil;
import base.common.util.ImageUtil;
import base.common.util.StringUtil;
import app.course.data.CourseRepository;
import app.resource.ui.CourseResourceDeleteListener;
import app.resource.ui.CourseResourceEditListener;
import app.resource.ui.FolderDeleteClickListener;
import app.resource.ui.FolderEditClickListener;
import base.feature.mobile.resource.FolderInfoHelper;
import app.resource.ui.ResCourseCheckListener;
import app.resource.ui.ResCourseClickListener;
import app.resource.ui.ResourceCheckListener2;
import app.resource.ui.ResourceClickListener5;
import base.feature.mobile.resource.ResourceContentParser;
import app.resource.ui.ResourceFolderClickListener;
import app.resource.ui.ResourceShareClickListener;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.ExcellentCourse;
import com.elnoren.mobile.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters only store their value and nothing here calls notifyDataSetChanged, so a caller that
 * changes a mode, the keyword or the list must refresh the list view itself before rows are
 * rebound.
 */
public class ResCourseAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Kept by reference, so getCount and getItem read the caller's list live on every call.
     */
    public List<Resource> resources;

    /**
     * Must be set before rows are bound in EDIT mode (checkbox state) or MOVE mode (folder title
     * color), since both query it.
     */
    public Selector selector;//选中或者移动选择某个
    /**
     * Must be non-null whenever showBadge is true, because both bind paths call getBadgeCount on
     * it then.
     */
    public ResOperator operator;//置顶、移动、删除等操作
    /**
     * Holds a ShowMode ordinal rather than the enum, and every check compares it with ordinal().
     */
    public int showMode;//编辑模式和正常显示模式 和 移动模式
    public boolean searchMode;//搜索模式不同的item展示方式
    public boolean showBadge;
    /**
     * Read only while searchMode is true; null or empty means no highlighting.
     */
    public String keyword;
    public boolean sortable;


    /**
     * The LayoutInflater is fetched once here and reused for every row inflated later.
     */
    public ResCourseAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public enum ViewType {
        FOLDER,
        RESOURCE
    }

    /**
     * Two layouts mean the list view keeps separate recycle pools, so a convertView handed to a
     * bind method always came from that method's own layout, which keeps the getTag casts there
     * valid.
     */
    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Resource getItem(int position) {
        return resources.get(position);
    }

    /**
     * The position doubles as the id, so ids change whenever items are inserted or removed before
     * a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the cataid decides the layout. If an item has that cataid but its contents do not parse
     * to FolderInfo, it still gets the folder layout, with an empty, hidden title.
     */
    @Override
    public int getItemViewType(int position) {
        Resource resource = getItem(position);
        if (StringUtil.isEqual(resource.getCataid(), "100000017")) {
            return ViewType.FOLDER.ordinal();
        } else {
            return ViewType.RESOURCE.ordinal();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == ViewType.FOLDER.ordinal()) {
            return bindFolderView(position, convertView, parent);
        } else {
            return bindResourceView(position, convertView, parent);
        }
    }

    /**
     * Caches the resource row's child views and is stored as the row's tag, so a recycled row
     * skips the findViewById lookups.
     */
    public static class ResourceViewHolder {
        public View itemContainer;
        public CheckBox checkBox;
        public TextView tvTitle;
        public View icon;
        public RoundedImageView coureImg;
        public TextView bottomArrow;
        public TextView tvTag;
        public TextView tvFolder;
        public TextView tvTopTag;
        public View options;

        public TextView tvOption1;
        public TextView tvOption2;
        public TextView tvOption3;
        public TextView tvOption4;
        public RoundedImageView coureImgFolder;

        public TextView redCountTv;

        public TextView tvContent;
        public ImageView iv_sort;
        public View rl_icon_course;
        public View rl_content;
        public View divider;
    }

    /**
     * Same caching for the folder row, which has no cover, badge or tag views.
     */
    public static class FolderViewHolder {
        public View itemContainer;
        public CheckBox checkBox;
        public TextView tvTitle;
        public View icon;
        public RoundedImageView coureImgFolder;
        public TextView tvTopTag;
        public TextView tvContent;
        public TextView tvFolder;
        public TextView bottomArrow;
        public ImageView iv_sort;
        public View options;

        public TextView tvOption1;
        public TextView tvOption2;
        public TextView tvOption3;
        public TextView tvOption4;
        public View divider;
        public View rl_content;
    }

    private View bindFolderView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;

        // Inflates item_course_folder only when there is no row to recycle; otherwise the holder
        // comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_course_folder, parent, false);

            holder = new FolderViewHolder();
            holder.itemContainer = convertView.findViewById(R.id.itemContainer);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_selector);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvTopTag = (TextView) convertView.findViewById(R.id.tv_top_tag);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvFolder = (TextView) convertView.findViewById(R.id.tv_folder);
            holder.bottomArrow = (TextView) convertView.findViewById(R.id.tv_arrow);

            holder.iv_sort = (ImageView) convertView.findViewById(R.id.iv_sort);

            holder.options = convertView.findViewById(R.id.options);
            holder.tvOption1 = (TextView) convertView.findViewById(R.id.tv_option);
            holder.tvOption2 = (TextView) convertView.findViewById(R.id.tv_option2);
            holder.tvOption3 = (TextView) convertView.findViewById(R.id.tv_option3);
            holder.tvOption4 = (TextView) convertView.findViewById(R.id.tv_option4);
            holder.coureImgFolder = (RoundedImageView) convertView.findViewById(R.id.ga_folder);

            holder.divider = convertView.findViewById(R.id.divider);
            holder.rl_content = convertView.findViewById(R.id.rl_content);

            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        // A recycled row still shows whatever its previous item set, so the optional views are
        // hidden first and only the steps below make them visible again.
        holder.tvTitle.setVisibility(View.GONE);
        holder.tvContent.setVisibility(View.GONE);
        holder.tvFolder.setVisibility(View.GONE);
        holder.coureImgFolder.setVisibility(View.GONE);

        Resource resource = getItem(position);

        bindCheckbox(holder, resource);

        // The result is drawn only when it is a FolderInfo; any other type leaves the title and
        // folder image hidden.
        Object o = ResourceContentParser.parseContents(resource);

        if (resource.getTopsign() == 1) {
            holder.tvTopTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvTopTag.setVisibility(View.GONE);
        }

        if (sortable) {
            holder.iv_sort.setVisibility(View.VISIBLE);
        } else {
            holder.iv_sort.setVisibility(View.GONE);
        }

        if (o instanceof FolderInfo) {
            bindFolderInfo(holder, resource, (FolderInfo) o);
        }
        holder.bottomArrow.setVisibility(View.GONE);
        // The arrow shows only for folder contents, and only in NORMAL mode or while searching.
        if ((showMode == ShowMode.NORMAL.ordinal() || searchMode) && (o instanceof FolderInfo)) {
            holder.bottomArrow.setVisibility(View.VISIBLE);
        }
        // bind the hidden option buttons
        bindFolderActions(holder, resource);

        if (showBadge && operator.getBadgeCount(resource) > 0) {

        }
        return convertView;
    }

    /**
     * Shows the folder image and title. A cfid of -1 or -2 hides the icon view, and every other
     * cfid shows it.
     */
    private void bindFolderInfo(FolderViewHolder holder, Resource resource, FolderInfo o) {
        holder.coureImgFolder.setVisibility(View.VISIBLE);
        holder.coureImgFolder.setImageResource(R.drawable.ic_course_folder);
        if (o.getCfid() == -1L || o.getCfid() == -2L) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
        }

        holder.tvTitle.setText(o.getFolderName());

        holder.tvTitle.setVisibility(View.VISIBLE);
        // The title color is set only in MOVE mode: one value when the selector reports the row as
        // movable, another when it does not.
        if (showMode == ShowMode.MOVE.ordinal()) {//移动状态
            if (selector.isMovable(resource)) {
                holder.tvTitle.setTextColor(-13421773);
            } else {
                holder.tvTitle.setTextColor(-6710887);
            }
        }

        holder.tvFolder.setVisibility(View.GONE);
        holder.divider.setVisibility(View.VISIBLE);

        // The contains check here is case-sensitive, while collectMatches ignores case and keyword
        // spaces. The title is swapped for the highlighted copy only when the plain folder name
        // contains the keyword exactly.
        if (searchMode) {
            SpannableString spannableString = new SpannableString(o.getFolderName());
            if (!StringUtil.isEmpty(keyword) && o.getFolderName().contains(keyword)) {
                //FF0099FF
                highlightKeyword(o.getFolderName(), keyword, spannableString);
                holder.tvTitle.setText(spannableString);
            }
        }
    }

    /**
     * Folders get only the edit and delete buttons; the first two slots are hidden.
     */
    private void bindFolderActions(FolderViewHolder holder, Resource resource) {
        holder.tvOption1.setVisibility(View.GONE);
        holder.tvOption2.setVisibility(View.GONE);

        holder.tvOption3.setText(R.string.common_Edit);
        holder.tvOption3.setBackgroundColor(context.getResources().getColor(R.color.common_edit));
        holder.tvOption3.setOnClickListener(new FolderEditClickListener(this, resource));
        holder.tvOption3.setVisibility(View.VISIBLE);

        holder.tvOption4.setText(R.string.delete);
        holder.tvOption4.setBackgroundColor(context.getResources().getColor(R.color.common_delete));
        holder.tvOption4.setOnClickListener(new ResCourseClickListener(this, resource));
        holder.tvOption4.setVisibility(View.VISIBLE);

        // Must run after the buttons' visibility is set, because hidden buttons do not add to the
        // measured width of the strip.
        offsetContentByOptions(holder);
    }

    // shifts the item container so the option buttons sit outside its right edge
    private void offsetContentByOptions(FolderViewHolder holder) {
        // UNSPECIFIED lets the strip report its natural width even before layout has run. For a
        // strip measuring 240 px, the container's right margin becomes -240.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        holder.options.measure(w, h);
        int measuredWidth = holder.options.getMeasuredWidth();


        // The cast assumes the container's parent gives it margin-capable layout params; any other
        // type throws ClassCastException.
        ViewGroup.MarginLayoutParams itemContainerLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemContainer.getLayoutParams();
        int itemContainerRightMargin = -measuredWidth;
        itemContainerLayoutParams.rightMargin = itemContainerRightMargin;

        holder.itemContainer.setLayoutParams(itemContainerLayoutParams);
    }

    private View bindResourceView(int position, View convertView, ViewGroup parent) {
        ResourceViewHolder holder;

        // Same inflate-or-reuse step as the folder row, using item_res_other_course.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_res_other_course, parent, false);
            holder = new ResourceViewHolder();
            holder.itemContainer = convertView.findViewById(R.id.itemContainer);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_selector);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.coureImg = (RoundedImageView) convertView.findViewById(R.id.ga_icon);
            holder.redCountTv = (TextView) convertView.findViewById(R.id.tv_red_count);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.tvTopTag = (TextView) convertView.findViewById(R.id.tv_top_tag);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvFolder = (TextView) convertView.findViewById(R.id.tv_folder);
            holder.bottomArrow = (TextView) convertView.findViewById(R.id.tv_arrow);

            holder.iv_sort = (ImageView) convertView.findViewById(R.id.iv_sort);

            holder.options = convertView.findViewById(R.id.options);
            holder.tvOption1 = (TextView) convertView.findViewById(R.id.tv_option);
            holder.tvOption2 = (TextView) convertView.findViewById(R.id.tv_option2);
            holder.tvOption3 = (TextView) convertView.findViewById(R.id.tv_option3);
            holder.tvOption4 = (TextView) convertView.findViewById(R.id.tv_option4);
            holder.coureImgFolder = (RoundedImageView) convertView.findViewById(R.id.ga_folder);

            holder.rl_icon_course = convertView.findViewById(R.id.rl_icon_course);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.rl_content = convertView.findViewById(R.id.rl_content);

            convertView.setTag(holder);
        } else {
            holder = (ResourceViewHolder) convertView.getTag();
        }

        // Reset for the same recycling reason as in bindFolderView; tvTag is hidden here and only
        // bindCourse shows it again.
        holder.tvTitle.setVisibility(View.GONE);
        holder.tvContent.setVisibility(View.GONE);
        holder.tvTag.setVisibility(View.GONE);

        holder.tvFolder.setVisibility(View.GONE);
        holder.coureImgFolder.setVisibility(View.GONE);
        holder.rl_icon_course.setVisibility(View.GONE);

        Resource resource = getItem(position);
        //置顶标记
        if (resource.getTopsign() == 1) {
            holder.tvTopTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvTopTag.setVisibility(View.GONE);
        }
        if (sortable) {
            holder.iv_sort.setVisibility(View.VISIBLE);
        } else {
            holder.iv_sort.setVisibility(View.GONE);
        }
        // At most one of the three binders runs, chosen by the parsed type; any other type leaves
        // title, content and cover hidden.
        Object o = ResourceContentParser.parseContents(resource);

        bindCheckbox(holder, resource);

        if (o instanceof Clazz) {
            bindClazz(holder, resource, (Clazz) o);
        } else if (o instanceof Course) {
            bindCourse(holder, resource, (Course) o);
        } else if (o instanceof ExcellentCourse) {
            bindExcellentCourse(holder, resource, (ExcellentCourse) o);
        }

        holder.bottomArrow.setVisibility(View.GONE);
        if ((showMode == ShowMode.NORMAL.ordinal() || searchMode) && (o instanceof FolderInfo)) {
            holder.bottomArrow.setVisibility(View.VISIBLE);
        }

        // bind the hidden option buttons
        bindResourceActions(holder, resource);

        // The badge is hidden first and shown only for a positive count, capped for display: a
        // count of 150 shows as "99" and a count of 7 as "7".
        holder.redCountTv.setVisibility(View.GONE);
        if (showBadge) {
            int redCount = operator.getBadgeCount(resource);
            if (redCount > 0) {
                int num = redCount > 99 ? 99 : redCount;
                holder.redCountTv.setText(num + "");
                holder.redCountTv.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Loads the cover through loadCover and shows the name and teacherfactor. The content line is
     * made visible even when teacherfactor is empty, and no search label or highlighting is
     * applied.
     */
    private void bindExcellentCourse(ResourceViewHolder holder, Resource resource, ExcellentCourse o) {
        holder.coureImgFolder.setVisibility(View.GONE);
        holder.rl_icon_course.setVisibility(View.VISIBLE);
        loadCover(holder.coureImg, o.getImageurl(), R.drawable.ic_default_image);

        holder.tvTitle.setText(o.getName());
        holder.tvTitle.setVisibility(View.VISIBLE);

        String content = o.getTeacherfactor();

        holder.tvContent.setText(content);

        holder.tvContent.setVisibility(View.VISIBLE);
    }

    /**
     * A blank saved class id for this course means the course's own cover is loaded; otherwise a
     * fixed class drawable is shown instead.
     */
    private void bindCourse(ResourceViewHolder holder, Resource resource, Course o) {
        holder.coureImgFolder.setVisibility(View.GONE);
        holder.rl_icon_course.setVisibility(View.VISIBLE);
        if (StringUtil.isBlank(CourseRepository.getSavedClazzId(context, o.id))) {
            loadCover(holder.coureImg, o.imageurl, R.drawable.ic_default_image);
        } else {
            holder.coureImg.setImageResource(R.drawable.ic_course_clazz);
        }
        holder.tvTitle.setText(o.name);
        holder.tvTitle.setVisibility(View.VISIBLE);
        // Visibility follows whether teacherfactor is blank, but the text is set either way.
        String teacher = o.teacherfactor;
        if (StringUtil.isBlank(teacher)) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
        }
        holder.tvContent.setText(teacher);
        String content = o.createrid;
        // tvTag is made visible for every course row; no text is set on it here.
        holder.tvTag.setVisibility(View.VISIBLE);
        // In search mode the parent folder's name appears under the item. A parent with cfid -2 is
        // gray and gets no click listener; any other parent is blue and gets a
        // ResourceFolderClickListener. A null parent hides the label.
        if (searchMode) {
            Resource parent = resource.getParent();
            if (parent != null) {
                holder.tvFolder.setVisibility(View.VISIBLE);
                FolderInfo folderInfo = FolderInfoHelper.getFolderInfo(parent);
                holder.tvFolder.setText(folderInfo.getFolderName());
                if (parent.getCfid() == -2L) {
                    holder.tvFolder.setTextColor(context.getResources().getColor(R.color.gray_999999));
                    holder.tvFolder.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // Clearing matters on a recycled row, which may still carry the previous
                    // item's click listener.
                    holder.tvFolder.setOnClickListener(null);
                } else {
                    holder.tvFolder.setTextColor(context.getResources().getColor(R.color.blue_0099ff));
                    holder.tvFolder.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.tvFolder.setOnClickListener(new ResourceFolderClickListener(this, parent));
                }

            } else {
                holder.tvFolder.setVisibility(View.GONE);
            }
            SpannableString nameSpan = new SpannableString(o.name);
            SpannableString teacherSpan = new SpannableString(teacher == null ? "" : teacher);
            // The name is tried first and the teacher line only when the name has no plain match,
            // so at most one of the two lines gets highlighted.
            if (!StringUtil.isEmpty(keyword)) {
                if (o.name.contains(keyword)) {
                    highlightKeyword(o.name, keyword, nameSpan);
                    holder.tvTitle.setText(nameSpan);
                } else if (teacher != null && teacher.contains(keyword)) {
                    highlightKeyword(teacher, keyword, teacherSpan);
                    holder.tvContent.setText(teacherSpan);
                }
            }
        }
    }

    /**
     * Shows the class's course. Its cover goes straight to Glide, center-cropped and resized to
     * 100 by 100 px, not through loadCover, so the mode-dependent sizing and fallback images do
     * not apply. o.course must be non-null.
     */
    private void bindClazz(ResourceViewHolder holder, Resource resource, Clazz o) {
        holder.coureImgFolder.setVisibility(View.GONE);
        holder.rl_icon_course.setVisibility(View.VISIBLE);
        RequestOptions opt = new RequestOptions().centerCrop().override(100, 100);
        Glide.with(context).load(o.course.imageurl).apply(opt).into(holder.coureImg);

        String name = o.course.name;
        holder.tvTitle.setText(name);
        holder.tvTitle.setVisibility(View.VISIBLE);
        String teacher = o.course.teacherfactor;
        if (!StringUtil.isBlank(teacher)) {
            holder.tvContent.setText(teacher);
            holder.tvContent.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }

        // Same parent-folder label as bindCourse, except that a clickable parent gets a
        // ResourceClickListener5.
        if (searchMode) {
            Resource parent = resource.getParent();
            if (parent != null) {
                holder.tvFolder.setVisibility(View.VISIBLE);
                FolderInfo folderInfo = FolderInfoHelper.getFolderInfo(parent);
                holder.tvFolder.setText(folderInfo.getFolderName());
                if (parent.getCfid() == -2L) {
                    holder.tvFolder.setTextColor(context.getResources().getColor(R.color.gray_999999));
                    holder.tvFolder.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.tvFolder.setOnClickListener(null);
                } else {
                    holder.tvFolder.setTextColor(context.getResources().getColor(R.color.blue_0099ff));
                    holder.tvFolder.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.tvFolder.setOnClickListener(new ResourceClickListener5(this, parent));
                }
            } else {
                holder.tvFolder.setVisibility(View.GONE);
            }

            SpannableString nameSpan = new SpannableString(name);
            SpannableString teacherSpan = new SpannableString(teacher == null ? "" : teacher);
            // Same name-first highlighting rule as bindCourse.
            if (!StringUtil.isEmpty(keyword)) {
                if (name.contains(keyword)) {
                    highlightKeyword(name, keyword, nameSpan);
                    holder.tvTitle.setText(nameSpan);
                } else if (teacher != null && teacher.contains(keyword)) {
                    highlightKeyword(teacher, keyword, teacherSpan);
                    holder.tvContent.setText(teacherSpan);
                }
            }

        }
    }

    /**
     * The listener is cleared before setChecked, so restoring the state on a recycled row cannot
     * fire the previous row's listener with the new value; the new listener is attached only
     * afterwards.
     */
    private void bindCheckbox(ResourceViewHolder holder, Resource resource) {
        if (showMode == ShowMode.EDIT.ordinal()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(selector.isSelected(resource));
            holder.checkBox.setOnCheckedChangeListener(new ResCourseCheckListener(this, resource));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Folder-row variant, identical except that it attaches ResourceCheckListener2.
     */
    private void bindCheckbox(FolderViewHolder holder, Resource resource) {
        if (showMode == ShowMode.EDIT.ordinal()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(selector.isSelected(resource));
            holder.checkBox.setOnCheckedChangeListener(new ResourceCheckListener2(this, resource));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }


    /**
     * Colors every match in spanString and returns that same object. Example: content "Java
     * Basics" with keyword "ja va" strips to "JAVA", which matches at index 0 of "JAVA BASICS", so
     * characters 0 to 4 are colored.
     */
    private SpannableString highlightKeyword(String content, String keyword, SpannableString spanString) {
        // A null content is treated as empty, which simply yields no matches.
        if (content == null) {
            content = "";
        }
        if (StringUtil.isEmpty(keyword)) {
            return spanString;
        }
        // The indices refer to the upper-cased, space-stripped keyword, and so does the span
        // length below.
        List<Integer> indexList = collectMatches(content, keyword, 0, new ArrayList());
        for (Integer idx : indexList) {
            // A fresh span per match is needed because setting one span object again on a
            // Spannable moves it instead of adding a second range.
            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FF0099FF"));
            // The value 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of a span
            // is not colored.
            spanString.setSpan(textSpan, idx, idx + keyword.replaceAll(" ", "").length(), 33);
        }
        return spanString;
    }

    /**
     * 递归拿到匹配项与keyword的匹配项集合
     *
     * @param content 待匹配的字符串，整文
     * @param keyword 关键字
     * @param fromIdx 从content的fromIdx处开始计算索引
     * @return 返回每个匹配项，在content中的索引起始点的集合
     */
    public static List<Integer> collectMatches(String content, String keyword, int fromIdx, List<Integer> resultList) {
        // Both sides are upper-cased and the keyword loses its spaces, so matching ignores case
        // and spaces in the keyword but not spaces in the content. The keyword must be non-null.
        keyword = keyword.replaceAll(" ", "");
        keyword = keyword.toUpperCase();
        String upperContent = content.toUpperCase();
        int idx = upperContent.indexOf(keyword, fromIdx);
        if (idx >= 0) {
            resultList.add(idx);
        }
        // The search resumes one character past each match, so overlaps count: "abcab" with "ab"
        // gives 0 and 3, and "aaa" with "aa" gives 0 and 1. It stops when nothing is found or a
        // match starts at the last character, and the recursion depth grows with the number of
        // matches.
        if (idx >= 0 && idx != content.length() - 1) {
            return collectMatches(upperContent, keyword, idx + 1, resultList);
        } else {
            return resultList;
        }
    }

    public void setOperator(ResOperator operator) {
        this.operator = operator;
    }

    /**
     * Return whatever operator or selector is set at the moment of the call, so code holding the
     * adapter sees a value replaced after the row was bound.
     */
    public static ResOperator getOperator(ResCourseAdapter adapter) {
        return adapter.operator;
    }

    public static Selector getSelector(ResCourseAdapter adapter) {
        return adapter.selector;
    }

    public void setSelector(Selector selector) {
        this.selector = selector;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

    /**
     * Expects a ShowMode ordinal, such as ShowMode.EDIT.ordinal(), which is 1.
     */
    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Items with cataid "100000027" get no buttons at all. For every other item, each of the four
     * slots is labelled, colored and given its listener, then shown or hidden by cataid and
     * contents.
     */
    private void bindResourceActions(ResourceViewHolder holder, Resource resource) {
        if (StringUtil.isEqual(resource.getCataid(), "100000027")) {
            holder.tvOption1.setVisibility(View.GONE);
            holder.tvOption2.setVisibility(View.GONE);
            holder.tvOption4.setVisibility(View.GONE);
            holder.tvOption3.setVisibility(View.GONE);
        } else {
            // A topsign of 0 offers stick and any other value offers cancel; the same listener is
            // attached either way.
            if (resource.getTopsign() == 0) {//未stick
                holder.tvOption1.setText(R.string.common_stick);
            } else {
                holder.tvOption1.setText(R.string.common_cancel_stick);
            }

            holder.tvOption1.setBackgroundColor(context.getResources().getColor(R.color.common_stick));
            holder.tvOption1.setOnClickListener(new ResourceShareClickListener(this, resource));
            if (StringUtil.isEqual(resource.getCataid(), "100000017")) {
                holder.tvOption1.setVisibility(View.GONE);
            } else {
                holder.tvOption1.setVisibility(View.VISIBLE);

            }

            holder.tvOption2.setText(R.string.common_move);
            holder.tvOption2.setBackgroundColor(context.getResources().getColor(R.color.common_move));
            holder.tvOption2.setOnClickListener(new CourseResourceDeleteListener(this, resource));
            if (StringUtil.isEqual(resource.getCataid(), "100000017")) {
                holder.tvOption2.setVisibility(View.GONE);
            } else {
                holder.tvOption2.setVisibility(View.VISIBLE);
            }

            holder.tvOption3.setText(R.string.common_Edit);
            holder.tvOption3.setBackgroundColor(context.getResources().getColor(R.color.common_edit));
            holder.tvOption3.setOnClickListener(new CourseResourceEditListener(this, resource));
            if (StringUtil.isEqual(resource.getCataid(), "100000017")) {
                holder.tvOption3.setVisibility(View.VISIBLE);
            } else {
                holder.tvOption3.setVisibility(View.GONE);
            }

            // Checks the raw contents, not the parsed object. Course contents, whatever their
            // roletype, and Clazz contents both get the delete button; otherwise it depends on the
            // cataid.
            Object o = resource.getContents();
            holder.tvOption4.setText(R.string.common_delete);
            holder.tvOption4.setBackgroundColor(context.getResources().getColor(R.color.common_delete));
            holder.tvOption4.setOnClickListener(new FolderDeleteClickListener(this, resource));
            if (o instanceof Course) {
                Course course = (Course) o;
                if (course.roletype == 1) {
                    holder.tvOption4.setVisibility(View.VISIBLE);
                } else {
                    holder.tvOption4.setVisibility(View.VISIBLE);
                }
            } else if (o instanceof Clazz) {
                holder.tvOption4.setVisibility(View.VISIBLE);
            } else {
                if (StringUtil.isEqual(resource.getCataid(), "100000017")) {
                    holder.tvOption4.setVisibility(View.VISIBLE);
                } else {
                    holder.tvOption4.setVisibility(View.GONE);
                }
            }
        }

        // Runs for every row, including rows whose buttons are all hidden, so the margin always
        // matches the strip as it is now.
        offsetContentByOptions(holder);

    }

    // shifts the item container so the option buttons sit outside its right edge
    private void offsetContentByOptions(ResourceViewHolder holder) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        holder.options.measure(w, h);
        int measuredWidth = holder.options.getMeasuredWidth();


        // Same measurement and layout-params assumption as the folder variant.
        ViewGroup.MarginLayoutParams itemContainerLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemContainer.getLayoutParams();
        int itemContainerRightMargin = -measuredWidth;
        itemContainerLayoutParams.rightMargin = itemContainerRightMargin;

        holder.itemContainer.setLayoutParams(itemContainerLayoutParams);
    }

    /**
     * An empty cover shows the default image in every mode. Otherwise, NORMAL mode outside search
     * requests a sized URL with dp2px of 100 for both sides and passes resId for both fallback
     * images. Every other case requests 100 by 100 and falls back to the default image.
     */
    private void loadCover(RoundedImageView coverImg, String cover, int resId) {
        coverImg.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(cover)) {
            if (showMode == ShowMode.NORMAL.ordinal()) {
                coverImg.setImageResource(R.drawable.ic_default_image);
            } else {
                coverImg.setImageResource(R.drawable.ic_default_image);
            }
        } else {
            if (showMode == ShowMode.NORMAL.ordinal() && !searchMode) {
                cover = ImageUtil.getSizedImageUrl(cover, DisplayUtil.dp2px(context, 100.0F), DisplayUtil.dp2px(context, 100.0F), 1);
                ImageUtil.loadImage(context, cover, coverImg, resId, resId);
            } else {
                cover = ImageUtil.getSizedImageUrl(cover, 100, 100, 1);
                ImageUtil.loadImage(context, cover, coverImg, R.drawable.ic_default_image, R.drawable.ic_default_image);
            }
        }

    }

    /**
     * Only ordinals are stored. EDIT shows checkboxes, MOVE colors folder titles by movability,
     * and NORMAL enables folder arrows and dp-based cover sizes; OTHER triggers none of these.
     */
    public enum ShowMode {
        NORMAL, EDIT, MOVE, OTHER;
    }

    /**
     * The selection callbacks under the names the course editor uses.
     */
    public interface CourseItemListener {
        boolean canMove(Resource data);

        void onSelectionChanged(boolean selected, Resource data);

        boolean isSelected(Resource data);
    }

    /**
     * Wraps the listener in a new Selector that forwards each call to the matching listener
     * method, replacing any selector set earlier.
     */
    public void setCourseItemListener(final CourseItemListener listener) {
        setSelector(new Selector() {
            @Override
            public void onSelectChanged(boolean isChecked, Resource data) {
                listener.onSelectionChanged(isChecked, data);
            }

            @Override
            public boolean isSelected(Resource data) {
                return listener.isSelected(data);
            }

            @Override
            public boolean isMovable(Resource data) {
                return listener.canMove(data);
            }
        });
    }

    /**
     * Of these methods, this class itself calls isSelected, for checkbox state in EDIT mode, and
     * isMovable, for folder title color in MOVE mode.
     */
    public interface Selector {
        void onSelectChanged(boolean isChecked, Resource data);

        boolean isSelected(Resource data);

        boolean isMovable(Resource data);
    }


    /**
     * This class itself calls only getBadgeCount, and only while showBadge is true.
     */
    public interface ResOperator {
        void onStick(Resource data);

        void onMove(Resource data);

        void onEdit(Resource data);

        void onDelete(Resource data);

        void onShare(Resource data);

        int getBadgeCount(Resource data);
    }
}
