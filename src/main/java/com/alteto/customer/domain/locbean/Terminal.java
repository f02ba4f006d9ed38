package com.alteto.customer.domain.locbean;

/**
 * The device a payment is made from, e.g. ("APP", "MOBILE", "ANDROID").
 */
public class Terminal {
    private String terminalType;
    private String deviceType;
    private String osType;

    public Terminal(String terminalType, String deviceType, String osType) {
        this.terminalType = terminalType;
        this.deviceType = deviceType;
        this.osType = osType;
    }

}
