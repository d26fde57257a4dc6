// Stand-in for Tencent IM SDK's com.tencent.imsdk.v2.V2TIMGroupManager: groups of the in-memory IMStore,
// seen by the logged-in user.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    /** The logged-in user creates the group as its owner, with the given members. */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        IMStore store = IMStore.getInstance();
        if (store.getLoginUser() == null) {
            callback.onError(IMStore.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<String> ids = new ArrayList<>();
        if (memberList != null) {
            for (V2TIMCreateGroupMemberInfo member : memberList) ids.add(member.getUserID());
        }
        String groupID = store.createGroup(store.getLoginUser(), info, ids);
        if (groupID != null) callback.onSuccess(groupID);
        else callback.onError(IMStore.ERR_INVALID_PARAMETERS, "group id in use");
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        IMStore store = IMStore.getInstance();
        if (store.getLoginUser() == null) callback.onError(IMStore.ERR_NOT_LOGGED_IN, "not logged in");
        else callback.onSuccess(store.getJoinedGroups(store.getLoginUser()));
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String groupID : groupIDList) {
            V2TIMGroupInfo info = IMStore.getInstance().getGroupInfo(groupID);
            if (info == null) {
                // 没有这个群：只带群 ID 的资料
                info = new V2TIMGroupInfo();
                info.setGroupID(groupID);
            }
            results.add(new V2TIMGroupInfoResult(info));
        }
        callback.onSuccess(results);
    }

    /** The owner changes the fields set on info (group name, mute all) of group info.getGroupID(). */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        IMStore store = IMStore.getInstance();
        int code = store.setGroupInfo(store.getLoginUser(), info);
        if (callback == null) return;
        if (code == 0) callback.onSuccess();
        else callback.onError(code, "set group info failed");
    }
}
