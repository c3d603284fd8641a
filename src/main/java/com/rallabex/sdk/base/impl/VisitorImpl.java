package com.rallabex.sdk.base.impl;

import com.rallabex.sdk.base.utils.SpUtil;

/**
 * Visitor (guest) mode, switched on by the init answer.
 */
public class VisitorImpl {

    private static VisitorImpl instance;
    private boolean openVisitorMode;

    public static synchronized VisitorImpl getInstance() {
        if (instance == null) {
            instance = new VisitorImpl();
        }
        return instance;
    }

    private VisitorImpl() {
    }

    /**
     * Set from the init answer; false until then.
     */
    public void setOpenVisitorMode(Boolean open) {
        openVisitorMode = open;
    }

    /** The visitor account's password; nothing in this app stores one yet, so it is "". */
    public String getVisitorPwd() {
        // "" until a value is put under visitor_pwd.
        return (String) SpUtil.get("visitor_pwd", "");
    }
}
