package com.alteto.frameworks.widget.bottomsheet;

/**
 * A row of RVBottomSheetDialog. Icon 0 hides the icon, 1 keeps its space empty, anything else is
 * a drawable resource.
 */
public class RVItem {

    private int icon;
    private String title;

    public RVItem() {
    }

    public RVItem(String title) {
        this(0, title);
    }

    public RVItem(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
