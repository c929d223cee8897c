/*
 * Holds two layout resource ids as compile-time int constants.
 */
package app.resources;

public final class LayoutRes {
  public static final int LAYOUT_7F0B0002 = 0x7f0b0002;
  public static final int LAYOUT_7F0B0016 = 0x7f0b0016;
}
