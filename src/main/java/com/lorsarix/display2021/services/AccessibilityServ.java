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
        String TAGa = "onAccessibilityEvent";
        Log.i(TAGa, "onAccessibilityEvent:action " + mEvent.getAction());
        Log.i(TAGa, "onAccessibilityEvent:type " + mEvent.getEventType());
        Log.i(TAGa, "onAccessibilityEvent:package " + mEvent.getPackageName());
    }

    @Override
    public void onInterrupt() {
    }
}
