// Stand-in for Kawa's ModuleMethod: a module's procedure by selector, applied by match then apply.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

/**
 * Kawa's ModuleMethod is a Procedure; this stub is a plain class that can only be called through
 * apply(Object...).
 */
public class ModuleMethod
{
  public final ModuleBody module;
  public final int selector;
  public final String name;

  public ModuleMethod(ModuleBody module, int selector, String name)
  {
    this.module = module;
    this.selector = selector;
    this.name = name;
  }

  public Object apply(Object... args) throws Throwable
  {
    CallContext ctx = new CallContext();
    int code;
    switch (args.length)
    {
    case 0: code = module.match0(this, ctx); break;
    case 1: code = module.match1(this, args[0], ctx); break;
    case 2: code = module.match2(this, args[0], args[1], ctx); break;
    case 4: code = module.match4(this, args[0], args[1], args[2], args[3], ctx); break;
    default: code = ModuleBody.NO_MATCH;
    }
    // -786431 names argument 1 as the one of the wrong type, -786428 argument 4.
    int position = code + 786432;
    if (position >= 1 && position <= args.length)
      throw new WrongType(null, name, position, args[position - 1]);
    if (code != 0)
      throw new IllegalArgumentException("no match for " + name + " with " + args.length + " arguments");
    switch (ctx.pc)
    {
    case 0: return module.apply0(this);
    case 1: return module.apply1(this, ctx.value1);
    case 2: return module.apply2(this, ctx.value1, ctx.value2);
    default: return module.apply4(this, ctx.value1, ctx.value2, ctx.value3, ctx.value4);
    }
  }
}
