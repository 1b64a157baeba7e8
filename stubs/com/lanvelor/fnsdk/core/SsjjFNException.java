// Stand-in for the publisher SDK (FNSDK core, not served here): the error an SDK service reports.
package com.lanvelor.fnsdk.core;

public class SsjjFNException extends Exception {
    public SsjjFNException(String msg) {
        super(msg);
    }
}
