// Stand-in for the publisher SDK (FNSDK core, not served here): share module: what is shared.
package com.lanvelor.fnsdk.core.share;

public class FNShareItem {
    public String imagePath;
}
