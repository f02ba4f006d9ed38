package com.alteto.customer.enums;

/**
 * EXPIRED means closed by the user; SYSTEM_COMPLETED means closed by the system.
 */
public enum QuestionStatus {
    PROCESSING, //处理中
    COMPLETED, //已经完成
    EXPIRED, //自己选择的关闭
    SYSTEM_COMPLETED//系统默认完成
}
