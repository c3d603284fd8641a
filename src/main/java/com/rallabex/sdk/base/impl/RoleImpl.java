package com.rallabex.sdk.base.impl;

import com.rallabex.sdk.base.utils.SpUtil;

/**
 * The game role last reported, as a JSON text ("" when none).
 */
public class RoleImpl {

    private static RoleImpl instance;

    public static synchronized RoleImpl getInstance() {
        if (instance == null) {
            instance = new RoleImpl();
        }
        return instance;
    }

    private RoleImpl() {
    }

    public String getRoleInfo() {
        return (String) SpUtil.get("role_info", "");
    }
}
