/*
 * Lists expression icons for an ArrayAdapter-backed view, reusing a recycled row view when one is
 * given and otherwise inflating row_expression.
 */
package app.chat.group2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.util.SmileUtils;

import java.util.List;

/**
 * 表情
 *
 */
public class SmileAdapter extends ArrayAdapter<SmileUtils.SmileItem> {

    public SmileAdapter(Context context, int resource, List<SmileUtils.SmileItem> objects) {
        super(context, resource, objects);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout is fixed here. The resource id passed to the constructor goes only to
            // ArrayAdapter and is not used by this getView.
            convertView = View.inflate(getContext(), R.layout.row_expression, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
        imageView.setImageResource(getItem(position).resId);
        return convertView;
    }

}
