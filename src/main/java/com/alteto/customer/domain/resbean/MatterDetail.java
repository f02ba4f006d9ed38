/*
 * Adds the attachment list to TransactionItem's fields, so one transaction comes with its files,
 * texts and linked items.
 */
package com.alteto.customer.domain.resbean;

import com.alteto.customer.domain.locbean.AnnexForm;

import java.util.List;

/**
 * One archive transaction with its attachments.
 */
public class MatterDetail extends TransactionItem {
    private List<AnnexForm> attachments;

    public List<AnnexForm> getAttachments() {
        return attachments;
    }
}
