/*
 * Stores the item type that the multi-layout adapter reads through getItemType; getType and
 * setType expose the same field to the app's own code.
 */
package com.briverex.kindergarten.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 多布局列表数据的基类：type 即列表的 item 类型（BaseMultiItemQuickAdapter 按它选布局）。
 * 字段名 itemType 不与任何子类或服务端字段同名，Gson 解析时不会冲突。
 */
public class MultiBean implements MultiItemEntity, Serializable {

    private int itemType;

    public int getType() {
        return itemType;
    }

    public void setType(int type) {
        this.itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
