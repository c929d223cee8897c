/*
 * Four drawable resource ids as compile-time int constants, inlined wherever they are read.
 */
package app.resources;

public final class DrawableRes {
  public static final int DRAWABLE_7F020001 = 0x7f020001;
  public static final int DRAWABLE_7F020002 = 0x7f020002;
  public static final int DRAWABLE_7F020018 = 0x7f020018;
  public static final int DRAWABLE_7F020019 = 0x7f020019;
}
