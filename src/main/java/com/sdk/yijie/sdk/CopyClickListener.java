package com.sdk.yijie.sdk;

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
    // Copies the gift code, confirms with a toast and then closes the dialog.
    ClipboardManager cm = (ClipboardManager)this.holder.context.getSystemService("clipboard");

    cm.setText(this.holder.giftCode);

    Toast.makeText(this.holder.context, "复制成功", 1).show();

    this.holder.dismiss();
  }
}
