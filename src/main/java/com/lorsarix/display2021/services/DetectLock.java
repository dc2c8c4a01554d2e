package com.lorsarix.display2021.services;

import android.app.KeyguardManager;
import android.content.Context;

public class DetectLock {
    /**
     * True when the lock screen is secured by a PIN, pattern, password or a SIM lock.
     */
    public static boolean doesDeviceHaveSecuritySetup(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }
}
