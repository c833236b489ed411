// Stand-in for App Inventor's Canvas: draws its sprites; a touch goes to those under it, then to it.
package com.google.appinventor.components.runtime;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import java.util.ArrayList;

public class Canvas extends View implements Component, ComponentContainer
{
  final ArrayList<ImageSprite> sprites = new ArrayList<>();

  public Canvas(ComponentContainer container)
  {
    super(container.$form());
    container.$form().layout.addView(this, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
  }

  public Form $form()
  {
    return (Form) getContext();
  }

  public void BackgroundColor(int argb)
  {
    setBackgroundColor(argb);
  }

  @Override
  protected void onDraw(android.graphics.Canvas canvas)
  {
    for (ImageSprite sprite : sprites)
      if (sprite.bitmap != null)
        canvas.drawBitmap(sprite.bitmap, (float) sprite.x, (float) sprite.y, null);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Only TouchDown and TouchUp are raised in this stub; App Inventor's Canvas also raises events
    // such as Touched and Dragged.
    String name = event.getAction() == MotionEvent.ACTION_DOWN ? "TouchDown"
        : event.getAction() == MotionEvent.ACTION_UP ? "TouchUp" : null;
    float x = event.getX(), y = event.getY();
    if (name == null)
      return true;
    for (ImageSprite sprite : sprites)
      if (sprite.contains(x, y))
        EventDispatcher.dispatchEvent(sprite, name, x, y);
    EventDispatcher.dispatchEvent(this, name, x, y);
    return true;
  }
}
