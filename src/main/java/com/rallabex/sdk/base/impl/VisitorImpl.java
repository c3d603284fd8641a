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

    public void setOpenVisitorMode(Boolean open) {
        openVisitorMode = open;
    }

    public boolean isOpenVisitorMode() {
        return openVisitorMode;
    }

    /** The password of the visitor account this device got, "" when none. */
    public String getVisitorPwd() {
        return (String) SpUtil.get("visitor_pwd", "");
    }
}
