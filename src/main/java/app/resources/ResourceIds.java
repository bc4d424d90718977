/*
 * Holds fixed tables of integer ids, one int array per numbered styleable group, plus int
 * constants that give the position of single entries inside those arrays. A caller takes an array
 * such as STYLEABLE_05 and reads one entry by indexing it with a constant from the same numbered
 * group: STYLEABLE_05[STYLEABLE_05_ATTR_9] is STYLEABLE_05[9], which is 2130969447. Everything is
 * a static field, so there is no other state and no call order to respect. An index constant only
 * means something against the array whose number matches its prefix, so the position of each value
 * inside its array is part of the contract.
 */
package app.resources;

/**
 * Attribute id arrays for styled views, and the positions of single attributes within them.
 */
public final class ResourceIds {

    /**
     * Positions into the five-entry STYLEABLE_01, so indices 0 to 4 cover it completely;
     * STYLEABLE_01_ATTR_3 selects 2130969733. Each of these is a static final int with a constant
     * initializer, so Java copies the value into every class that uses it; a changed value here
     * only reaches those callers once they are recompiled.
     */
    public static final int STYLEABLE_01_ATTR_0 = 0;
    public static final int STYLEABLE_01_ATTR_1 = 1;
    public static final int STYLEABLE_01_ATTR_2 = 2;
    public static final int STYLEABLE_01_ATTR_3 = 3;
    public static final int STYLEABLE_01_ATTR_4 = 4;
    /**
     * Positions into the seven-entry STYLEABLE_02. Its first three entries equal those of
     * STYLEABLE_01, but the two arrays differ from index 3 on: STYLEABLE_02_ATTR_3 yields
     * 2130969729, while STYLEABLE_01_ATTR_3 yields 2130969733. Using one group's constant on the
     * other group's array therefore returns a wrong id and raises no error.
     */
    public static final int STYLEABLE_02_ATTR_0 = 0;
    public static final int STYLEABLE_02_ATTR_1 = 1;
    public static final int STYLEABLE_02_ATTR_2 = 2;
    public static final int STYLEABLE_02_ATTR_3 = 3;
    public static final int STYLEABLE_02_ATTR_4 = 4;
    public static final int STYLEABLE_02_ATTR_5 = 5;
    public static final int STYLEABLE_02_ATTR_6 = 6;
    /**
     * Positions into STYLEABLE_05, which has eleven entries at indices 0 to 10. For example,
     * STYLEABLE_05_ATTR_9 picks 2130969447, and STYLEABLE_05_ATTR_10 picks the last entry,
     * 2130969474.
     */
    public static final int STYLEABLE_05_ATTR_0 = 0;
    public static final int STYLEABLE_05_ATTR_1 = 1;
    public static final int STYLEABLE_05_ATTR_2 = 2;
    public static final int STYLEABLE_05_ATTR_3 = 3;
    public static final int STYLEABLE_05_ATTR_4 = 4;
    public static final int STYLEABLE_05_ATTR_5 = 5;
    public static final int STYLEABLE_05_ATTR_6 = 6;
    public static final int STYLEABLE_05_ATTR_7 = 7;
    public static final int STYLEABLE_05_ATTR_8 = 8;
    public static final int STYLEABLE_05_ATTR_9 = 9;
    public static final int STYLEABLE_05_ATTR_10 = 10;
    /**
     * Positions into STYLEABLE_09, which is eighteen entries long, so the largest constant in this
     * group, 17, is its last valid index.
     */
    public static final int STYLEABLE_09_ATTR_0 = 0;
    public static final int STYLEABLE_09_ATTR_1 = 1;
    public static final int STYLEABLE_09_ATTR_2 = 2;
    public static final int STYLEABLE_09_ATTR_3 = 3;
    public static final int STYLEABLE_09_ATTR_4 = 4;
    public static final int STYLEABLE_09_ATTR_5 = 5;
    public static final int STYLEABLE_09_ATTR_6 = 6;
    public static final int STYLEABLE_09_ATTR_7 = 7;
    public static final int STYLEABLE_09_ATTR_8 = 8;
    public static final int STYLEABLE_09_ATTR_9 = 9;
    public static final int STYLEABLE_09_ATTR_10 = 10;
    /**
     * No constant in this group names index 11 of STYLEABLE_09, which holds 16843840. Code that
     * reads that entry has to use the literal 11; the numbering resumes here at 12.
     */
    public static final int STYLEABLE_09_ATTR_12 = 12;
    public static final int STYLEABLE_09_ATTR_13 = 13;
    public static final int STYLEABLE_09_ATTR_14 = 14;
    public static final int STYLEABLE_09_ATTR_15 = 15;
    public static final int STYLEABLE_09_ATTR_16 = 16;
    public static final int STYLEABLE_09_ATTR_17 = 17;
    /**
     * The only position in the one-entry STYLEABLE_21, so any index other than 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_21_ATTR_0 = 0;
    /**
     * Positions into STYLEABLE_24, which has fifteen entries at indices 0 to 14.
     */
    public static final int STYLEABLE_24_ATTR_0 = 0;
    public static final int STYLEABLE_24_ATTR_1 = 1;
    public static final int STYLEABLE_24_ATTR_2 = 2;
    public static final int STYLEABLE_24_ATTR_3 = 3;
    public static final int STYLEABLE_24_ATTR_4 = 4;
    public static final int STYLEABLE_24_ATTR_5 = 5;
    public static final int STYLEABLE_24_ATTR_6 = 6;
    public static final int STYLEABLE_24_ATTR_7 = 7;
    public static final int STYLEABLE_24_ATTR_8 = 8;
    public static final int STYLEABLE_24_ATTR_9 = 9;
    public static final int STYLEABLE_24_ATTR_10 = 10;
    public static final int STYLEABLE_24_ATTR_11 = 11;
    public static final int STYLEABLE_24_ATTR_12 = 12;
    public static final int STYLEABLE_24_ATTR_13 = 13;
    public static final int STYLEABLE_24_ATTR_14 = 14;
    /**
     * Positions into the eight-entry STYLEABLE_25. Several of its ids also appear in STYLEABLE_09
     * at other positions. For example, 2130969640 is index 7 here but index 17 there, so using
     * STYLEABLE_09_ATTR_17 on this array throws ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_25_ATTR_0 = 0;
    public static final int STYLEABLE_25_ATTR_1 = 1;
    public static final int STYLEABLE_25_ATTR_2 = 2;
    /**
     * Indices 3 and 4 of STYLEABLE_25, which hold 16843840 and 16843848, have no named constant,
     * so the list resumes here at 5.
     */
    public static final int STYLEABLE_25_ATTR_5 = 5;
    public static final int STYLEABLE_25_ATTR_6 = 6;
    public static final int STYLEABLE_25_ATTR_7 = 7;
    /**
     * Positions into STYLEABLE_27, which has twenty entries at indices 0 to 19.
     */
    public static final int STYLEABLE_27_ATTR_0 = 0;
    public static final int STYLEABLE_27_ATTR_1 = 1;
    public static final int STYLEABLE_27_ATTR_2 = 2;
    public static final int STYLEABLE_27_ATTR_3 = 3;
    public static final int STYLEABLE_27_ATTR_4 = 4;
    public static final int STYLEABLE_27_ATTR_5 = 5;
    public static final int STYLEABLE_27_ATTR_6 = 6;
    public static final int STYLEABLE_27_ATTR_7 = 7;
    public static final int STYLEABLE_27_ATTR_8 = 8;
    public static final int STYLEABLE_27_ATTR_9 = 9;
    public static final int STYLEABLE_27_ATTR_10 = 10;
    public static final int STYLEABLE_27_ATTR_11 = 11;
    public static final int STYLEABLE_27_ATTR_12 = 12;
    public static final int STYLEABLE_27_ATTR_13 = 13;
    public static final int STYLEABLE_27_ATTR_14 = 14;
    public static final int STYLEABLE_27_ATTR_15 = 15;
    public static final int STYLEABLE_27_ATTR_16 = 16;
    public static final int STYLEABLE_27_ATTR_17 = 17;
    public static final int STYLEABLE_27_ATTR_18 = 18;
    public static final int STYLEABLE_27_ATTR_19 = 19;
    /**
     * The only position in the single-entry STYLEABLE_31.
     */
    public static final int STYLEABLE_31_ATTR_0 = 0;
    /**
     * Positions into STYLEABLE_33, thirteen entries at indices 0 to 12; STYLEABLE_33_ATTR_12 reads
     * the last one, 2130969027.
     */
    public static final int STYLEABLE_33_ATTR_0 = 0;
    public static final int STYLEABLE_33_ATTR_1 = 1;
    public static final int STYLEABLE_33_ATTR_2 = 2;
    public static final int STYLEABLE_33_ATTR_3 = 3;
    public static final int STYLEABLE_33_ATTR_4 = 4;
    public static final int STYLEABLE_33_ATTR_5 = 5;
    public static final int STYLEABLE_33_ATTR_6 = 6;
    public static final int STYLEABLE_33_ATTR_7 = 7;
    public static final int STYLEABLE_33_ATTR_8 = 8;
    public static final int STYLEABLE_33_ATTR_9 = 9;
    public static final int STYLEABLE_33_ATTR_10 = 10;
    public static final int STYLEABLE_33_ATTR_11 = 11;
    public static final int STYLEABLE_33_ATTR_12 = 12;
    /**
     * These constants cover only the first thirteen entries of STYLEABLE_50 (indices 0 to 12). The
     * array holds thirty-one values, and indices 13 to 30 must be read by literal position.
     */
    public static final int STYLEABLE_50_ATTR_0 = 0;
    public static final int STYLEABLE_50_ATTR_1 = 1;
    public static final int STYLEABLE_50_ATTR_2 = 2;
    public static final int STYLEABLE_50_ATTR_3 = 3;
    public static final int STYLEABLE_50_ATTR_4 = 4;
    public static final int STYLEABLE_50_ATTR_5 = 5;
    public static final int STYLEABLE_50_ATTR_6 = 6;
    public static final int STYLEABLE_50_ATTR_7 = 7;
    public static final int STYLEABLE_50_ATTR_8 = 8;
    public static final int STYLEABLE_50_ATTR_9 = 9;
    public static final int STYLEABLE_50_ATTR_10 = 10;
    public static final int STYLEABLE_50_ATTR_11 = 11;
    public static final int STYLEABLE_50_ATTR_12 = 12;
    /**
     * The only position in the one-entry STYLEABLE_60.
     */
    public static final int STYLEABLE_60_ATTR_0 = 0;
    /**
     * Positions into the two-entry STYLEABLE_76.
     */
    public static final int STYLEABLE_76_ATTR_0 = 0;
    public static final int STYLEABLE_76_ATTR_1 = 1;
    /**
     * Positions into STYLEABLE_77, which has three entries; index 2 is 2130969739.
     */
    public static final int STYLEABLE_77_ATTR_0 = 0;
    public static final int STYLEABLE_77_ATTR_1 = 1;
    public static final int STYLEABLE_77_ATTR_2 = 2;
    /**
     * Positions into the four-entry STYLEABLE_78; STYLEABLE_78_ATTR_3 reads 2130969625.
     */
    public static final int STYLEABLE_78_ATTR_0 = 0;
    public static final int STYLEABLE_78_ATTR_1 = 1;
    public static final int STYLEABLE_78_ATTR_2 = 2;
    public static final int STYLEABLE_78_ATTR_3 = 3;
    /**
     * Positions into the two-entry STYLEABLE_79.
     */
    public static final int STYLEABLE_79_ATTR_0 = 0;
    public static final int STYLEABLE_79_ATTR_1 = 1;
    /**
     * Positions into STYLEABLE_80, which has twelve entries at indices 0 to 11. Index 3 is
     * 16843885 and index 4 is 2130969365.
     */
    public static final int STYLEABLE_80_ATTR_0 = 0;
    public static final int STYLEABLE_80_ATTR_1 = 1;
    public static final int STYLEABLE_80_ATTR_2 = 2;
    public static final int STYLEABLE_80_ATTR_3 = 3;
    public static final int STYLEABLE_80_ATTR_4 = 4;
    public static final int STYLEABLE_80_ATTR_5 = 5;
    public static final int STYLEABLE_80_ATTR_6 = 6;
    public static final int STYLEABLE_80_ATTR_7 = 7;
    public static final int STYLEABLE_80_ATTR_8 = 8;
    public static final int STYLEABLE_80_ATTR_9 = 9;
    public static final int STYLEABLE_80_ATTR_10 = 10;
    public static final int STYLEABLE_80_ATTR_11 = 11;
    /**
     * The only position in the one-entry STYLEABLE_81.
     */
    public static final int STYLEABLE_81_ATTR_0 = 0;
    /**
     * Positions into STYLEABLE_82, which has three entries; STYLEABLE_82_ATTR_2 reads the last
     * one, 2130969701.
     */
    public static final int STYLEABLE_82_ATTR_0 = 0;
    public static final int STYLEABLE_82_ATTR_1 = 1;
    public static final int STYLEABLE_82_ATTR_2 = 2;

