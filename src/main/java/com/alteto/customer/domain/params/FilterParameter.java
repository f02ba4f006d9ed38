/*
 * Adds a free-text keyword, null until set, to the page number and page size that PagerParameter
 * holds.
 */
package com.alteto.customer.domain.params;

public class FilterParameter extends PagerParameter{

    private String keyword;

    public FilterParameter(int page, int size) {
        super(page, size);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
