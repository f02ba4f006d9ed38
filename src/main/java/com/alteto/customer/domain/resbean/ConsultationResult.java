package com.alteto.customer.domain.resbean;

/**
 * A consultation after its status changed.
 */
public class ConsultationResult {
}
