/*
 * Adds a mutable checked flag, false until set, to an RVItem caption item, so each list row
 * carries its own selection state.
 */
package com.alteto.customer.domain.locbean;

import com.alteto.frameworks.widget.bottomsheet.RVItem;

public class CheckRVItem extends RVItem{

    private boolean check = false;

    public CheckRVItem() {}

    public CheckRVItem(String caption) {
        super(caption);
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
