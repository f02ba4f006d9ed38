package com.alteto.customer.event;

/**
 * Posted after a question was added (and paid for), so the question list reloads.
 */
public class AddQSuccessEvent {
}
