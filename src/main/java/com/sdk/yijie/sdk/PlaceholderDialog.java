/*
 * Dialog subclass whose only constructor is protected and passes a null context to Dialog.
 */
package com.sdk.yijie.sdk;

import android.app.Dialog;

public final class PlaceholderDialog extends Dialog {
	protected PlaceholderDialog() {
		super(null);
	}
}
