/*
 * Holds the filters of a paged transaction query for one archive, on top of the page number and
 * size kept by PagerParameter. Every filter other than archiveId is a reference type, so it stays
 * null until its setter is called.
 */
package com.alteto.customer.ui.archive.detail.bean;

import com.alteto.customer.domain.params.PagerParameter;

/**
 * Transactions of an archive; a filter left unset is not sent.
 */
public class TransactionQueryParameter extends PagerParameter {
    /**
     * A primitive, so it is 0 when setArchiveId is never called.
     */
    private long archiveId;
    private Boolean anotherVisible;
    private String creatorType;
    private String[] types;
    private Long startDate;
    private Long endDate;

    /**
     * Page number and size go straight to PagerParameter; the filters below start null.
     */
    public TransactionQueryParameter(int pageNo, int pageSize) {
        super(pageNo, pageSize);
    }

    public void setArchiveId(long archiveId) {
        this.archiveId = archiveId;
    }

    public void setAnotherVisible(Boolean anotherVisible) {
        this.anotherVisible = anotherVisible;
    }

    public void setCreatorType(String creatorType) {
        this.creatorType = creatorType;
    }

    public void setTypes(String[] types) {
        this.types = types;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }
}
