/*
 * Event object carrying an int module and a refresh flag. All three constructors set the flag
 * explicitly: the no-argument and one-argument forms set it to true, and only the two-argument
 * constructor or setNeedRefresh can make it false. The module stays 0 with the no-argument
 * constructor until setModule is called.
 */
package com.alteto.customer.event;

public class LoginEvent {
    private int module;

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        isNeedRefresh = needRefresh;
    }

    private boolean isNeedRefresh;// 是否需要进入后刷新，默认是true，false，代表不需要刷新，true代表需要刷新

    public LoginEvent() {
        this.isNeedRefresh = true;
    }


    public LoginEvent(int module) {
        this.module = module;
        this.isNeedRefresh = true;
    }

    public LoginEvent(int module, boolean isNeedRefresh) {
        this.module = module;
        this.isNeedRefresh = isNeedRefresh;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }
}
