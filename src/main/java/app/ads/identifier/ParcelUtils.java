/*
 * Boolean helpers for the advertising-id parcels. They must be called at the same position on both
 * sides, and any nonzero int reads back as true.
 */
package app.ads.identifier;

import android.os.Parcel;

/**
 * Booleans in the advertising-id service's parcels, written as an int (1 or 0).
 */
final class ParcelUtils {
    private ParcelUtils() {
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
