/*
 * Re-exports the door and elevator drawable ids from the app's R class as int constants.
 */
package resources;

import com.assaabloy.hospitality.vostio.R;

/**
 * Drawable resources for the door icons; they hand on to R.
 */
public final class DrawableResources {
    public static final int doorIcon = R.drawable.door_icon;
    public static final int elevatorIcon = R.drawable.elevator_icon;
}
