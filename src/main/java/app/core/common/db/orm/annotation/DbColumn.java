/*
 * Retained at runtime, so the column name and key flag can be read by reflection from an entity's
 * fields; isId defaults to false.
 */
package app.core.common.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a column of its entity's table; isId marks the key column.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DbColumn {
    String name();

    boolean isId() default false;
}
