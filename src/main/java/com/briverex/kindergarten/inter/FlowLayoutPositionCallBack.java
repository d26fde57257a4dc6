package com.briverex.kindergarten.inter;

import com.briverex.kindergarten.bean.res.ConfigResBean;

/**
 * 流式标签点击回调。
 */
public interface FlowLayoutPositionCallBack {
    void positionClick(int position, ConfigResBean configResBean);
}
