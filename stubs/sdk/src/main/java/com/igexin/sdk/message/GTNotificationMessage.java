package com.igexin.sdk.message;

/** Stand-in for the Getui SDK's pushed notification; no push network here, so none is ever made. */
public class GTNotificationMessage {
}
