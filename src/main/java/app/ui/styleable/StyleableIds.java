/*
 * Holds two kinds of fixed data in one class that is never instantiated and declares no methods.
 * The first kind is a long run of int fields, one group per letter, whose values lie between 0 and
 * 66. The second kind is a set of int arrays named in UpperCamelCase, each listing its values in
 * strictly ascending order, with smaller values near 16.8 million always ahead of larger ones
 * above 2.13 billion. Many arrays repeat values found in others, and many index fields share a
 * value. The int fields are compile-time constants that the compiler copies into every class that
 * reads them, while the arrays are built once, when the class is initialized.
 */
package app.ui.styleable;

/**
 * Declared abstract, so `new StyleableIds()` does not compile, and every member is reached
 * statically. Reading one of the int fields never initializes the class, because the compiler has
 * already copied the value into the caller. The first read of an array field does initialize it,
 * and that step builds every array below.
 */
public  abstract class StyleableIds {
	/**
	 * Each letter group has a bare field plus fields suffixed 0 to 4, and all of them are static
	 * final ints with literal values, so they are compile-time constants. Changing one, say indexA
	 * from 6 to 7, takes effect only in classes that are recompiled. A class compiled earlier
	 * keeps reading 6.
	 */
	public static final int indexA = 6;
	public static final int indexA0 = 37;
	public static final int indexA1 = 1;
	public static final int indexA2 = 4;
	public static final int indexA3 = 14;
	public static final int indexA4 = 50;
	public static final int indexB = 7;
	public static final int indexB0 = 39;
	public static final int indexB1 = 2;
	public static final int indexB2 = 5;
	/**
	 * indexB3 and indexC3 both hold 0, so a comparison cannot tell them apart. Putting both as
	 * case labels in one switch fails to compile as a duplicate label.
	 */
	public static final int indexB3 = 0;
	public static final int indexB4 = 51;
	public static final int indexC = 8;
	public static final int indexC0 = 40;
	public static final int indexC1 = 3;
	public static final int indexC2 = 6;
	public static final int indexC3 = 0;
	public static final int indexC4 = 52;
	public static final int indexD = 9;
	public static final int indexD0 = 41;
	public static final int indexD1 = 4;
	public static final int indexD2 = 7;
	public static final int indexD3 = 1;
	public static final int indexD4 = 53;
	public static final int indexE = 10;
	public static final int indexE0 = 0;
	public static final int indexE1 = 6;
	public static final int indexE2 = 8;
	public static final int indexE3 = 2;
	public static final int indexE4 = 54;
	public static final int indexF = 11;
	public static final int indexF0 = 1;
	public static final int indexF1 = 7;
	public static final int indexF2 = 9;
	public static final int indexF3 = 3;
	public static final int indexF4 = 55;
	public static final int indexG = 12;
	public static final int indexG0 = 2;
	public static final int indexG1 = 8;
	public static final int indexG2 = 0;
	public static final int indexG3 = 4;
	public static final int indexG4 = 56;
	public static final int indexH = 13;
	public static final int indexH0 = 3;
	public static final int indexH1 = 9;
	public static final int indexH2 = 1;
	public static final int indexH3 = 5;
	/**
	 * indexH4 is 59 while indexG4 is 56, so the "4" series skips 57 and 58. No index field in this
	 * class holds either of those two values.
	 */
	public static final int indexH4 = 59;
	public static final int indexI = 14;
	public static final int indexI0 = 4;
	public static final int indexI1 = 0;
	public static final int indexI2 = 2;
	public static final int indexI3 = 6;
	public static final int indexI4 = 60;
	public static final int indexJ = 15;
	public static final int indexJ0 = 5;
	public static final int indexJ1 = 1;
	public static final int indexJ2 = 3;
	public static final int indexJ3 = 7;
	public static final int indexJ4 = 61;
	public static final int indexK = 16;
	public static final int indexK0 = 6;
	public static final int indexK1 = 2;
	public static final int indexK2 = 4;
	public static final int indexK3 = 8;
	public static final int indexK4 = 62;
	public static final int indexL = 17;
	public static final int indexL0 = 0;
	public static final int indexL1 = 3;
	public static final int indexL2 = 5;
	public static final int indexL3 = 9;
	public static final int indexL4 = 63;
	public static final int indexM = 18;
	public static final int indexM0 = 1;
	public static final int indexM1 = 4;
	public static final int indexM2 = 6;
	public static final int indexM3 = 10;
	public static final int indexM4 = 64;
	public static final int indexN = 19;
	public static final int indexN0 = 2;
	public static final int indexN1 = 5;
	public static final int indexN2 = 7;
	public static final int indexN3 = 11;
	public static final int indexN4 = 65;
	/**
	 * indexO0 and indexO2 are both 0, so inside this one group two different names carry the same
	 * value.
	 */
	public static final int indexO = 20;
	public static final int indexO0 = 0;
	public static final int indexO1 = 6;
	public static final int indexO2 = 0;
	public static final int indexO3 = 12;
	public static final int indexO4 = 66;
	/**
	 * The bare fields rise by one from indexE = 10 to indexO = 20, then drop back to indexP = 3.
	 * indexS, indexo and indexx also hold 3. The value of a field cannot be inferred from its
	 * letter's place in the alphabet.
	 */
	public static final int indexP = 3;
	public static final int indexP0 = 1;
	public static final int indexP1 = 7;
	public static final int indexP2 = 1;
	public static final int indexP3 = 13;
	/**
	 * The "4" series starts over here, with indexP4 = 0, indexQ4 = 1 and indexR4 = 2. These values
	 * repeat ones held by many other fields.
	 */
	public static final int indexP4 = 0;
	public static final int indexQ = 0;
	public static final int indexQ0 = 0;
	public static final int indexQ1 = 8;
	public static final int indexQ2 = 2;
	public static final int indexQ3 = 14;
	public static final int indexQ4 = 1;
	public static final int indexR = 1;
	public static final int indexR0 = 1;
	public static final int indexR1 = 9;
	public static final int indexR2 = 3;
	public static final int indexR3 = 15;
	public static final int indexR4 = 2;
	/**
	 * From indexS through indexZ, each group has suffixes 0 to 3 only. A reference to a name such
	 * as indexS4 or indexZ4 does not compile.
	 */
	public static final int indexS = 3;
	public static final int indexS0 = 2;
	public static final int indexS1 = 0;
	public static final int indexS2 = 4;
	public static final int indexS3 = 16;
	public static final int indexT = 4;
	public static final int indexT0 = 0;
	public static final int indexT1 = 1;
	public static final int indexT2 = 5;
	public static final int indexT3 = 17;
	public static final int indexU = 5;
	public static final int indexU0 = 1;
	public static final int indexU1 = 2;
	public static final int indexU2 = 6;
	public static final int indexU3 = 18;
	public static final int indexV = 6;
	public static final int indexV0 = 0;
	public static final int indexV1 = 3;
	public static final int indexV2 = 7;
	public static final int indexV3 = 19;
	public static final int indexW = 7;
	public static final int indexW0 = 0;
	public static final int indexW1 = 4;
	public static final int indexW2 = 8;
	public static final int indexW3 = 20;
	public static final int indexX = 8;
	public static final int indexX0 = 1;
	public static final int indexX1 = 5;
	public static final int indexX2 = 9;
	public static final int indexX3 = 21;
	public static final int indexY = 9;
	public static final int indexY0 = 0;
	public static final int indexY1 = 6;
	public static final int indexY2 = 10;
	public static final int indexY3 = 22;
	public static final int indexZ = 10;
	public static final int indexZ0 = 1;
	public static final int indexZ1 = 7;
	public static final int indexZ2 = 11;
	public static final int indexZ3 = 23;
	/**
	 * The lowercase "4" fields run one per letter without gaps, from indexa4 = 24 through indexz4
	 * = 49. The uppercase run then carries on from indexA4 = 50.
	 */
	public static final int indexa = 0;
	public static final int indexa0 = 11;
	public static final int indexa1 = 2;
	public static final int indexa2 = 11;
	public static final int indexa3 = 12;
	public static final int indexa4 = 24;
	public static final int indexb = 1;
	public static final int indexb0 = 12;
	public static final int indexb1 = 0;
	public static final int indexb2 = 12;
	public static final int indexb3 = 13;
	public static final int indexb4 = 25;
	public static final int indexc = 2;
	public static final int indexc0 = 13;
	public static final int indexc1 = 1;
	public static final int indexc2 = 0;
	public static final int indexc3 = 14;
	public static final int indexc4 = 26;
	public static final int indexd = 3;
	public static final int indexd0 = 14;
	public static final int indexd1 = 2;
	public static final int indexd2 = 1;
	public static final int indexd3 = 15;
	public static final int indexd4 = 27;
	public static final int indexe = 4;
	public static final int indexe0 = 15;
	public static final int indexe1 = 0;
	public static final int indexe2 = 2;
	public static final int indexe3 = 16;
	public static final int indexe4 = 28;
	public static final int indexf = 5;
	public static final int indexf0 = 16;
	public static final int indexf1 = 1;
	public static final int indexf2 = 0;
	public static final int indexf3 = 17;
	public static final int indexf4 = 29;
	public static final int indexg = 6;
	public static final int indexg0 = 17;
	public static final int indexg1 = 2;
	public static final int indexg2 = 1;
	public static final int indexg3 = 18;
	public static final int indexg4 = 30;
	public static final int indexh = 7;
	public static final int indexh0 = 18;
	public static final int indexh1 = 3;
	public static final int indexh2 = 0;
	public static final int indexh3 = 19;
	public static final int indexh4 = 31;
	public static final int indexi = 8;
	public static final int indexi0 = 19;
	public static final int indexi1 = 4;
	public static final int indexi2 = 1;
	public static final int indexi3 = 20;
	public static final int indexi4 = 32;
	public static final int indexj = 9;
	public static final int indexj0 = 20;
	public static final int indexj1 = 5;
	public static final int indexj2 = 0;
	public static final int indexj3 = 21;
	public static final int indexj4 = 33;
	public static final int indexk = 10;
	public static final int indexk0 = 21;
	public static final int indexk1 = 6;
	public static final int indexk2 = 1;
	public static final int indexk3 = 22;
	public static final int indexk4 = 34;
	public static final int indexl = 11;
	public static final int indexl0 = 22;
	public static final int indexl1 = 7;
	public static final int indexl2 = 2;
	public static final int indexl3 = 23;
	public static final int indexl4 = 35;
	/**
	 * indexm drops to 1 after indexl = 11, so the lowercase bare fields run 0 to 11 and then
	 * restart.
	 */
	public static final int indexm = 1;
	public static final int indexm0 = 23;
	public static final int indexm1 = 8;
	public static final int indexm2 = 0;
	public static final int indexm3 = 24;
	public static final int indexm4 = 36;
	public static final int indexn = 2;
	public static final int indexn0 = 24;
	public static final int indexn1 = 9;
	public static final int indexn2 = 1;
	public static final int indexn3 = 25;
	public static final int indexn4 = 37;
	public static final int indexo = 3;
	public static final int indexo0 = 25;
	public static final int indexo1 = 10;
	public static final int indexo2 = 2;
	/**
	 * indexo3 = 0 restarts the lowercase "3" series after indexn3 = 25. From here it climbs again:
	 * indexp3 = 1, indexq3 = 2, and so on.
	 */
	public static final int indexo3 = 0;
	public static final int indexo4 = 38;
	public static final int indexp = 4;
	public static final int indexp0 = 26;
	public static final int indexp1 = 11;
	public static final int indexp2 = 0;
	public static final int indexp3 = 1;
	public static final int indexp4 = 39;
	public static final int indexq = 5;
	public static final int indexq0 = 27;
	public static final int indexq1 = 12;
	public static final int indexq2 = 1;
	public static final int indexq3 = 2;
	public static final int indexq4 = 40;
	public static final int indexr = 6;
	public static final int indexr0 = 28;
	public static final int indexr1 = 13;
	public static final int indexr2 = 2;
	public static final int indexr3 = 3;
	public static final int indexr4 = 41;
	public static final int indexs = 7;
	public static final int indexs0 = 29;
	public static final int indexs1 = 14;
	public static final int indexs2 = 3;
	public static final int indexs3 = 4;
	public static final int indexs4 = 42;
	public static final int indext = 8;
	public static final int indext0 = 30;
	public static final int indext1 = 15;
	public static final int indext2 = 4;
	public static final int indext3 = 5;
	public static final int indext4 = 43;
	public static final int indexu = 0;
	public static final int indexu0 = 31;
	public static final int indexu1 = 16;
	public static final int indexu2 = 0;
	public static final int indexu3 = 6;
	public static final int indexu4 = 44;
	public static final int indexv = 1;
	public static final int indexv0 = 32;
	/**
	 * indexv1 = 19 follows indexu1 = 16, so this series skips 17 and 18. indexx1 then restarts at
	 * 0.
	 */
	public static final int indexv1 = 19;
	public static final int indexv2 = 0;
	public static final int indexv3 = 7;
	public static final int indexv4 = 45;
	public static final int indexw = 2;
	public static final int indexw0 = 33;
	public static final int indexw1 = 20;
	public static final int indexw2 = 0;
	public static final int indexw3 = 8;
	public static final int indexw4 = 46;
	public static final int indexx = 3;
	public static final int indexx0 = 34;
	public static final int indexx1 = 0;
	public static final int indexx2 = 1;
	public static final int indexx3 = 9;
	public static final int indexx4 = 47;
	public static final int indexy = 4;
	public static final int indexy0 = 35;
	public static final int indexy1 = 1;
	public static final int indexy2 = 2;
	public static final int indexy3 = 10;
	public static final int indexy4 = 48;
	public static final int indexz = 5;
	public static final int indexz0 = 36;
	public static final int indexz1 = 2;
	public static final int indexz2 = 3;
	/**
	 * indexz3 is 12 while indexy3 is 10, so this series skips 11 at its end.
	 */
	public static final int indexz3 = 12;
	public static final int indexz4 = 49;
	/**
	 * Marking the array static final fixes which array the field refers to. The array itself is
	 * created during class initialization. Its values rise strictly, and that ordering lets
	 * Arrays.binarySearch find a position. For example, 2130968932 sits at position 12 of this
	 * array's 29 entries, which span positions 0 to 28.
	 */
	public static final int[] ActionBar = new int[] {2130968644,2130968651,2130968652,2130968832,2130968833,2130968834,2130968835,2130968836,2130968837,2130968879,2130968899,2130968900,2130968932,2130969042,2130969049,2130969057,2130969058,2130969062,2130969075,2130969098,2130969214,2130969310,2130969372,2130969379,2130969380,2130969498,2130969502,2130969616,2130969629};

