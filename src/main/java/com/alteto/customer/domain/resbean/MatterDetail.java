package com.alteto.customer.domain.resbean;

import com.alteto.customer.domain.locbean.AnnexForm;

import java.util.List;

/**
 * One archive transaction with its attachments.
 */
public class MatterDetail {
    private String type;
    private String creatorType;
    private String name;
    private String description;
    private long createTime;
    private boolean anotherVisible;
    private List<AnnexForm> attachments;

    public String getType() {
        return type;
    }

    public String getCreatorType() {
        return creatorType;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isAnotherVisible() {
        return anotherVisible;
    }

    public List<AnnexForm> getAttachments() {
        return attachments;
    }
}
