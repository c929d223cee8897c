/*
 * Declares 38 int arrays of attribute ids, STYLEABLE_01 to STYLEABLE_38, each followed by int
 * constants that give positions within that array, and ends with TextAppearance aliases over two
 * of them. An index only has meaning paired with the array declared just before it: 0x7f040323
 * sits at 37 in STYLEABLE_06 but at 0 in STYLEABLE_24. Every array lists its ids in ascending
 * numeric order, and each index equals its id's position, so inserting or removing an id shifts
 * every later index in that array. Index constants are compile-time constants that callers inline,
 * while the arrays are ordinary static fields read at run time.
 */
package app.resources;

// Attribute id arrays; each index constant is named after its array and the attribute id it points to.
public final class StyleableRes {
  /**
   * Eight ids at positions 0 to 7, and every position has a constant; STYLEABLE_01_7F040356 = 7
   * picks the last entry.
   */
  public static final int[] STYLEABLE_01 = {
    0x010100d4, 0x0101048f, 0x01010540, 0x7f04014d, 0x7f040165, 0x7f04023f, 0x7f040240, 0x7f040356,
  };
  public static final int STYLEABLE_01_010100D4 = 0;
  public static final int STYLEABLE_01_0101048F = 1;
  public static final int STYLEABLE_01_01010540 = 2;
  public static final int STYLEABLE_01_7F04014D = 3;
  public static final int STYLEABLE_01_7F040165 = 4;
  public static final int STYLEABLE_01_7F04023F = 5;
  public static final int STYLEABLE_01_7F040240 = 6;
  public static final int STYLEABLE_01_7F040356 = 7;
  /**
   * Two ids; the only valid indices are 0 and 1.
   */
  public static final int[] STYLEABLE_02 = {
    0x7f04023c, 0x7f04023d,
  };
  public static final int STYLEABLE_02_7F04023C = 0;
  public static final int STYLEABLE_02_7F04023D = 1;
  /**
   * A single id, so 0 is the only valid index.
   */
  public static final int[] STYLEABLE_03 = {
    0x7f0401da,
  };
  public static final int STYLEABLE_03_7F0401DA = 0;
  /**
   * Eighteen ids at positions 0 to 17. The constants stop at 16 (0x7f040323), so the final entry,
   * 0x7f040326 at 17, has no named index.
   */
  public static final int[] STYLEABLE_04 = {
    0x0101011f, 0x01010440, 0x7f04004b, 0x7f040056, 0x7f040057, 0x7f040058, 0x7f040059, 0x7f04005a,
    0x7f04005c, 0x7f04005d, 0x7f04005e, 0x7f0401a3, 0x7f0402c1, 0x7f0402c3, 0x7f0402c4, 0x7f0402c7,
    0x7f040323, 0x7f040326,
  };
  public static final int STYLEABLE_04_0101011F = 0;
  public static final int STYLEABLE_04_01010440 = 1;
  public static final int STYLEABLE_04_7F04004B = 2;
  public static final int STYLEABLE_04_7F040056 = 3;
  public static final int STYLEABLE_04_7F040057 = 4;
  public static final int STYLEABLE_04_7F040058 = 5;
  public static final int STYLEABLE_04_7F040059 = 6;
  public static final int STYLEABLE_04_7F04005A = 7;
  public static final int STYLEABLE_04_7F04005C = 8;
  public static final int STYLEABLE_04_7F04005D = 9;
  public static final int STYLEABLE_04_7F04005E = 10;
  public static final int STYLEABLE_04_7F0401A3 = 11;
  public static final int STYLEABLE_04_7F0402C1 = 12;
  public static final int STYLEABLE_04_7F0402C3 = 13;
  public static final int STYLEABLE_04_7F0402C4 = 14;
  public static final int STYLEABLE_04_7F0402C7 = 15;
  public static final int STYLEABLE_04_7F040323 = 16;
  /**
   * Thirteen ids but only one index constant.
   */
  public static final int[] STYLEABLE_05 = {
    0x0101013f, 0x01010140, 0x7f040081, 0x7f040082, 0x7f040083, 0x7f040085, 0x7f040086, 0x7f040087,
    0x7f0400f4, 0x7f0400f5, 0x7f0400f7, 0x7f0400f8, 0x7f0400fa,
  };
  /**
   * Counted from the start: 0x0101013f is 0, 0x01010140 is 1, 0x7f040081 is 2, so 0x7f040082 is 3.
   */
  public static final int STYLEABLE_05_7F040082 = 3;
  /**
   * Forty-two ids at positions 0 to 41. The constants run without a gap from 0 to 37, skip 38
   * (0x7f040326) and resume at 39.
   */
  public static final int[] STYLEABLE_06 = {
    0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f, 0x0101014f, 0x010101e5, 0x7f040098,
    0x7f040099, 0x7f04009c, 0x7f04009d, 0x7f04009f, 0x7f0400a0, 0x7f0400a1, 0x7f0400a3, 0x7f0400a4,
    0x7f0400a5, 0x7f0400a6, 0x7f0400a7, 0x7f0400a8, 0x7f0400a9, 0x7f0400ae, 0x7f0400af, 0x7f0400b0,
    0x7f0400b2, 0x7f0400c0, 0x7f0400c1, 0x7f0400c2, 0x7f0400c3, 0x7f0400c4, 0x7f0400c5, 0x7f0400c6,
    0x7f04015a, 0x7f0401ae, 0x7f0401ba, 0x7f0401bf, 0x7f04030e, 0x7f040323, 0x7f040326, 0x7f04032e,
    0x7f0403ad, 0x7f0403b6,
  };
  public static final int STYLEABLE_06_01010034 = 0;
  public static final int STYLEABLE_06_01010095 = 1;
  public static final int STYLEABLE_06_01010098 = 2;
  public static final int STYLEABLE_06_010100AB = 3;
  public static final int STYLEABLE_06_0101011F = 4;
  public static final int STYLEABLE_06_0101014F = 5;
  public static final int STYLEABLE_06_010101E5 = 6;
  public static final int STYLEABLE_06_7F040098 = 7;
  public static final int STYLEABLE_06_7F040099 = 8;
  public static final int STYLEABLE_06_7F04009C = 9;
  public static final int STYLEABLE_06_7F04009D = 10;
  public static final int STYLEABLE_06_7F04009F = 11;
  public static final int STYLEABLE_06_7F0400A0 = 12;
  public static final int STYLEABLE_06_7F0400A1 = 13;
  public static final int STYLEABLE_06_7F0400A3 = 14;
  public static final int STYLEABLE_06_7F0400A4 = 15;
  public static final int STYLEABLE_06_7F0400A5 = 16;
  public static final int STYLEABLE_06_7F0400A6 = 17;
  public static final int STYLEABLE_06_7F0400A7 = 18;
  public static final int STYLEABLE_06_7F0400A8 = 19;
  public static final int STYLEABLE_06_7F0400A9 = 20;
  public static final int STYLEABLE_06_7F0400AE = 21;
  public static final int STYLEABLE_06_7F0400AF = 22;
  public static final int STYLEABLE_06_7F0400B0 = 23;
  public static final int STYLEABLE_06_7F0400B2 = 24;
  public static final int STYLEABLE_06_7F0400C0 = 25;
  public static final int STYLEABLE_06_7F0400C1 = 26;
  public static final int STYLEABLE_06_7F0400C2 = 27;
  public static final int STYLEABLE_06_7F0400C3 = 28;
  public static final int STYLEABLE_06_7F0400C4 = 29;
  public static final int STYLEABLE_06_7F0400C5 = 30;
  public static final int STYLEABLE_06_7F0400C6 = 31;
  public static final int STYLEABLE_06_7F04015A = 32;
  public static final int STYLEABLE_06_7F0401AE = 33;
  public static final int STYLEABLE_06_7F0401BA = 34;
  public static final int STYLEABLE_06_7F0401BF = 35;
  public static final int STYLEABLE_06_7F04030E = 36;
  public static final int STYLEABLE_06_7F040323 = 37;
  /**
   * 39 rather than 38 because 0x7f040326 sits at 38, between 0x7f040323 at 37 and this id.
   */
  public static final int STYLEABLE_06_7F04032E = 39;
  public static final int STYLEABLE_06_7F0403AD = 40;
  public static final int STYLEABLE_06_7F0403B6 = 41;
  /**
   * Seven ids, each with a constant from 0 to 6.
   */
  public static final int[] STYLEABLE_07 = {
    0x7f040097, 0x7f0400aa, 0x7f0400ab, 0x7f0400ac, 0x7f040320, 0x7f040335, 0x7f040337,
  };
  public static final int STYLEABLE_07_7F040097 = 0;
  public static final int STYLEABLE_07_7F0400AA = 1;
  public static final int STYLEABLE_07_7F0400AB = 2;
  public static final int STYLEABLE_07_7F0400AC = 3;
  public static final int STYLEABLE_07_7F040320 = 4;
  public static final int STYLEABLE_07_7F040335 = 5;
  public static final int STYLEABLE_07_7F040337 = 6;
  /**
   * Two ids, both indexed.
   */
  public static final int[] STYLEABLE_08 = {
    0x7f0400bc, 0x7f0400bf,
  };
  public static final int STYLEABLE_08_7F0400BC = 0;
  public static final int STYLEABLE_08_7F0400BF = 1;
  /**
   * Three ids, indexed 0 to 2.
   */
  public static final int[] STYLEABLE_09 = {
    0x7f0400bd, 0x7f04026d, 0x7f040321,
  };
  public static final int STYLEABLE_09_7F0400BD = 0;
  public static final int STYLEABLE_09_7F04026D = 1;
  public static final int STYLEABLE_09_7F040321 = 2;
  /**
   * Twenty ids, and the constants cover every position from 0 to 19 with no gap.
   */
  public static final int[] STYLEABLE_10 = {
    0x7f0400cb, 0x7f0400cc, 0x7f0400fb, 0x7f040167, 0x7f040168, 0x7f040169, 0x7f04016a, 0x7f04016b,
    0x7f04016c, 0x7f04016d, 0x7f040170, 0x7f04019e, 0x7f040278, 0x7f040314, 0x7f040316, 0x7f040357,
    0x7f0403cf, 0x7f0403d1, 0x7f0403d2, 0x7f0403dc,
  };
  public static final int STYLEABLE_10_7F0400CB = 0;
  public static final int STYLEABLE_10_7F0400CC = 1;
  public static final int STYLEABLE_10_7F0400FB = 2;
  public static final int STYLEABLE_10_7F040167 = 3;
  public static final int STYLEABLE_10_7F040168 = 4;
  public static final int STYLEABLE_10_7F040169 = 5;
  public static final int STYLEABLE_10_7F04016A = 6;
  public static final int STYLEABLE_10_7F04016B = 7;
  public static final int STYLEABLE_10_7F04016C = 8;
  public static final int STYLEABLE_10_7F04016D = 9;
  public static final int STYLEABLE_10_7F040170 = 10;
  public static final int STYLEABLE_10_7F04019E = 11;
  public static final int STYLEABLE_10_7F040278 = 12;
  public static final int STYLEABLE_10_7F040314 = 13;
  public static final int STYLEABLE_10_7F040316 = 14;
  public static final int STYLEABLE_10_7F040357 = 15;
  public static final int STYLEABLE_10_7F0403CF = 16;
  public static final int STYLEABLE_10_7F0403D1 = 17;
  public static final int STYLEABLE_10_7F0403D2 = 18;
  public static final int STYLEABLE_10_7F0403DC = 19;
  /**
   * Two ids, both indexed.
   */
  public static final int[] STYLEABLE_11 = {
    0x7f0401fe, 0x7f0401ff,
  };
  public static final int STYLEABLE_11_7F0401FE = 0;
  public static final int STYLEABLE_11_7F0401FF = 1;
  /**
   * 0x7f040054 heads this array and STYLEABLE_13 alike, so STYLEABLE_12_7F040054 and
   * STYLEABLE_13_7F040054 are both 0, but each belongs with its own array.
   */
  public static final int[] STYLEABLE_12 = {
    0x7f040054, 0x7f040055,
  };
  public static final int STYLEABLE_12_7F040054 = 0;
  public static final int STYLEABLE_12_7F040055 = 1;
  /**
   * One id, which is also the first entry of STYLEABLE_12.
   */
  public static final int[] STYLEABLE_13 = {
    0x7f040054,
  };
  public static final int STYLEABLE_13_7F040054 = 0;
  /**
   * Two ids, both indexed.
   */
  public static final int[] STYLEABLE_14 = {
    0x7f0401e8, 0x7f040243,
  };
  public static final int STYLEABLE_14_7F0401E8 = 0;
  public static final int STYLEABLE_14_7F040243 = 1;
  /**
   * Three ids, indexed 0 to 2.
   */
  public static final int[] STYLEABLE_15 = {
    0x01010109, 0x01010200, 0x7f04019f,
  };
  public static final int STYLEABLE_15_01010109 = 0;
  public static final int STYLEABLE_15_01010200 = 1;
  public static final int STYLEABLE_15_7F04019F = 2;
  /**
   * A single id at index 0.
   */
  public static final int[] STYLEABLE_16 = {
    0x01010220,
  };
  public static final int STYLEABLE_16_01010220 = 0;
  /**
   * Twenty-one ids at positions 0 to 20. No constants name positions 17 and 18 (0x7f040323 and
   * 0x7f040326), so the sequence jumps from 16 to 19.
   */
  public static final int[] STYLEABLE_17 = {
    0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x010101e5, 0x7f04004b, 0x7f04004c,
    0x7f040104, 0x7f04014d, 0x7f0401b9, 0x7f0401bb, 0x7f0401bc, 0x7f0401bd, 0x7f0401c0, 0x7f0401c1,
    0x7f04030e, 0x7f040323, 0x7f040326, 0x7f040358, 0x7f040359,
  };
  public static final int STYLEABLE_17_010100D4 = 0;
  public static final int STYLEABLE_17_010101B7 = 1;
  public static final int STYLEABLE_17_010101B8 = 2;
  public static final int STYLEABLE_17_010101B9 = 3;
  public static final int STYLEABLE_17_010101BA = 4;
  public static final int STYLEABLE_17_010101E5 = 5;
  public static final int STYLEABLE_17_7F04004B = 6;
  public static final int STYLEABLE_17_7F04004C = 7;
  public static final int STYLEABLE_17_7F040104 = 8;
  public static final int STYLEABLE_17_7F04014D = 9;
  public static final int STYLEABLE_17_7F0401B9 = 10;
  public static final int STYLEABLE_17_7F0401BB = 11;
  public static final int STYLEABLE_17_7F0401BC = 12;
  public static final int STYLEABLE_17_7F0401BD = 13;
  public static final int STYLEABLE_17_7F0401C0 = 14;
  public static final int STYLEABLE_17_7F0401C1 = 15;
  public static final int STYLEABLE_17_7F04030E = 16;
  /**
   * 19 because 0x7f04030e at 16 is followed by the two unnamed ids at 17 and 18.
   */
  public static final int STYLEABLE_17_7F040358 = 19;
  public static final int STYLEABLE_17_7F040359 = 20;
  /**
   * Three ids, indexed 0 to 2.
   */
  public static final int[] STYLEABLE_18 = {
    0x7f040096, 0x7f040320, 0x7f040337,
  };
  public static final int STYLEABLE_18_7F040096 = 0;
  public static final int STYLEABLE_18_7F040320 = 1;
  public static final int STYLEABLE_18_7F040337 = 2;
  /**
   * Ten ids. Positions 0 (0x0101020d) and 5 (0x7f0402b2) have no constant, so the first named
   * index is 1.
   */
  public static final int[] STYLEABLE_19 = {
    0x0101020d, 0x7f04011d, 0x7f04011e, 0x7f04011f, 0x7f040120, 0x7f0402b2, 0x7f0402ff, 0x7f040417,
    0x7f040418, 0x7f040419,
  };
  public static final int STYLEABLE_19_7F04011D = 1;
  public static final int STYLEABLE_19_7F04011E = 2;
  public static final int STYLEABLE_19_7F04011F = 3;
  public static final int STYLEABLE_19_7F040120 = 4;
  /**
   * 6 because the unnamed 0x7f0402b2 holds position 5.
   */
  public static final int STYLEABLE_19_7F0402FF = 6;
  public static final int STYLEABLE_19_7F040417 = 7;
  public static final int STYLEABLE_19_7F040418 = 8;
  public static final int STYLEABLE_19_7F040419 = 9;
  /**
   * Ten ids, each with a constant from 0 to 9.
   */
  public static final int[] STYLEABLE_20 = {
    0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f0401d8, 0x7f0401e1, 0x7f0401e2, 0x7f0401e9,
    0x7f0401ea, 0x7f0401ee,
  };
  public static final int STYLEABLE_20_010101B7 = 0;
  public static final int STYLEABLE_20_010101B8 = 1;
  public static final int STYLEABLE_20_010101B9 = 2;
  public static final int STYLEABLE_20_010101BA = 3;
  public static final int STYLEABLE_20_7F0401D8 = 4;
  public static final int STYLEABLE_20_7F0401E1 = 5;
  public static final int STYLEABLE_20_7F0401E2 = 6;
  public static final int STYLEABLE_20_7F0401E9 = 7;
  public static final int STYLEABLE_20_7F0401EA = 8;
  public static final int STYLEABLE_20_7F0401EE = 9;
  /**
   * Twelve ids. Positions 7 to 9 (0x7f040323, 0x7f040326, 0x7f040352) have no constant, so the
   * indices jump from 6 to 10.
   */
  public static final int[] STYLEABLE_21 = {
    0x010101e5, 0x7f040084, 0x7f040098, 0x7f04009a, 0x7f04009b, 0x7f04009c, 0x7f04030e, 0x7f040323,
    0x7f040326, 0x7f040352, 0x7f040358, 0x7f040359,
  };
  public static final int STYLEABLE_21_010101E5 = 0;
  public static final int STYLEABLE_21_7F040084 = 1;
  public static final int STYLEABLE_21_7F040098 = 2;
  public static final int STYLEABLE_21_7F04009A = 3;
  public static final int STYLEABLE_21_7F04009B = 4;
  public static final int STYLEABLE_21_7F04009C = 5;
  public static final int STYLEABLE_21_7F04030E = 6;
  public static final int STYLEABLE_21_7F040358 = 10;
  public static final int STYLEABLE_21_7F040359 = 11;
  /**
   * Holds the same two ids, in the same order, as STYLEABLE_23, so the index values match. They
   * are still two distinct array objects, so comparing them with == gives false.
   */
  public static final int[] STYLEABLE_22 = {
    0x7f04007f, 0x7f0403fb,
  };
  public static final int STYLEABLE_22_7F04007F = 0;
  public static final int STYLEABLE_22_7F0403FB = 1;
  /**
   * Identical in content to STYLEABLE_22 but created separately.
   */
  public static final int[] STYLEABLE_23 = {
    0x7f04007f, 0x7f0403fb,
  };
  public static final int STYLEABLE_23_7F04007F = 0;
  public static final int STYLEABLE_23_7F0403FB = 1;
  /**
   * Just the two ids that also appear, at other positions, in STYLEABLE_04, 06, 17, 21, 32 and 37.
   * Here they sit at 0 and 1.
   */
  public static final int[] STYLEABLE_24 = {
    0x7f040323, 0x7f040326,
  };
  public static final int STYLEABLE_24_7F040323 = 0;
  public static final int STYLEABLE_24_7F040326 = 1;
  /**
   * Shares 0x0101057f and 0x7f040242 at positions 1 and 2 with STYLEABLE_26; the two arrays differ
   * only at 0.
   */
  public static final int[] STYLEABLE_25 = {
    0x010104b6, 0x0101057f, 0x7f040242,
  };
  public static final int STYLEABLE_25_010104B6 = 0;
  public static final int STYLEABLE_25_0101057F = 1;
  public static final int STYLEABLE_25_7F040242 = 2;
  /**
   * Only position 0 differs from STYLEABLE_25.
   */
  public static final int[] STYLEABLE_26 = {
    0x01010034, 0x0101057f, 0x7f040242,
  };
  public static final int STYLEABLE_26_01010034 = 0;
  public static final int STYLEABLE_26_0101057F = 1;
  public static final int STYLEABLE_26_7F040242 = 2;
  /**
   * Three ids, indexed 0 to 2.
   */
  public static final int[] STYLEABLE_27 = {
    0x7f0402ab, 0x7f04035d, 0x7f0403d0,
  };
  public static final int STYLEABLE_27_7F0402AB = 0;
  public static final int STYLEABLE_27_7F04035D = 1;
  public static final int STYLEABLE_27_7F0403D0 = 2;
  /**
   * Eleven ids, each with a constant from 0 to 10.
   */
  public static final int[] STYLEABLE_28 = {
    0x7f04004b, 0x7f04014d, 0x7f0401d7, 0x7f0401dc, 0x7f0401dd, 0x7f0401e0, 0x7f0401ec, 0x7f0401ed,
    0x7f0401ee, 0x7f0401f5, 0x7f04027c,
  };
  public static final int STYLEABLE_28_7F04004B = 0;
  public static final int STYLEABLE_28_7F04014D = 1;
  public static final int STYLEABLE_28_7F0401D7 = 2;
  public static final int STYLEABLE_28_7F0401DC = 3;
  public static final int STYLEABLE_28_7F0401DD = 4;
  public static final int STYLEABLE_28_7F0401E0 = 5;
  public static final int STYLEABLE_28_7F0401EC = 6;
  public static final int STYLEABLE_28_7F0401ED = 7;
  public static final int STYLEABLE_28_7F0401EE = 8;
  public static final int STYLEABLE_28_7F0401F5 = 9;
  public static final int STYLEABLE_28_7F04027C = 10;
  /**
   * A single id at index 0.
   */
  public static final int[] STYLEABLE_29 = {
    0x7f04026d,
  };
  public static final int STYLEABLE_29_7F04026D = 0;
  /**
   * A single id at index 0.
   */
  public static final int[] STYLEABLE_30 = {
    0x7f04005b,
  };
  public static final int STYLEABLE_30_7F04005B = 0;
  /**
   * Ten ids. 0x7f040104 is not in the list, so 0x7f040105 follows 0x7f040103 directly and gets 5.
   */
  public static final int[] STYLEABLE_31 = {
    0x7f0400ff, 0x7f040100, 0x7f040101, 0x7f040102, 0x7f040103, 0x7f040105, 0x7f040106, 0x7f040107,
    0x7f040108, 0x7f040109,
  };
  public static final int STYLEABLE_31_7F0400FF = 0;
  public static final int STYLEABLE_31_7F040100 = 1;
  public static final int STYLEABLE_31_7F040101 = 2;
  public static final int STYLEABLE_31_7F040102 = 3;
  public static final int STYLEABLE_31_7F040103 = 4;
  public static final int STYLEABLE_31_7F040105 = 5;
  public static final int STYLEABLE_31_7F040106 = 6;
  public static final int STYLEABLE_31_7F040107 = 7;
  public static final int STYLEABLE_31_7F040108 = 8;
  public static final int STYLEABLE_31_7F040109 = 9;
  /**
   * Eleven ids. Positions 7 and 8 (0x7f040323 and 0x7f040326) have no constant, so 0x7f040358 is
   * 9.
   */
  public static final int[] STYLEABLE_32 = {
    0x7f0400f4, 0x7f0400f5, 0x7f0400f6, 0x7f0400f7, 0x7f0400f8, 0x7f0400f9, 0x7f0400fa, 0x7f040323,
    0x7f040326, 0x7f040358, 0x7f040359,
  };
  public static final int STYLEABLE_32_7F0400F4 = 0;
  public static final int STYLEABLE_32_7F0400F5 = 1;
  public static final int STYLEABLE_32_7F0400F6 = 2;
  public static final int STYLEABLE_32_7F0400F7 = 3;
  public static final int STYLEABLE_32_7F0400F8 = 4;
  public static final int STYLEABLE_32_7F0400F9 = 5;
  public static final int STYLEABLE_32_7F0400FA = 6;
  public static final int STYLEABLE_32_7F040358 = 9;
  public static final int STYLEABLE_32_7F040359 = 10;
  /**
   * Eight ids, each with a constant from 0 to 7.
   */
  public static final int[] STYLEABLE_33 = {
    0x0101011f, 0x7f040022, 0x7f040033, 0x7f040048, 0x7f04004b, 0x7f04004c, 0x7f04014d, 0x7f040273,
  };
  public static final int STYLEABLE_33_0101011F = 0;
  public static final int STYLEABLE_33_7F040022 = 1;
  public static final int STYLEABLE_33_7F040033 = 2;
  public static final int STYLEABLE_33_7F040048 = 3;
  public static final int STYLEABLE_33_7F04004B = 4;
  public static final int STYLEABLE_33_7F04004C = 5;
  public static final int STYLEABLE_33_7F04014D = 6;
  public static final int STYLEABLE_33_7F040273 = 7;
  /**
   * A single id at index 0.
   */
  public static final int[] STYLEABLE_34 = {
    0x7f0403fb,
  };
  public static final int STYLEABLE_34_7F0403FB = 0;
  /**
   * Sixteen ids at positions 0 to 15. The constants name 0 to 10, 12 and 14; positions 11
   * (0x01010585), 13 (0x7f04019c) and 15 (0x7f0403b1) stay unnamed.
   */
  public static final int[] STYLEABLE_35 = {
    0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
    0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f040193, 0x7f04019c, 0x7f04038f, 0x7f0403b1,
  };
  public static final int STYLEABLE_35_01010095 = 0;
  public static final int STYLEABLE_35_01010096 = 1;
  public static final int STYLEABLE_35_01010097 = 2;
  public static final int STYLEABLE_35_01010098 = 3;
  public static final int STYLEABLE_35_0101009A = 4;
  public static final int STYLEABLE_35_0101009B = 5;
  public static final int STYLEABLE_35_01010161 = 6;
  public static final int STYLEABLE_35_01010162 = 7;
  public static final int STYLEABLE_35_01010163 = 8;
  public static final int STYLEABLE_35_01010164 = 9;
  public static final int STYLEABLE_35_010103AC = 10;
  public static final int STYLEABLE_35_7F040193 = 12;
  public static final int STYLEABLE_35_7F04038F = 14;
  /**
   * A single id at index 0.
   */
  public static final int[] STYLEABLE_36 = {
    0x7f0403af,
  };
  public static final int STYLEABLE_36_7F0403AF = 0;
  /**
   * Sixty-five ids at positions 0 to 64. The constants cover every position except 55 and 56
   * (0x7f040323 and 0x7f040326), so 0x7f04034a lands at 57.
   */
  public static final int[] STYLEABLE_37 = {
    0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150, 0x7f040068, 0x7f040069, 0x7f04006a,
    0x7f04006b, 0x7f04006c, 0x7f04006d, 0x7f04006e, 0x7f04006f, 0x7f040070, 0x7f040071, 0x7f040072,
    0x7f04010a, 0x7f04010b, 0x7f04010c, 0x7f04010d, 0x7f04010e, 0x7f04010f, 0x7f040152, 0x7f040153,
    0x7f040154, 0x7f040155, 0x7f040156, 0x7f040157, 0x7f04015d, 0x7f04015e, 0x7f04015f, 0x7f040160,
    0x7f040161, 0x7f040162, 0x7f040163, 0x7f040166, 0x7f0401a9, 0x7f0401aa, 0x7f0401ab, 0x7f0401ac,
    0x7f0401b1, 0x7f0401b2, 0x7f0401b3, 0x7f0401b4, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd, 0x7f0402ce,
    0x7f0402cf, 0x7f0402d9, 0x7f0402da, 0x7f0402db, 0x7f0402f1, 0x7f0402f2, 0x7f0402f3, 0x7f040323,
    0x7f040326, 0x7f04034a, 0x7f04034b, 0x7f04034c, 0x7f04034d, 0x7f04034e, 0x7f040361, 0x7f040362,
    0x7f040363,
  };
  public static final int STYLEABLE_37_0101000E = 0;
  public static final int STYLEABLE_37_0101009A = 1;
  public static final int STYLEABLE_37_0101011F = 2;
  public static final int STYLEABLE_37_0101013F = 3;
  public static final int STYLEABLE_37_01010150 = 4;
  public static final int STYLEABLE_37_7F040068 = 5;
  public static final int STYLEABLE_37_7F040069 = 6;
  public static final int STYLEABLE_37_7F04006A = 7;
  public static final int STYLEABLE_37_7F04006B = 8;
  public static final int STYLEABLE_37_7F04006C = 9;
  public static final int STYLEABLE_37_7F04006D = 10;
  public static final int STYLEABLE_37_7F04006E = 11;
  public static final int STYLEABLE_37_7F04006F = 12;
  public static final int STYLEABLE_37_7F040070 = 13;
  public static final int STYLEABLE_37_7F040071 = 14;
  public static final int STYLEABLE_37_7F040072 = 15;
  public static final int STYLEABLE_37_7F04010A = 16;
  public static final int STYLEABLE_37_7F04010B = 17;
  public static final int STYLEABLE_37_7F04010C = 18;
  public static final int STYLEABLE_37_7F04010D = 19;
  public static final int STYLEABLE_37_7F04010E = 20;
  public static final int STYLEABLE_37_7F04010F = 21;
  public static final int STYLEABLE_37_7F040152 = 22;
  public static final int STYLEABLE_37_7F040153 = 23;
  public static final int STYLEABLE_37_7F040154 = 24;
  public static final int STYLEABLE_37_7F040155 = 25;
  public static final int STYLEABLE_37_7F040156 = 26;
  public static final int STYLEABLE_37_7F040157 = 27;
  public static final int STYLEABLE_37_7F04015D = 28;
  public static final int STYLEABLE_37_7F04015E = 29;
  public static final int STYLEABLE_37_7F04015F = 30;
  public static final int STYLEABLE_37_7F040160 = 31;
  public static final int STYLEABLE_37_7F040161 = 32;
  public static final int STYLEABLE_37_7F040162 = 33;
  public static final int STYLEABLE_37_7F040163 = 34;
  public static final int STYLEABLE_37_7F040166 = 35;
  public static final int STYLEABLE_37_7F0401A9 = 36;
  public static final int STYLEABLE_37_7F0401AA = 37;
  public static final int STYLEABLE_37_7F0401AB = 38;
  public static final int STYLEABLE_37_7F0401AC = 39;
  public static final int STYLEABLE_37_7F0401B1 = 40;
  public static final int STYLEABLE_37_7F0401B2 = 41;
  public static final int STYLEABLE_37_7F0401B3 = 42;
  public static final int STYLEABLE_37_7F0401B4 = 43;
  public static final int STYLEABLE_37_7F0402CB = 44;
  public static final int STYLEABLE_37_7F0402CC = 45;
  public static final int STYLEABLE_37_7F0402CD = 46;
  public static final int STYLEABLE_37_7F0402CE = 47;
  public static final int STYLEABLE_37_7F0402CF = 48;
  public static final int STYLEABLE_37_7F0402D9 = 49;
  public static final int STYLEABLE_37_7F0402DA = 50;
  public static final int STYLEABLE_37_7F0402DB = 51;
  public static final int STYLEABLE_37_7F0402F1 = 52;
  public static final int STYLEABLE_37_7F0402F2 = 53;
  public static final int STYLEABLE_37_7F0402F3 = 54;
  /**
   * 57 because 0x7f0402f3 at 54 is followed by the two unnamed ids at 55 and 56.
   */
  public static final int STYLEABLE_37_7F04034A = 57;
  public static final int STYLEABLE_37_7F04034B = 58;
  public static final int STYLEABLE_37_7F04034C = 59;
  public static final int STYLEABLE_37_7F04034D = 60;
  public static final int STYLEABLE_37_7F04034E = 61;
  public static final int STYLEABLE_37_7F040361 = 62;
  public static final int STYLEABLE_37_7F040362 = 63;
  public static final int STYLEABLE_37_7F040363 = 64;
  /**
   * Three ids, indexed 0 to 2.
   */
  public static final int[] STYLEABLE_38 = {
    0x01010034, 0x7f040158, 0x7f040159,
  };
  public static final int STYLEABLE_38_01010034 = 0;
  public static final int STYLEABLE_38_7F040158 = 1;
  public static final int STYLEABLE_38_7F040159 = 2;