	/**
	 * Holds a single value, so the only valid position is 0. The same value is also the first
	 * entry of CoordinatorLayout_Layout, LinearLayoutCompat_Layout and NavigationView.
	 */
	public static final int[] ActionBarLayout = new int[] {16842931};

	public static final int[] ActionMenuItemView = new int[] {16843071};

	/**
	 * Holds no values and has length 0. A loop over it runs zero times, and reading any position,
	 * even 0, throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] ActionMenuView = new int[] {};

	/**
	 * Five of its six values also appear in ActionBar; only 2130968771 is absent there. The shared
	 * values sit at different positions, though: 2130969042 is at position 3 here and position 13
	 * in ActionBar.
	 */
	public static final int[] ActionMode = new int[] {2130968644,2130968651,2130968771,2130969042,2130969502,2130969629};

	public static final int[] ActivityChooserView = new int[] {2130968954,2130969082};

	/**
	 * Only the first value is below 2.13 billion. Ascending order places the smaller values first
	 * in every array, so where both kinds appear, the small ones always form a prefix.
	 */
	public static final int[] AlertDialog = new int[] {16842994,2130968705,2130968706,2130969203,2130969204,2130969306,2130969444,2130969458};

	/**
	 * Its contents are identical to StateListDrawable's. The two are still separate array objects,
	 * so `==` between them is false while Arrays.equals is true.
	 */
	public static final int[] AnimatedStateListDrawableCompat = new int[] {16843036,16843156,16843157,16843158,16843532,16843533};

