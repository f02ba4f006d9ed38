/*
 * Holds one page of a server list: the records, plus a Paging block with page number, size, total
 * and a more-pages flag.
 */
package com.alteto.customer.domain;

import java.util.List;

/**
 * One page of a list the server returns, with its paging state.
 */
public class QueryResult<T> {
    private List<T> records;
    private Paging paging;

    public List<T> getRecords() {
        return records;
    }

    public Paging getPaging() {
        return paging;
    }

    /**
     * Paging state as the server reports it. Only the page number, total and more-pages flag have
     * getters.
     */
    public static class Paging {
        private int pageNo;
        private int pageSize;
        private int total;
        private boolean morePage;

        public int getPageNo() {
            return pageNo;
        }

        public int getTotal() {
            return total;
        }

        public boolean isMorePage() {
            return morePage;
        }
    }
}