    /**
     * Each array below is an ordered list whose entries are found by position. Inserting, removing
     * or reordering a value shifts every later index and leaves the matching _ATTR_ constants
     * pointing at different ids. The final modifier fixes only the array reference; elements can
     * still be assigned at run time, and every reader of the field would see such a write.
     */
    public static final int[] STYLEABLE_01 = {2130969000, 2130969002, 2130969006, 2130969733, 2130969735};
    public static final int[] STYLEABLE_02 = {2130969000, 2130969002, 2130969006, 2130969729, 2130969730, 2130969733, 2130969735};
    /**
     * STYLEABLE_03 has twenty-nine entries and no index constants in this class, so readers must
     * index it by literal position.
     */
    public static final int[] STYLEABLE_03 = {2130968656, 2130968664, 2130968665, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931,
            2130968932, 2130968982, 2130969010, 2130969011, 2130969075, 2130969206, 2130969214, 2130969221,
            2130969222, 2130969226, 2130969251, 2130969273, 2130969410, 2130969518, 2130969623, 2130969643,
            2130969644, 2130969790, 2130969794, 2130969943, 2130969957};
    /**
     * STYLEABLE_04 holds one value, 16842931, which is also the first entry of STYLEABLE_30 and
     * STYLEABLE_43.
     */
    public static final int[] STYLEABLE_04 = {16842931};
    /**
     * STYLEABLE_05 and STYLEABLE_09 agree at indices 0 to 3 only. At index 4, STYLEABLE_05 has
     * 16843087 while STYLEABLE_09 has 16843033, so STYLEABLE_05_ATTR_4 cannot stand in for
     * STYLEABLE_09_ATTR_4.
     */
    public static final int[] STYLEABLE_05 = {16842902, 16842903, 16842904, 16842927, 16843087, 16843091, 16843287, 16843288, 16843692,
            2130969447, 2130969474};
    public static final int[] STYLEABLE_06 = {16843071};
    /**
     * STYLEABLE_07 is empty: its length is 0, any indexed read throws
     * ArrayIndexOutOfBoundsException, and a loop over it runs zero times.
     */
    public static final int[] STYLEABLE_07 = new int[0];
    public static final int[] STYLEABLE_08 = {2130968656, 2130968664, 2130968860, 2130969206, 2130969794, 2130969957};
    public static final int[] STYLEABLE_09 = {16842902, 16842903, 16842904, 16842927, 16843033, 16843087, 16843091, 16843173, 16843287,
            16843288, 16843692, 16843840, 16843848, 2130968723, 2130969245, 2130969447, 2130969474, 2130969640};
    public static final int[] STYLEABLE_10 = {2130969101, 2130969259};
    public static final int[] STYLEABLE_11 = {16842994, 2130968721, 2130968722, 2130969399, 2130969400, 2130969513, 2130969738, 2130969741};
    public static final int[] STYLEABLE_12 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_13 = {16842960, 16843161};
    public static final int[] STYLEABLE_14 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_15 = {16843033, 2130969768, 2130969941, 2130969942};
    public static final int[] STYLEABLE_16 = {16843074, 2130969937, 2130969938, 2130969939};
    public static final int[] STYLEABLE_17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_18 = {16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130969034, 2130969035,
            2130969036, 2130969037, 2130969039, 2130969040, 2130969041, 2130969042, 2130969078, 2130969130,
            2130969165, 2130969174, 2130969297, 2130969392, 2130969845, 2130969880};
    /**
     * STYLEABLE_19 has well over a hundred entries and no index constants here. Positions in it
     * are easy to miscount, so any literal index into it should be checked against the listed
     * order.
     */
    public static final int[] STYLEABLE_19 = {16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586,
            2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968595,
            2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
            2130968612, 2130968613, 2130968622, 2130968627, 2130968628, 2130968629, 2130968630, 2130968649,
            2130968697, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968725, 2130968726,
            2130968799, 2130968808, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899,
            2130968900, 2130968907, 2130968908, 2130968915, 2130968942, 2130968999, 2130969004, 2130969005,
            2130969012, 2130969014, 2130969046, 2130969047, 2130969071, 2130969072, 2130969074, 2130969221,
            2130969241, 2130969395, 2130969396, 2130969397, 2130969398, 2130969401, 2130969402, 2130969403,
            2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969579, 2130969580,
            2130969581, 2130969622, 2130969624, 2130969661, 2130969667, 2130969668, 2130969669, 2130969705,
            2130969708, 2130969710, 2130969711, 2130969759, 2130969760, 2130969807, 2130969856, 2130969858,
            2130969859, 2130969860, 2130969862, 2130969863, 2130969864, 2130969865, 2130969874, 2130969875,
            2130969960, 2130969961, 2130969962, 2130969963, 2130970037, 2130970053, 2130970054, 2130970055,
            2130970056, 2130970057, 2130970058, 2130970059, 2130970060, 2130970061, 2130970062};
    public static final int[] STYLEABLE_20 = {16843534, 2130969710};
    public static final int[] STYLEABLE_21 = {2130969306};
    public static final int[] STYLEABLE_22 = {2130968634};
    public static final int[] STYLEABLE_23 = {16843247, 16843248, 16843249, 2130969008, 2130969800, 2130969801};
    public static final int[] STYLEABLE_24 = {16843033, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837,
            2130968838, 2130968839, 2130969247, 2130969248, 2130969249, 2130969718, 2130969767};
    /**
     * STYLEABLE_25 is not a prefix of STYLEABLE_09: its index 0, 16842981, does not occur in
     * STYLEABLE_09 at all, which pushes the shared ids to other positions.
     */
    public static final int[] STYLEABLE_25 = {16842981, 16843033, 16843173, 16843840, 16843848, 2130968723, 2130969245, 2130969640};
    public static final int[] STYLEABLE_26 = {16843173, 16843551, 16844359, 2130968635, 2130969293};
    public static final int[] STYLEABLE_27 = {2130968657, 2130968658, 2130968689, 2130968690, 2130968691, 2130968692, 2130968695, 2130968696,
            2130969216, 2130969227, 2130969663, 2130969664, 2130969665, 2130969666, 2130969873, 2130969885,
            2130969887, 2130969946, 2130969954, 2130969958};
    public static final int[] STYLEABLE_28 = {16843015, 2130968719, 2130968727, 2130968728};
    public static final int[] STYLEABLE_29 = {2130969292, 2130969782};
    public static final int[] STYLEABLE_30 = {16842931, 2130969302, 2130969303, 2130969305, 2130969355, 2130969368, 2130969369};
    public static final int[] STYLEABLE_31 = {2130970029};
    public static final int[] STYLEABLE_32 = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130969000, 2130969001, 2130969002,
            2130969006, 2130969523, 2130969626};
    public static final int[] STYLEABLE_33 = {2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022,
            2130969023, 2130969024, 2130969025, 2130969026, 2130969027};
    public static final int[] STYLEABLE_34 = {2130968645, 2130968646, 2130968671, 2130968893, 2130969038, 2130969199, 2130969758, 2130969925};
    public static final int[] STYLEABLE_35 = {2130970033};
    public static final int[] STYLEABLE_36 = {2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172};
    public static final int[] STYLEABLE_37 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969164, 2130969173, 2130969174, 2130969175,
            2130970018};
    public static final int[] STYLEABLE_38 = {16842755, 16842960, 16842961};
    /**
     * STYLEABLE_39 is STYLEABLE_38 without its middle entry, so 16842961 sits at index 1 here but
     * at index 2 in STYLEABLE_38.
     */
    public static final int[] STYLEABLE_39 = {16842755, 16842961};
    public static final int[] STYLEABLE_40 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_41 = {16843173, 16844052};
    public static final int[] STYLEABLE_42 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969011, 2130969013, 2130969450, 2130969731};
    public static final int[] STYLEABLE_43 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_44 = {16843436, 16843437};
    public static final int[] STYLEABLE_45 = {16842930, 16843256, 2130969092, 2130969093, 2130970033};
    public static final int[] STYLEABLE_46 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_47 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968620, 2130968637, 2130968926,
            2130969234, 2130969235, 2130969545, 2130969727, 2130969965};
    public static final int[] STYLEABLE_48 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969639, 2130969788};
    /**
     * STYLEABLE_49 matches the first four entries of STYLEABLE_45, which adds 2130970033 as a
     * fifth. Indices 0 to 3 therefore pick the same ids in both arrays, and only STYLEABLE_45
     * accepts index 4.
     */
    public static final int[] STYLEABLE_49 = {16842930, 16843256, 2130969092, 2130969093};
    /**
     * STYLEABLE_50 holds thirty-one consecutive-looking entries, but the named constants above
     * reach only index 12, which is 2130969578.
     */
    public static final int[] STYLEABLE_50 = {2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573,
            2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969596, 2130969597, 2130969598,
            2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606,
            2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613};
    public static final int[] STYLEABLE_51 = {2130969304, 2130969366, 2130969371, 2130969373, 2130969374, 2130969376, 2130969377, 2130969380,
            2130969381, 2130969386};
    public static final int[] STYLEABLE_52 = {16843126, 16843465, 2130969556};
    public static final int[] STYLEABLE_53 = {2130969776};
    public static final int[] STYLEABLE_54 = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242,
            16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968631, 2130968633,
            2130968993, 2130968996, 2130969080, 2130969082, 2130969178, 2130969226, 2130969232, 2130969264,
            2130969289, 2130969298, 2130969554, 2130969595, 2130969709, 2130969725, 2130969743, 2130969799,
            2130969943, 2130970052};
    public static final int[] STYLEABLE_55 = {16842994, 16843049, 16843050, 2130968632};
    /**
     * STYLEABLE_56 has the same four values in the same order as STYLEABLE_55, but each
     * initializer creates its own array object. A == comparison between them is false while
     * Arrays.equals is true, and a write to one leaves the other unchanged.
     */
    public static final int[] STYLEABLE_56 = {16842994, 16843049, 16843050, 2130968632};
    public static final int[] STYLEABLE_57 = {16843239, 2130969260, 2130969555};
    public static final int[] STYLEABLE_58 = {16843039, 16843040, 2130969444, 2130969449};
    public static final int[] STYLEABLE_59 = {2130968795, 2130969003, 2130969048, 2130969073, 2130969627, 2130969628, 2130969629, 2130969630,
            2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969707, 2130969805, 2130969806};
    public static final int[] STYLEABLE_60 = {2130968916};
    public static final int[] STYLEABLE_61 = {2130969558, 2130969564};
    public static final int[] STYLEABLE_62 = {16842948, 16842987, 16842993, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129,
            2130969301, 2130969680, 2130969757, 2130969769};
    public static final int[] STYLEABLE_63 = {16842970, 16843039, 16843296, 16843364, 2130968853, 2130968917, 2130968991, 2130969201,
            2130969236, 2130969298, 2130969658, 2130969659, 2130969703, 2130969704, 2130969789, 2130969798,
            2130970044};
    public static final int[] STYLEABLE_64 = {16842994, 16843062, 2130968626, 2130969470, 2130969706, 2130969736, 2130970030};
    public static final int[] STYLEABLE_65 = {16842930, 16843126, 16843131, 16843362, 2130969623};
    /**
     * STYLEABLE_66 repeats the six values of STYLEABLE_12 in the same order, again as a separate
     * array object.
     */
    public static final int[] STYLEABLE_66 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_67 = {16843161};
    public static final int[] STYLEABLE_68 = {16843044, 16843045, 16843074, 2130969737, 2130969761, 2130969803, 2130969804, 2130969808,
            2130969931, 2130969932, 2130969933, 2130969969, 2130969976, 2130969977};
    public static final int[] STYLEABLE_69 = {16843247, 16843248, 16843249, 16843627, 16843628, 2130969008, 2130969800, 2130969801, 2130969809,
            2130969810};
    /**
     * STYLEABLE_70 matches STYLEABLE_69 value for value. STYLEABLE_23 holds their indices 0 to 2
     * and 5 to 7, so the id 2130969008 sits at index 3 in STYLEABLE_23 but at index 5 in the other
     * two.
     */
    public static final int[] STYLEABLE_70 = {16843247, 16843248, 16843249, 16843627, 16843628, 2130969008, 2130969800, 2130969801, 2130969809,
            2130969810};
    public static final int[] STYLEABLE_71 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969165, 2130969174, 2130969845, 2130969880};
    public static final int[] STYLEABLE_72 = {16842927, 16843072, 2130968720, 2130968887, 2130968888, 2130968927, 2130968928, 2130968929,
            2130968930, 2130968931, 2130968932, 2130969410, 2130969411, 2130969442, 2130969467, 2130969515,
            2130969516, 2130969623, 2130969790, 2130969792, 2130969793, 2130969943, 2130969948, 2130969949,
            2130969950, 2130969951, 2130969952, 2130969953, 2130969955, 2130969956};
    public static final int[] STYLEABLE_73 = {16842752, 16842970, 2130969560, 2130969563, 2130969893};
    public static final int[] STYLEABLE_74 = {16842964, 2130968666, 2130968667};
    public static final int[] STYLEABLE_75 = {16842960, 16842994, 16842995};
    public static final int[] STYLEABLE_76 = {2130969674, 2130969684};
    public static final int[] STYLEABLE_77 = {2130968621, 2130969045, 2130969739};
    public static final int[] STYLEABLE_78 = {2130969522, 2130969527, 2130969528, 2130969625};
    public static final int[] STYLEABLE_79 = {2130969044, 2130969589};
    public static final int[] STYLEABLE_80 = {16843017, 16843018, 16843264, 16843885, 2130969365, 2130969367, 2130969372, 2130969375,
            2130969378, 2130969379, 2130969382, 2130969387};
    public static final int[] STYLEABLE_81 = {2130969521};
    /**
     * STYLEABLE_82 is read through STYLEABLE_82_ATTR_0 to STYLEABLE_82_ATTR_2, which cover all
     * three of its entries.
     */
    public static final int[] STYLEABLE_82 = {2130968686, 2130968841, 2130969701};
}
