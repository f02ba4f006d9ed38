/*
 * Event object naming an activity whose data is to be refreshed. The only constructor requires the
 * name, but the setter can still replace it, including with null.
 */
package com.alteto.customer.event;

public class RefreshDataEvent {
    private String refreshActivityName;


    public RefreshDataEvent(String refreshActivityName) {
        this.refreshActivityName = refreshActivityName;
    }

    public String getRefreshActivityName() {
        return refreshActivityName;
    }

    public void setRefreshActivityName(String refreshActivityName) {
        this.refreshActivityName = refreshActivityName;
    }
}
