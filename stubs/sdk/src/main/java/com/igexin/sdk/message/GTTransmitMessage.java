package com.igexin.sdk.message;

/** Stand-in for the Getui SDK's pushed pass-through message; no push network here, so none is ever made. */
public class GTTransmitMessage {
}
