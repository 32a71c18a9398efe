/*
 * Wraps one shared LiteOrm database file with helpers to read, filter, page, count, insert, update
 * and delete model objects. The manager is a lazily created singleton. The LiteOrm object is
 * opened on first use with the global application context and then reused by every helper through
 * getDatabase.
 */
package com.lorberio.gpstoolkit.data;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import com.lorberio.gpstoolkit.GpsApplication;

import java.util.List;

public class DatabaseManager {
    private static LiteOrm database = null;       //数据库对象
    /**
     * The holder class is loaded only on the first getInstance call, and that load creates the
     * single instance.
     */
    private static class SingletonHolder {
        private static DatabaseManager INSTANCE = new DatabaseManager();
    }
    // 数据库名
    private final String dbName = "gps.db";

    /**
     * Applied to the LiteOrm object on every getDatabase call, so changing it takes effect on the
     * next call.
     */
    private boolean logEnabled = true;

    private DatabaseManager() {

    }
    public static DatabaseManager getInstance() {
        return DatabaseManager.SingletonHolder.INSTANCE;
    }

    /**
     * 获取数据库对象
     *
     * @return LiteOrm
     */
    public LiteOrm getDatabase() {
        // The database is opened only once; later calls reuse the static object.
        if (database == null) {
            database = LiteOrm.newSingleInstance(GpsApplication.getGlobalContext(), dbName);
        }
        database.setDebugged(logEnabled);
        return database;
    }

    public <T> List<T> findAll(Class<T> cls) {
        return getDatabase().query(cls);
    }

    public <T> List<T> findWhere(Class<T> cls, String keyString, Object valueString, Object time) {
        QueryBuilder<T> query = new QueryBuilder<>(cls);
        // Both bounds are exclusive. For example, keyString createTime with 100 and 200 returns
        // rows where 100 < createTime < 200, so rows equal to either bound are left out.
        QueryBuilder<T> query1 = query.whereGreaterThan(keyString, valueString).whereAppendAnd().whereLessThan(keyString, time);
        return this.query(query1);
    }

    public <T> List<T> findWhereOrdered(Class<T> cls, String keyString, Object valueString, Object time, String orderBy, Object[] type) {
        QueryBuilder<T> query = new QueryBuilder<>(cls);
        QueryBuilder<T> query1 = query.whereGreaterThan(keyString, valueString).whereAppendAnd().whereLessThan(keyString, time);
        // The orderBy argument is used as a column in an equality condition bound to the values in
        // type. No sort order is added to this query.
        QueryBuilder<T> query2 = query1.whereAppendAnd().where(orderBy + "=?", type);
        return this.query(query2);
    }

    /**
     * 分页查询方法
     *
     * @param where：字段名
     * @param selectionArgs：参数值
     * @param orderby：排序关键字
     */
    public <T> List<T> findPage(Class<T> cls, String where, Object[] selectionArgs, int offset, int pagesize, String orderby) {

        QueryBuilder<T> query = new QueryBuilder<>(cls);
        // where must be a single column name, which becomes "column=?". For example, "uid" becomes
        // "uid=?" with selectionArgs bound to it. The row offset and page size are passed through
        // unchanged.
        QueryBuilder<T> query1 = query.where(where + "=?", selectionArgs).limit(offset, pagesize);
        // Rows come back in descending order of the orderby column, within the offset and page
        // size set above.
        return this.query(query1.appendOrderDescBy(orderby));

    }

    public <T> void delete(T inData) {
        getDatabase().delete(inData);
    }

    /**
     * 获取表内数据总数
     *
     * @return：长整形值
     */
    public <T> Long count(Class<T> cls) {
        // Counts every row in the table for cls, with no condition.
        return getDatabase().queryCount(cls);
    }

    /**
     * 插入单条记录
     *
     * @param inData：记录对象
     */
    public <T> long insert(T inData) {
        return getDatabase().insert(inData);
    }

    /**
     * 更新数据方法
     *
     * @param inData：记录对象
     */
    public <T> void update(T inData) {
        getDatabase().update(inData);
    }

    /**
     * 查询方法
     *
     * @param query：查询条件
     */
    public <T> List<T> query(QueryBuilder query) {
        // Takes a raw QueryBuilder, so the returned element type T is not checked against the
        // builder's class.
        return getDatabase().query(query);
    }

    /**
     * 删除表内全部数据
     *
     * @param cls：类名
     */
    public <T> void deleteAll(Class<T> cls) {
        // Removes every row of the table for cls, and the table itself stays.
        getDatabase().deleteAll(cls);
    }
}
