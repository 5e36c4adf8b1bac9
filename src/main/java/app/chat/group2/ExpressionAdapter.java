/*
 * ArrayAdapter that shows each ExpressionInfo as an image in a row inflated from
 * row_elnoren_expression, reusing recycled rows.
 */
package app.chat.group2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.ExpressionInfo;

import java.util.List;

/**
 * 表情的适配器
 */
public class ExpressionAdapter extends ArrayAdapter<ExpressionInfo> {

    public ExpressionAdapter(Context context, int resourceId, List<ExpressionInfo> expressionList) {
        super(context, resourceId, expressionList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //getView()是一个非常重要的方法，都在它里面把数据显示到控件上
        if (convertView == null) {
            // Inflated, with no parent, only when no recycled view is offered; a recycled row is
            // rebound in place.
            convertView = View.inflate(getContext(), R.layout.row_elnoren_expression, null);
        }
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_expression);
        ExpressionInfo expression = getItem(position);
        // A positive item resource id takes priority. A zero or negative one falls back to
        // getResId(), so itemResId 0 shows the general resource.
        if (expression.getItemResId() > 0)
            iconView.setImageResource(expression.getItemResId());
        else
            iconView.setImageResource(expression.getResId());

        return convertView;
    }
}
