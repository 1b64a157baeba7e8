// Stand-in for the publisher SDK (FNSDK core, not served here): share service (not rebuilt). init loads the share
// plug-in this build carries, the one FNShareConfig configures; a share succeeds when its image exists.
package com.lanvelor.fnsdk.core.share;

import android.content.Context;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.share.tencent.FNShareConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FNShare {
    private static final FNShare instance = new FNShare();
    private final List<String> plugins = new ArrayList<>();

    public static FNShare getInstance() {
        return instance;
    }

    public void init(Context context) {
        plugins.clear();
        plugins.add(FNShareConfig.fn_pluginTag);
        LogUtil.i("share plug-in loaded: " + FNShareConfig.fn_pluginTag + " " + FNShareConfig.fn_pluginId);
    }

    public void release(Context context) {
        plugins.clear();
    }

    public List<String> getSurportList() {
        return new ArrayList<>(plugins);
    }

    public void share(Context context, List<String> shareTo, FNShareItem item, FNShareListener listener) {
        if (new File(item.imagePath).exists()) {
            listener.onSucceed(item);
        } else {
            listener.onFail(item, "no image at " + item.imagePath);
        }
    }
}
