/*
 * Read-only archive transaction: id, type and creatorType strings, name, description, creation
 * time and the anotherVisible flag. MatterDetail extends it with attachments.
 */
package com.alteto.customer.domain.resbean;

/**
 * A transaction of an archive; type QUESTION, ANSWER or MEMO, creatorType CUSTOMER or LAWYER.
 */
public class TransactionItem {
    private long archiveTransactionId;
    /**
     * type and creatorType are plain strings, so comparisons must match the exact text, case
     * included.
     */
    private String type;
    private String creatorType;
    private String name;
    private String description;
    private long createTime;
    private boolean anotherVisible;

    public long getArchiveTransactionId() {
        return archiveTransactionId;
    }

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
}
