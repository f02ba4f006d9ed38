/*
 * Holds a case's caption, description, court, handling date, id and business scopes, with no
 * logic. Unlike ArchiveBaseInfo it is not Parcelable, so it cannot be put into a Parcel or an
 * Intent as it stands.
 */
package com.alteto.customer.domain.resbean;

import java.util.List;

public class CaseInfo {
    /**
     * Stored and returned by reference, so changes a caller makes to the returned list show up in
     * this object.
     */
    private List<BusinessScope> businessScopes;
    private String caption;
    private String description;
    private String handleCourt;
    private long handleDate;
    /**
     * The id and the handling date are primitive longs that read 0 until set, so a 0 cannot be
     * told apart from an unset value.
     */
    private long id;

    public List<BusinessScope> getBusinessScopes() {
        return this.businessScopes;
    }

    public void setBusinessScopes(List<BusinessScope> businessScopes) {
        this.businessScopes = businessScopes;
    }

    public String getCaption() {
        return this.caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHandleCourt() {
        return this.handleCourt;
    }

    public void setHandleCourt(String handleCourt) {
        this.handleCourt = handleCourt;
    }

    public long getHandleDate() {
        return this.handleDate;
    }

    public void setHandleDate(long handleDate) {
        this.handleDate = handleDate;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
