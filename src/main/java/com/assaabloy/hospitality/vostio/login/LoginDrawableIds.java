/*
 * Holds the resource id of the v_themeColor colour as a public constant.
 */
package com.assaabloy.hospitality.vostio.login;

public final class LoginDrawableIds {
    public static final int themeColorRes = R.color.v_themeColor;
}
