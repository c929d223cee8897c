/*
 * Holds one integer resource id as a compile-time int constant.
 */
package app.resources;

public final class IntegerRes {
  public static final int INTEGER_7F100002 = 0x7f100002;
}
