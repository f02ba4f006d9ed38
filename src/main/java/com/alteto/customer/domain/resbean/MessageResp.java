package com.alteto.customer.domain.resbean;

/**
 * A chat message chosen from a consultation.
 */
public class MessageResp {
}
