/*
 * Handles the copy button of a GiftDetailDialog. It copies the dialog's gift code to the system
 * clipboard, shows a toast, then closes the dialog.
 */
package com.sdk.yijie.sdk;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

final class CopyClickListener extends DoubleClickListener
{
  private GiftDetailDialog holder;

  CopyClickListener(GiftDetailDialog dialog)
  {
    this.holder = dialog;
  }

  public final void onNoDoubleClick(View v)
  {
    ClipboardManager cm = (ClipboardManager)this.holder.context.getSystemService(Context.CLIPBOARD_SERVICE);

    // Uses the text-only clipboard API from android.text, which takes the text directly.
    cm.setText(this.holder.giftCode);

    Toast.makeText(this.holder.context, "复制成功", Toast.LENGTH_LONG).show();

    this.holder.dismiss();
  }
}
