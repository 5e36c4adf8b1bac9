/*
 * Maps item objects to integer view types and view types to layout resource ids for a list
 * adapter. A subclass picks a type for each object in getItemType, and getItemTypeAt applies it to
 * one list position. getLayoutId reads a SparseIntArray that is either passed in or filled by one
 * of two registration modes. The modes cannot be mixed on one instance: once either flag is set,
 * calling the other mode throws.
 */
package adapter.layout;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

public abstract class LayoutTypeMapper<T> {

    public static final int UNKNOWN_TYPE = -255;
    public SparseIntArray layoutMap;

    public boolean registeredArray;
    public boolean registeredSingle;

    public LayoutTypeMapper() {
    }

    public LayoutTypeMapper(SparseIntArray layoutMap) {
        this.layoutMap = layoutMap;
    }

    /**
     * Types come from argument positions, so registerLayouts(a, b) maps type 0 to a and type 1 to
     * b. This call sets its own flag before checking the other one, so calling it again is
     * allowed, but a later registerLayout call throws.
     */
    public LayoutTypeMapper registerLayouts(@LayoutRes int... ids) {
        registeredArray = true;
        checkModeConflict(registeredSingle);

        for (int i = 0; i < ids.length; i++) {
            putLayout(i, ids[i]);
        }
        return this;
    }

    public LayoutTypeMapper registerLayout(int type, @LayoutRes int layoutResId) {
        registeredSingle = true;
        checkModeConflict(registeredArray);
        putLayout(type, layoutResId);
        return this;
    }

    /**
     * The map is created on first use so the no-argument constructor works. Registering a type
     * again replaces its layout.
     */
    private void putLayout(int type, @LayoutRes int layoutResId) {
        if (layoutMap == null) {
            layoutMap = new SparseIntArray();
        }
        layoutMap.put(type, layoutResId);
    }

    private void checkModeConflict(boolean flag) {
        if (flag) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }

    /**
     * container.get throws for a position out of range. A null element yields UNKNOWN_TYPE without
     * calling the subclass.
     */
    public final int getItemTypeAt(List<T> container, int position) {
        T object = container.get(position);
        return null != object ? getItemType(object) : UNKNOWN_TYPE;
    }

    public abstract int getItemType(T object);

    // -404 when no layout is registered for the type
    public final int getLayoutId(int viewType) {
        // Needs at least one registration or a map passed to the constructor, because layoutMap is
        // read directly here.
        return layoutMap.get(viewType, -404);
    }
}
