/*
 * Holds the status code and result string taken from a payment answer map; both stay null when the
 * map or its keys are missing.
 */
package com.seltavex.zhelizhu.launcher.ui.main;

import java.util.Map;

/**
 * 支付结果：从支付返回的键值表中取出状态码和结果串
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both getters returning null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
