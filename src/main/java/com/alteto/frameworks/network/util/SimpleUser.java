package com.alteto.frameworks.network.util;

/**
 * Answer of the silent re-login; only its cookies matter, so no field is read.
 */
public class SimpleUser {
}
