// Stand-in for LiteOrm's @NotNull marker (litesuits android-lite-orm, not served), under the library's own names:
// marks a stored field. Every field that is not static, transient or @Ignore is a column anyway.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The column gets no NOT NULL constraint in this stub, unlike in LiteOrm.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotNull {
}
