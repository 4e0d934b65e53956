// Stand-in for the inside SDK's answer to an action: a result code and the result text.
package com.alipay.android.phone.inside.api.result;

public class OperationResult<T> {

    private final T mCode;
    private final String mResult;

    public OperationResult(T code, String result) {
        mCode = code;
        mResult = result;
    }

    public T getCode() {
        return mCode;
    }

    public String getResult() {
        return mResult;
    }
}
