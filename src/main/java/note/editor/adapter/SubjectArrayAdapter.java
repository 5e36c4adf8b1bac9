/*
 * Shows each subject as a row of four text views. Title and keyword have anything shaped like an
 * HTML tag removed, and contributor and category number follow fixed labels.
 */
package note.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.SubjectResource;

import java.util.List;

public class SubjectArrayAdapter extends ArrayAdapter<SubjectResource> {
    public int layoutRes;

    public SubjectArrayAdapter(Context context, int resource, List<SubjectResource> objects) {
        super(context, resource, objects);
        layoutRes = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectResource item = getItem(position);
        // A new view is inflated on every call; with a null parent, the root element's XML layout
        // parameters are not applied.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        TextView title = (TextView) view.findViewById(R.id.subject_button1);
        TextView keyword = (TextView) view.findViewById(R.id.subject_button2);
        TextView contribute = (TextView) view.findViewById(R.id.subject_button3);
        TextView category = (TextView) view.findViewById(R.id.subject_button4);
        // The pattern drops each run from '<' to the next '>', so "<em>Algebra</em> I" becomes
        // "Algebra I"; a null title or keyword throws.
        title.setText(item.getBasicTitle().replaceAll("<[^>]*>",""));
        keyword.setText(item.getBasicKeyword().replaceAll("<[^>]*>",""));
        contribute.setText("类型："+ item.getBasicContributor());
        category.setText("章节："+item.getBasicCategoryNo());
        return view;
    }
}
