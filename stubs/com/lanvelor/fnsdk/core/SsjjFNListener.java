// Stand-in for the publisher SDK (FNSDK core, not served here): the answer of invoke (code 0 is success).
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {
    void onCallback(int code, String msg, SsjjFNParams params);
}
