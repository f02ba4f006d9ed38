/*
 * Event object carrying a single adopt-type string; the no-argument constructor leaves it null
 * until setAdoptType is called.
 */
package com.alteto.customer.event;

public class AdoptedEvent {
    private String adoptType;

    public AdoptedEvent() {

    }

    public AdoptedEvent(String adoptType) {
        this.adoptType = adoptType;
    }

    public String getAdoptType() {
        return adoptType;
    }

    public void setAdoptType(String adoptType) {
        this.adoptType = adoptType;
    }
}