	/**
	 * The value 16843161 is at position 1 here but at position 0 in StateListDrawableItem and
	 * AnimatedStateListDrawableTransition.
	 */
	public static final int[] AnimatedStateListDrawableItem = new int[] {16842960,16843161};

	public static final int[] AnimatedStateListDrawableTransition = new int[] {16843161,16843849,16843850,16843851};

	public static final int[] AppBarLayout = new int[] {16842964,16843919,16844096,2130968932,2130968955,2130969193,2130969194,2130969487};

	public static final int[] AppBarLayoutStates = new int[] {2130969481,2130969482,2130969484,2130969485};

	public static final int[] AppBarLayout_Layout = new int[] {2130969190,2130969191,2130969192};

	public static final int[] AppCompatImageView = new int[] {16843033,2130969472,2130969614,2130969615};

	public static final int[] AppCompatSeekBar = new int[] {16843074,2130969609,2130969610,2130969611};

	public static final int[] AppCompatTextHelper = new int[] {16842804,16843117,16843118,16843119,16843120,16843666,16843667};

	/**
	 * The first value is the only one below 2.13 billion, and it is also the first entry of
	 * AppCompatTextHelper, MaterialTextView, TextAppearance-adjacent Chip, ThemeEnforcement and
	 * Tooltip.
	 */
	public static final int[] AppCompatTextView = new int[] {16842804,2130968637,2130968638,2130968639,2130968640,2130968641,2130968913,2130968914,2130968915,2130968916,2130968918,2130968919,2130968920,2130968921,2130968936,2130968991,2130969022,2130969031,2130969125,2130969196,2130969544,2130969593};

