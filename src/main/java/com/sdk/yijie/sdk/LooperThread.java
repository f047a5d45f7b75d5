/*
 * Runs one background thread with its own Looper and lets callers post Runnables to it. start2
 * starts the thread only while no runnable is held. run prepares the Looper, creates the handler,
 * posts the start runnable with no delay and then blocks in the loop. quit2 stops the loop and
 * clears the handler. When the loop returns, run clears the runnable, so start2 can start a new
 * thread.
 */
package com.sdk.yijie.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class LooperThread
  implements Runnable
{
  /**
   * One process-wide instance, created by getInstance.
   */
  private static LooperThread instance = null;

  /**
   * Set on the looper thread inside run, so it stays null until that thread has started. Posts
   * made before then are only logged.
   */
  public Handler handler = null;
  private Runnable runnable;

  private LooperThread()
  {
  }

  public static synchronized LooperThread getInstance()
  {
    if (instance == null)
        instance = new LooperThread();
    return instance;
  }

  public final synchronized void start2(Runnable run)
  {
    // A non-null runnable means a thread was started and its loop has not ended, so repeat calls
    // are ignored.
    if (this.runnable == null)
    {
      this.runnable = run;

      new Thread(this).start();
    }
  }

  public final synchronized void quit2()
  {
    if (this.handler != null)
    {
      Looper looper = this.handler.getLooper();
      looper.quit();

      this.handler = null;
    }
  }

  public final void run()
  {
    Looper.prepare();

    // Created after Looper.prepare, so the handler is bound to this thread's queue.
    this.handler = new RunnableHandler(this);

    postDelayed(this.runnable, 0L);

    Looper.loop();

    // Runs only after quit2 has ended the loop.
    this.runnable = null;
  }

  public final void postDelayed(Runnable run, long delay)
  {
    if (this.handler == null)
      Logger.log("SFLooper handler == null");
    else {
      // The Runnable travels as the message object with what set to 0. The delay is in
      // milliseconds.
      Message message = this.handler.obtainMessage();
      message.obj = run;
      message.what = 0;
      this.handler.sendMessageDelayed(message, delay);
    }
  }
}
