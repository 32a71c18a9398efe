/*
 * Builds ORM queries over VIP feature usage rows.
 */
package com.lorberio.gpstoolkit.data.query;

import com.litesuits.orm.db.assit.QueryBuilder;

import com.lorberio.gpstoolkit.bean.model.VipFuncUsageModel;

/**
 * vip 功能使用明细 Query
 */
public class VipFuncUsageQuery {

    /**
     * Returns a builder for rows that match both the given uid and the given funcType.
     */
    public static QueryBuilder forUidAndFuncType(String uid, int funcType) {

        QueryBuilder builder = new QueryBuilder<>(VipFuncUsageModel.class);
        builder.whereEquals("uid", uid);
        // Puts AND between the uid and funcType conditions so both must hold.
        builder.whereAppendAnd();
        builder.whereEquals("funcType", funcType);
        return builder;
    }

}
