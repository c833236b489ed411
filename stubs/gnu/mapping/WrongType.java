// Stand-in for Kawa's WrongType: an argument of the wrong type, by procedure and 1-based position.
package gnu.mapping;

public class WrongType extends RuntimeException
{
  public WrongType(ClassCastException cause, String procname, int position, Object value)
  {
    super(procname + ": wrong type of argument " + position + ": " + value, cause);
  }
}
