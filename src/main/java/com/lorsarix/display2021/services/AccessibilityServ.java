/*
 * Logs the action, event type and source package of each accessibility event the system delivers
 * to this service, and does nothing when the service is interrupted.
 */
package com.lorsarix.display2021.services;

import android.accessibilityservice.AccessibilityService;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityServ
extends AccessibilityService
{
    @Override
    public void onAccessibilityEvent(AccessibilityEvent mEvent)
    {
        String TAG = "onAccessibilityEvent";
        Log.i(TAG, "onAccessibilityEvent:action " + mEvent.getAction());
        Log.i(TAG, "onAccessibilityEvent:type " + mEvent.getEventType());
        Log.i(TAG, "onAccessibilityEvent:package " + mEvent.getPackageName());
    }

    @Override
    public void onInterrupt() {
    }
}
