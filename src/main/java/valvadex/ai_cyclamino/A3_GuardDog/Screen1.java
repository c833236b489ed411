/*
 * Builds the GuardDog screen at startup and routes its touch events. $define first queues
 * components, global values, an after-creation step and handlers. It then creates the components,
 * evaluates the globals, runs each component's setup, sets the title and registers the events, in
 * that order. Names map to the form, components and handlers in formEnvironment, and to global
 * strings in globalVarEnvironment; the static lambdas reach these through the form field, so they
 * need $define to have run. dispatchEvent checks the source component by name, then runs the
 * handler bound as Component$Event; a failure becomes a log line and an alert dialog.
 */
package valvadex.ai_cyclamino.A3_GuardDog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import com.google.appinventor.components.runtime.Canvas;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.ImageSprite;
import com.google.appinventor.components.runtime.Label;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.stream.Stream;

// The GuardDog screen: a dog that barks while touched, on a yard that raises the alarm.
public class Screen1 extends Form
{
  // The running form, for the static lambdas; $define sets it.
  static Screen1 form;

  /**
   * Resolves the selector numbers that procedure wraps; the initializer below sets its $main to
   * this form when the form is constructed.
   */
  final Screen1$frame $frame = new Screen1$frame();
  /**
   * Holds the form under Screen1, each component under its own name and each handler under
   * Component$Event, keyed by Symbol.
   */
  final HashMap<Symbol, Object> formEnvironment = new HashMap<>();
  final HashMap<Symbol, Object> globalVarEnvironment = new HashMap<>();
  /**
   * $define fills these queues and then works through them: components, globalVars,
   * formDoAfterCreation, events. Nothing clears them, so a second $define appends a second copy
   * and repeats the work.
   */
  final ArrayList<Object[]> events = new ArrayList<>();
  final ArrayList<Object[]> components = new ArrayList<>();
  final ArrayList<Object[]> globalVars = new ArrayList<>();
  final ArrayList<Object> formDoAfterCreation = new ArrayList<>();

  {
    this.$frame.$main = this;
  }

  private ModuleMethod procedure(int selector, String name)
  {
    return new ModuleMethod(this.$frame, selector, name);
  }

  public Object getSimpleName(Object object)
  {
    return object.getClass().getSimpleName();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  public void androidLogForm(Object message)
  {
    Log.i("Screen1", String.valueOf(message));
  }

  public void addToFormEnvironment(Symbol name, Object object)
  {
    this.formEnvironment.put(name, object);
  }

  public Object lookupInFormEnvironment(Symbol name)
  {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  /**
   * An unbound name gives defaultValue, which is Boolean.FALSE from the one-argument form rather
   * than null, so run tests the handler's type instead of testing for null.
   */
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue)
  {
    return this.formEnvironment.getOrDefault(name, defaultValue);
  }

  public boolean isBoundInFormEnvironment(Symbol name)
  {
    return this.formEnvironment.containsKey(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object object)
  {
    this.globalVarEnvironment.put(name, object);
  }

  public void addToEvents(Object componentName, Object eventName)
  {
    this.events.add(new Object[] { componentName, eventName });
  }

  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk)
  {
    this.components.add(new Object[] { containerName, componentType, componentName, initThunk });
  }

  public void addToGlobalVars(Object varName, Object valueThunk)
  {
    this.globalVars.add(new Object[] { varName, valueThunk });
  }

  public void addToFormDoAfterCreation(Object thunk)
  {
    this.formDoAfterCreation.add(thunk);
  }

  public void sendError(Object message)
  {
    new AlertDialog.Builder(this).setMessage(String.valueOf(message)).setPositiveButton("OK", null).show();
  }

  public void processException(Object exception)
  {
    // A Throwable contributes its message, which may be null and is then shown as the text null;
    // any other object is shown as itself.
    Object message = exception instanceof Throwable ? ((Throwable) exception).getMessage() : exception;
    androidLogForm(message);
    sendError(message);
  }

  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args)
  {
    // The handler runs only if the component bound under componentName is this very event source.
    // A TouchDown from DogSprite offered under the name DogCanvas fails here and gives false
    // without running anything.
    return lookupInFormEnvironment(Symbol.valueOf(componentName)) == component
        && run(lookupHandler(componentName, eventName), args);
  }

