package com.lorberio.gpstoolkit.data.query;

import b.d.a.b.e.d_2;

import com.lorberio.gpstoolkit.bean.model.VipFuncUsageModel;

/**
 * vip 功能使用明细 Query
 */
public class VipFuncUsageQuery {

    /**
     * Matches both uid and funcType; the call between the two conditions joins them in the
     * builder.
     */
    public static d_2 forUidAndFuncType(String uid, int funcType) {

        d_2 builder = new d_2<>(VipFuncUsageModel.class);
        builder.m("uid", uid);
        // Placed between the two conditions, so it must stay between the uid and funcType calls.
        builder.l();
        builder.m("funcType", funcType);
        return builder;
    }

}
