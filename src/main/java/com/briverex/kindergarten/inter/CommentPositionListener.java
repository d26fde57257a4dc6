package com.briverex.kindergarten.inter;

import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;

/**
 * 记录的评论菜单回调。
 * action: 1 记录已在服务端删除，本地移除；2 打开评论框（commentResBean 不为空时为回复）。
 * position: 适配器位置或子评论位置。
 */
public interface CommentPositionListener {
    void recordMenuPosition(int action, int position, RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean, CommentResBean commentResBean);
}
