package com.alteto.customer.ui.qa.detail.bean;

/**
 * The consultation a chat with a lawyer begins.
 */
public class BeginChatResult {
}
