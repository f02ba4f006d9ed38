package com.alteto.customer.domain.resbean;

/**
 * A lawyer the customer has consulted.
 */
public class ContactResult {
}
