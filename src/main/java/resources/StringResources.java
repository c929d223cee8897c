/*
 * Re-exports R's string ids for door-type labels and lock-parameter values as camel-case int
 * constants.
 */
package resources;

import com.assaabloy.hospitality.vostio.R;

/**
 * String resources for the door types and the lock parameters; they hand on to R.
 */
public final class StringResources {
    public static final int doorTypeCommon = R.string.door_type_common;
    public static final int doorTypeElevator = R.string.door_type_elevator;
    public static final int doorTypeEntrance = R.string.door_type_entrance;
    public static final int doorTypeGuest = R.string.door_type_guest;
    public static final int doorTypeStaff = R.string.door_type_staff;
    /**
     * Yes and no for the dead bolt, and enabled and disabled, each have their own id rather than
     * sharing one pair.
     */
    public static final int deadBoltNo = R.string.dead_bolt_no;
    public static final int deadBoltYes = R.string.dead_bolt_yes;
    public static final int disabled = R.string.disabled;
    public static final int enabled = R.string.enabled;
    public static final int manualLockingNoDelay = R.string.manual_locking_no_delay;
    /**
     * notSupported is a single id shared by every parameter, not one per parameter.
     */
    public static final int notSupported = R.string.not_supported;
}
