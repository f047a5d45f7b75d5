// Stand-in for com.tencent.tauth.IUiListener (outside code that no registry serves); called members only.
package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's result listener (com.tencent.tauth.IUiListener), which no
 * registry serves.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
