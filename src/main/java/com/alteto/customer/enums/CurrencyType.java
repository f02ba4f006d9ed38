/*
 * Currency type constants; HKD is the only one defined.
 */
package com.alteto.customer.enums;

public enum CurrencyType {
    HKD//港币
}
