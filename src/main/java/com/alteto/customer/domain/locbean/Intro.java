package com.alteto.customer.domain.locbean;

/**
 * A row of the lawyer profile: type 0 header, 1 scopes, 2 cases, 3 experience, 4 education.
 */
public class Intro {
    private int type;
    private Object data;

    public Intro(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
