// Stand-in for the publisher SDK (FNSDK core, not served here): the SsjjFNPayListener callbacks.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNPayListener {
    void onSucceed();
    void onFailed(String msg);
    void onCancel();
}
