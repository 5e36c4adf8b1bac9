/*
 * List adapter that shows one row per Clazz. Each row holds the course name, the class name, the
 * student count, a tag shown only when state is 1, and a course thumbnail loaded with a default
 * drawable. Rows are recycled through a ViewHolder stored as the view's tag, so inflation and view
 * lookups happen once per row view. The backing list is a public field; after replacing or
 * changing it, notifyDataSetChanged must be called so the list redraws.
 */
package app.contacts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.study.contacts.R;

import java.util.List;
import java.util.regex.Pattern;

public class ClazzAdapter extends BaseAdapter
{
    public List<Clazz> clazzes;

    public ClazzAdapter( List<Clazz> clazzes )
    {
        this.clazzes = clazzes;
    }


    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list simply shows no rows.
        return clazzes == null ? 0 : clazzes.size();
    }

    @Override
    public Clazz getItem( int position )
    {
        return clazzes.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        Context context = parent.getContext();
        ViewHolder viewHolder;
        // Only when there is no recycled view is a row inflated and its holder attached as the
        // tag; recycled views reuse that holder.
        if ( convertView == null )
        {
            convertView = LayoutInflater.from( context ).inflate( R.layout.item_my_course, null );
            viewHolder = new ViewHolder( convertView );
            convertView.setTag( viewHolder );
        }
        else
        {
            viewHolder = ( ViewHolder ) convertView.getTag();
        }
        Clazz clazz = getItem( position );
        Course course = clazz.course;
        viewHolder.nameView.setText( course.name );
        viewHolder.introView.setText( clazz.name );
        viewHolder.countView.setText( clazz.studentcount + "" );
        if(clazz.state == 1)
        {
            viewHolder.tagView.setVisibility( View.VISIBLE );
        }else{
            viewHolder.tagView.setVisibility( View.GONE );
        }

        // Ask for a 100x100 thumbnail instead of the full-size image
        String iconUrl = clazz.course.imageurl;
        // Other URLs that contain star3 have their first size segment rewritten. In a segment such
        // as 640_360cQ50 the pattern matches 6, 40, _, 3, 60, c and Q50, giving 100_100c; each
        // number needs at least two digits. URLs with neither marker keep their original size.
        if ( clazz.course.imageurl.contains( "origin" ) )
            iconUrl = clazz.course.imageurl.replace( "origin" , "100_100cQ50" );
        else if ( clazz.course.imageurl.contains( "star3" ) )
            iconUrl = Pattern.compile( "[1-9][0-9]+_[1-9][0-9]+[c|f]*[Q50]*" )
                             .matcher( clazz.course.imageurl ).replaceFirst( "100_100c" );
        ImageLoader.load( context, iconUrl, viewHolder.iconView, R.drawable.ic_elnoren_default );
        return convertView;
    }

    /**
     * Holds the child views of one item_my_course row, looked up once when the row is inflated, so
     * binding does not search the view tree again.
     */
    public static class ViewHolder
    {
        public View itemView;
        public ImageView nextIcon;
        public TextView countView;
        public CheckBox selectBox;
        public ImageView iconView;
        public TextView nameView;
        public TextView introView;
        public TextView tagView;

        public TextView checkArea;

        public ViewHolder( View v )
        {
            itemView = v;
            nextIcon = ( ImageView ) itemView.findViewById( R.id.icon_next );
            countView = ( TextView ) itemView.findViewById( R.id.tv_num_count );
            selectBox = ( CheckBox ) itemView.findViewById( R.id.cb_selected );
            iconView = ( ImageView ) itemView.findViewById( R.id.ivIcon );
            nameView = ( TextView ) itemView.findViewById( R.id.tvName );
            introView = ( TextView ) itemView.findViewById( R.id.tvIntroduction );
            checkArea = ( TextView ) itemView.findViewById( R.id.vCheckArea );
            tagView = ( TextView ) itemView.findViewById( R.id.tvTagSelf );
        }
    }
}
