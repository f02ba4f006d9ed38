package com.alteto.customer.event;

/**
 * Asks the home screen to switch tabs: action 1 in module 0 opens the questions tab, any other
 * pair the lawyers tab.
 */
public class SimpleEvent {
    private int module;
    private int action;

    public SimpleEvent(int module, int action) {
        this.module = module;
        this.action = action;
    }

    public int getModule() {
        return module;
    }

    public int getAction() {
        return action;
    }
}
