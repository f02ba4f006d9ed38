/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.alteto.customer.domain.resbean;

public class TransactionInfo {
}
