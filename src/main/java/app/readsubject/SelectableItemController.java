/*
 * Builds the whole dialog in code, with no layout file: a vertical LinearLayout holding a
 * four-column RecyclerView grid and then one TextView per shown config. Grid clicks are resolved
 * to a tool by the clicked view's adapter position. Config clicks are bound to their config when
 * the row is built. The window is pinned to the bottom at full width.
 */
package app.readsubject;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.webapp.BottomTool;
import com.elnoren.mobile.webapp.RightConfig;

import java.util.List;

/**
 * The bottom sheet of a page's tools: a grid of its BottomTools and, below, the right configs it
 * shows (show 1). The chosen tool or config goes to the Callback2.
 */
public class SelectableItemController extends Dialog {

    public interface Callback2 {
        void onToolSelected(BottomTool webTool);

        void onConfigSelected(RightConfig rightConfig);
    }

    /**
     * The grid's span count, so tools fill rows of four. For example, 6 tools take two rows, with
     * 4 in the first and 2 in the second.
     */
    public static final int COLUMNS = 4;

    public SelectableItemController(Activity activity, final List<BottomTool> tools,
                                    List<RightConfig> configs, final Callback2 callback) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        final RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        grid.setAdapter(new BottomToolAdapter(activity, tools));
        // Listeners are set as rows attach, not in the adapter. The position is read at click
        // time, so a recycled view always maps to the tool it currently shows.
        grid.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = grid.getChildAdapterPosition(view);
                        // NO_POSITION comes back when the view is being removed or the adapter is
                        // changing. Such a click is dropped instead of indexing the list with -1.
                        if (position != RecyclerView.NO_POSITION) {
                            callback.onToolSelected(tools.get(position));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Clearing the listener on detach keeps a recycled view from holding a stale
                // listener until it attaches again.
                view.setOnClickListener(null);
            }
        });
        root.addView(grid);
        // With null configs the dialog shows only the grid.
        if (configs != null) {
            for (final RightConfig config : configs) {
                // Configs with any show value other than 1 get no row. For example, show 0 or 2 is
                // skipped.
                if (config.getShow() != 1) {
                    continue;
                }
                TextView item = new TextView(activity);
                item.setText(config.getOption());
                item.setGravity(Gravity.CENTER);
                // The padding is in raw pixels, not dp, so its height varies with screen density.
                item.setPadding(0, 24, 0, 24);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onConfigSelected(config);
                    }
                });
                root.addView(item);
            }
        }
        // requestWindowFeature must run before setContentView. Android throws if a window feature
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Gravity BOTTOM together with MATCH_PARENT width makes the dialog a full-width sheet
            // at the bottom of the screen, as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
