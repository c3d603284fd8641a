/*
 * Reads a role's binding from JSON; missing ids read as "" and a missing bound reads as false.
 */
package cn.mibetia.supersdk.bean;

import org.json.JSONObject;

/**
 * 角色绑定信息
 */
public class RoleBindInfo {

    private String roleId;
    private String serverId;
    private boolean bound;

    public RoleBindInfo(JSONObject json) {
        roleId = json.optString("roleId");
        serverId = json.optString("serverId");
        bound = json.optBoolean("bound");
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public boolean isBound() {
        return bound;
    }
}
