/*
 * Immutable event carrying a message string and an integer module value.
 */
package com.alteto.customer.utils;

public class SimpleMessageEvent {

  public final String message;
  public final int module;

  public SimpleMessageEvent(String message, int module) {
    this.message = message;
    this.module = module;
  }
}
