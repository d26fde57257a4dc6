// Stand-in for Tencent IM SDK's com.tencent.imsdk.v2.V2TIMOfflinePushInfo: the callers only pass null.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
