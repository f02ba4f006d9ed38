/*
 * Holds a selectable chip's id (flag), label and checked state; checked starts false in both
 * constructors.
 */
package com.alteto.customer.domain.locbean;

/**
 * A chip of a tag layout: its id (flag), text and checked state.
 */
public class Tag {
    private long flag;
    private String tag;
    private boolean checked;

    /**
     * Leaves flag at 0 and tag null, for the setters to fill.
     */
    public Tag() {
    }

    public Tag(long flag, String tag) {
        this.flag = flag;
        this.tag = tag;
    }

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
