/*
 * Serializable base class that gives subclasses a creation timestamp.
 */
package com.lorberio.gpstoolkit.bean;

import com.litesuits.orm.db.annotation.NotNull;

import java.io.Serializable;
import java.util.Date;

public class BaseModel implements Serializable {

    /**
     * Marked NotNull for the ORM, so the column is declared not null.
     */
    @NotNull
    private Date createTime;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
