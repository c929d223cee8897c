/*
 * Holds 151 int constants, named by letter, by case and by an optional 0 or 1 suffix. Every value
 * is distinct, and all of them lie between 2131820572 and 2131821121. As compile-time constants
 * they are copied by the compiler into each class that reads them, so a changed value takes effect
 * only once those classes are rebuilt.
 */
package app.core2;

public final class ResourceIdsQ {
    /**
     * Plain uppercase names run one apart from resIdA through resIdZ, 2131820735 to 2131820760,
     * directly after resIdLowerZ; the lowercase 0-suffixed names then continue from 2131820761 at
     * resIdLowerA0 to 2131820786 at resIdLowerZ0.
     */
    public static final int resIdA = 2131820735;

    /**
     * Uppercase 0-suffixed names start at 2131820787 and step by one through resIdU0 at
     * 2131820807; the run then skips 2131820808 at resIdV0, and it skips two more values at
     * resIdZ0.
     */
    public static final int resIdA0 = 2131820787;

    /**
     * Uppercase 1-suffixed names exist only for A through U; A1 to E1 run from 2131820846 to
     * 2131820850, right after resIdLowerZ1.
     */
    public static final int resIdA1 = 2131820846;

    public static final int resIdB = 2131820736;

    public static final int resIdB0 = 2131820788;

    public static final int resIdB1 = 2131820847;

    public static final int resIdC = 2131820737;

    public static final int resIdC0 = 2131820789;

    public static final int resIdC1 = 2131820848;

    public static final int resIdD = 2131820738;

    public static final int resIdD0 = 2131820790;

    public static final int resIdD1 = 2131820849;

    public static final int resIdE = 2131820739;

    public static final int resIdE0 = 2131820791;

    public static final int resIdE1 = 2131820850;

    public static final int resIdF = 2131820740;

    public static final int resIdF0 = 2131820792;

    /**
     * resIdF1 jumps to 2131820959, so F1 to H1 form a separate run of three, followed by single
     * values for I1 and J1.
     */
    public static final int resIdF1 = 2131820959;

    public static final int resIdG = 2131820741;

    public static final int resIdG0 = 2131820793;

    public static final int resIdG1 = 2131820960;

    public static final int resIdH = 2131820742;

    public static final int resIdH0 = 2131820794;

    public static final int resIdH1 = 2131820961;

    public static final int resIdI = 2131820743;

    public static final int resIdI0 = 2131820795;

    public static final int resIdI1 = 2131820964;

    public static final int resIdJ = 2131820744;

    public static final int resIdJ0 = 2131820796;

    public static final int resIdJ1 = 2131820989;

    public static final int resIdK = 2131820745;

    public static final int resIdK0 = 2131820797;

    /**
     * From resIdK1 at 2131821111, the 1-suffixed names run one apart to resIdU1 at 2131821121, the
     * largest value in the class.
     */
    public static final int resIdK1 = 2131821111;

    public static final int resIdL = 2131820746;

    public static final int resIdL0 = 2131820798;

    public static final int resIdL1 = 2131821112;

    public static final int resIdM = 2131820747;

    public static final int resIdM0 = 2131820799;

    public static final int resIdM1 = 2131821113;

    public static final int resIdN = 2131820748;

    public static final int resIdN0 = 2131820800;

    public static final int resIdN1 = 2131821114;

    public static final int resIdO = 2131820749;

    public static final int resIdO0 = 2131820801;

    public static final int resIdO1 = 2131821115;

    public static final int resIdP = 2131820750;

    public static final int resIdP0 = 2131820802;

    public static final int resIdP1 = 2131821116;

    public static final int resIdQ = 2131820751;

    public static final int resIdQ0 = 2131820803;

    public static final int resIdQ1 = 2131821117;

    public static final int resIdR = 2131820752;

    public static final int resIdR0 = 2131820804;

    public static final int resIdR1 = 2131821118;

    public static final int resIdS = 2131820753;

    public static final int resIdS0 = 2131820805;

    public static final int resIdS1 = 2131821119;

    public static final int resIdT = 2131820754;

    public static final int resIdT0 = 2131820806;

    public static final int resIdT1 = 2131821120;

    public static final int resIdU = 2131820755;

    public static final int resIdU0 = 2131820807;

    public static final int resIdU1 = 2131821121;

    /**
     * From resIdV on, each uppercase letter has only a plain name and a 0-suffixed name.
     */
    public static final int resIdV = 2131820756;

    public static final int resIdV0 = 2131820809;

    public static final int resIdW = 2131820757;

    public static final int resIdW0 = 2131820810;

    public static final int resIdX = 2131820758;

    public static final int resIdX0 = 2131820811;

    public static final int resIdY = 2131820759;

    public static final int resIdY0 = 2131820812;

