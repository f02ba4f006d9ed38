package com.alteto.customer.domain.resbean;

/**
 * A chat the customer has had.
 */
public class ChatHistory {
}
