/*
 * Orders Knowledge items ascending by listPosition, so the smaller position comes first.
 */
package app.model.parcel;

import com.elnoren.misavio.common.model.Discuss;
import com.elnoren.misavio.common.model.Knowledge;

import java.util.Comparator;

public class ListPositionComparator implements Comparator<Knowledge> {
    public final Discuss discuss;

    public ListPositionComparator(Discuss discuss) {
        this.discuss = discuss;
    }

    @Override
    public int compare(Knowledge k1, Knowledge k2) {
        // A negative result puts k1 first; for example, positions 2 and 5 give -3.
        return k1.listPosition - k2.listPosition;
    }
}