	/**
	 * The two smaller values come first, then a long ascending run of larger values. Because of
	 * this strict ordering, Arrays.binarySearch reports a missing value as a negative insertion
	 * point rather than a wrong match.
	 */
	public static final int[] AppCompatTheme = new int[] {16842839,16842926,2130968579,2130968580,2130968581,2130968582,2130968583,2130968584,2130968585,2130968586,2130968587,2130968588,2130968589,2130968590,2130968591,2130968593,2130968594,2130968595,2130968596,2130968597,2130968598,2130968599,2130968600,2130968601,2130968602,2130968603,2130968604,2130968605,2130968606,2130968607,2130968608,2130968609,2130968610,2130968611,2130968615,2130968618,2130968619,2130968620,2130968621,2130968636,2130968679,2130968698,2130968699,2130968700,2130968701,2130968702,2130968708,2130968709,2130968725,2130968735,2130968784,2130968785,2130968786,2130968788,2130968789,2130968790,2130968791,2130968808,2130968810,2130968821,2130968848,2130968896,2130968897,2130968898,2130968902,2130968907,2130968925,2130968926,2130968929,2130968930,2130968931,2130969057,2130969073,2130969199,2130969200,2130969201,2130969202,2130969205,2130969206,2130969207,2130969208,2130969209,2130969210,2130969211,2130969212,2130969213,2130969335,2130969336,2130969337,2130969371,2130969373,2130969384,2130969387,2130969388,2130969389,2130969418,2130969424,2130969425,2130969426,2130969469,2130969470,2130969510,2130969567,2130969569,2130969570,2130969571,2130969573,2130969574,2130969575,2130969576,2130969582,2130969583,2130969632,2130969633,2130969635,2130969636,2130969678,2130969687,2130969688,2130969689,2130969690,2130969691,2130969692,2130969693,2130969694,2130969695,2130969696};

	public static final int[] Badge = new int[] {2130968645,2130968655,2130968656,2130968658,2130968659,2130968660,2130969059,2130969060,2130969262,2130969317,2130969676,2130969677};

	public static final int[] BaseProgressIndicator = new int[] {16843065,2130969047,2130969077,2130969274,2130969437,2130969439,2130969645,2130969648,2130969650};

	public static final int[] BottomAppBar = new int[] {2130968653,2130968932,2130968972,2130968973,2130968974,2130968975,2130968976,2130969050,2130969309,2130969328,2130969330,2130969331};

	public static final int[] BottomNavigationView = new int[] {16843072,2130969092};

	/**
	 * The seven values from 2130969219 through 2130969334 occupy positions 13 to 19 here and form
	 * the whole of Insets. For example, 2130969328 sits at position 16 here but at position 3 in
	 * Insets, so a position valid in one array does not carry over to another.
	 */
	public static final int[] BottomSheetBehavior_Layout = new int[] {16843039,16843040,16843840,2130968653,2130968669,2130968670,2130968671,2130968672,2130968673,2130968675,2130968676,2130968677,2130969037,2130969219,2130969220,2130969221,2130969328,2130969330,2130969331,2130969334,2130969431,2130969434};

	public static final int[] ButtonBarLayout = new int[] {2130968623};

	public static final int[] CardView = new int[] {16843071,16843072,2130968712,2130968713,2130968714,2130968716,2130968717,2130968718,2130968838,2130968839,2130968841,2130968842,2130968844};

	public static final int[] Chip = new int[] {16842804,16842901,16842904,16842923,16843039,16843087,16843237,2130968728,2130968729,2130968733,2130968734,2130968736,2130968737,2130968738,2130968740,2130968741,2130968742,2130968743,2130968744,2130968745,2130968746,2130968751,2130968752,2130968753,2130968755,2130968764,2130968765,2130968766,2130968767,2130968768,2130968769,2130968770,2130968946,2130969048,2130969063,2130969067,2130969399,2130969431,2130969434,2130969441,2130969584,2130969594};

	public static final int[] ChipGroup = new int[] {2130968727,2130968747,2130968748,2130968749,2130969427,2130969459,2130969460};

	public static final int[] CircularProgressIndicator = new int[] {2130969078,2130969080,2130969081};

	public static final int[] ClockFaceView = new int[] {2130968760,2130968763};

	public static final int[] ClockHandView = new int[] {2130968761,2130969250,2130969428};

	public static final int[] CollapsingToolbarLayout = new int[] {2130968775,2130968776,2130968777,2130968846,2130968957,2130968958,2130968959,2130968960,2130968961,2130968962,2130968963,2130968964,2130968971,2130969033,2130969265,2130969406,2130969408,2130969488,2130969616,2130969618,2130969619,2130969626,2130969631};

