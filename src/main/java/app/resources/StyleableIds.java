/*
 * Pairs fixed int arrays with int constants that give positions inside them: a constant named
 * Prefix_indexN holds the value N, and in every case here N is below the length of the array named
 * Prefix. Within each array the values rise strictly from first to last. One value may sit in
 * several arrays at different positions, so an index only makes sense against the array its prefix
 * names. The class has no methods, and every field is static final; callers read an array and an
 * index constant and combine them.
 */
package app.resources;

/** Styleable attribute arrays and the indices into them. */
public abstract class StyleableIds{
    /**
     * Holds 29 values, so valid positions run 0 to 28, and ActionBar_index28 reaches the last one.
     * Its values at positions 0, 1, 13, 26 and 28 reappear in ActionMode at positions 0, 1, 3, 4
     * and 5.
     */
    public static final int[] ActionBar = new int[]{2130968644, 2130968651, 2130968652, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968879, 2130968899, 2130968900, 2130968932, 2130969042, 2130969049, 2130969057, 2130969058, 2130969062, 2130969075, 2130969098, 2130969214, 2130969310, 2130969372, 2130969379, 2130969380, 2130969498, 2130969502, 2130969616, 2130969629};
    /**
     * A single value, so ActionBarLayout_index0 is its only valid position; the same value also
     * opens LinearLayoutCompat_Layout.
     */
    public static final int[] ActionBarLayout = new int[]{16842931};
    public static final int[] ActionMenuItemView = new int[]{16843071};
    /**
     * Length zero, like AppCompatEmojiHelper below: no index constant here names a position in it,
     * and reading any element throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ActionMenuView = new int[0];
    /**
     * Six values, but the constants defined for it cover positions 0, 2, 3, 4 and 5; there is no
     * ActionMode_index1.
     */
    public static final int[] ActionMode = new int[]{2130968644, 2130968651, 2130968771, 2130969042, 2130969502, 2130969629};
    /**
     * Two values, with no ActivityChooserView_index constant in this class.
     */
    public static final int[] ActivityChooserView = new int[]{2130968954, 2130969082};
    /**
     * Eight values, one constant per position from AlertDialog_index0 to AlertDialog_index7. Its
     * first value is also ViewStubCompat position 1.
     */
    public static final int[] AlertDialog = new int[]{16842994, 2130968705, 2130968706, 2130969203, 2130969204, 2130969306, 2130969444, 2130969458};
    public static final int[] AppCompatEmojiHelper = new int[0];
    /**
     * Four values; constants exist only for positions 1 to 3, so the first value has no named
     * index.
     */
    public static final int[] AppCompatImageView = new int[]{16843033, 2130969472, 2130969614, 2130969615};
    public static final int[] AppCompatSeekBar = new int[]{16843074, 2130969609, 2130969610, 2130969611};
    /**
     * Seven values, each with a constant from AppCompatTextHelper_index0 to _index6; its first
     * value also heads AppCompatTextView.
     */
    public static final int[] AppCompatTextHelper = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 22 values at positions 0 to 21, with constants for 1 to 15, 18 and 19. Its values at 16, 17,
     * 20 and 21 equal TextAppearance's at 12 to 15, which do have constants there; positions are
     * not interchangeable between the two arrays.
     */
    public static final int[] AppCompatTextView = new int[]{16842804, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968913, 2130968914, 2130968915, 2130968916, 2130968918, 2130968919, 2130968920, 2130968921, 2130968936, 2130968991, 2130969022, 2130969031, 2130969125, 2130969196, 2130969544, 2130969593};
    /**
     * The longest array in the class. Constants address 0, 1, 86 and 116 to 126, and since
     * AppCompatTheme_index126 is the highest, the array must keep at least 127 values for every
     * constant to stay in range.
     */
    public static final int[] AppCompatTheme = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968615, 2130968618, 2130968619, 2130968620, 2130968621, 2130968636, 2130968679, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968708, 2130968709, 2130968725, 2130968735, 2130968784, 2130968785, 2130968786, 2130968788, 2130968789, 2130968790, 2130968791, 2130968808, 2130968810, 2130968821, 2130968848, 2130968896, 2130968897, 2130968898, 2130968902, 2130968907, 2130968925, 2130968926, 2130968929, 2130968930, 2130968931, 2130969057, 2130969073, 2130969199, 2130969200, 2130969201, 2130969202, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969335, 2130969336, 2130969337, 2130969371, 2130969373, 2130969384, 2130969387, 2130969388, 2130969389, 2130969418, 2130969424, 2130969425, 2130969426, 2130969469, 2130969470, 2130969510, 2130969567, 2130969569, 2130969570, 2130969571, 2130969573, 2130969574, 2130969575, 2130969576, 2130969582, 2130969583, 2130969632, 2130969633, 2130969635, 2130969636, 2130969678, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696};
    public static final int[] ButtonBarLayout = new int[]{2130968623};
    /**
     * CheckedTextView and the CompoundButton array below each hold four values, and every position
     * in both has a constant.
     */
    public static final int[] CheckedTextView = new int[]{16843016, 2130968722, 2130968723, 2130968724};
    public static final int[] CompoundButton = new int[]{16843015, 2130968703, 2130968710, 2130968711};
    /**
     * Eight values, with no DrawerArrowToggle_index constant in this class.
     */
    public static final int[] DrawerArrowToggle = new int[]{2130968633, 2130968634, 2130968661, 2130968783, 2130968917, 2130969036, 2130969468, 2130969597};
    /**
     * Nine values, positions 0 to 8 all covered by LinearLayoutCompat_index constants. Those
     * constants belong to this array, not to LinearLayoutCompat_Layout, whose name merely begins
     * the same way.
     */
    public static final int[] LinearLayoutCompat = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968900, 2130968905, 2130969268, 2130969440};
    /**
     * Four values; no LinearLayoutCompat_Layout_index constant exists, so positions here are
     * counted straight from this list.
     */
    public static final int[] LinearLayoutCompat_Layout = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] ListPopupWindow = new int[]{16843436, 16843437};
    /**
     * Six values, all named by MenuGroup_index0 to _index5. Five of them also appear in MenuItem
     * at other positions; for example its position 1 value sits at MenuItem position 2.
     */
    public static final int[] MenuGroup = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * 23 values, every position 0 to 22 covered by a MenuItem_index constant.
     */
    public static final int[] MenuItem = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968625, 2130968831, 2130969068, 2130969069, 2130969318, 2130969438, 2130969638};
    /**
     * Nine values, but constants only for positions 1, 5, 7 and 8.
     */
    public static final int[] MenuView = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969377, 2130969491};
    public static final int[] PopupWindow = new int[]{16843126, 16843465, 2130969325};
    /**
     * One value, with no PopupWindowBackgroundState_index constant.
     */
    public static final int[] PopupWindowBackgroundState = new int[]{2130969480};
    public static final int[] RecycleListView = new int[]{2130969327, 2130969333};
    /**
     * 17 values at positions 0 to 16, each with its own SearchView_index constant.
     */
    public static final int[] SearchView = new int[]{16842970, 16843039, 16843296, 16843364, 2130968764, 2130968824, 2130968890, 2130969038, 2130969070, 2130969127, 2130969381, 2130969382, 2130969415, 2130969416, 2130969496, 2130969506, 2130969680};
    /**
     * Five values, all addressed. Its last value is also ActionBar position 22 and Toolbar
     * position 17, so one value has three different indices depending on the array read.
     */
    public static final int[] Spinner = new int[]{16842930, 16843126, 16843131, 16843362, 2130969372};
    /**
     * Fourteen values, with no SwitchCompat_index constant in this class.
     */
    public static final int[] SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130969443, 2130969471, 2130969508, 2130969509, 2130969511, 2130969603, 2130969604, 2130969605, 2130969644, 2130969651, 2130969652};
    /**
     * Sixteen values; constants cover 0 to 3 and 10 to 15, leaving positions 4 to 9 without names.
     */
    public static final int[] TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969022, 2130969031, 2130969544, 2130969593};
    /**
     * 30 values at positions 0 to 29, with a constant for every position except 1. Several values
     * are shared with ActionBar; for example Toolbar position 5 holds ActionBar position 3's
     * value.
     */
    public static final int[] Toolbar = new int[]{16842927, 16843072, 2130968704, 2130968772, 2130968773, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130969214, 2130969216, 2130969261, 2130969269, 2130969307, 2130969308, 2130969372, 2130969498, 2130969500, 2130969501, 2130969616, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969627, 2130969628};
    /**
     * Five values; only positions 0 and 4 have constants.
     */
    public static final int[] View = new int[]{16842752, 16842970, 2130969329, 2130969332, 2130969595};
    public static final int[] ViewBackgroundHelper = new int[]{16842964, 2130968653, 2130968654};
    /**
     * Three values, all named; its first value is also MenuGroup position 1 and MenuItem position
     * 2.
     */
    public static final int[] ViewStubCompat = new int[]{16842960, 16842994, 16842995};
    /**
     * The index constants are declared interleaved across arrays rather than grouped, which has no
     * effect because each is read by name. Each is a compile-time constant, so code compiled
     * against it keeps the old number until it is recompiled.
     */
    public static final int AlertDialog_index1 = 1;
    public static final int ButtonBarLayout_index0 = 0;
    public static final int MenuView_index8 = 8;
    /**
     * Toolbar_index16 to _index29 sit up here, while Toolbar_index0 and _index2 to _index15 appear
     * further down.
     */
    public static final int Toolbar_index16 = 16;
    public static final int AlertDialog_index2 = 2;
    public static final int CheckedTextView_index0 = 0;
    /**
     * PopupWindow[PopupWindow_index0] gives 16843126, and PopupWindow[PopupWindow_index2] gives
     * 2130969325, the third and last value.
     */
    public static final int PopupWindow_index0 = 0;
    public static final int Toolbar_index17 = 17;
    public static final int AlertDialog_index3 = 3;
    public static final int CheckedTextView_index1 = 1;
    public static final int PopupWindow_index2 = 2;
    public static final int Toolbar_index18 = 18;
    public static final int AlertDialog_index4 = 4;
    public static final int CheckedTextView_index2 = 2;
    /**
     * RecycleListView_index0 and _index1 span both of that array's two values.
     */
    public static final int RecycleListView_index0 = 0;
    public static final int Toolbar_index19 = 19;
    public static final int AlertDialog_index5 = 5;
    public static final int CheckedTextView_index3 = 3;
    public static final int RecycleListView_index1 = 1;
    public static final int Toolbar_index20 = 20;
    public static final int AlertDialog_index6 = 6;
    public static final int CompoundButton_index0 = 0;
    public static final int SearchView_index0 = 0;
    public static final int Toolbar_index21 = 21;
    public static final int AlertDialog_index7 = 7;
    public static final int CompoundButton_index1 = 1;
    public static final int SearchView_index1 = 1;
    public static final int Toolbar_index22 = 22;
    /**
     * The AppCompatImageView constants start at 1: AppCompatImageView[AppCompatImageView_index1]
     * gives 2130969472, the second element.
     */
    public static final int AppCompatImageView_index1 = 1;
    public static final int CompoundButton_index2 = 2;
    public static final int SearchView_index2 = 2;
    public static final int Toolbar_index23 = 23;
    public static final int AppCompatImageView_index2 = 2;
    public static final int CompoundButton_index3 = 3;
    public static final int SearchView_index3 = 3;
    public static final int Toolbar_index24 = 24;
    public static final int AppCompatImageView_index3 = 3;
    /**
     * Applied to LinearLayoutCompat_Layout, which has four values, LinearLayoutCompat_index4 to
     * _index8 would throw, since they count positions in the nine-value LinearLayoutCompat.
     */
    public static final int LinearLayoutCompat_index0 = 0;
    public static final int SearchView_index4 = 4;
    public static final int Toolbar_index25 = 25;
    public static final int AppCompatSeekBar_index0 = 0;
    public static final int LinearLayoutCompat_index1 = 1;
    public static final int SearchView_index5 = 5;
    public static final int Toolbar_index26 = 26;
    public static final int AppCompatSeekBar_index1 = 1;
    public static final int LinearLayoutCompat_index2 = 2;
    public static final int SearchView_index6 = 6;
    public static final int Toolbar_index27 = 27;
    public static final int AppCompatSeekBar_index2 = 2;
    public static final int LinearLayoutCompat_index3 = 3;
    public static final int SearchView_index7 = 7;
    public static final int Toolbar_index28 = 28;
    public static final int AppCompatSeekBar_index3 = 3;
    public static final int LinearLayoutCompat_index4 = 4;
    public static final int SearchView_index8 = 8;
    /**
     * Toolbar_index29 is the last valid Toolbar position; one more would pass the 30-value length.
     */
    public static final int Toolbar_index29 = 29;
    public static final int AppCompatTextHelper_index0 = 0;
    public static final int LinearLayoutCompat_index5 = 5;
    public static final int SearchView_index9 = 9;
    /**
     * View[View_index4] is 2130969595, the fifth and last value of View.
     */
    public static final int View_index0 = 0;
    public static final int AppCompatTextHelper_index1 = 1;
    public static final int LinearLayoutCompat_index6 = 6;
    public static final int SearchView_index10 = 10;
    public static final int View_index4 = 4;
    public static final int AppCompatTextHelper_index2 = 2;
    public static final int LinearLayoutCompat_index7 = 7;
    public static final int SearchView_index11 = 11;
    public static final int ViewBackgroundHelper_index0 = 0;
    public static final int AppCompatTextHelper_index3 = 3;
    public static final int LinearLayoutCompat_index8 = 8;
    public static final int SearchView_index12 = 12;
    public static final int ViewBackgroundHelper_index1 = 1;
    public static final int AppCompatTextHelper_index4 = 4;
    public static final int ListPopupWindow_index0 = 0;
    public static final int SearchView_index13 = 13;
    public static final int ViewBackgroundHelper_index2 = 2;
    public static final int AppCompatTextHelper_index5 = 5;
    public static final int ListPopupWindow_index1 = 1;
    public static final int SearchView_index14 = 14;
    public static final int ViewStubCompat_index0 = 0;
    public static final int AppCompatTextHelper_index6 = 6;
    public static final int MenuGroup_index0 = 0;
    public static final int SearchView_index15 = 15;
    public static final int ViewStubCompat_index1 = 1;
    public static final int AppCompatTextView_index1 = 1;
    public static final int MenuGroup_index1 = 1;
    public static final int SearchView_index16 = 16;
    public static final int ViewStubCompat_index2 = 2;
    public static final int AppCompatTextView_index2 = 2;
    public static final int MenuGroup_index2 = 2;
    public static final int Spinner_index0 = 0;
    public static final int AppCompatTextView_index3 = 3;
    public static final int MenuGroup_index3 = 3;
    public static final int Spinner_index1 = 1;
    public static final int AppCompatTextView_index4 = 4;
    public static final int MenuGroup_index4 = 4;
    public static final int Spinner_index2 = 2;
    public static final int AppCompatTextView_index5 = 5;
    public static final int MenuGroup_index5 = 5;
    public static final int Spinner_index3 = 3;
    /**
     * The ActionBar constants name a subset of its positions: 0 to 3, 7, 9, 10, 12 to 15, 17, 20,
     * 22 and 25 to 28.
     */
    public static final int ActionBar_index0 = 0;
    public static final int AppCompatTextView_index6 = 6;
    public static final int MenuItem_index0 = 0;
    public static final int Spinner_index4 = 4;
    public static final int ActionBar_index1 = 1;
    public static final int AppCompatTextView_index7 = 7;
    public static final int MenuItem_index1 = 1;
    public static final int TextAppearance_index0 = 0;
    public static final int ActionBar_index2 = 2;
    public static final int AppCompatTextView_index8 = 8;
    public static final int MenuItem_index2 = 2;
    public static final int TextAppearance_index1 = 1;
    public static final int ActionBar_index3 = 3;
    public static final int AppCompatTextView_index9 = 9;
    public static final int MenuItem_index3 = 3;
    public static final int TextAppearance_index2 = 2;
    public static final int ActionBar_index7 = 7;
    public static final int AppCompatTextView_index10 = 10;
    public static final int MenuItem_index4 = 4;
    public static final int TextAppearance_index3 = 3;
    public static final int ActionBar_index9 = 9;
    public static final int AppCompatTextView_index11 = 11;
    public static final int MenuItem_index5 = 5;
    public static final int TextAppearance_index10 = 10;
    public static final int ActionBar_index10 = 10;
    public static final int AppCompatTextView_index12 = 12;
    public static final int MenuItem_index6 = 6;
    public static final int TextAppearance_index11 = 11;
    public static final int ActionBar_index12 = 12;
    public static final int AppCompatTextView_index13 = 13;
    public static final int MenuItem_index7 = 7;
    public static final int TextAppearance_index12 = 12;
    public static final int ActionBar_index13 = 13;
    public static final int AppCompatTextView_index14 = 14;
    public static final int MenuItem_index8 = 8;
    public static final int TextAppearance_index13 = 13;
    public static final int ActionBar_index14 = 14;
    public static final int AppCompatTextView_index15 = 15;
    public static final int MenuItem_index9 = 9;
    public static final int TextAppearance_index14 = 14;
    public static final int ActionBar_index15 = 15;
    /**
     * After _index15 the AppCompatTextView constants skip 16 and 17;
     * AppCompatTextView[AppCompatTextView_index18] is 2130969125.
     */
    public static final int AppCompatTextView_index18 = 18;
    public static final int MenuItem_index10 = 10;
    public static final int TextAppearance_index15 = 15;
    public static final int ActionBar_index17 = 17;
    public static final int AppCompatTextView_index19 = 19;
    public static final int MenuItem_index11 = 11;
    /**
     * Toolbar_index0 exists but Toolbar_index1 does not; the next Toolbar constant is _index2.
     */
    public static final int Toolbar_index0 = 0;
    public static final int ActionBar_index20 = 20;
    public static final int AppCompatTheme_index0 = 0;
    public static final int MenuItem_index12 = 12;
    public static final int Toolbar_index2 = 2;
    public static final int ActionBar_index22 = 22;
    public static final int AppCompatTheme_index1 = 1;
    public static final int MenuItem_index13 = 13;
    public static final int Toolbar_index3 = 3;
    public static final int ActionBar_index25 = 25;
    /**
     * AppCompatTheme_index86 stands alone between 1 and 116; AppCompatTheme[86] is 2130969335.
     */
    public static final int AppCompatTheme_index86 = 86;
    public static final int MenuItem_index14 = 14;
    public static final int Toolbar_index4 = 4;
    public static final int ActionBar_index26 = 26;
    /**
     * AppCompatTheme[AppCompatTheme_index116] is 2130969678, and _index117 to _index126 step
     * through the following values one at a time.
     */
    public static final int AppCompatTheme_index116 = 116;
    public static final int MenuItem_index15 = 15;
    public static final int Toolbar_index5 = 5;
    public static final int ActionBar_index27 = 27;
    public static final int AppCompatTheme_index117 = 117;
    public static final int MenuItem_index16 = 16;
    public static final int Toolbar_index6 = 6;
    public static final int ActionBar_index28 = 28;
    public static final int AppCompatTheme_index118 = 118;
    public static final int MenuItem_index17 = 17;
    public static final int Toolbar_index7 = 7;
    /**
     * ActionBarLayout_index0 and ActionMenuItemView_index0 each address a one-value array, where 0
     * is the only valid position.
     */
    public static final int ActionBarLayout_index0 = 0;
    public static final int AppCompatTheme_index119 = 119;
    public static final int MenuItem_index18 = 18;
    public static final int Toolbar_index8 = 8;
    public static final int ActionMenuItemView_index0 = 0;
    public static final int AppCompatTheme_index120 = 120;
    public static final int MenuItem_index19 = 19;
    public static final int Toolbar_index9 = 9;
    /**
     * ActionMode[ActionMode_index0] and ActionBar[ActionBar_index0] both return 2130968644, though
     * they read different arrays.
     */
    public static final int ActionMode_index0 = 0;
    public static final int AppCompatTheme_index121 = 121;
    public static final int MenuItem_index20 = 20;
    public static final int Toolbar_index10 = 10;
    /**
     * ActionMode[ActionMode_index2] is 2130968771, a value ActionBar does not contain.
     */
    public static final int ActionMode_index2 = 2;
    public static final int AppCompatTheme_index122 = 122;
    public static final int MenuItem_index21 = 21;
    public static final int Toolbar_index11 = 11;
    public static final int ActionMode_index3 = 3;
    public static final int AppCompatTheme_index123 = 123;
    public static final int MenuItem_index22 = 22;
    public static final int Toolbar_index12 = 12;
    public static final int ActionMode_index4 = 4;
    public static final int AppCompatTheme_index124 = 124;
    public static final int MenuView_index1 = 1;
    public static final int Toolbar_index13 = 13;
    public static final int ActionMode_index5 = 5;
    public static final int AppCompatTheme_index125 = 125;
    public static final int MenuView_index5 = 5;
    public static final int Toolbar_index14 = 14;
    /**
     * AlertDialog_index0 is declared here, far from _index1 to _index7 near the top of the list.
     */
    public static final int AlertDialog_index0 = 0;
    /**
     * The largest index in the class; AppCompatTheme[AppCompatTheme_index126] is 2130969696.
     */
    public static final int AppCompatTheme_index126 = 126;
    public static final int MenuView_index7 = 7;
    /**
     * Toolbar[Toolbar_index15] is 2130969307, and Toolbar_index16, near the top of the list, picks
     * the next value, 2130969308.
     */
    public static final int Toolbar_index15 = 15;
}
