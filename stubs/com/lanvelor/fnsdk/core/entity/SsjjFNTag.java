// Stand-in for the publisher SDK (FNSDK core, not served here): the names of the functions a channel may support.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNTag {
    public static final String FUNC_switchUser = "switchUser";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
