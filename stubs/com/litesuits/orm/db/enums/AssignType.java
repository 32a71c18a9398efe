// Stand-in for LiteOrm's AssignType (litesuits android-lite-orm, not served), under the library's own names.
package com.litesuits.orm.db.enums;

public enum AssignType {
    AUTO_INCREMENT
}
