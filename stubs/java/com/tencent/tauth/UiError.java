// Stand-in for com.tencent.tauth.UiError (outside code that no registry serves); called members only.
package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's error (com.tencent.tauth.UiError), which no registry serves.
 */
public class UiError {

    public String errorDetail;
}
