// Stand-in for LiteOrm's QueryBuilder (litesuits android-lite-orm, not served), under the library's own names:
// collects the where clause, its arguments, the order and the limit of a query that LiteOrm runs.
package com.litesuits.orm.db.assit;

import com.litesuits.orm.LiteOrm;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    public final Class<T> cls;
    public final StringBuilder where = new StringBuilder();
    public final List<String> args = new ArrayList<>();
    public String orderBy;
    public String limit;

    public QueryBuilder(Class<T> cls) {
        this.cls = cls;
    }

    /** Adds a clause with "?" placeholders to the where clause. */
    public QueryBuilder<T> where(String clause, Object... whereArgs) {
        where.append(clause);
        for (Object arg : whereArgs) {
            args.add(String.valueOf(LiteOrm.toSql(arg)));
        }
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.append(" AND ");
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        return where(column + "=?", value);
    }

    public QueryBuilder<T> whereGreaterThan(String column, Object value) {
        return where(column + ">?", value);
    }

    public QueryBuilder<T> whereLessThan(String column, Object value) {
        return where(column + "<?", value);
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        orderBy = (orderBy == null ? "" : orderBy + ",") + column + " DESC";
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }
}