	public static final int[] CollapsingToolbarLayout_Layout = new int[] {2130969134,2130969135};

	public static final int[] ColorStateListItem = new int[] {16843173,16843551,16844359,2130968624,2130969121};

	public static final int[] CompoundButton = new int[] {16843015,2130968703,2130968710,2130968711};

	/**
	 * Differs from ConstraintSet in only a few values. This array lacks 16843189, 16843190 and
	 * 2130968895, and it adds 2130969679 at its end. Every value after the first point of
	 * difference therefore sits at a different position than it does in ConstraintSet.
	 */
	public static final int[] Constraint = new int[] {16842948,16842960,16842972,16842996,16842997,16842999,16843000,16843001,16843002,16843039,16843040,16843071,16843072,16843551,16843552,16843553,16843554,16843555,16843556,16843557,16843558,16843559,16843560,16843701,16843702,16843770,16843840,2130968627,2130968664,2130968665,2130968666,2130968721,2130968828,2130968912,2130969002,2130969003,2130969004,2130969005,2130969006,2130969007,2130969008,2130969009,2130969010,2130969011,2130969012,2130969013,2130969014,2130969016,2130969017,2130969018,2130969019,2130969020,2130969136,2130969137,2130969138,2130969139,2130969140,2130969141,2130969142,2130969143,2130969144,2130969145,2130969146,2130969147,2130969148,2130969149,2130969150,2130969151,2130969152,2130969153,2130969154,2130969155,2130969156,2130969157,2130969158,2130969159,2130969160,2130969161,2130969162,2130969163,2130969164,2130969165,2130969166,2130969167,2130969168,2130969169,2130969170,2130969171,2130969172,2130969173,2130969174,2130969175,2130969176,2130969177,2130969179,2130969180,2130969181,2130969182,2130969183,2130969184,2130969185,2130969186,2130969300,2130969301,2130969345,2130969362,2130969654,2130969656,2130969679};

	/**
	 * Between 2130969014 and 2130969016 the value 2130969015 is absent here, as it is in
	 * Constraint and ConstraintSet. Its shared runs with those arrays therefore line up value for
	 * value but not position for position.
	 */
	public static final int[] ConstraintLayout_Layout = new int[] {16842948,16842965,16842966,16842967,16842968,16842969,16842972,16843039,16843040,16843071,16843072,16843699,16843700,16843840,2130968664,2130968665,2130968666,2130968721,2130968825,2130968828,2130969002,2130969003,2130969004,2130969005,2130969006,2130969007,2130969008,2130969009,2130969010,2130969011,2130969012,2130969013,2130969014,2130969016,2130969017,2130969018,2130969019,2130969020,2130969128,2130969136,2130969137,2130969138,2130969139,2130969140,2130969141,2130969142,2130969143,2130969144,2130969145,2130969146,2130969147,2130969148,2130969149,2130969150,2130969151,2130969152,2130969153,2130969154,2130969155,2130969156,2130969157,2130969158,2130969159,2130969160,2130969161,2130969162,2130969163,2130969164,2130969165,2130969166,2130969167,2130969168,2130969169,2130969170,2130969171,2130969172,2130969173,2130969174,2130969175,2130969176,2130969177,2130969179,2130969180,2130969181,2130969182,2130969183,2130969184,2130969185,2130969186,2130969189};

	public static final int[] ConstraintLayout_placeholder = new int[] {2130968830,2130969366};

	public static final int[] ConstraintSet = new int[] {16842948,16842960,16842972,16842996,16842997,16842999,16843000,16843001,16843002,16843039,16843040,16843071,16843072,16843189,16843190,16843551,16843552,16843553,16843554,16843555,16843556,16843557,16843558,16843559,16843560,16843701,16843702,16843770,16843840,2130968627,2130968664,2130968665,2130968666,2130968721,2130968828,2130968895,2130968912,2130969002,2130969003,2130969004,2130969005,2130969006,2130969007,2130969008,2130969009,2130969010,2130969011,2130969012,2130969013,2130969014,2130969016,2130969017,2130969018,2130969019,2130969020,2130969136,2130969137,2130969138,2130969139,2130969140,2130969141,2130969142,2130969143,2130969144,2130969145,2130969146,2130969147,2130969148,2130969149,2130969150,2130969151,2130969152,2130969153,2130969154,2130969155,2130969156,2130969157,2130969158,2130969159,2130969160,2130969161,2130969162,2130969163,2130969164,2130969165,2130969166,2130969167,2130969168,2130969169,2130969170,2130969171,2130969172,2130969173,2130969174,2130969175,2130969176,2130969177,2130969179,2130969180,2130969181,2130969182,2130969183,2130969184,2130969185,2130969186,2130969300,2130969301,2130969345,2130969362,2130969654,2130969656};

	public static final int[] CoordinatorLayout = new int[] {2130969120,2130969486};

	public static final int[] CoordinatorLayout_Layout = new int[] {16842931,2130969131,2130969132,2130969133,2130969178,2130969187,2130969188};

	public static final int[] CustomAttribute = new int[] {2130968635,2130968873,2130968874,2130968875,2130968876,2130968877,2130968878,2130968880,2130968881};

	public static final int[] DrawerArrowToggle = new int[] {2130968633,2130968634,2130968661,2130968783,2130968917,2130969036,2130969468,2130969597};

	/**
	 * Its single value, 2130968932, recurs across many arrays at different positions. It sits at
	 * position 12 in ActionBar, position 3 in AppBarLayout and position 1 in BottomAppBar.
	 */
	public static final int[] DrawerLayout = new int[] {2130968932};

	public static final int[] ExtendedFloatingActionButton = new int[] {2130968774,2130968932,2130968965,2130969048,2130969441,2130969454};

