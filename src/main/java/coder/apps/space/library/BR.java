/*
 * Fixed integer identifiers for four names, numbered consecutively from zero.
 */
package coder.apps.space.library;

public class BR {
  public static final int _all = 0;
  public static final int includingz = 1;
  public static final int includus = 2;
  public static final int onClickClass = 3;
}
