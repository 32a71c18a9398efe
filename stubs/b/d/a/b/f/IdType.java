// Stand-in for LiteOrm's AssignType (litesuits android-lite-orm, not served), under the b.d.a names its callers use.
package b.d.a.b.f;

public enum IdType {
    AUTO_INCREMENT
}
