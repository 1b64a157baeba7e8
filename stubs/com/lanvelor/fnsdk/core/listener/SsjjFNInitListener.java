// Stand-in for the publisher SDK (FNSDK core, not served here): the SsjjFNInitListener callbacks.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNInitListener {
    void onSucceed();
    void onFailed(String msg);
}
