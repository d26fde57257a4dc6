package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;

/**
 * Stand-in for CheckVersionLib's AllenVersionChecker: the entry of a version check.
 */
public class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    /**
     * 先请求服务器的版本信息
     */
    public RequestVersionBuilder requestVersion() {
        return new RequestVersionBuilder();
    }
}
