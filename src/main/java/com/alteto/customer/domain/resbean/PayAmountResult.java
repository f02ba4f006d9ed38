/*
 * Read-only fee order: order number, amount, paid flag, and creation and payment times.
 */
package com.alteto.customer.domain.resbean;

import java.math.BigDecimal;

/**
 * An order of a consultation fee and whether it is paid.
 */
public class PayAmountResult {
    private String orderNo;
    /**
     * BigDecimal keeps the amount exact, without binary floating-point rounding.
     */
    private BigDecimal orderAmount;
    private boolean paid;
    private long createTime;
    /**
     * A long with no default, so it reads 0 until filled; paid tells whether it is meaningful.
     */
    private long paidTime;

    public String getOrderNo() {
        return orderNo;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public boolean isPaid() {
        return paid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPaidTime() {
        return paidTime;
    }
}
