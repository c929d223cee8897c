package resources;

import com.assaabloy.hospitality.vostio.R;

/**
 * String resources for the door types; they hand on to R.
 */
public final class StringResources {
    public static final int doorTypeCommon = R.string.door_type_common;
    public static final int doorTypeElevator = R.string.door_type_elevator;
    public static final int doorTypeEntrance = R.string.door_type_entrance;
    public static final int doorTypeGuest = R.string.door_type_guest;
    public static final int doorTypeStaff = R.string.door_type_staff;
}
