// Stand-in for the publisher SDK (FNSDK core, not served here): the SsjjFNExitListener callbacks.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitListener {
    void onCompleted();
}
