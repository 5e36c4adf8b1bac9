package b.k.a.a;

import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

/**
 * The swipe list adapter of the swipe library under the short names the reminder list calls:
 * d gives the swipe layout id of a row, a(int, ViewGroup) makes a row, a(int, View) fills it and b
 * closes every open row.
 */
public abstract class b_2 extends BaseSwipeAdapter {

    public abstract int d(int position);

    public abstract View a(int position, ViewGroup parent);

    public abstract void a(int position, View convertView);

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return d(position);
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return a(position, parent);
    }

    @Override
    public void fillValues(int position, View convertView) {
        a(position, convertView);
    }

    public void b() {
        closeAllItems();
    }
}
