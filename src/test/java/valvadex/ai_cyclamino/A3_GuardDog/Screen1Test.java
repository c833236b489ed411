/*
 * Robolectric tests that launch the app as Android would and drive Screen1 through its canvas, its
 * dispatch methods and its frame. Each test gets a freshly created and resumed Screen1, so $define
 * has already run. Touches go to the canvas as MotionEvents, and the tests then check the status
 * label and the sprite picture. Other tests call dispatchEvent, EventDispatcher and ModuleMethod
 * directly to check which handlers run, which errors become dialogs, what each selector returns
 * and which wrong-type codes match reports.
 */
package valvadex.ai_cyclamino.A3_GuardDog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;

import com.google.appinventor.components.runtime.Canvas;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.ImageSprite;
import com.google.appinventor.components.runtime.Label;

import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Screen1Test
{
  private Screen1 screen;

  // Starts the app as Android does: the manifest's launcher activity, created and resumed.
  @Before
  public void start() throws Exception
  {
    // Needs a launcher activity for this package in the manifest; without one the intent is null
    // and the next line throws.
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("valvadex.ai_cyclamino.A3_GuardDog");
    // setup() creates, starts and resumes the activity, so onCreate has already run $define.
    screen = (Screen1) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
  }

  private void touch(int action, float x, float y)
  {
    ((Canvas) screen.component("DogCanvas")).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
  }

  private void assertScreen(String status, String picture)
  {
    assertEquals(status, ((Label) screen.component("Status")).Text());
    assertEquals(picture, ((ImageSprite) screen.component("DogSprite")).Picture());
  }

  private static String dialogMessage()
  {
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
  }

  @Test
  public void startShowsTheYardTheDogAndTheStatus()
  {
    assertEquals("GuardDog", screen.getTitle().toString());
    assertEquals(Color.WHITE, ((ColorDrawable) ((Canvas) screen.component("DogCanvas")).getBackground()).getColor());
    assertScreen("All quiet", "dog.png");
  }

  @Test
  public void touchingTheDogMakesItBark()
  {
    // (110, 110) lies inside the sprite placed at (100, 100) if dog.png exceeds 10 pixels each
    // way, so the sprite and the canvas both get TouchDown: bark and alarm.
    touch(MotionEvent.ACTION_DOWN, 110, 110);
    assertScreen("Intruder!", "bark.png");
    touch(MotionEvent.ACTION_UP, 110, 110);
    assertScreen("All quiet", "dog.png");
  }

  @Test
  public void touchingTheYardRaisesTheAlarmOnly()
  {
    touch(MotionEvent.ACTION_DOWN, 20, 20);
    assertScreen("Intruder!", "dog.png");
    touch(MotionEvent.ACTION_UP, 20, 20);
    assertScreen("All quiet", "dog.png");
  }

  @Test
  public void eventsReachTheirHandlersOnly()
  {
    Canvas canvas = (Canvas) screen.component("DogCanvas");
    Object[] xy = { 5f, 6f };
    // DogSprite is bound to the sprite, not this canvas, so the identity check fails. The next
    // call finds no DogCanvas$Dragged binding.
    assertFalse(screen.dispatchEvent(canvas, "DogSprite", "TouchDown", xy));
    assertFalse(screen.dispatchEvent(canvas, "DogCanvas", "Dragged", xy));

    // Selectors 10 and 9 act as recorders: with four arguments 10 appends to components, and with
    // two 9 appends to events.
    screen.addToFormEnvironment(Symbol.valueOf("any$Canvas$TouchDown"), new ModuleMethod(screen.$frame, 10, "addToComponents"));
    screen.addToFormEnvironment(Symbol.valueOf("any$Canvas$Dragged"), new ModuleMethod(screen.$frame, 9, "addToEvents"));
    // TouchDown has a matching DogCanvas registration, so handled is true and the catch-all gets
    // false ahead of the coordinates. Dragged has none, so the catch-all gets true and nothing
    // else.
    assertTrue(EventDispatcher.dispatchEvent(canvas, "TouchDown", xy));
    assertEquals(Arrays.asList(canvas, false, 5f, 6f), Arrays.asList(screen.components.get(screen.components.size() - 1)));
    assertFalse(EventDispatcher.dispatchEvent(canvas, "Dragged"));
    assertEquals(Arrays.asList(canvas, true), Arrays.asList(screen.events.get(screen.events.size() - 1)));
  }

  @Test
  public void errorsAreShownAndTheAppKeepsRunning()
  {
    // One argument where the handler takes two fails inside run, so the dialog names the handler
    // and false comes back.
    assertFalse(screen.dispatchEvent((Canvas) screen.component("DogCanvas"), "DogCanvas", "TouchDown", new Object[] { 5f }));
    assertTrue(dialogMessage().contains("DogCanvas$TouchDown"));

    screen.addToGlobalVars(Symbol.valueOf("Broken"), new ModuleMethod(screen.$frame, 1, "getSimpleName"));
    // The second $define appends to the same queues, so every component is rebuilt and rebound. It
    // then stops at Broken, before any setup or registration. The first run's registrations still
    // reach the newly bound canvas and label, as the touch shows.
    screen.$define();
    assertTrue(dialogMessage().contains("getSimpleName"));
    touch(MotionEvent.ACTION_DOWN, 20, 20);
    assertEquals("Intruder!", ((Label) screen.component("Status")).Text());
  }

  private Object call(int selector, Object... args) throws Throwable
  {
    return new ModuleMethod(screen.$frame, selector, "proc").apply(args);
  }

  private int match(int selector, Object... args)
  {
    ModuleMethod proc = new ModuleMethod(screen.$frame, selector, "proc");
    // Calls the frame's match directly to read the raw code instead of throwing; only one or four
    // arguments are handled.
    return args.length == 1 ? screen.$frame.match1(proc, args[0], new CallContext())
        : screen.$frame.match4(proc, args[0], args[1], args[2], args[3], new CallContext());
  }

  @Test
  public void everySelectorWorksThroughTheFrame() throws Throwable
  {
    Object none = Values.empty;
    assertEquals(none, call(19));
    assertEquals(none, call(2, new Bundle()));
    Canvas canvas = (Canvas) screen.component("DogCanvas");
    Symbol spare = Symbol.valueOf("Spare");
    Object[] xy = { 5f, 6f };
    // Rows run in order on one screen and build on each other: selector 4 binds Spare to 7 for
    // later rows. The last row to open a dialog is processException's boom.
    Object[][] calls = { // selector, result, arguments
        { 1, "Label", screen.component("Status") }, { 3, none, "logged" }, { 4, none, spare, 7 }, { 5, 7, spare },
        { 5, false, Symbol.valueOf("Unbound") }, { 5, "none", Symbol.valueOf("Unbound"), "none" }, { 7, true, spare }, { 8, none, spare, 9 },
        { 9, none, "A", "B" }, { 10, none, "A", "B", "C", "D" }, { 11, none, "A", "B" }, { 12, none, "A" },
        { 13, none, "sent" }, { 14, none, new IllegalStateException("boom") },
        { 15, true, canvas, "DogCanvas", "TouchDown", xy }, { 16, none, canvas, "TouchDown", "any", xy },
        { 17, screen.component("DogCanvas$TouchDown"), "DogCanvas", "TouchDown" }, { 18, none }, { 20, none },
        { 21, "All quiet" }, { 22, "Intruder!" }, { 23, none, 5f, 6f }, { 24, none, 5f, 6f }, { 25, none },
        { 26, "bark.png" }, { 27, none, 5f, 6f }, { 28, none, 5f, 6f }, { 29, "dog.png" }, { 30, none } };
    for (Object[] row : calls)
      assertEquals(row[1], call((Integer) row[0], Arrays.copyOfRange(row, 2, row.length)));
    assertEquals("boom", dialogMessage());

    // Each code is -786432 plus the 1-based position of the mistyped argument. An int where
    // selector 2 takes a Bundle gives position 1; a non-array last argument to selector 15 gives
    // 4.
    assertEquals(-786431, match(2, 1));
    assertEquals(-786431, match(15, 1, "DogCanvas", "TouchDown", xy));
    assertEquals(-786430, match(15, canvas, 1, "TouchDown", xy));
    assertEquals(-786428, match(15, canvas, "DogCanvas", "TouchDown", 1));
    assertEquals(-786431, match(16, 1, "TouchDown", true, xy));
    assertEquals(-786430, match(16, canvas, 1, true, xy));
  }
}
