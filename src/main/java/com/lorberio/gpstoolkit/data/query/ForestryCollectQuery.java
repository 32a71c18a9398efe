/*
 * Builds ORM queries over forestry collection records.
 */
package com.lorberio.gpstoolkit.data.query;

import com.litesuits.orm.db.assit.QueryBuilder;

import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;

/**
 * 林业采集记录查询
 */
public class ForestryCollectQuery {

    /**
     * Returns a builder matching rows whose uuid column equals the argument; the caller runs the
     * query.
     */
    public static QueryBuilder forUuid(String uuid) {

        QueryBuilder builder = new QueryBuilder<>(ForestryCollectModel.class);
        builder.whereEquals("uuid", uuid);
        return builder;
    }

}
