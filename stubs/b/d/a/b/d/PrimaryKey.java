// Stand-in for LiteOrm's @PrimaryKey (litesuits android-lite-orm, not served), under the b.d.a names its callers use.
package b.d.a.b.d;

import b.d.a.b.f.IdType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    IdType value();
}
