/*
 * Fragment that shows a grid of SmileUtils' smiley items; each tap goes to an
 * EmojiItemClickListener that holds this fragment and the grid's adapter. The host sets the
 * listener field, which is read through the static getSmileListener; it stays null until one of
 * the two setters has run.
 */
package app.chat.group2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.util.SmileUtils;

/**
 * The smiley tab of the expression panel: a grid of the small smileys; a tap hands the smiley to
 * the listener set by the chat screen.
 */
public class ExpressionFragment extends BaseFragment {

    public ExpressionPanelCallback listener;
    public GridView gridView;

    public static ExpressionPanelCallback getSmileListener(ExpressionFragment fragment) {
        return fragment.listener;
    }

    /**
     * setExpressionListener and setCallback both write the same field, so whichever is called last
     * wins.
     */
    public void setExpressionListener(ExpressionPanelCallback listener) {
        this.listener = listener;
    }

    public void setCallback(ExpressionPanelCallback callback) {
        this.listener = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid and its adapter are built again every time the view is created.
        View view = inflater.inflate(R.layout.fra_expression_smile, container, false);
        gridView = (GridView) view.findViewById(R.id.gv_smile);
        SmileAdapter adapter = new SmileAdapter(getActivity(), R.layout.row_expression, SmileUtils.getSmileItems());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new EmojiItemClickListener(this, adapter));
        return view;
    }
}
