/*
 * Two constants, MALE and FEMALE, with no fields or methods.
 */
package com.alteto.customer.enums;

public enum Sex {
    MALE,FEMALE
}
