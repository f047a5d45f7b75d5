// Stand-in for com.quicksdk.ex.ExCollector (outside code that no registry serves); called members only.
package com.quicksdk.ex;

import com.quicksdk.QuickSDK;

/**
 * Stand-in for QuickSDK's error collector (com.quicksdk.ex.ExCollector), which no registry serves;
 * records the reported error.
 */
public class ExCollector {

    public static void reportError(Exception e, ExNode node) {
        QuickSDK.record("ExCollector.reportError " + node + " " + e);
    }
}