  public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args)
  {
    // Looks up a catch-all bound as any$<class>$<event>, e.g. any$Canvas$TouchDown. It is passed
    // the component and notAlreadyHandled ahead of the event's own arguments; with no such binding
    // nothing runs.
    run(lookupInFormEnvironment(Symbol.valueOf("any$" + getSimpleName(component) + "$" + eventName)),
        Stream.concat(Stream.of(component, notAlreadyHandled), Arrays.stream(args)).toArray());
  }

  // False when no handler is bound or it throws; a throw goes to processException.
  private boolean run(Object handler, Object[] args)
  {
    if (!(handler instanceof ModuleMethod))
      return false;
    try
    {
      ((ModuleMethod) handler).apply(args);
      return true;
    }
    catch (Throwable e)
    {
      processException(e);
      return false;
    }
  }

  public Object lookupHandler(Object componentName, Object eventName)
  {
    return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
  }

  public void $define()
  {
    // Set first, because the setup and after-creation lambdas read the form through this static
    // field.
    form = this;
    try
    {
      // Bound before any component is created, so components whose container is Screen1 can find
      // it.
      addToFormEnvironment(Symbol.valueOf("Screen1"), this);
      addToFormDoAfterCreation(procedure(18, "lambda2"));
      addToComponents(Symbol.valueOf("Screen1"), Canvas.class, Symbol.valueOf("DogCanvas"), procedure(20, "lambda3"));
      addToGlobalVars(Symbol.valueOf("QuietText"), procedure(21, "lambda4"));
      addToGlobalVars(Symbol.valueOf("AlarmText"), procedure(22, "lambda5"));
      addHandler("DogCanvas", "TouchDown", 23);
      addHandler("DogCanvas", "TouchUp", 24);
      // Must stay after DogCanvas. Creation looks the container up by name, and an unbound one
      // gives Boolean.FALSE, which the reflective constructor call rejects, ending $define in the
      // catch.
      addToComponents(Symbol.valueOf("DogCanvas"), ImageSprite.class, Symbol.valueOf("DogSprite"), procedure(25, "lambda6"));
      addToGlobalVars(Symbol.valueOf("BarkPicture"), procedure(26, "lambda7"));
      addHandler("DogSprite", "TouchDown", 27);
      addHandler("DogSprite", "TouchUp", 28);
      addToGlobalVars(Symbol.valueOf("SitPicture"), procedure(29, "lambda8"));
      addToComponents(Symbol.valueOf("Screen1"), Label.class, Symbol.valueOf("Status"), procedure(30, "lambda9"));

      for (Object[] component : this.components)
        addToFormEnvironment((Symbol) component[2], ((Class<?>) component[1])
            .getConstructor(ComponentContainer.class).newInstance(lookupInFormEnvironment((Symbol) component[0])));
      // Globals are evaluated before the setup thunks because lambda6 and lambda9 read SitPicture
      // and QuietText; read earlier, global would give null.
      for (Object[] var : this.globalVars)
        addToGlobalVarEnvironment((Symbol) var[0], ((ModuleMethod) var[1]).apply());
      for (Object[] component : this.components)
        ((ModuleMethod) component[3]).apply();
      for (Object thunk : this.formDoAfterCreation)
        ((ModuleMethod) thunk).apply();
      // Registered last, so no handler can fire before the components and globals exist.
      for (Object[] event : this.events)
        EventDispatcher.registerEventForDelegation(this, event[0].toString(), event[1].toString());
    }
    catch (Throwable e)
    {
      // A failure skips every later step: components created so far stay bound, but the remaining
      // globals, setups and registrations never happen.
      processException(e);
    }
  }

  private void addHandler(String componentName, String eventName, int selector)
  {
    addToEvents(Symbol.valueOf(componentName), Symbol.valueOf(eventName));
    String name = componentName + "$" + eventName;
    // Binds the handler under the same Component$Event key that lookupHandler builds, and queues
    // the pair for registration at the end of $define.
    addToFormEnvironment(Symbol.valueOf(name), procedure(selector, name));
  }

  Object component(String name)
  {
    return lookupInFormEnvironment(Symbol.valueOf(name));
  }

  private String global(String name)
  {
    // Gives null for an unbound name.
    return (String) this.globalVarEnvironment.get(Symbol.valueOf(name));
  }

  static Object lambda2()
  {
    form.Title("GuardDog");
    return Values.empty;
  }

  static Object lambda3()
  {
    ((Canvas) form.component("DogCanvas")).BackgroundColor(0xFFFFFFFF);
    return Values.empty;
  }

  static Object lambda4()
  {
    return "All quiet";
  }

  static Object lambda5()
  {
    return "Intruder!";
  }

  static Object lambda6()
  {
    ImageSprite dog = (ImageSprite) form.component("DogSprite");
    dog.Picture(form.global("SitPicture"));
    dog.X(100);
    dog.Y(100);
    return Values.empty;
  }

  static Object lambda7()
  {
    return "bark.png";
  }

  static Object lambda8()
  {
    return "dog.png";
  }

  static Object lambda9()
  {
    ((Label) form.component("Status")).Text(form.global("QuietText"));
    return Values.empty;
  }

  public Object DogCanvas$TouchDown(Object x, Object y)
  {
    ((Label) component("Status")).Text(global("AlarmText"));
    return Values.empty;
  }

  public Object DogCanvas$TouchUp(Object x, Object y)
  {
    ((Label) component("Status")).Text(global("QuietText"));
    return Values.empty;
  }

  /**
   * Shows the barking picture while the sprite is pressed; TouchUp restores the sitting one.
   */
  public Object DogSprite$TouchDown(Object x, Object y)
  {
    ((ImageSprite) component("DogSprite")).Picture(global("BarkPicture"));
    return Values.empty;
  }

  public Object DogSprite$TouchUp(Object x, Object y)
  {
    ((ImageSprite) component("DogSprite")).Picture(global("SitPicture"));
    return Values.empty;
  }
}
