/*
 * An item decoration that overrides nothing, so it adds no offsets and draws nothing.
 */
package app.course.header;

import android.support.v7.widget.RecyclerView;

public class RecyclerSpaceDecoration extends RecyclerView.ItemDecoration {}
