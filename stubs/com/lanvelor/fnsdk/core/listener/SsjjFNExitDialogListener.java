// Stand-in for the publisher SDK (FNSDK core, not served here): the SsjjFNExitDialogListener callbacks.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
    void onExit();
    void onCancel();
}
