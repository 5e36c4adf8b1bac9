/*
 * Maps a clicked row position to the HeaderItem at that index in the header's item list and passes
 * it to the header's item operation listener, if one is set.
 */
package app.course.header;

import android.view.View;

import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.misavio.view.TeacherClazzListHeader;

import app.widget.recycler.ItemClickListener;

/** 头部项目点击监听器 */public class HeaderItemClickListener implements ItemClickListener {
    public final TeacherClazzListHeader header;
    public HeaderItemClickListener(TeacherClazzListHeader header) {this.header = header;}

    @Override
    public void onItemClick(View itemView, int position) {
        // The item is looked up before the listener check, so the position must be inside the
        // header's list even when no listener is set.
        HeaderItem headerItem = TeacherClazzListHeader.getHeaderItems(header).get(position);
        if(TeacherClazzListHeader.getItemOperationListener(header) != null) {
            TeacherClazzListHeader.getItemOperationListener(header).onItemClick(headerItem);
        }
    }
}
