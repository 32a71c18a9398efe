/*
 * Keeps a usage counter in the vip_usage table through LiteOrm, where each row pairs a uid with an
 * int funcType and a count. The class only gets and sets values, so raising the count and saving
 * it are left to callers.
 */
package com.lorberio.gpstoolkit.bean.model;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import com.lorberio.gpstoolkit.bean.BaseModel;

@Table("vip_usage")
public class VipFuncUsageModel extends BaseModel {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    @NotNull
    private String uid;

    /**
     * funcType and count are primitive ints, so their NOT NULL marks always hold.
     */
    @NotNull
    private int funcType;

    @NotNull
    private int count;

    public int getCount() {
        return count;
    }

    public int getFuncType() {
        return funcType;
    }

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
