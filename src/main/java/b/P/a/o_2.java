package b.P.a;

import java.util.ArrayList;
import java.util.List;

/**
 * One side's swipe menu of an item: the buttons (r) in order; a() adds one, b() removes it.
 */
public class o_2 {

    public final int direction;
    public final int viewType;
    public final List<r> items = new ArrayList<r>();

    public o_2(int direction, int viewType) {
        this.direction = direction;
        this.viewType = viewType;
    }

    public void a(r item) {
        items.add(item);
    }

    public void b(r item) {
        items.remove(item);
    }

    public List<r> c() {
        return items;
    }

    public boolean d() {
        return !items.isEmpty();
    }
}
