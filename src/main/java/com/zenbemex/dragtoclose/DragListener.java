/*
 * Callbacks for when a drag begins and when the view closes.
 */
package com.zenbemex.dragtoclose;

public interface DragListener {

  public void onStartDraggingView();

  public void onViewCosed();
}
