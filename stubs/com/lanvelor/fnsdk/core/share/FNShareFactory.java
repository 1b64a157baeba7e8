// Stand-in for the publisher SDK (FNSDK core, not served here): share module: makes share items.
package com.lanvelor.fnsdk.core.share;

public class FNShareFactory {
    public static FNShareItem createImage(String path) {
        FNShareItem item = new FNShareItem();
        item.imagePath = path;
        return item;
    }
}
