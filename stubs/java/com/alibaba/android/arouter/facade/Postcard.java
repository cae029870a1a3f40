// Stand-in for ARouter's Postcard: a path with extras; navigation() starts the manifest activity
// whose @Route has that path.
package com.alibaba.android.arouter.facade;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Builds an activity start from a path and string extras; navigation() returns nothing here,
 * whereas ARouter's returns an Object.
 */
public final class Postcard {

    private final String mPath;
    private final Bundle mExtras = new Bundle();

    public Postcard(String path) {
        mPath = path;
    }

    public Postcard withString(String key, String value) {
        mExtras.putString(key, value);
        return this;
    }

    public void navigation() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            for (ActivityInfo a : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                Class<?> cls;
                try {
                    cls = Class.forName(a.name, false, app.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                Route route = cls.getAnnotation(Route.class);
                if (route != null && route.path().equals(mPath)) {
                    app.startActivity(new Intent(app, cls).putExtras(mExtras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Log.w("ARouter", "no route for " + mPath);
    }
}
