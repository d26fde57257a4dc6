package com.briverex.kindergarten.inter;

/**
 * 嵌套列表的点击回调：外层位置和内层位置。
 */
public interface RvOnItemClickListener {
    void onItemClick(int position, int subPosition);
}
