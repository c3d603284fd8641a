package com.rallabex.sdk.base.bean;

/**
 * The init answer's data, filled by JsonUtils.jsonToClass from the keys of the same names.
 */
public class InitParam {

    /**
     * Defaults to "", whereas the other strings default to null.
     */
    private String is_visitor_mode = "";
    /** 0 none, 1 optional update, 2 forced update. */
    private int update;
    /**
     * Public and without a getter, unlike the other fields.
     */
    public String update_url;
    private String update_notice;
    private String h5_red_url;
    /** 0 shows the company info. */
    private int hide_ltd;

    public String getIs_visitor_mode() {
        return is_visitor_mode;
    }

    public int getUpdate() {
        return update;
    }

    public String getUpdate_notice() {
        return update_notice;
    }

    public String getH5_red_url() {
        return h5_red_url;
    }

    public int getHide_ltd() {
        return hide_ltd;
    }
}
