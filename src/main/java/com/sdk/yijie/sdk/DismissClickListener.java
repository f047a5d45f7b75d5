/*
 * Handles a close button by dismissing the GiftDetailDialog it was built with.
 */
package com.sdk.yijie.sdk;

import android.view.View;

final class DismissClickListener extends DoubleClickListener
{
  private GiftDetailDialog holder;

  DismissClickListener(GiftDetailDialog dialog)
  {
    this.holder = dialog;
  }

  public final void onNoDoubleClick(View v)
  {
    this.holder.dismiss();
  }
}
