// Stand-in for the publisher SDK (FNSDK core, not served here): the SsjjFNOrderListener callbacks.
package com.lanvelor.fnsdk.core.listener;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNException;

public interface SsjjFNOrderListener {
    void onException(SsjjFNException e);
    void onCompleted(Bundle values);
}
