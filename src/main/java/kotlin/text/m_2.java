/*
 * Static facade that forwards each call unchanged to a like-named static method on w_2, v_2, u_2,
 * y_2, o_2, n_2 or s_2, adding no logic, checks or defaults of its own. Callers can import one
 * class instead of seven, and whatever the targets return or throw reaches the caller as is.
 * Because m_2 extends y_2, y_2's accessible static members are also reachable through m_2. The
 * three methods redeclared here hide y_2's versions and simply call them.
 */
package kotlin.text;

import java.io.IOException;
import java.util.List;

public final class m_2 extends y_2 {
    /**
     * g and i return boxed Integer and Long, which admit null. Auto-unboxing a null result into a
     * primitive throws NullPointerException, so check the result before using it as int or long.
     */
    public static Integer g(String str) {
        return u_2.g(str);
    }

    public static Long i(String str) {
        return u_2.i(str);
    }

    public static boolean B(CharSequence charSequence, CharSequence other, boolean flag) {
        return w_2.B(charSequence, other, flag);
    }

    /**
     * G and C take the exact same parameter list (CharSequence, char, boolean, int, Object) but
     * forward to different w_2 methods, so swapping the two names at a call site still compiles.
     */
    public static boolean G(CharSequence charSequence, char ch, boolean flag, int mask, Object obj) {
        return w_2.G(charSequence, ch, flag, mask, obj);
    }

    public static boolean C(CharSequence charSequence, char ch, boolean flag, int mask, Object obj) {
        return w_2.C(charSequence, ch, flag, mask, obj);
    }

    /**
     * The trailing int mask and Object obj, here and in every other method that takes them, are
     * passed to the target untouched; m_2 computes no defaults from them.
     */
    public static boolean D(CharSequence charSequence, CharSequence other, boolean flag, int mask, Object obj) {
        return w_2.D(charSequence, other, flag, mask, obj);
    }

    public static String C0(String str, String other, String value, int mask, Object obj) {
        return w_2.C0(str, other, value, mask, obj);
    }

    public static String w0(String str, String other, String value, int mask, Object obj) {
        return w_2.w0(str, other, value, mask, obj);
    }

    public static String y0(String str, char ch, String value, int mask, Object obj) {
        return w_2.y0(str, ch, value, mask, obj);
    }

    public static CharSequence F0(CharSequence charSequence) {
        return w_2.F0(charSequence);
    }

    /**
     * G0, H0 and I0 redeclare static methods of the superclass y_2 with the same signatures, which
     * hides those methods. Their bodies call y_2 directly, so m_2.G0 and y_2.G0 reach the same
     * code.
     */
    public static char G0(CharSequence charSequence) {
        return y_2.G0(charSequence);
    }

    public static String H0(String str, int n) {
        return y_2.H0(str, n);
    }

    public static String I0(String str, int n) {
        return y_2.I0(str, n);
    }

    public static t7.g_2 J(CharSequence charSequence) {
        return w_2.J(charSequence);
    }

    public static int K(CharSequence charSequence) {
        return w_2.K(charSequence);
    }

    public static int P(CharSequence charSequence, char ch, int index, boolean flag, int mask, Object obj) {
        return w_2.P(charSequence, ch, index, flag, mask, obj);
    }

    public static int Q(CharSequence charSequence, String other, int index, boolean flag, int mask, Object obj) {
        return w_2.Q(charSequence, other, index, flag, mask, obj);
    }

    public static int U(CharSequence charSequence, char ch, int index, boolean flag, int mask, Object obj) {
        return w_2.U(charSequence, ch, index, flag, mask, obj);
    }

    public static int V(CharSequence charSequence, String other, int index, boolean flag, int mask, Object obj) {
        return w_2.V(charSequence, other, index, flag, mask, obj);
    }

    /**
     * The throws clause passes on any IOException raised while n_2.a writes to the Appendable. The
     * wildcards on transform accept a function over any supertype of T that returns any
     * CharSequence subtype.
     */
    public static <T> void a(Appendable appendable, T element, p7.l_2<? super T, ? extends CharSequence> transform)
            throws IOException {
        n_2.a(appendable, element, transform);
    }

    public static String e(String str, String other, int mask, Object obj) {
        return o_2.e(str, other, mask, obj);
    }

    public static String e0(String str, CharSequence charSequence) {
        return w_2.e0(str, charSequence);
    }

    /**
     * strings is varargs, so f(sb) passes an empty array; the returned builder is whatever s_2.f
     * returns.
     */
    public static StringBuilder f(StringBuilder sb, String... strings) {
        return s_2.f(sb, strings);
    }

    public static String f0(String str, CharSequence charSequence) {
        return w_2.f0(str, charSequence);
    }

    public static boolean k(String str, String other, boolean flag) {
        return v_2.k(str, other, flag);
    }

    /**
     * k0 and l0 return a raw List, so assigning the result to a List<String> compiles only with an
     * unchecked-conversion warning, and the element type is not checked here.
     */
    public static List k0(CharSequence charSequence, char[] chars, boolean flag, int limit, int mask, Object obj) {
        return w_2.k0(charSequence, chars, flag, limit, mask, obj);
    }

    public static boolean l(String str, String other, boolean flag, int mask, Object obj) {
        return v_2.l(str, other, flag, mask, obj);
    }

    public static List l0(CharSequence charSequence, String[] strings, boolean flag, int limit, int mask, Object obj) {
        return w_2.l0(charSequence, strings, flag, limit, mask, obj);
    }

    public static boolean m(String str, String other, boolean flag) {
        return v_2.m(str, other, flag);
    }

    public static boolean n(CharSequence charSequence) {
        return v_2.n(charSequence);
    }

    public static boolean p(String str, int index, String other, int otherIndex, int length, boolean flag, int mask,
            Object obj) {
        return v_2.p(str, index, other, otherIndex, length, flag, mask, obj);
    }

    public static boolean v(String str, String other, int index, boolean flag) {
        return v_2.v(str, other, index, flag);
    }

    public static boolean x(String str, String other, int index, boolean flag, int mask, Object obj) {
        return v_2.x(str, other, index, flag, mask, obj);
    }

    public static boolean y(String str, String other, boolean flag, int mask, Object obj) {
        return v_2.y(str, other, flag, mask, obj);
    }

    public static boolean q0(CharSequence charSequence, char ch, boolean flag, int mask, Object obj) {
        return w_2.q0(charSequence, ch, flag, mask, obj);
    }

    public static String t(String str, char ch, char other, boolean flag, int mask, Object obj) {
        return v_2.t(str, ch, other, flag, mask, obj);
    }

    public static String v0(String str, char ch, String value, int mask, Object obj) {
        return w_2.v0(str, ch, value, mask, obj);
    }

    public static String u(String str, String other, String value, boolean flag, int mask, Object obj) {
        return v_2.u(str, other, value, flag, mask, obj);
    }

    public static String q(CharSequence charSequence, int n) {
        return v_2.q(charSequence, n);
    }

    /**
     * u0, D0 and E0 take no mask and obj pair, unlike v0, w0, y0, B0 and C0, so they call w_2's
     * three-argument forms.
     */
    public static String u0(String str, String other, String value) {
        return w_2.u0(str, other, value);
    }

    public static String B0(String str, char ch, String value, int mask, Object obj) {
        return w_2.B0(str, ch, value, mask, obj);
    }

    public static String D0(String str, char ch, String value) {
        return w_2.D0(str, ch, value);
    }

    public static String E0(String str, String other, String value) {
        return w_2.E0(str, other, value);
    }
}
