package com.lorberio.gpstoolkit.data.query;

import b.d.a.b.e.d_2;

import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;

/**
 * 林业采集记录查询
 */
public class ForestryCollectQuery {

    /**
     * Builds a query on the uuid field alone, so the uuid passed in is the only match condition.
     */
    public static d_2 forUuid(String uuid) {

        d_2 builder = new d_2<>(ForestryCollectModel.class);
        builder.m("uuid", uuid);
        return builder;
    }

}
