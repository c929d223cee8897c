package app.res.ids;

public final class LayoutIds {
    /**
     * Resource ID for the main layout, assigned in the static block instead of as a compile-time
     * constant.
     */
    public static final int mainLayout;

    static {
        // Not a constant expression, so the compiler cannot inline it into callers; they read it
        // when this class loads.
        mainLayout = 2131099673;
    }
}
