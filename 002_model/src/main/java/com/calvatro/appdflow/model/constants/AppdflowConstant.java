package com.calvatro.appdflow.model.constants;

/**
 * 审批流:常量
 *
 */
public interface AppdflowConstant {

    // 可用标识
    Integer IS_AVAILABLE_0 = 0;
    Integer IS_AVAILABLE_1 = 1;

    // 任务状态 -1待扫描 0放弃 1待审批 2审批通过 3审批拒绝 4异常
    Integer STATUS_SCAN = -1;
    Integer STATUS_GIVEUP = 0;
    Integer STATUS_PENDING = 1;
    Integer STATUS_PASS = 2;
    Integer STATUS_REJECT = 3;
    Integer STATUS_ERROR = 4;

    Integer MAX_PULL_SNAPSHOT_PAGES = 100;

    // 配置
    String OPERATOR_OTHER = "other";
    Integer CONDITION_TYPE_OTHER = 2;
    Integer AF_COMPENSATING_STATUS_0 = 0; // 补偿任务状态(0失败 1成功)

}
