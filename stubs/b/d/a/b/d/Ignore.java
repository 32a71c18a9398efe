// Stand-in for LiteOrm's @Ignore (litesuits android-lite-orm, not served), under the b.d.a names its callers use: the field is not stored.
package b.d.a.b.d;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
