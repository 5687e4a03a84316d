// Stand-in for ActiveAndroid (not served): a small ORM over SQLite, written for this app's calls.
// Marks a field that is stored, in the column of the given name (the field's name when empty).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name() default "";
}
