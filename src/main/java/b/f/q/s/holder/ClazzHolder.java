/*
 * Mutable holder for a single Clazz that is set at construction and can be replaced through
 * setClazz; it may hold null.
 */
package b.f.q.s.holder;

import com.elnoren.misavio.common.model.Clazz;

public class ClazzHolder {
    public Clazz clazz;

    public ClazzHolder(Clazz clazz) {
        this.clazz = clazz;
    }

    public Clazz getClazz() {
        return clazz;
    }

    public void setClazz(Clazz clazz) {
        this.clazz = clazz;
    }
}
