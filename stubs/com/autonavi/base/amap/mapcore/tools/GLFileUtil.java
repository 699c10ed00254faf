// Stand-in for the AMap map SDK's GLFileUtil (its renderer cannot load here): the app's cache folder.
package com.autonavi.base.amap.mapcore.tools;

import android.content.Context;

import java.io.File;

public class GLFileUtil {
    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }
}
