/*
 * One method and no state; what counts as a valid name is left to each implementer.
 */
package app.ui;

/**
 * A screen that reports its name when shown, for screen tracking.
 */
public interface Reloadable {
    String getScreenName();
}
