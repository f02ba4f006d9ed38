package com.alteto.customer.domain.params;

/**
 * Page number (from 1) and page size of a list request.
 */
public class PagerParameter {
    private int pageNo;
    private int pageSize;

    public PagerParameter(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

}
