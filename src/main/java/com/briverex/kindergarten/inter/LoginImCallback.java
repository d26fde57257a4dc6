package com.briverex.kindergarten.inter;

/**
 * IM登录回调：登录成功时是登录结果，失败时是错误信息
 */
public interface LoginImCallback {
    void onSuccess(String userSig);
}
