/*
 * Stand-in for the ads SDK's initialization result; it carries nothing.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
