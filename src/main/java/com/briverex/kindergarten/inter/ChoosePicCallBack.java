package com.briverex.kindergarten.inter;

/**
 * 图片网格的点击回调：添加、删除、预览。
 */
public interface ChoosePicCallBack {
    //点击添加
    void choosePiclick();

    //删除第 position 个
    void deletePiclick(int position);

    //预览第 position 个
    void previewPiclick(int position);
}
