/*
 * Body of a lawyer search request. It adds business scope ids, a region and a list of sort entries
 * to what FilterParameter holds, and it has only setters.
 */
package com.alteto.customer.domain.params;

import com.alteto.frameworks.domain.OrderEntry;

import java.util.List;

/**
 * Lawyer search: keyword, business scopes, region ("" for all) and sort order.
 */
public class LawyerParameter extends FilterParameter {
    private List<Integer> businessScopeIds;
    private String region;
    /**
     * Sort criteria as OrderEntry objects; stays null unless setFieldOrders runs.
     */
    private List<OrderEntry> fieldOrders;

    /**
     * Page number and size go straight to FilterParameter.
     */
    public LawyerParameter(int pageNo, int pageSize) {
        super(pageNo, pageSize);
    }

    public void setBusinessScopeIds(List<Integer> businessScopeIds) {
        this.businessScopeIds = businessScopeIds;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setFieldOrders(List<OrderEntry> fieldOrders) {
        this.fieldOrders = fieldOrders;
    }
}
