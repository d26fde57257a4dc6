package com.briverex.kindergarten.inter;

import com.briverex.kindergarten.bean.res.AttentionBean;

/**
 * 关注标签的单个选择回调。
 */
public interface AttentionDialogChooseCallBack {
    void chooseItem(AttentionBean attentionBean);
}
