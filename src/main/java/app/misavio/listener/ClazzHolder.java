/*
 * Mutable holder for one Clazz value, which the setter can replace after construction.
 */
package app.misavio.listener;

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
