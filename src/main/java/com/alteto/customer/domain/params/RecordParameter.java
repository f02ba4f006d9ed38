/*
 * Extends the paged query parameters with optional filters: a consultation id, a lawyer id, a
 * customer id and an id list. The filters are boxed Long values, so a filter that is never set
 * stays null rather than 0.
 */
package com.alteto.customer.domain.params;

public class RecordParameter extends PagerParameter{
    private Long consultationId;
    private Long lawyerId;
    private Long customerId;
    /**
     * Boxed array that is stored and returned by reference, while each of the three single ids is
     * copied in as a primitive.
     */
    private Long[] ids;

    public RecordParameter(int page, int size) {
        super(page, size);
    }

    /**
     * Null until its setter is called. The same holds for the other two getters.
     */
    public Long getConsultationId() {
        return this.consultationId;
    }

    /**
     * Takes a primitive long and autoboxes it, so none of these setters can reset an id back to
     * null; the same holds for the lawyer and customer setters.
     */
    public void setConsultationId(long consultationId) {
        this.consultationId = consultationId;
    }

    public Long getLawyerId() {
        return this.lawyerId;
    }

    public void setLawyerId(long lawyerId) {
        this.lawyerId = lawyerId;
    }

    public Long getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public Long[] getIds() {
        return this.ids;
    }

    public void setIds(Long[] ids) {
        this.ids = ids;
    }
}
