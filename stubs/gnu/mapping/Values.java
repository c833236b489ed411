// Stand-in for Kawa's Values: empty is what a procedure that returns nothing gives.
package gnu.mapping;

public class Values
{
  public static final Values empty = new Values();
}
