/*
 * Integer ids for binding variable names, mapped back to names by DataBinderMapperImpl.
 */
package syrelio.clock.alarm;

public class BR {
  public static final int _all = 0;

  public static final int includingz = 1;

  public static final int includus = 2;

  public static final int onClickClass = 3;
}
