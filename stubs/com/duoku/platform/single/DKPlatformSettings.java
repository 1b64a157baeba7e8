// Stand-in for the Baidu single-game SDK's settings: only the mode the adapter asks for.
package com.duoku.platform.single;

public class DKPlatformSettings {
    public enum SdkMode { SDK_PAY }
}
