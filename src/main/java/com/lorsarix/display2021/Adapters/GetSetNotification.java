package com.lorsarix.display2021.Adapters;

import android.graphics.Bitmap;

/**
 * One active notification as the lock page shows it: its app's package, title, text and icon.
 */
public class GetSetNotification {
    String packageName, title, name;
    Bitmap imaBitmap;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getImaBitmap() {
        return imaBitmap;
    }

    public void setImaBitmap(Bitmap imaBitmap) {
        this.imaBitmap = imaBitmap;
    }
}
