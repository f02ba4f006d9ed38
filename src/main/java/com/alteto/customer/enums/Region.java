/*
 * Two region constants, CN and HK, with no further data.
 */
package com.alteto.customer.enums;

public enum Region {
   CN,HK
}
