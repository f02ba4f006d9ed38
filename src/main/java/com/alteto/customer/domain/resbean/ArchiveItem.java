/*
 * Holds the short form of an archived case, as a row in a list would need it: its id, caption,
 * handling date and lawyer name, with no logic. Both long fields read 0 until set. ArchiveBaseInfo
 * holds the fuller details but keeps its archive id as an int.
 */
package com.alteto.customer.domain.resbean;

public class ArchiveItem {

    private long archiveId;
    private String caption;
    private long handleDate;
    private String lawyerName;

    public long getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(long archiveId) {
        this.archiveId = archiveId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public long getHandleDate() {
        return handleDate;
    }

    public void setHandleDate(long handleDate) {
        this.handleDate = handleDate;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }
}
