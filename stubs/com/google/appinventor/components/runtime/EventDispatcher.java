// Stand-in for App Inventor's EventDispatcher: hands a component's events to the forms that asked.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class EventDispatcher
{
  private static final ArrayList<Object[]> registrations = new ArrayList<>();
  private static final LinkedHashSet<Form> forms = new LinkedHashSet<>();

  public static void registerEventForDelegation(Form form, String componentName, String eventName)
  {
    registrations.add(new Object[] { form, componentName, eventName });
    forms.add(form);
  }

  public static boolean dispatchEvent(Component component, String eventName, Object... args)
  {
    boolean handled = false;
    // Each form registered for the event is called; App Inventor calls only the component's
    // dispatch delegate.
    for (Object[] registration : registrations)
      if (registration[2].equals(eventName))
        handled |= ((Form) registration[0]).dispatchEvent(component, (String) registration[1], eventName, args);
    for (Form form : forms)
      form.dispatchGenericEvent(component, eventName, !handled, args);
    return handled;
  }
}
