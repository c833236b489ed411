/*
 * Connects the generic procedure-call protocol of gnu.expr.ModuleBody to the methods of a Screen1
 * instance. Each matchN method handles one argument count: it checks argument types, stores the
 * arguments in the CallContext's value1 to value4, sets proc to the method and pc to the argument
 * count, and returns 0 on success. The matching applyN method later runs the Screen1 call for that
 * selector. The apply methods repeat the casts and turn a ClassCastException into a WrongType
 * error that names the procedure and the argument position. A selector not handled at a given
 * arity falls through to the ModuleBody implementation.
 */
package valvadex.ai_cyclamino.A3_GuardDog;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

// Routes calls to Screen1's module procedures by their selector number.
public class Screen1$frame extends ModuleBody
{
  /**
   * The Screen1 instance that instance-method cases call into. It must be set before those
   * selectors are applied. The static lambda cases in apply0 do not read it.
   */
  Screen1 $main;

  /**
   * Zero-argument selectors need no type checks, so a listed selector is accepted at once with pc
   * set to 0.
   */
  public int match0(ModuleMethod moduleMethod, CallContext callContext)
  {
    switch (moduleMethod.selector)
    {
    case 18:
    case 19:
    case 20:
    case 21:
    case 22:
    case 25:
    case 26:
    case 29:
    case 30:
      callContext.proc = moduleMethod;
      callContext.pc = 0;
      return 0;
    }
    return super.match0(moduleMethod, callContext);
  }

  /**
   * Selectors 2, 5 and 7 check the argument type here, so a wrong type is rejected before apply1
   * runs. Selectors 1, 3, 12, 13 and 14 accept any object.
   */
  public int match1(ModuleMethod moduleMethod, Object arg, CallContext callContext)
  {
    switch (moduleMethod.selector)
    {
    case 1:
      callContext.value1 = arg;
      callContext.proc = moduleMethod;
      callContext.pc = 1;
      return 0;
    case 5:
      if (arg instanceof Symbol)
      {
        callContext.value1 = arg;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      }
      // A rejection returns this nonzero code and leaves callContext untouched, so no staged
      // argument or proc is left behind.
      return -786431;
    case 7:
      if (arg instanceof Symbol)
      {
        callContext.value1 = arg;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      }
      return -786431;
    case 2:
      if (arg instanceof Bundle)
      {
        callContext.value1 = arg;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      }
      return -786431;
    case 3:
      callContext.value1 = arg;
      callContext.proc = moduleMethod;
      callContext.pc = 1;
      return 0;
    case 12:
      callContext.value1 = arg;
      callContext.proc = moduleMethod;
      callContext.pc = 1;
      return 0;
    case 13:
    case 14:
      callContext.value1 = arg;
      callContext.proc = moduleMethod;
      callContext.pc = 1;
      return 0;
    }
    return super.match1(moduleMethod, arg, callContext);
  }

