/*
 * Orders Knowledge items ascending by indexorder, computing the result as the difference of the
 * two values.
 */
package app.model.parcel;

import com.elnoren.misavio.common.model.Knowledge;

import java.util.Comparator;

public final class KnowledgeIndexComparator implements Comparator<Knowledge> {
    @Override
    public int compare(Knowledge k1, Knowledge k2) {
        return k1.indexorder - k2.indexorder;
    }
}
