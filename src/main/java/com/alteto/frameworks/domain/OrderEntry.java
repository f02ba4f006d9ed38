package com.alteto.frameworks.domain;

/**
 * One sort key of a list query: the field to sort by and whether the order is descending.
 * JSON: {"field":"likedNum","desc":true}.
 */
public class OrderEntry {

    private final String field;
    private final boolean desc;

    public OrderEntry(String field, boolean desc) {
        this.field = field;
        this.desc = desc;
    }
}