	/**
	 * The first value here is the only value of FloatingActionButton_Behavior_Layout, and it sits
	 * at position 0 in both arrays.
	 */
	public static final int[] ExtendedFloatingActionButton_Behavior_Layout = new int[] {2130968667,2130968668};

	public static final int[] FloatingActionButton = new int[] {16842766,2130968653,2130968654,2130968678,2130968932,2130968946,2130968977,2130968978,2130969048,2130969061,2130969264,2130969378,2130969399,2130969431,2130969434,2130969441,2130969667};

	public static final int[] FloatingActionButton_Behavior_Layout = new int[] {2130968667};

	public static final int[] FlowLayout = new int[] {2130969109,2130969197};

	public static final int[] FontFamily = new int[] {2130969023,2130969024,2130969025,2130969026,2130969027,2130969028,2130969029};

	public static final int[] FontFamilyFont = new int[] {16844082,16844083,16844095,16844143,16844144,2130969021,2130969030,2130969031,2130969032,2130969662};

	public static final int[] ForegroundLinearLayout = new int[] {16843017,16843264,2130969034};

	/**
	 * FragmentContainerView holds the same values minus 16842960. Dropping that middle entry moves
	 * 16842961 from position 2 here to position 1 there.
	 */
	public static final int[] Fragment = new int[] {16842755,16842960,16842961};

	public static final int[] FragmentContainerView = new int[] {16842755,16842961};

	public static final int[] GradientColor = new int[] {16843165,16843166,16843169,16843170,16843171,16843172,16843265,16843275,16844048,16844049,16844050,16844051};

	public static final int[] GradientColorItem = new int[] {16843173,16844052};

	public static final int[] ImageFilterView = new int[] {2130968626,2130968696,2130968847,2130968870,2130969326,2130969400,2130969401,2130969402,2130969681};

	public static final int[] Insets = new int[] {2130969219,2130969220,2130969221,2130969328,2130969330,2130969331,2130969334};

	public static final int[] KeyAttribute = new int[] {16843551,16843552,16843553,16843554,16843555,16843556,16843557,16843558,16843559,16843560,16843770,16843840,2130968872,2130969035,2130969300,2130969302,2130969654,2130969656};

	/**
	 * The first 16 values match KeyTimeCycle exactly. The tails differ: this array ends with
	 * 2130969683 through 2130969686, while KeyTimeCycle ends with 2130969682 through 2130969685.
	 * That makes 2130969683 position 16 here and position 17 there.
	 */
	public static final int[] KeyCycle = new int[] {16843551,16843554,16843555,16843556,16843557,16843558,16843559,16843560,16843770,16843840,2130968872,2130969035,2130969300,2130969302,2130969654,2130969656,2130969683,2130969684,2130969685,2130969686};

	public static final int[] KeyPosition = new int[] {2130968872,2130968912,2130969035,2130969118,2130969302,2130969345,2130969357,2130969358,2130969359,2130969360,2130969461,2130969654};

	public static final int[] KeyTimeCycle = new int[] {16843551,16843554,16843555,16843556,16843557,16843558,16843559,16843560,16843770,16843840,2130968872,2130969035,2130969300,2130969302,2130969654,2130969656,2130969682,2130969683,2130969684,2130969685};

	public static final int[] KeyTrigger = new int[] {2130969035,2130969302,2130969303,2130969304,2130969319,2130969321,2130969322,2130969658,2130969659,2130969660};

	/**
	 * Shares its long run beginning at 2130969136 with Constraint, but skips 2130969167. Each
	 * later value in the run therefore sits one position earlier than it does in Constraint.
	 */
	public static final int[] Layout = new int[] {16842948,16842996,16842997,16842999,16843000,16843001,16843002,16843701,16843702,2130968664,2130968665,2130968666,2130968721,2130968828,2130969136,2130969137,2130969138,2130969139,2130969140,2130969141,2130969142,2130969143,2130969144,2130969145,2130969146,2130969147,2130969148,2130969149,2130969150,2130969151,2130969152,2130969153,2130969154,2130969155,2130969156,2130969157,2130969158,2130969159,2130969160,2130969161,2130969162,2130969163,2130969164,2130969165,2130969166,2130969168,2130969169,2130969170,2130969171,2130969172,2130969173,2130969174,2130969175,2130969176,2130969177,2130969179,2130969180,2130969181,2130969182,2130969183,2130969184,2130969185,2130969186,2130969263,2130969267,2130969273,2130969277};

	public static final int[] LinearLayoutCompat = new int[] {16842927,16842948,16843046,16843047,16843048,2130968900,2130968905,2130969268,2130969440};

	public static final int[] LinearLayoutCompat_Layout = new int[] {16842931,16842996,16842997,16843137};

	public static final int[] LinearProgressIndicator = new int[] {2130969074,2130969079};

	public static final int[] ListPopupWindow = new int[] {16843436,16843437};

	public static final int[] MaterialAlertDialog = new int[] {2130968646,2130968647,2130968648,2130968649};

	public static final int[] MaterialAlertDialogTheme = new int[] {2130969222,2130969223,2130969224,2130969225,2130969226,2130969227};

	public static final int[] MaterialAutoCompleteTextView = new int[] {16843296,2130969456,2130969457};

	public static final int[] MaterialButton = new int[] {16842964,16843191,16843192,16843193,16843194,16843237,2130968653,2130968654,2130968856,2130968932,2130969062,2130969064,2130969065,2130969066,2130969068,2130969069,2130969399,2130969431,2130969434,2130969489,2130969490};

	public static final int[] MaterialButtonToggleGroup = new int[] {2130968726,2130969427,2130969460};

