package com.alteto.customer.enums;

/**
 * Lawyer certification states; REVOKED ends a trial, FAILED ends an audit.
 */
public enum LawyerCertState {
    UNAPPLIED, TRYING, REVOKED, /*试用(撤销)*/ AUDITING,FAILED, /*审批(失败)*/ SUCCESSFUL /*成功*/
}
