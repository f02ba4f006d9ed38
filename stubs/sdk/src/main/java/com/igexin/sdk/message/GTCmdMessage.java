package com.igexin.sdk.message;

/** Stand-in for the Getui SDK's push-command result; no push network here, so none is ever made. */
public class GTCmdMessage {
}
