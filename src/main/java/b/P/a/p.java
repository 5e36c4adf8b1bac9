package b.P.a;

/**
 * The swipe-menu button that was clicked: a() closes the menu, b() the side (-1 left, 1 right),
 * c() the index of the button in its menu, d() the adapter position of the item.
 */
public class p {

    public final int direction;
    public final int menuPosition;
    public final int adapterPosition;
    public final Runnable closer;

    public p(int direction, int menuPosition, int adapterPosition, Runnable closer) {
        this.direction = direction;
        this.menuPosition = menuPosition;
        this.adapterPosition = adapterPosition;
        this.closer = closer;
    }

    public void a() {
        if (closer != null) {
            closer.run();
        }
    }

    public int b() {
        return direction;
    }

    public int c() {
        return menuPosition;
    }

    public int d() {
        return adapterPosition;
    }
}