  /**
   * The text-appearance array (STYLEABLE_35) and the letter-spacing array (STYLEABLE_25) under the
   * names ui.text.TextAppearance reads them by. It reads positions 4, 5 and 6 (0x0101009a
   * textColorHint, 0x0101009b textColorLink, 0x01010161 shadowColor), in array order, under the
   * names textColorHighlight, textColorHint and textColorLink; the last is the colour it draws the
   * shadow with.
   */
  public static final int[] TextAppearance = STYLEABLE_35;
  /**
   * Each TextAppearance_ index takes its value from the STYLEABLE_35 constant it is set to, so
   * textSize is 0 and reads 0x01010095. Because that is a constant expression, the number is
   * inlined into callers.
   */
  public static final int TextAppearance_textSize = STYLEABLE_35_01010095;
  public static final int TextAppearance_typeface = STYLEABLE_35_01010096;
  public static final int TextAppearance_textStyle = STYLEABLE_35_01010097;
  public static final int TextAppearance_textColor = STYLEABLE_35_01010098;
  public static final int TextAppearance_textColorHighlight = STYLEABLE_35_0101009A;
  public static final int TextAppearance_textColorHint = STYLEABLE_35_0101009B;
  public static final int TextAppearance_textColorLink = STYLEABLE_35_01010161;
  public static final int TextAppearance_shadowDx = STYLEABLE_35_01010162;
  public static final int TextAppearance_shadowDy = STYLEABLE_35_01010163;
  public static final int TextAppearance_shadowRadius = STYLEABLE_35_01010164;
  /**
   * 10, which reads 0x010103ac; position 11 (0x01010585) has no alias.
   */
  public static final int TextAppearance_fontFamilyFallback = STYLEABLE_35_010103AC;
  /**
   * 12, which reads 0x7f040193, one step past the unaliased position 11.
   */
  public static final int TextAppearance_fontFamily = STYLEABLE_35_7F040193;
  /**
   * 14, which reads 0x7f04038f; positions 13 and 15 have no alias.
   */
  public static final int TextAppearance_textAllCaps = STYLEABLE_35_7F04038F;
  /**
   * Refers to the same array object as STYLEABLE_25, just as TextAppearance does with
   * STYLEABLE_35, so it holds 0x010104b6, 0x0101057f and 0x7f040242.
   */
  public static final int[] TextAppearanceSpacing = STYLEABLE_25;
  /**
   * Index 0, which reads 0x010104b6; positions 1 and 2 of that array have no alias here.
   */
  public static final int TextAppearanceSpacing_letterSpacing = STYLEABLE_25_010104B6;
}
