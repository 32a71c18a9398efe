package com.lorberio.gpstoolkit.bean.model;

import b.d.a.b.d.Column;
import b.d.a.b.d.PrimaryKey;
import b.d.a.b.d.TableName;
import b.d.a.b.f.IdType;

import com.lorberio.gpstoolkit.bean.BaseModel;

/**
 * Records a usage count per uid and funcType. Nothing here prevents two rows with the same pair or
 * a negative count.
 */
@TableName("vip_usage")
public class VipFuncUsageModel extends BaseModel {
    @PrimaryKey(IdType.AUTO_INCREMENT)
    private int id;

    @Column
    private String uid;

    @Column
    private int funcType;

    /**
     * A primitive int, so it defaults to 0; any increment is done by callers.
     */
    @Column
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
