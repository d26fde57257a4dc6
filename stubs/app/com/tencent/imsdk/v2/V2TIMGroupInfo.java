// Stand-in for Tencent IM SDK's com.tencent.imsdk.v2.V2TIMGroupInfo: a group's profile. setGroupInfo
// changes only the fields that were set on the info it is given.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    private String groupID;
    private String groupName;
    private String owner;
    private boolean allMuted;
    boolean nameSet;
    boolean allMutedSet;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    /**
     * The group type is dropped in this stub, unlike the IM SDK's V2TIMGroupInfo, which stores it.
     */
    public void setGroupType(String groupType) {
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        nameSet = true;
    }

    public String getOwner() {
        return owner;
    }

    void setOwner(String owner) {
        this.owner = owner;
    }

    public boolean isAllMuted() {
        return allMuted;
    }

    public void setAllMuted(boolean allMuted) {
        this.allMuted = allMuted;
        allMutedSet = true;
    }

    V2TIMGroupInfo copy() {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.groupID = groupID;
        info.groupName = groupName;
        info.owner = owner;
        info.allMuted = allMuted;
        return info;
    }
}
