/*
 * Empty event class with no fields, so instances carry no data of their own.
 */
package com.alteto.customer.event;

public class RefreshUnReadCountEvent {
}
