/*
 * Write-only data for adding a transaction to an archive. Setters fill its fields, and nested
 * AttachmentsBean entries describe each attachment with a caption, URL and type.
 */
package com.alteto.customer.ui.archive.trans.bean;

import java.util.List;

/**
 * A new transaction of an archive with its attachments.
 */
public class TransAddBean {
    private long archiveId;
    private String description;
    private String occurredDate;
    /**
     * A primitive, so it stays false unless set.
     */
    private boolean anotherVisible;
    /**
     * Holds the caller's list reference as given; it is null until setAttachments is called.
     */
    private List<AttachmentsBean> attachments;

    public void setArchiveId(long archiveId) {
        this.archiveId = archiveId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOccurredDate(String occurredDate) {
        this.occurredDate = occurredDate;
    }

    public void setAnotherVisible(boolean anotherVisible) {
        this.anotherVisible = anotherVisible;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public static class AttachmentsBean {
        private String caption;
        private String url;
        /**
         * Kept as a String; setType takes any text, and nothing here converts an AnnexType value
         * into it.
         */
        private String type;

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public enum AnnexType {
            FILE, TEXT, CONSULTATION, QUESTION
        }
    }
}
