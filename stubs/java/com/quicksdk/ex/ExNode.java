// Stand-in for com.quicksdk.ex.ExNode (outside code that no registry serves); called members only.
package com.quicksdk.ex;

/**
 * Stand-in for QuickSDK's error-report nodes (com.quicksdk.ex.ExNode), which no registry serves.
 */
public enum ExNode {
    LOGIN,
    LOGOUT
}
