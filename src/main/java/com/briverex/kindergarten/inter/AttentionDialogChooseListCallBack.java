package com.briverex.kindergarten.inter;

import com.briverex.kindergarten.bean.res.AttentionBean;

import java.util.List;

/**
 * 关注标签弹框确定后的回调：已关注列表和未关注列表。
 */
public interface AttentionDialogChooseListCallBack {
    void chooseItem(List<AttentionBean> followed, List<AttentionBean> notFollowed);
}
