// Stand-in for App Inventor's ImageSprite: a picture from the app's assets at X, Y on a Canvas.
package com.google.appinventor.components.runtime;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import java.io.IOException;
import java.io.InputStream;

public class ImageSprite implements Component
{
  private final Canvas canvas;
  private String picture;
  Bitmap bitmap;
  double x, y;

  public ImageSprite(ComponentContainer container)
  {
    canvas = (Canvas) container;
    canvas.sprites.add(this);
  }

  public void Picture(String path)
  {
    picture = path;
    // Only the app's assets are read in this stub; App Inventor also loads pictures from files and
    // web addresses.
    try (InputStream in = canvas.getContext().getAssets().open(path))
    {
      bitmap = BitmapFactory.decodeStream(in);
    }
    catch (IOException e)
    {
      Log.e("ImageSprite", "no picture " + path, e);
      bitmap = null;
    }
    canvas.invalidate();
  }

  public String Picture()
  {
    return picture;
  }

  public void X(double x)
  {
    this.x = x;
  }

  public void Y(double y)
  {
    this.y = y;
  }

  boolean contains(float px, float py)
  {
    return bitmap != null && px >= x && py >= y && px < x + bitmap.getWidth() && py < y + bitmap.getHeight();
  }
}
