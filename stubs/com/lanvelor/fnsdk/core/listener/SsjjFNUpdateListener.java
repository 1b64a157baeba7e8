// Stand-in for the publisher SDK (FNSDK core, not served here): the SsjjFNUpdateListener callbacks.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNUpdateListener {
    void onForceUpdateLoading();
    void onCancelForceUpdate();
    void onNotNewVersion();
    void onNormalUpdateLoading();
    void onNetWorkError();
    void onException(String exception);
    void onCheckVersionFailure();
    void onCancelNormalUpdate();
    void onNotSDCard();
}