  /**
   * Selector 5 also appears in match1, so lookup-in-form-environment takes either one or two
   * arguments. apply1 and apply2 call the matching lookupInFormEnvironment overload.
   */
  public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2, CallContext callContext)
  {
    switch (moduleMethod.selector)
    {
    case 5:
      if (arg1 instanceof Symbol)
      {
        callContext.value1 = arg1;
        callContext.value2 = arg2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      }
      return -786431;
    case 17:
      callContext.value1 = arg1;
      callContext.value2 = arg2;
      callContext.proc = moduleMethod;
      callContext.pc = 2;
      return 0;
    case 8:
      if (arg1 instanceof Symbol)
      {
        callContext.value1 = arg1;
        callContext.value2 = arg2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      }
      return -786431;
    case 4:
      if (arg1 instanceof Symbol)
      {
        callContext.value1 = arg1;
        callContext.value2 = arg2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      }
      return -786431;
    case 11:
    case 23:
    case 24:
    case 27:
    case 28:
    case 9:
      callContext.value1 = arg1;
      callContext.value2 = arg2;
      callContext.proc = moduleMethod;
      callContext.pc = 2;
      return 0;
    }
    return super.match2(moduleMethod, arg1, arg2, callContext);
  }

  /**
   * Selector 15 checks all four arguments in order and stops at the first failure. The returned
   * code rises by one per argument position. For example, a Component, a String and then a
   * non-String third argument returns -786429, with value1 and value2 already stored.
   */
  public int match4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4, CallContext callContext)
  {
    switch (moduleMethod.selector)
    {
    case 15:
      if (arg1 instanceof Component)
      {
        callContext.value1 = arg1;
        if (arg2 instanceof String)
        {
          callContext.value2 = arg2;
          if (arg3 instanceof String)
          {
            callContext.value3 = arg3;
            if (arg4 instanceof Object[])
            {
              callContext.value4 = arg4;
              callContext.proc = moduleMethod;
              callContext.pc = 4;
              return 0;
            }
            return -786428;
          }
          return -786429;
        }
        return -786430;
      }
      return -786431;
    // For selector 16, only the first two arguments are checked here. apply4 later converts the
    // third to a boolean and casts the fourth to Object[].
    case 16:
      if (arg1 instanceof Component)
      {
        callContext.value1 = arg1;
        if (arg2 instanceof String)
        {
          callContext.value2 = arg2;
          callContext.value3 = arg3;
          callContext.value4 = arg4;
          callContext.proc = moduleMethod;
          callContext.pc = 4;
          return 0;
        }
        return -786430;
      }
      return -786431;
    // addToComponents takes four arbitrary objects, so selector 10 stages them with no checks.
    case 10:
      callContext.value1 = arg1;
      callContext.value2 = arg2;
      callContext.value3 = arg3;
      callContext.value4 = arg4;
      callContext.proc = moduleMethod;
      callContext.pc = 4;
      return 0;
    }
    return super.match4(moduleMethod, arg1, arg2, arg3, arg4, callContext);
  }

  /**
   * Selector 19 runs $define on the Screen1 instance and returns Values.empty, meaning no result.
   * The other listed selectors return the value of a static Screen1 lambda.
   */
  public Object apply0(ModuleMethod moduleMethod)
    throws Throwable
  {
    switch (moduleMethod.selector)
    {
    case 19:
      this.$main.$define();
      return Values.empty;
    case 18:
      return Screen1.lambda2();
    case 20:
      return Screen1.lambda3();
    case 26:
      return Screen1.lambda7();
    case 21:
      return Screen1.lambda4();
    case 22:
      return Screen1.lambda5();
    case 25:
      return Screen1.lambda6();
    case 30:
      return Screen1.lambda9();
    case 29:
      return Screen1.lambda8();
    }
    return super.apply0(moduleMethod);
  }

  public Object apply1(ModuleMethod moduleMethod, Object arg)
    throws Throwable
  {
    switch (moduleMethod.selector)
    {
    // Values.empty is returned for calls with no useful result, such as logging and error
    // reporting. Calls that produce a value, such as getSimpleName, return it directly.
    case 3:
      this.$main.androidLogForm(arg);
      return Values.empty;
    case 1:
      return this.$main.getSimpleName(arg);
    case 13:
      this.$main.sendError(arg);
      return Values.empty;
    // Although match1 already checked for a Symbol, apply1 can be reached without matching, so the
    // cast is guarded. A failure is reported as a WrongType for argument 1.
    case 7:
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "is-bound-in-form-environment", 1, arg);
      }
      // The Java boolean is boxed to the shared Boolean.TRUE or Boolean.FALSE objects. This
      // matters because other code in this class tests for false by identity.
      return this.$main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
    }
    case 5:
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "lookup-in-form-environment", 1, arg);
      }
      return this.$main.lookupInFormEnvironment(symbol);
    }
    case 12:
      this.$main.addToFormDoAfterCreation(arg);
      return Values.empty;
    case 2:
    {
      Bundle bundle;
      try
      {
        bundle = (Bundle)arg;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "onCreate", 1, arg);
      }
      this.$main.onCreate(bundle);
      return Values.empty;
    }
    case 14:
      this.$main.processException(arg);
      return Values.empty;
    }
    return super.apply1(moduleMethod, arg);
  }

  public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2)
    throws Throwable
  {
    switch (moduleMethod.selector)
    {
    // The two-argument form passes arg2 to a lookupInFormEnvironment overload. It does this after
    // the same Symbol cast used by the one-argument form.
    case 5:
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
      }
      return this.$main.lookupInFormEnvironment(symbol, arg2);
    }
    case 17:
      return this.$main.lookupHandler(arg1, arg2);
    case 8:
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
      }
      this.$main.addToGlobalVarEnvironment(symbol, arg2);
      return Values.empty;
    }
    case 4:
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "add-to-form-environment", 1, arg1);
      }
      this.$main.addToFormEnvironment(symbol, arg2);
      return Values.empty;
    }
    case 11:
      this.$main.addToGlobalVars(arg1, arg2);
      return Values.empty;
    // The touch handlers for DogCanvas and DogSprite return whatever Screen1 returns. In contrast,
    // the add-to registration cases return Values.empty.
    case 23:
      return this.$main.DogCanvas$TouchDown(arg1, arg2);
    case 24:
      return this.$main.DogCanvas$TouchUp(arg1, arg2);
    case 27:
      return this.$main.DogSprite$TouchDown(arg1, arg2);
    case 28:
      return this.$main.DogSprite$TouchUp(arg1, arg2);
    case 9:
      this.$main.addToEvents(arg1, arg2);
      return Values.empty;
    }
    return super.apply2(moduleMethod, arg1, arg2);
  }

  public Object apply4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4)
    throws Throwable
  {
    switch (moduleMethod.selector)
    {
    // The four casts run in argument order, so the first bad argument determines the position
    // reported in the WrongType.
    case 15:
    {
      Component component;
      try
      {
        component = (Component)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 1, arg1);
      }
      String componentName;
      try
      {
        componentName = (String)arg2;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 2, arg2);
      }
      String eventName;
      try
      {
        eventName = (String)arg3;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 3, arg3);
      }
      Object[] args;
      try
      {
        args = (Object[])arg4;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 4, arg4);
      }
      // The boolean result of dispatchEvent is boxed so the caller receives a Boolean object.
      return this.$main.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
    }
    case 16:
    {
      Component component;
      try
      {
        component = (Component)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchGenericEvent", 1, arg1);
      }
      String eventName;
      try
      {
        eventName = (String)arg2;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchGenericEvent", 2, arg2);
      }
      // Only the exact Boolean.FALSE object counts as false.
      boolean notAlreadyHandled = arg3 != Boolean.FALSE;
      // The third argument is never cast, so any value is accepted for it. For example, null,
      // Boolean.TRUE or a string all make notAlreadyHandled true.
      Object[] args;
      try
      {
        args = (Object[])arg4;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchGenericEvent", 4, arg4);
      }
      this.$main.dispatchGenericEvent(component, eventName, notAlreadyHandled, args);
      return Values.empty;
    }
    case 10:
      // No casts are made, so type checking for addToComponents is left to Screen1.
      this.$main.addToComponents(arg1, arg2, arg3, arg4);
      return Values.empty;
    }
    return super.apply4(moduleMethod, arg1, arg2, arg3, arg4);
  }
}