    public static final int resIdZ = 2131820760;

    public static final int resIdZ0 = 2131820815;

    /**
     * Plain lowercase names start at 2131820572, the smallest value here, and are spaced unevenly;
     * only from resIdLowerM at 2131820721 do they run one apart, reaching resIdLowerZ at
     * 2131820734.
     */
    public static final int resIdLowerA = 2131820572;

    public static final int resIdLowerA0 = 2131820761;

    /**
     * Lowercase 1-suffixed names run from 2131820816 here to 2131820845 at resIdLowerZ1, skipping
     * one value just before each of D1, E1, M1 and O1.
     */
    public static final int resIdLowerA1 = 2131820816;

    public static final int resIdLowerB = 2131820577;

    public static final int resIdLowerB0 = 2131820762;

    public static final int resIdLowerB1 = 2131820817;

    public static final int resIdLowerC = 2131820601;

    public static final int resIdLowerC0 = 2131820763;

    public static final int resIdLowerC1 = 2131820818;

    public static final int resIdLowerD = 2131820637;

    public static final int resIdLowerD0 = 2131820764;

    public static final int resIdLowerD1 = 2131820820;

    public static final int resIdLowerE = 2131820638;

    public static final int resIdLowerE0 = 2131820765;

    public static final int resIdLowerE1 = 2131820822;

    public static final int resIdLowerF = 2131820640;

    public static final int resIdLowerF0 = 2131820766;

    public static final int resIdLowerF1 = 2131820823;

    public static final int resIdLowerG = 2131820649;

    public static final int resIdLowerG0 = 2131820767;

    public static final int resIdLowerG1 = 2131820824;

    public static final int resIdLowerH = 2131820651;

    public static final int resIdLowerH0 = 2131820768;

    public static final int resIdLowerH1 = 2131820825;

    public static final int resIdLowerI = 2131820652;

    public static final int resIdLowerI0 = 2131820769;

    public static final int resIdLowerI1 = 2131820826;

    public static final int resIdLowerJ = 2131820653;

    public static final int resIdLowerJ0 = 2131820770;

    public static final int resIdLowerJ1 = 2131820827;

    public static final int resIdLowerK = 2131820654;

    public static final int resIdLowerK0 = 2131820771;

    public static final int resIdLowerK1 = 2131820828;

    public static final int resIdLowerL = 2131820717;

    public static final int resIdLowerL0 = 2131820772;

    public static final int resIdLowerL1 = 2131820829;

    public static final int resIdLowerM = 2131820721;

    public static final int resIdLowerM0 = 2131820773;

    public static final int resIdLowerM1 = 2131820831;

    public static final int resIdLowerN = 2131820722;

    public static final int resIdLowerN0 = 2131820774;

    public static final int resIdLowerN1 = 2131820832;

    public static final int resIdLowerO = 2131820723;

    public static final int resIdLowerO0 = 2131820775;

    public static final int resIdLowerO1 = 2131820834;

    public static final int resIdLowerP = 2131820724;

    public static final int resIdLowerP0 = 2131820776;

    public static final int resIdLowerP1 = 2131820835;

    public static final int resIdLowerQ = 2131820725;

    public static final int resIdLowerQ0 = 2131820777;

    public static final int resIdLowerQ1 = 2131820836;

    public static final int resIdLowerR = 2131820726;

    public static final int resIdLowerR0 = 2131820778;

    public static final int resIdLowerR1 = 2131820837;

    public static final int resIdLowerS = 2131820727;

    public static final int resIdLowerS0 = 2131820779;

    public static final int resIdLowerS1 = 2131820838;

    public static final int resIdLowerT = 2131820728;

    public static final int resIdLowerT0 = 2131820780;

    public static final int resIdLowerT1 = 2131820839;

    public static final int resIdLowerU = 2131820729;

    public static final int resIdLowerU0 = 2131820781;

    public static final int resIdLowerU1 = 2131820840;

    public static final int resIdLowerV = 2131820730;

    public static final int resIdLowerV0 = 2131820782;

    public static final int resIdLowerV1 = 2131820841;

    public static final int resIdLowerW = 2131820731;

    public static final int resIdLowerW0 = 2131820783;

    public static final int resIdLowerW1 = 2131820842;

    public static final int resIdLowerX = 2131820732;

    public static final int resIdLowerX0 = 2131820784;

    public static final int resIdLowerX1 = 2131820843;

    public static final int resIdLowerY = 2131820733;

    public static final int resIdLowerY0 = 2131820785;

    public static final int resIdLowerY1 = 2131820844;

    public static final int resIdLowerZ = 2131820734;

    public static final int resIdLowerZ0 = 2131820786;

    public static final int resIdLowerZ1 = 2131820845;
}