	public static final int[] MaterialCalendar = new int[] {16843277,2130968882,2130968883,2130968884,2130968885,2130969315,2130969386,2130969697,2130969698,2130969699};

	public static final int[] MaterialCalendarItem = new int[] {16843191,16843192,16843193,16843194,2130969090,2130969102,2130969103,2130969110,2130969111,2130969115};

	public static final int[] MaterialCardView = new int[] {16843237,2130968715,2130968728,2130968730,2130968731,2130968732,2130968733,2130969399,2130969431,2130969434,2130969483,2130969489,2130969490};

	public static final int[] MaterialCheckBox = new int[] {2130968710,2130968720,2130969668};

	public static final int[] MaterialDivider = new int[] {2130968901,2130968903,2130968904,2130968906,2130969126};

	public static final int[] MaterialRadioButton = new int[] {2130968710,2130969668};

	/**
	 * Both values recur in Chip, FloatingActionButton, MaterialButton, MaterialCardView,
	 * NavigationView, ShapeableImageView, TextInputLayout and BottomSheetBehavior_Layout.
	 * Arrays.binarySearch(MaterialShape, 2130969434) returns 1.
	 */
	public static final int[] MaterialShape = new int[] {2130969431,2130969434};

	/**
	 * Differs from MaterialTextView only in its first value. The two later values sit at positions
	 * 1 and 2 in both arrays.
	 */
	public static final int[] MaterialTextAppearance = new int[] {16843958,16844159,2130969196};

	public static final int[] MaterialTextView = new int[] {16842804,16844159,2130969196};

	public static final int[] MaterialTimePicker = new int[] {2130968762,2130969119};

	public static final int[] MaterialToolbar = new int[] {2130969215,2130969217,2130969309,2130969499,2130969617};

	public static final int[] MenuGroup = new int[] {16842766,16842960,16843156,16843230,16843231,16843232};

	public static final int[] MenuItem = new int[] {16842754,16842766,16842960,16843014,16843156,16843230,16843231,16843233,16843234,16843235,16843236,16843237,16843375,2130968592,2130968612,2130968614,2130968625,2130968831,2130969068,2130969069,2130969318,2130969438,2130969638};

	public static final int[] MenuView = new int[] {16842926,16843052,16843053,16843054,16843055,16843056,16843057,2130969377,2130969491};

	public static final int[] MockView = new int[] {2130969279,2130969280,2130969281,2130969282,2130969283,2130969284};

	public static final int[] Motion = new int[] {2130968627,2130968912,2130969299,2130969301,2130969345,2130969654};

	public static final int[] MotionHelper = new int[] {2130969320,2130969323};

	public static final int[] MotionLayout = new int[] {2130968631,2130968871,2130969128,2130969285,2130969300,2130969442};

	public static final int[] MotionScene = new int[] {2130968886,2130969129};

	public static final int[] MotionTelltales = new int[] {2130969541,2130969542,2130969543};

	public static final int[] NavigationBarActiveIndicator = new int[] {16843093,16843097,16843173,2130969218,2130969431};

	public static final int[] NavigationBarView = new int[] {2130968653,2130968932,2130969088,2130969089,2130969094,2130969095,2130969099,2130969100,2130969101,2130969113,2130969114,2130969115,2130969124,2130969269};

	public static final int[] NavigationRailView = new int[] {2130969041,2130969097,2130969270,2130969328,2130969334};

	public static final int[] NavigationView = new int[] {16842931,16842964,16842973,16843039,2130968681,2130968903,2130968904,2130968923,2130968932,2130969041,2130969089,2130969091,2130969093,2130969094,2130969095,2130969096,2130969101,2130969102,2130969103,2130969104,2130969105,2130969106,2130969107,2130969108,2130969112,2130969115,2130969116,2130969269,2130969431,2130969434,2130969492,2130969493,2130969494,2130969495,2130969639};

	public static final int[] OnClick = new int[] {2130968759,2130969540};

	public static final int[] OnSwipe = new int[] {2130968909,2130968910,2130968911,2130969195,2130969259,2130969266,2130969305,2130969313,2130969324,2130969640,2130969641,2130969642};

	public static final int[] PopupWindow = new int[] {16843126,16843465,2130969325};

	public static final int[] PopupWindowBackgroundState = new int[] {2130969480};

	/**
	 * Its last value, 2130969679, also ends Constraint, but ConstraintSet does not contain it.
	 */
	public static final int[] PropertySet = new int[] {16842972,16843551,2130969167,2130969300,2130969679};

	public static final int[] RadialViewGroup = new int[] {2130969250};

	public static final int[] RangeSlider = new int[] {2130969275,2130969675};

	public static final int[] RecycleListView = new int[] {2130969327,2130969333};

	public static final int[] RecyclerView = new int[] {16842948,16842987,16842993,2130968979,2130968980,2130968981,2130968982,2130968983,2130969130,2130969397,2130969467,2130969473};

	public static final int[] ScrimInsetsFrameLayout = new int[] {2130969084};

	public static final int[] ScrollingViewBehavior_Layout = new int[] {2130968674};

	public static final int[] SearchView = new int[] {16842970,16843039,16843296,16843364,2130968764,2130968824,2130968890,2130969038,2130969070,2130969127,2130969381,2130969382,2130969415,2130969416,2130969496,2130969506,2130969680};

	public static final int[] ShapeAppearance = new int[] {2130968851,2130968852,2130968853,2130968854,2130968855,2130968857,2130968858,2130968859,2130968860,2130968861};

	public static final int[] ShapeableImageView = new int[] {2130968838,2130968839,2130968840,2130968841,2130968842,2130968843,2130968844,2130969431,2130969434,2130969489,2130969490};

