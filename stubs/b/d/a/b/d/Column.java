// Stand-in for LiteOrm's @NotNull marker (litesuits android-lite-orm, not served), under the b.d.a name its callers use:
// marks a stored field. Every field that is not static, transient or @Ignore is a column anyway.
package b.d.a.b.d;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
}
