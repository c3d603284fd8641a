/*
 * Plain bean for one float-menu entry; FloatManager draws each as a text item and, on tap, either
 * copies url or opens it in a web dialog, depending on type.
 */
package com.rallabex.sdk.base.floatview;

/**
 * One entry of the float menu.
 */
public class FloatMenu {

    private int icon;
    /**
     * For type "menu_qqGroup" this holds the group number that is copied; otherwise it is the page
     * opened in WebDialog.
     */
    private String url;
    private String type;
    private String title;
    /**
     * When true, FloatManager appends " ●" to the title.
     */
    private boolean showRedPoint;
    private String time;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