	public static final int[] Slider = new int[] {16842766,16842788,16843078,16843486,16843487,2130969039,2130969040,2130969122,2130969123,2130969598,2130969599,2130969600,2130969601,2130969602,2130969606,2130969607,2130969608,2130969612,2130969645,2130969646,2130969647,2130969649};

	public static final int[] Snackbar = new int[] {2130969463,2130969464,2130969465};

	public static final int[] SnackbarLayout = new int[] {16843039,2130968613,2130968628,2130968650,2130968653,2130968654,2130968932,2130969260};

	public static final int[] Spinner = new int[] {16842930,16843126,16843131,16843362,2130969372};

	public static final int[] State = new int[] {16842960,2130968829};

	/**
	 * Repeats AnimatedStateListDrawableCompat value for value in a separate array object, so
	 * changing an element of one leaves the other as it was.
	 */
	public static final int[] StateListDrawable = new int[] {16843036,16843156,16843157,16843158,16843532,16843533};

	public static final int[] StateListDrawableItem = new int[] {16843161};

	public static final int[] StateSet = new int[] {2130968891};

	public static final int[] SwitchCompat = new int[] {16843044,16843045,16843074,2130969443,2130969471,2130969508,2130969509,2130969511,2130969603,2130969604,2130969605,2130969644,2130969651,2130969652};

	/**
	 * Its single value also appears in MaterialCheckBox at position 2 and in MaterialRadioButton
	 * at position 1.
	 */
	public static final int[] SwitchMaterial = new int[] {2130969668};

	public static final int[] TabItem = new int[] {16842754,16842994,16843087};

	public static final int[] TabLayout = new int[] {2130969512,2130969513,2130969514,2130969515,2130969516,2130969517,2130969518,2130969519,2130969520,2130969521,2130969522,2130969523,2130969524,2130969525,2130969526,2130969527,2130969528,2130969529,2130969530,2130969531,2130969532,2130969533,2130969535,2130969537,2130969538,2130969539};

	/**
	 * The twelve smaller values come before the four larger ones. Two of those larger values,
	 * 2130969022 and 2130969031, also appear in AppCompatTextView.
	 */
	public static final int[] TextAppearance = new int[] {16842901,16842902,16842903,16842904,16842906,16842907,16843105,16843106,16843107,16843108,16843692,16844165,2130969022,2130969031,2130969544,2130969593};

	public static final int[] TextInputEditText = new int[] {2130969588};

	/**
	 * Its values 2130969431 and 2130969434 sit at positions 57 and 58 here, while the same pair
	 * fills positions 0 and 1 in MaterialShape.
	 */
	public static final int[] TextInputLayout = new int[] {16842766,16842906,16843039,16843071,16843088,16843095,16843098,2130968685,2130968686,2130968687,2130968688,2130968689,2130968690,2130968691,2130968692,2130968693,2130968694,2130968695,2130968864,2130968865,2130968866,2130968867,2130968868,2130968869,2130968938,2130968939,2130968940,2130968941,2130968942,2130968943,2130968947,2130968948,2130968949,2130968950,2130968951,2130968952,2130968953,2130968956,2130969043,2130969044,2130969045,2130969046,2130969053,2130969054,2130969055,2130969056,2130969340,2130969341,2130969342,2130969343,2130969344,2130969363,2130969364,2130969365,2130969374,2130969375,2130969376,2130969431,2130969434,2130969475,2130969476,2130969477,2130969478,2130969479,2130969503,2130969504,2130969505};

	public static final int[] ThemeEnforcement = new int[] {16842804,2130968944,2130968945};

	/**
	 * Shares the consecutive values 2130968832 through 2130968837 with ActionBar. They occupy
	 * positions 5 to 10 here and positions 3 to 8 there.
	 */
	public static final int[] Toolbar = new int[] {16842927,16843072,2130968704,2130968772,2130968773,2130968832,2130968833,2130968834,2130968835,2130968836,2130968837,2130969214,2130969216,2130969261,2130969269,2130969307,2130969308,2130969372,2130969498,2130969500,2130969501,2130969616,2130969620,2130969621,2130969622,2130969623,2130969624,2130969625,2130969627,2130969628};

	public static final int[] Tooltip = new int[] {16842804,16842904,16842965,16842998,16843071,16843072,16843087,2130968653};

	/**
	 * All eleven values also appear in KeyAttribute, at positions 1 to 11, because KeyAttribute
	 * adds only 16843551 ahead of them.
	 */
	public static final int[] Transform = new int[] {16843552,16843553,16843554,16843555,16843556,16843557,16843558,16843559,16843560,16843770,16843840};

	public static final int[] Transition = new int[] {16842960,2130968642,2130968826,2130968827,2130968927,2130969129,2130969297,2130969345,2130969474,2130969653,2130969655};

	/**
	 * The first value, 2130968829, is also the second value of State, so the same number sits at
	 * position 0 here and position 1 there.
	 */
	public static final int[] Variant = new int[] {2130968829,2130969391,2130969392,2130969393,2130969394};

	public static final int[] View = new int[] {16842752,16842970,2130969329,2130969332,2130969595};

	public static final int[] ViewBackgroundHelper = new int[] {16842964,2130968653,2130968654};

	/**
	 * Its single value begins Constraint, ConstraintLayout_Layout, ConstraintSet, Layout and
	 * RecyclerView, and is the second entry of LinearLayoutCompat.
	 */
	public static final int[] ViewPager2 = new int[] {16842948};

	/**
	 * Like every array above, its entries rise strictly, 16842960 then 16842994 then 16842995, so
	 * no value repeats within it.
	 */
	public static final int[] ViewStubCompat = new int[] {16842960,16842994,16842995};
}
