package com.alteto.customer.domain.locbean;

/**
 * An attachment of an archive transaction: type FILE, TEXT, CONSULTATION or QUESTION.
 */
public class AnnexForm {
    private String type;
    private String readUrl;
    private long relatedId;
    private String content;

    public String getType() {
        return type;
    }

    public String getReadUrl() {
        return readUrl;
    }

    public long getRelatedId() {
        return relatedId;
    }

    public String getContent() {
        return content;
    }
}
