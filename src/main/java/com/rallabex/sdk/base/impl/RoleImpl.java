package com.rallabex.sdk.base.impl;

import com.rallabex.sdk.base.utils.SpUtil;

/**
 * The game role as a JSON text for the H5 pages; nothing in this app stores one yet, so it is "".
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

    /**
     * The text is returned as stored, "" when none is set.
     */
    public String getRoleInfo() {
        return (String) SpUtil.get("role_info", "");
    }
}
