/*
 * Runtime-visible annotation for types, carrying a required name and an optional list of names
 * that defaults to empty.
 */
package app.readsubject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface TargetNames {
    String[] names() default {};

    String name();
}
