// Stand-in for the publisher SDK (FNSDK core, not served here): a signed-in channel user.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {
    public String uid;
    public String name;
    public String ext;
}
