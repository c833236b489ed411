// Stand-in for Kawa's CallContext: the matched arguments and the arity (pc) to apply them with.
package gnu.mapping;

public class CallContext
{
  public Object value1, value2, value3, value4;
  public Object proc;
  public int pc;
}
