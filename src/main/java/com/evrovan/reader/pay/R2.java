/*
 * Maps resource names to fixed int values, grouped into nested classes by resource kind:
 * attributes, booleans, colors, dimensions, drawables, view ids, integers and strings. No code
 * runs here. Each field is a public static final int, which is a compile-time constant, so the
 * Java compiler copies its value into every class that reads it. A value changed here therefore
 * reaches callers only after they are recompiled, and the fields can stand where constant
 * expressions are required, such as switch case labels and annotation arguments. Each nested class
 * keeps its values in its own numeric block, and the blocks do not overlap, so the same int never
 * stands for two kinds of resource.
 */
package com.evrovan.reader.pay;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Holder for the nested constant classes. Because every member is static, callers read values
 * through the class name, such as R2.id.close or R2.string.close. Two members sharing a simple
 * name in different nested classes therefore never clash, and such pairs hold different values
 * (2131493266 and 2131099675 for those two). The blocks run in this order from low to high: attr,
 * drawable, string, bool, dimen, integer, color, id. A new value has to stay inside its own
 * class's block to keep that separation.
 */
public final class R2 {
    public static final class attr {
        /**
         * Shows that name order and value order differ. actionBarDivider holds 2130772087 and the
         * next field holds 2130772088, but actionBarPopupTheme, declared two fields later, drops
         * back to 2130772081. Code must never derive one attribute's value from a neighbour's by
         * adding an offset.
         */
        @AttrRes
        public static final int actionBarDivider = 2130772087;
        @AttrRes
        public static final int actionBarItemBackground = 2130772088;
        @AttrRes
        public static final int actionBarPopupTheme = 2130772081;
        @AttrRes
        public static final int actionBarSize = 2130772086;
        @AttrRes
        public static final int actionBarSplitStyle = 2130772083;
        @AttrRes
        public static final int actionBarStyle = 2130772082;
        @AttrRes
        public static final int actionBarTabBarStyle = 2130772077;
        @AttrRes
        public static final int actionBarTabStyle = 2130772076;
        @AttrRes
        public static final int actionBarTabTextStyle = 2130772078;
        @AttrRes
        public static final int actionBarTheme = 2130772084;
        @AttrRes
        public static final int actionBarWidgetTheme = 2130772085;
        /**
         * The actionButtonStyle value 2130772113 sits in the run from 2130772109 to 2130772121.
         * That run is shared with dropdown, divider and other style attributes declared far apart
         * in the file, another case where nearby values do not mean nearby declarations.
         */
        @AttrRes
        public static final int actionButtonStyle = 2130772113;
        @AttrRes
        public static final int actionDropDownStyle = 2130772109;
        @AttrRes
        public static final int actionLayout = 2130772235;
        @AttrRes
        public static final int actionMenuTextAppearance = 2130772089;
        @AttrRes
        public static final int actionMenuTextColor = 2130772090;
        @AttrRes
        public static final int actionModeBackground = 2130772093;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 2130772092;
        @AttrRes
        public static final int actionModeCloseDrawable = 2130772095;
        @AttrRes
        public static final int actionModeCopyDrawable = 2130772097;
        @AttrRes
        public static final int actionModeCutDrawable = 2130772096;
        @AttrRes
        public static final int actionModeFindDrawable = 2130772101;
        @AttrRes
        public static final int actionModePasteDrawable = 2130772098;
        @AttrRes
        public static final int actionModePopupWindowStyle = 2130772103;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 2130772099;
        @AttrRes
        public static final int actionModeShareDrawable = 2130772100;
        @AttrRes
        public static final int actionModeSplitBackground = 2130772094;
        @AttrRes
        public static final int actionModeStyle = 2130772091;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 2130772102;
        @AttrRes
        public static final int actionOverflowButtonStyle = 2130772079;
        @AttrRes
        public static final int actionOverflowMenuStyle = 2130772080;
        @AttrRes
        public static final int actionProviderClass = 2130772237;
        @AttrRes
        public static final int actionViewClass = 2130772236;
        @AttrRes
        public static final int activityChooserViewStyle = 2130772121;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 2130772156;
        @AttrRes
        public static final int alertDialogCenterButtons = 2130772157;
        @AttrRes
        public static final int alertDialogStyle = 2130772155;
        @AttrRes
        public static final int alertDialogTheme = 2130772158;
        @AttrRes
        public static final int allowStacking = 2130772178;
        @AttrRes
        public static final int arrowHeadLength = 2130772209;
        @AttrRes
        public static final int arrowShaftLength = 2130772210;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 2130772163;
        /**
         * background, backgroundStacked and backgroundSplit hold 2130772037, 2130772038 and
         * 2130772039, but they are declared in the order 037, 039, 038. Alphabetic placement puts
         * backgroundSplit before backgroundStacked even though its value is higher.
         */
        @AttrRes
        public static final int background = 2130772037;
        @AttrRes
        public static final int backgroundSplit = 2130772039;
        @AttrRes
        public static final int backgroundStacked = 2130772038;
        /**
         * backgroundTint (2130772330) and backgroundTintMode (2130772331) are the two highest
         * attribute values. Any new attribute that must stay below the drawable block has the gap
         * up to 2130837503 to fit into.
         */
        @AttrRes
        public static final int backgroundTint = 2130772330;
        @AttrRes
        public static final int backgroundTintMode = 2130772331;
        @AttrRes
        public static final int barLength = 2130772211;
        /**
         * barrierAllowsGoneWidgets holds 2130771968, the lowest value in the class and in the
         * whole file. barrierDirection, chainUseRtl and constraintSet follow with 2130771969,
         * 2130771970 and 2130771971, so this small run does climb one by one in declaration order.
         */
        @AttrRes
        public static final int barrierAllowsGoneWidgets = 2130771968;
        @AttrRes
        public static final int barrierDirection = 2130771969;
        @AttrRes
        public static final int behavior_hideable = 2130772177;
        @AttrRes
        public static final int behavior_overlapTop = 2130772256;
        @AttrRes
        public static final int behavior_peekHeight = 2130772176;
        @AttrRes
        public static final int borderWidth = 2130772216;
        @AttrRes
        public static final int borderlessButtonStyle = 2130772118;
        @AttrRes
        public static final int bottomSheetDialogTheme = 2130772202;
        @AttrRes
        public static final int bottomSheetStyle = 2130772203;
        @AttrRes
        public static final int buttonBarButtonStyle = 2130772115;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 2130772161;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 2130772162;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 2130772160;
        @AttrRes
        public static final int buttonBarStyle = 2130772114;
        @AttrRes
        public static final int buttonPanelSideLayout = 2130772056;
        @AttrRes
        public static final int buttonStyle = 2130772164;
        @AttrRes
        public static final int buttonStyleSmall = 2130772165;
        @AttrRes
        public static final int buttonTint = 2130772194;
        @AttrRes
        public static final int buttonTintMode = 2130772195;
        @AttrRes
        public static final int chainUseRtl = 2130771970;
        @AttrRes
        public static final int checkboxStyle = 2130772166;
        @AttrRes
        public static final int checkedTextViewStyle = 2130772167;
        @AttrRes
        public static final int closeIcon = 2130772261;
        @AttrRes
        public static final int closeItemLayout = 2130772053;
        @AttrRes
        public static final int closeText = 2130772307;
        @AttrRes
        public static final int collapseContentDescription = 2130772321;
        @AttrRes
        public static final int collapseIcon = 2130772320;
        @AttrRes
        public static final int collapsedTitleGravity = 2130772191;
        @AttrRes
        public static final int collapsedTitleTextAppearance = 2130772187;
        /**
         * The field named color holds 2130772205 and is separate from the nested class R2.color
         * further down. Java keeps field names and type names apart, so inside attr the expression
         * color means this int, while a type reference to color still reaches the nested class.
         */
        @AttrRes
        public static final int color = 2130772205;
        @AttrRes
        public static final int colorAccent = 2130772148;
        @AttrRes
        public static final int colorButtonNormal = 2130772152;
        @AttrRes
        public static final int colorControlActivated = 2130772150;
        @AttrRes
        public static final int colorControlHighlight = 2130772151;
        @AttrRes
        public static final int colorControlNormal = 2130772149;
        @AttrRes
        public static final int colorPrimary = 2130772146;
        @AttrRes
        public static final int colorPrimaryDark = 2130772147;
        @AttrRes
        public static final int colorSwitchThumbNormal = 2130772153;
        @AttrRes
        public static final int commitIcon = 2130772266;
        @AttrRes
        public static final int constraintSet = 2130771971;
        @AttrRes
        public static final int constraint_referenced_ids = 2130771972;
        /**
         * content holds 2130771973. Like height (2130771976) and isLightTheme (2130771977), it
         * falls in the low run that starts at 2130771968, between the barrier and
         * layout_constrained entries, even though the names are scattered through the alphabet.
         */
        @AttrRes
        public static final int content = 2130771973;
        @AttrRes
        public static final int contentInsetEnd = 2130772048;
        @AttrRes
        public static final int contentInsetLeft = 2130772049;
        @AttrRes
        public static final int contentInsetRight = 2130772050;
        @AttrRes
        public static final int contentInsetStart = 2130772047;
        @AttrRes
        public static final int contentScrim = 2130772188;
        @AttrRes
        public static final int controlBackground = 2130772154;
        @AttrRes
        public static final int counterEnabled = 2130772298;
        @AttrRes
        public static final int counterMaxLength = 2130772299;
        @AttrRes
        public static final int counterOverflowTextAppearance = 2130772301;
        @AttrRes
        public static final int counterTextAppearance = 2130772300;
        @AttrRes
        public static final int customNavigationLayout = 2130772040;
        @AttrRes
        public static final int defaultQueryHint = 2130772260;
        @AttrRes
        public static final int dialogPreferredPadding = 2130772107;
        @AttrRes
        public static final int dialogTheme = 2130772106;
        @AttrRes
        public static final int displayOptions = 2130772030;
        @AttrRes
        public static final int divider = 2130772036;
        @AttrRes
        public static final int dividerHorizontal = 2130772120;
        @AttrRes
        public static final int dividerPadding = 2130772221;
        @AttrRes
        public static final int dividerVertical = 2130772119;
        @AttrRes
        public static final int drawableSize = 2130772207;
        @AttrRes
        public static final int drawerArrowStyle = 2130771974;
        @AttrRes
        public static final int dropDownListViewStyle = 2130772138;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 2130772110;
        @AttrRes
        public static final int editTextBackground = 2130772127;
        @AttrRes
        public static final int editTextColor = 2130772126;
        @AttrRes
        public static final int editTextStyle = 2130772168;
        @AttrRes
        public static final int elevation = 2130772051;
        @AttrRes
        public static final int emptyVisibility = 2130771975;
        @AttrRes
        public static final int errorEnabled = 2130772296;
        @AttrRes
        public static final int errorTextAppearance = 2130772297;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 2130772055;
        @AttrRes
        public static final int expanded = 2130772061;
        @AttrRes
        public static final int expandedTitleGravity = 2130772192;
        @AttrRes
        public static final int expandedTitleMargin = 2130772181;
        @AttrRes
        public static final int expandedTitleMarginBottom = 2130772185;
        @AttrRes
        public static final int expandedTitleMarginEnd = 2130772184;
        @AttrRes
        public static final int expandedTitleMarginStart = 2130772182;
        @AttrRes
        public static final int expandedTitleMarginTop = 2130772183;
        @AttrRes
        public static final int expandedTitleTextAppearance = 2130772186;
        @AttrRes
        public static final int fabSize = 2130772214;
        @AttrRes
        public static final int foregroundInsidePadding = 2130772218;
        @AttrRes
        public static final int gapBetweenBars = 2130772208;
        @AttrRes
        public static final int goIcon = 2130772262;
        @AttrRes
        public static final int headerLayout = 2130772248;
        /**
         * height holds 2130771976, inside the low run of values, while the alphabetically close
         * headerLayout holds 2130772248. This shows how far apart neighbouring names can land.
         */
        @AttrRes
        public static final int height = 2130771976;
        @AttrRes
        public static final int hideOnContentScroll = 2130772046;
        @AttrRes
        public static final int hintAnimationEnabled = 2130772302;
        @AttrRes
        public static final int hintEnabled = 2130772295;
        @AttrRes
        public static final int hintTextAppearance = 2130772294;
        @AttrRes
        public static final int homeAsUpIndicator = 2130772112;
        @AttrRes
        public static final int homeLayout = 2130772041;
        /**
         * attr.icon (2130772034) and id.icon (2131492955) are two distinct constants. logo at
         * 2130772035 directly follows icon in value even though the two names are declared far
         * apart.
         */
        @AttrRes
        public static final int icon = 2130772034;
        @AttrRes
        public static final int iconifiedByDefault = 2130772258;
        @AttrRes
        public static final int imageButtonStyle = 2130772128;
        @AttrRes
        public static final int indeterminateProgressStyle = 2130772043;
        @AttrRes
        public static final int initialActivityCount = 2130772054;
        @AttrRes
        public static final int insetForeground = 2130772255;
        @AttrRes
        public static final int isLightTheme = 2130771977;
        @AttrRes
        public static final int itemBackground = 2130772246;
        @AttrRes
        public static final int itemIconTint = 2130772244;
        @AttrRes
        public static final int itemPadding = 2130772045;
        @AttrRes
        public static final int itemTextAppearance = 2130772247;
        @AttrRes
        public static final int itemTextColor = 2130772245;
        @AttrRes
        public static final int keylines = 2130772196;
        /**
         * attr.layout holds 2130772257 and layoutManager holds 2130772251. A name that is a prefix
         * of another does not imply a smaller value.
         */
        @AttrRes
        public static final int layout = 2130772257;
        @AttrRes
        public static final int layoutManager = 2130772251;
        @AttrRes
        public static final int layout_anchor = 2130772199;
        @AttrRes
        public static final int layout_anchorGravity = 2130772201;
        @AttrRes
        public static final int layout_behavior = 2130772198;
        @AttrRes
        public static final int layout_collapseMode = 2130772179;
        @AttrRes
        public static final int layout_collapseParallaxMultiplier = 2130772180;
        /**
         * From layout_constrainedHeight at 2130771978 through layout_optimizationLevel at
         * 2130772027, the values climb by one with each declaration. There is one exception:
         * layout_keyline, declared inside this stretch, holds 2130772200. Its neighbours
         * layout_goneMarginTop (2130772026) and layout_optimizationLevel (2130772027) are still
         * consecutive.
         */
        @AttrRes
        public static final int layout_constrainedHeight = 2130771978;
        @AttrRes
        public static final int layout_constrainedWidth = 2130771979;
        @AttrRes
        public static final int layout_constraintBaseline_creator = 2130771980;
        @AttrRes
        public static final int layout_constraintBaseline_toBaselineOf = 2130771981;
        @AttrRes
        public static final int layout_constraintBottom_creator = 2130771982;
        @AttrRes
        public static final int layout_constraintBottom_toBottomOf = 2130771983;
        @AttrRes
        public static final int layout_constraintBottom_toTopOf = 2130771984;
        @AttrRes
        public static final int layout_constraintCircle = 2130771985;
        @AttrRes
        public static final int layout_constraintCircleAngle = 2130771986;
        @AttrRes
        public static final int layout_constraintCircleRadius = 2130771987;
        @AttrRes
        public static final int layout_constraintDimensionRatio = 2130771988;
        @AttrRes
        public static final int layout_constraintEnd_toEndOf = 2130771989;
        @AttrRes
        public static final int layout_constraintEnd_toStartOf = 2130771990;
        @AttrRes
        public static final int layout_constraintGuide_begin = 2130771991;
        @AttrRes
        public static final int layout_constraintGuide_end = 2130771992;
        @AttrRes
        public static final int layout_constraintGuide_percent = 2130771993;
        @AttrRes
        public static final int layout_constraintHeight_default = 2130771994;
        @AttrRes
        public static final int layout_constraintHeight_max = 2130771995;
        @AttrRes
        public static final int layout_constraintHeight_min = 2130771996;
        @AttrRes
        public static final int layout_constraintHeight_percent = 2130771997;
        @AttrRes
        public static final int layout_constraintHorizontal_bias = 2130771998;
        @AttrRes
        public static final int layout_constraintHorizontal_chainStyle = 2130771999;
        @AttrRes
        public static final int layout_constraintHorizontal_weight = 2130772000;
        @AttrRes
        public static final int layout_constraintLeft_creator = 2130772001;
        @AttrRes
        public static final int layout_constraintLeft_toLeftOf = 2130772002;
        @AttrRes
        public static final int layout_constraintLeft_toRightOf = 2130772003;
        @AttrRes
        public static final int layout_constraintRight_creator = 2130772004;
        @AttrRes
        public static final int layout_constraintRight_toLeftOf = 2130772005;
        @AttrRes
        public static final int layout_constraintRight_toRightOf = 2130772006;
        @AttrRes
        public static final int layout_constraintStart_toEndOf = 2130772007;
        @AttrRes
        public static final int layout_constraintStart_toStartOf = 2130772008;
        @AttrRes
        public static final int layout_constraintTop_creator = 2130772009;
        @AttrRes
        public static final int layout_constraintTop_toBottomOf = 2130772010;
        @AttrRes
        public static final int layout_constraintTop_toTopOf = 2130772011;
        @AttrRes
        public static final int layout_constraintVertical_bias = 2130772012;
        @AttrRes
        public static final int layout_constraintVertical_chainStyle = 2130772013;
        @AttrRes
        public static final int layout_constraintVertical_weight = 2130772014;
        @AttrRes
        public static final int layout_constraintWidth_default = 2130772015;
        @AttrRes
        public static final int layout_constraintWidth_max = 2130772016;
        @AttrRes
        public static final int layout_constraintWidth_min = 2130772017;
        @AttrRes
        public static final int layout_constraintWidth_percent = 2130772018;
        @AttrRes
        public static final int layout_editor_absoluteX = 2130772019;
        @AttrRes
        public static final int layout_editor_absoluteY = 2130772020;
        @AttrRes
        public static final int layout_goneMarginBottom = 2130772021;
        @AttrRes
        public static final int layout_goneMarginEnd = 2130772022;
        @AttrRes
        public static final int layout_goneMarginLeft = 2130772023;
        @AttrRes
        public static final int layout_goneMarginRight = 2130772024;
        @AttrRes
        public static final int layout_goneMarginStart = 2130772025;
        @AttrRes
        public static final int layout_goneMarginTop = 2130772026;
        /**
         * layout_keyline sits among the layout_ names, but its value of 2130772200 lies next to
         * layout_anchor (2130772199) and layout_anchorGravity (2130772201), away from the
         * contiguous block it is declared in.
         */
        @AttrRes
        public static final int layout_keyline = 2130772200;
        @AttrRes
        public static final int layout_optimizationLevel = 2130772027;
        /**
         * layout_scrollFlags (2130772062) and layout_scrollInterpolator (2130772063) are
         * consecutive. They come right after expanded at 2130772061, which is declared about 180
         * fields earlier.
         */
        @AttrRes
        public static final int layout_scrollFlags = 2130772062;
        @AttrRes
        public static final int layout_scrollInterpolator = 2130772063;
        @AttrRes
        public static final int leftImage = 2130772303;
        @AttrRes
        public static final int leftText = 2130772304;
        @AttrRes
        public static final int leftVisible = 2130772309;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 2130772145;
        @AttrRes
        public static final int listDividerAlertDialog = 2130772108;
        @AttrRes
        public static final int listItemLayout = 2130772060;
        @AttrRes
        public static final int listLayout = 2130772057;
        @AttrRes
        public static final int listPopupWindowStyle = 2130772139;
        @AttrRes
        public static final int listPreferredItemHeight = 2130772133;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 2130772135;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 2130772134;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 2130772136;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 2130772137;
        @AttrRes
        public static final int logo = 2130772035;
        @AttrRes
        public static final int logoDescription = 2130772324;
        @AttrRes
        public static final int lottie_autoPlay = 2130772224;
        @AttrRes
        public static final int lottie_cacheStrategy = 2130772231;
        @AttrRes
        public static final int lottie_colorFilter = 2130772232;
        @AttrRes
        public static final int lottie_enableMergePathsForKitKatAndAbove = 2130772230;
        @AttrRes
        public static final int lottie_fileName = 2130772222;
        @AttrRes
        public static final int lottie_imageAssetsFolder = 2130772228;
        @AttrRes
        public static final int lottie_loop = 2130772225;
        @AttrRes
        public static final int lottie_progress = 2130772229;
        @AttrRes
        public static final int lottie_rawRes = 2130772223;
        @AttrRes
        public static final int lottie_repeatCount = 2130772227;
        @AttrRes
        public static final int lottie_repeatMode = 2130772226;
        @AttrRes
        public static final int lottie_scale = 2130772233;
        @AttrRes
        public static final int maxActionInlineWidth = 2130772270;
        @AttrRes
        public static final int maxButtonHeight = 2130772319;
        @AttrRes
        public static final int measureWithLargestChild = 2130772219;
        @AttrRes
        public static final int menu = 2130772243;
        @AttrRes
        public static final int multiChoiceItemLayout = 2130772058;
        @AttrRes
        public static final int navigationContentDescription = 2130772323;
        @AttrRes
        public static final int navigationIcon = 2130772322;
        @AttrRes
        public static final int navigationMode = 2130772029;
        @AttrRes
        public static final int overlapAnchor = 2130772249;
        @AttrRes
        public static final int paddingEnd = 2130772328;
        @AttrRes
        public static final int paddingStart = 2130772327;
        @AttrRes
        public static final int panelBackground = 2130772142;
        @AttrRes
        public static final int panelMenuListTheme = 2130772144;
        @AttrRes
        public static final int panelMenuListWidth = 2130772143;
        /**
         * The four passport attributes occupy 2130772239 to 2130772242 without gaps but in
         * shuffled order. passportMaxLength has the top value, passportType the bottom, and
         * passportStateMode and passportTextHint fill 240 and 241.
         */
        @AttrRes
        public static final int passportMaxLength = 2130772242;
        @AttrRes
        public static final int passportStateMode = 2130772240;
        @AttrRes
        public static final int passportTextHint = 2130772241;
        @AttrRes
        public static final int passportType = 2130772239;
        @AttrRes
        public static final int popupMenuStyle = 2130772124;
        @AttrRes
        public static final int popupTheme = 2130772052;
        @AttrRes
        public static final int popupWindowStyle = 2130772125;
        @AttrRes
        public static final int preserveIconSpacing = 2130772238;
        @AttrRes
        public static final int pressedTranslationZ = 2130772215;
        @AttrRes
        public static final int progressBarPadding = 2130772044;
        @AttrRes
        public static final int progressBarStyle = 2130772042;
        @AttrRes
        public static final int queryBackground = 2130772268;
        @AttrRes
        public static final int queryHint = 2130772259;
        @AttrRes
        public static final int radioButtonStyle = 2130772169;
        @AttrRes
        public static final int ratingBarStyle = 2130772170;
        @AttrRes
        public static final int ratingBarStyleIndicator = 2130772171;
        @AttrRes
        public static final int ratingBarStyleSmall = 2130772172;
        @AttrRes
        public static final int reverseLayout = 2130772253;
        @AttrRes
        public static final int rightImage = 2130772308;
        @AttrRes
        public static final int rightText = 2130772306;
        @AttrRes
        public static final int rightVisible = 2130772310;
        @AttrRes
        public static final int rippleColor = 2130772213;
        @AttrRes
        public static final int searchHintIcon = 2130772264;
        @AttrRes
        public static final int searchIcon = 2130772263;
        @AttrRes
        public static final int searchViewStyle = 2130772132;
        @AttrRes
        public static final int seekBarStyle = 2130772173;
        @AttrRes
        public static final int selectableItemBackground = 2130772116;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 2130772117;
        @AttrRes
        public static final int showAsAction = 2130772234;
        @AttrRes
        public static final int showDividers = 2130772220;
        @AttrRes
        public static final int showText = 2130772277;
        @AttrRes
        public static final int singleChoiceItemLayout = 2130772059;
        @AttrRes
        public static final int spanCount = 2130772252;
        @AttrRes
        public static final int spinBars = 2130772206;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 2130772111;
        @AttrRes
        public static final int spinnerStyle = 2130772174;
        @AttrRes
        public static final int splitTrack = 2130772276;
        /**
         * srcCompat holds 2130772064. It sits between layout_scrollInterpolator (2130772063) and
         * textAllCaps (2130772065), both declared elsewhere.
         */
        @AttrRes
        public static final int srcCompat = 2130772064;
        @AttrRes
        public static final int stackFromEnd = 2130772254;
        @AttrRes
        public static final int state_above_anchor = 2130772250;
        @AttrRes
        public static final int statusBarBackground = 2130772197;
        @AttrRes
        public static final int statusBarScrim = 2130772189;
        @AttrRes
        public static final int submitBackground = 2130772269;
        @AttrRes
        public static final int subtitle = 2130772031;
        @AttrRes
        public static final int subtitleTextAppearance = 2130772313;
        @AttrRes
        public static final int subtitleTextColor = 2130772326;
        @AttrRes
        public static final int subtitleTextStyle = 2130772033;
        @AttrRes
        public static final int suggestionRowLayout = 2130772267;
        @AttrRes
        public static final int switchMinWidth = 2130772274;
        @AttrRes
        public static final int switchPadding = 2130772275;
        @AttrRes
        public static final int switchStyle = 2130772175;
        @AttrRes
        public static final int switchTextAppearance = 2130772273;
        @AttrRes
        public static final int tabBackground = 2130772281;
        @AttrRes
        public static final int tabContentStart = 2130772280;
        @AttrRes
        public static final int tabGravity = 2130772283;
        @AttrRes
        public static final int tabIndicatorColor = 2130772278;
        @AttrRes
        public static final int tabIndicatorHeight = 2130772279;
        @AttrRes
        public static final int tabMaxWidth = 2130772285;
        @AttrRes
        public static final int tabMinWidth = 2130772284;
        @AttrRes
        public static final int tabMode = 2130772282;
        @AttrRes
        public static final int tabPadding = 2130772293;
        @AttrRes
        public static final int tabPaddingBottom = 2130772292;
        @AttrRes
        public static final int tabPaddingEnd = 2130772291;
        @AttrRes
        public static final int tabPaddingStart = 2130772289;
        @AttrRes
        public static final int tabPaddingTop = 2130772290;
        @AttrRes
        public static final int tabSelectedTextColor = 2130772288;
        @AttrRes
        public static final int tabTextAppearance = 2130772286;
        @AttrRes
        public static final int tabTextColor = 2130772287;
        /**
         * textAllCaps holds 2130772065, directly below windowActionBar at 2130772066, which begins
         * the run of window attributes.
         */
        @AttrRes
        public static final int textAllCaps = 2130772065;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 2130772104;
        @AttrRes
        public static final int textAppearanceListItem = 2130772140;
        @AttrRes
        public static final int textAppearanceListItemSmall = 2130772141;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 2130772130;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 2130772129;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 2130772105;
        @AttrRes
        public static final int textColor = 2130772311;
        @AttrRes
        public static final int textColorAlertDialogListItem = 2130772159;
        @AttrRes
        public static final int textColorError = 2130772204;
        @AttrRes
        public static final int textColorSearchUrl = 2130772131;
        /**
         * theme holds 2130772329, between paddingEnd (2130772328) and backgroundTint (2130772330),
         * near the top of the attribute block.
         */
        @AttrRes
        public static final int theme = 2130772329;
        @AttrRes
        public static final int thickness = 2130772212;
        @AttrRes
        public static final int thumbTextPadding = 2130772272;
        /**
         * attr.title (2130772028) and id.title (2131492956) are distinct constants. title's value
         * comes immediately after layout_optimizationLevel (2130772027), ending the long layout
         * block by one.
         */
        @AttrRes
        public static final int title = 2130772028;
        @AttrRes
        public static final int titleEnabled = 2130772193;
        @AttrRes
        public static final int titleMarginBottom = 2130772318;
        @AttrRes
        public static final int titleMarginEnd = 2130772316;
        @AttrRes
        public static final int titleMarginStart = 2130772315;
        @AttrRes
        public static final int titleMarginTop = 2130772317;
        @AttrRes
        public static final int titleMargins = 2130772314;
        @AttrRes
        public static final int titleText = 2130772305;
        @AttrRes
        public static final int titleTextAppearance = 2130772312;
        @AttrRes
        public static final int titleTextColor = 2130772325;
        @AttrRes
        public static final int titleTextStyle = 2130772032;
        @AttrRes
        public static final int toolbarId = 2130772190;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 2130772123;
        @AttrRes
        public static final int toolbarStyle = 2130772122;
        @AttrRes
        public static final int track = 2130772271;
        @AttrRes
        public static final int useCompatPadding = 2130772217;
        @AttrRes
        public static final int voiceIcon = 2130772265;
        /**
         * The window attributes fill 2130772066 to 2130772075 but are declared in name order.
         * windowActionBar is 066, windowNoTitle 067, windowActionBarOverlay 068, then the fixed
         * and min sizes mixed within 069 to 075.
         */
        @AttrRes
        public static final int windowActionBar = 2130772066;
        @AttrRes
        public static final int windowActionBarOverlay = 2130772068;
        @AttrRes
        public static final int windowActionModeOverlay = 2130772069;
        @AttrRes
        public static final int windowFixedHeightMajor = 2130772073;
        @AttrRes
        public static final int windowFixedHeightMinor = 2130772071;
        @AttrRes
        public static final int windowFixedWidthMajor = 2130772070;
        @AttrRes
        public static final int windowFixedWidthMinor = 2130772072;
        @AttrRes
        public static final int windowMinWidthMajor = 2130772074;
        @AttrRes
        public static final int windowMinWidthMinor = 2130772075;
        /**
         * windowNoTitle holds 2130772067, the second-lowest of the window values, though it is
         * declared last in the class.
         */
        @AttrRes
        public static final int windowNoTitle = 2130772067;
    }

    public static final class bool {
        /**
         * abc_action_bar_embed_tabs holds 2131165187 and its _pre_jb variant holds 2131165185.
         * Suffixed names do not receive higher numbers.
         */
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 2131165187;
        @BoolRes
        public static final int abc_action_bar_embed_tabs_pre_jb = 2131165185;
        @BoolRes
        public static final int abc_action_bar_expanded_action_views_exclusive = 2131165188;
        /**
         * abc_allow_stacked_button_bar holds 2131165184, the lowest boolean, though it is the
         * fourth field declared.
         */
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 2131165184;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 2131165189;
        @BoolRes
        public static final int abc_config_allowActionMenuItemTextWithIcon = 2131165186;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 2131165190;
        /**
         * abc_config_showMenuShortcutsWhenKeyboardPresent holds 2131165191, the top of the boolean
         * range, and it is also the last declared.
         */
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131165191;

        /**
         * Empty public constructor. Instances of this class carry no state, because every field is
         * static.
         */
        public bool() {
        }
    }

    public static final class color {
        /**
         * abc_background_cache_hint_selector_material_dark holds 2131427453, the first value of
         * the upper run. The fields that follow it alphabetically, up to
         * abc_color_highlight_material at 2131427455, continue that run rather than the lower one.
         */
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 2131427453;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 2131427454;
        @ColorRes
        public static final int abc_color_highlight_material = 2131427455;
        /**
         * abc_input_method_navigation_guard holds 2131427328, the lowest color value. Although
         * declared fourth, it opens the lower run that climbs by one through the remaining fields
         * until 2131427452.
         */
        @ColorRes
        public static final int abc_input_method_navigation_guard = 2131427328;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 2131427456;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 2131427457;
        @ColorRes
        public static final int abc_primary_text_material_dark = 2131427458;
        @ColorRes
        public static final int abc_primary_text_material_light = 2131427459;
        /**
         * abc_search_url_text (2131427460) belongs to the upper run, while the three fields just
         * after it, _normal, _pressed and _selected, hold 2131427329 to 2131427331 in the lower
         * run.
         */
        @ColorRes
        public static final int abc_search_url_text = 2131427460;
        @ColorRes
        public static final int abc_search_url_text_normal = 2131427329;
        @ColorRes
        public static final int abc_search_url_text_pressed = 2131427330;
        @ColorRes
        public static final int abc_search_url_text_selected = 2131427331;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 2131427461;
        @ColorRes
        public static final int abc_secondary_text_material_light = 2131427462;
        @ColorRes
        public static final int accent_material_dark = 2131427332;
        @ColorRes
        public static final int accent_material_light = 2131427333;
        @ColorRes
        public static final int activity_background_color = 2131427334;
        @ColorRes
        public static final int background_floating_material_dark = 2131427335;
        @ColorRes
        public static final int background_floating_material_light = 2131427336;
        @ColorRes
        public static final int background_material_dark = 2131427337;
        @ColorRes
        public static final int background_material_light = 2131427338;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 2131427339;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 2131427340;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 2131427341;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 2131427342;
        @ColorRes
        public static final int bright_foreground_material_dark = 2131427343;
        @ColorRes
        public static final int bright_foreground_material_light = 2131427344;
        @ColorRes
        public static final int button_material_dark = 2131427345;
        @ColorRes
        public static final int button_material_light = 2131427346;
        @ColorRes
        public static final int buy_record_gray = 2131427347;
        @ColorRes
        public static final int buy_record_red = 2131427348;
        @ColorRes
        public static final int chapter_list_divider = 2131427349;
        @ColorRes
        public static final int choose_gender_text_color = 2131427350;
        /**
         * color.colorAccent holds 2131427351, and colorPrimary and colorPrimaryDark follow with
         * 2131427352 and 2131427353. These are color values, separate from the attr constants of
         * the same names in the attr block.
         */
        @ColorRes
        public static final int colorAccent = 2131427351;
        @ColorRes
        public static final int colorPrimary = 2131427352;
        @ColorRes
        public static final int colorPrimaryDark = 2131427353;
        @ColorRes
        public static final int design_fab_shadow_end_color = 2131427354;
        @ColorRes
        public static final int design_fab_shadow_mid_color = 2131427355;
        @ColorRes
        public static final int design_fab_shadow_start_color = 2131427356;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color = 2131427357;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color = 2131427358;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color = 2131427359;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color = 2131427360;
        @ColorRes
        public static final int design_snackbar_background_color = 2131427361;
        @ColorRes
        public static final int design_textinput_error_color_dark = 2131427362;
        @ColorRes
        public static final int design_textinput_error_color_light = 2131427363;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 2131427364;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 2131427365;
        @ColorRes
        public static final int dim_foreground_material_dark = 2131427366;
        @ColorRes
        public static final int dim_foreground_material_light = 2131427367;
        @ColorRes
        public static final int exception_net_text_color = 2131427368;
        @ColorRes
        public static final int foreground_material_dark = 2131427369;
        @ColorRes
        public static final int foreground_material_light = 2131427370;
        @ColorRes
        public static final int highlighted_text_material_dark = 2131427371;
        @ColorRes
        public static final int highlighted_text_material_light = 2131427372;
        @ColorRes
        public static final int hint_foreground_material_dark = 2131427373;
        @ColorRes
        public static final int hint_foreground_material_light = 2131427374;
        @ColorRes
        public static final int hpay_act_retain_bg_color = 2131427375;
        @ColorRes
        public static final int hpay_bg_color = 2131427376;
        @ColorRes
        public static final int hpay_cancel_wz_color = 2131427377;
        @ColorRes
        public static final int hpay_dd_title_background = 2131427378;
        @ColorRes
        public static final int hpay_edit_color = 2131427379;
        @ColorRes
        public static final int hpay_getyzm_bg_color = 2131427380;
        @ColorRes
        public static final int hpay_line_color = 2131427381;
        @ColorRes
        public static final int hpay_ok_wz_color = 2131427382;
        @ColorRes
        public static final int hpay_ok_wz_color_normal = 2131427383;
        @ColorRes
        public static final int hpay_ok_wz_color_pressed = 2131427384;
        @ColorRes
        public static final int hpay_retain_confirm_btn_bg_normal = 2131427385;
        @ColorRes
        public static final int hpay_retain_confirm_btn_bg_pressed = 2131427386;
        @ColorRes
        public static final int hpay_title_color = 2131427387;
        @ColorRes
        public static final int hpay_wxts_color = 2131427388;
        @ColorRes
        public static final int light_trans_background = 2131427389;
        @ColorRes
        public static final int material_blue_grey_800 = 2131427390;
        @ColorRes
        public static final int material_blue_grey_900 = 2131427391;
        @ColorRes
        public static final int material_blue_grey_950 = 2131427392;
        @ColorRes
        public static final int material_deep_teal_200 = 2131427393;
        @ColorRes
        public static final int material_deep_teal_500 = 2131427394;
        @ColorRes
        public static final int material_grey_100 = 2131427395;
        @ColorRes
        public static final int material_grey_300 = 2131427396;
        @ColorRes
        public static final int material_grey_50 = 2131427397;
        @ColorRes
        public static final int material_grey_600 = 2131427398;
        @ColorRes
        public static final int material_grey_800 = 2131427399;
        @ColorRes
        public static final int material_grey_850 = 2131427400;
        @ColorRes
        public static final int material_grey_900 = 2131427401;
        @ColorRes
        public static final int navigationbar_text_nomal = 2131427402;
        @ColorRes
        public static final int navigationbar_text_press = 2131427403;
        @ColorRes
        public static final int passport_color_activity_regist_page_psw_retrieve_btn_disable = 2131427404;
        @ColorRes
        public static final int passport_color_activity_regist_page_psw_retrieve_btn_enable = 2131427405;
        @ColorRes
        public static final int passport_color_view_cleantextview_text = 2131427406;
        @ColorRes
        public static final int passport_color_view_linkedbtn_btn_disable = 2131427407;
        @ColorRes
        public static final int passport_color_view_linkedbtn_btn_enable = 2131427408;
        @ColorRes
        public static final int primary_dark_material_dark = 2131427409;
        @ColorRes
        public static final int primary_dark_material_light = 2131427410;
        @ColorRes
        public static final int primary_material_dark = 2131427411;
        @ColorRes
        public static final int primary_material_light = 2131427412;
        @ColorRes
        public static final int primary_text_default_material_dark = 2131427413;
        @ColorRes
        public static final int primary_text_default_material_light = 2131427414;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 2131427415;
        @ColorRes
        public static final int primary_text_disabled_material_light = 2131427416;
        /**
         * color.reader_menu_text (2131427418) and drawable.reader_menu_text (2130837707) are
         * different resources despite the shared name. Reading the wrong class compiles but
         * returns a drawable id where a color id is wanted.
         */
        @ColorRes
        public static final int reader_menu_background = 2131427417;
        @ColorRes
        public static final int reader_menu_text = 2131427418;
        /**
         * recharge_record_tab_text_selector holds 2131427463 in the upper run. Its neighbours
         * reader_menu_text (2131427418) and ripple_material_dark (2131427419) stay consecutive in
         * the lower run without it.
         */
        @ColorRes
        public static final int recharge_record_tab_text_selector = 2131427463;
        @ColorRes
        public static final int ripple_material_dark = 2131427419;
        @ColorRes
        public static final int ripple_material_light = 2131427420;
        @ColorRes
        public static final int search_hint_text_color = 2131427421;
        @ColorRes
        public static final int search_text_color = 2131427422;
        @ColorRes
        public static final int secondary_text_default_material_dark = 2131427423;
        @ColorRes
        public static final int secondary_text_default_material_light = 2131427424;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 2131427425;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 2131427426;
        @ColorRes
        public static final int shelf_dir_select_btn_color = 2131427427;
        @ColorRes
        public static final int shelf_dir_select_btn_color_gray = 2131427428;
        @ColorRes
        public static final int store_tab_disable_color = 2131427429;
        @ColorRes
        public static final int store_tab_enable_color = 2131427430;
        @ColorRes
        public static final int suggestion_list_divider = 2131427431;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 2131427432;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 2131427433;
        /**
         * switch_thumb_material_dark and _light hold 2131427464 and 2131427465, the last two
         * values of the upper run and the highest colors. Meanwhile switch_thumb_disabled_ and
         * switch_thumb_normal_ sit in the lower run.
         */
        @ColorRes
        public static final int switch_thumb_material_dark = 2131427464;
        @ColorRes
        public static final int switch_thumb_material_light = 2131427465;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 2131427434;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 2131427435;
        @ColorRes
        public static final int tab_navi_color = 2131427436;
        @ColorRes
        public static final int text_title_bar_finish = 2131427437;
        @ColorRes
        public static final int title_bar_text_color = 2131427438;
        /**
         * color.transparent (2131427439) and drawable.transparent (2130837744) are distinct. The
         * numbered variants transparent3, transparent30, transparent45 and transparent70 take the
         * next four values, 2131427440 to 2131427443.
         */
        @ColorRes
        public static final int transparent = 2131427439;
        @ColorRes
        public static final int transparent3 = 2131427440;
        @ColorRes
        public static final int transparent30 = 2131427441;
        @ColorRes
        public static final int transparent45 = 2131427442;
        @ColorRes
        public static final int transparent70 = 2131427443;
        @ColorRes
        public static final int upsdk_black = 2131427444;
        @ColorRes
        public static final int upsdk_blue_text_007dff = 2131427445;
        @ColorRes
        public static final int upsdk_category_button_select_pressed = 2131427446;
        @ColorRes
        public static final int upsdk_category_button_select_stroke = 2131427447;
        @ColorRes
        public static final int upsdk_white = 2131427448;
        @ColorRes
        public static final int user_login_phone_red = 2131427449;
        @ColorRes
        public static final int user_login_qq_blue = 2131427450;
        @ColorRes
        public static final int user_login_wx_green = 2131427451;
        /**
         * white holds 2131427452, the end of the lower run. The upper run begins one higher at
         * 2131427453 with fields declared earlier in the class.
         */
        @ColorRes
        public static final int white = 2131427452;

        /**
         * Empty public constructor, as in the other nested classes.
         */
        public color() {
        }
    }

    public static final class dimen {
        /**
         * a_minus, a_minus_lan, a_plus and a_plus_lan hold 2131230745 to 2131230748 in declaration
         * order. They sit just above abc_switch_padding at 2131230744.
         */
        @DimenRes
        public static final int a_minus = 2131230745;
        @DimenRes
        public static final int a_minus_lan = 2131230746;
        @DimenRes
        public static final int a_plus = 2131230747;
        @DimenRes
        public static final int a_plus_lan = 2131230748;
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 2131230733;
        /**
         * abc_action_bar_default_height_material holds 2131230721, second only to
         * abc_alert_dialog_button_bar_height, while the field declared just before it holds
         * 2131230733.
         */
        @DimenRes
        public static final int abc_action_bar_default_height_material = 2131230721;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 2131230734;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 2131230735;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 2131230749;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 2131230750;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 2131230751;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 2131230722;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 2131230752;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 2131230753;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230754;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 2131230755;
        @DimenRes
        public static final int abc_action_button_min_height_material = 2131230756;
        @DimenRes
        public static final int abc_action_button_min_width_material = 2131230757;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 2131230758;
        /**
         * abc_alert_dialog_button_bar_height holds 2131230720, the lowest dimension value.
         */
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 2131230720;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 2131230759;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 2131230760;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 2131230761;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 2131230762;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 2131230725;
        @DimenRes
        public static final int abc_control_corner_material = 2131230763;
        @DimenRes
        public static final int abc_control_inset_material = 2131230764;
        @DimenRes
        public static final int abc_control_padding_material = 2131230765;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 2131230726;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 2131230727;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 2131230728;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 2131230729;
        @DimenRes
        public static final int abc_dialog_list_padding_vertical_material = 2131230766;
        @DimenRes
        public static final int abc_dialog_min_width_major = 2131230730;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 2131230731;
        @DimenRes
        public static final int abc_dialog_padding_material = 2131230767;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 2131230768;
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 2131230769;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 2131230770;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 2131230771;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 2131230772;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 2131230773;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 2131230774;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 2131230775;
        @DimenRes
        public static final int abc_edit_text_inset_top_material = 2131230776;
        @DimenRes
        public static final int abc_floating_window_z = 2131230777;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 2131230778;
        @DimenRes
        public static final int abc_panel_menu_list_width = 2131230779;
        @DimenRes
        public static final int abc_search_view_preferred_width = 2131230780;
        @DimenRes
        public static final int abc_search_view_text_min_width = 2131230732;
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 2131230781;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 2131230782;
        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 2131230783;
        /**
         * abc_switch_padding holds 2131230744. It closes the low group of 2131230720 to
         * 2131230744, whose members are spread over the abc_ and design_ names.
         */
        @DimenRes
        public static final int abc_switch_padding = 2131230744;
        @DimenRes
        public static final int abc_text_size_body_1_material = 2131230784;
        @DimenRes
        public static final int abc_text_size_body_2_material = 2131230785;
        @DimenRes
        public static final int abc_text_size_button_material = 2131230786;
        @DimenRes
        public static final int abc_text_size_caption_material = 2131230787;
        @DimenRes
        public static final int abc_text_size_display_1_material = 2131230788;
        @DimenRes
        public static final int abc_text_size_display_2_material = 2131230789;
        @DimenRes
        public static final int abc_text_size_display_3_material = 2131230790;
        @DimenRes
        public static final int abc_text_size_display_4_material = 2131230791;
        @DimenRes
        public static final int abc_text_size_headline_material = 2131230792;
        @DimenRes
        public static final int abc_text_size_large_material = 2131230793;
        @DimenRes
        public static final int abc_text_size_medium_material = 2131230794;
        @DimenRes
        public static final int abc_text_size_menu_material = 2131230795;
        @DimenRes
        public static final int abc_text_size_small_material = 2131230796;
        @DimenRes
        public static final int abc_text_size_subhead_material = 2131230797;
        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 2131230723;
        @DimenRes
        public static final int abc_text_size_title_material = 2131230798;
        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 2131230724;
        @DimenRes
        public static final int design_appbar_elevation = 2131230799;
        @DimenRes
        public static final int design_bottom_sheet_modal_elevation = 2131230800;
        @DimenRes
        public static final int design_bottom_sheet_modal_peek_height = 2131230801;
        @DimenRes
        public static final int design_fab_border_width = 2131230802;
        @DimenRes
        public static final int design_fab_elevation = 2131230803;
        @DimenRes
        public static final int design_fab_image_size = 2131230804;
        @DimenRes
        public static final int design_fab_size_mini = 2131230805;
        @DimenRes
        public static final int design_fab_size_normal = 2131230806;
        @DimenRes
        public static final int design_fab_translation_z_pressed = 2131230807;
        @DimenRes
        public static final int design_navigation_elevation = 2131230808;
        @DimenRes
        public static final int design_navigation_icon_padding = 2131230809;
        @DimenRes
        public static final int design_navigation_icon_size = 2131230810;
        /**
         * design_navigation_max_width holds 2131230736, one of the low values. Its neighbours
         * design_navigation_icon_size (2131230810) and design_navigation_padding_bottom
         * (2131230811) stay consecutive without it.
         */
        @DimenRes
        public static final int design_navigation_max_width = 2131230736;
        @DimenRes
        public static final int design_navigation_padding_bottom = 2131230811;
        @DimenRes
        public static final int design_navigation_separator_vertical_padding = 2131230812;
        @DimenRes
        public static final int design_snackbar_action_inline_max_width = 2131230737;
        @DimenRes
        public static final int design_snackbar_background_corner_radius = 2131230738;
        @DimenRes
        public static final int design_snackbar_elevation = 2131230813;
        @DimenRes
        public static final int design_snackbar_extra_spacing_horizontal = 2131230739;
        @DimenRes
        public static final int design_snackbar_max_width = 2131230740;
        @DimenRes
        public static final int design_snackbar_min_width = 2131230741;
        @DimenRes
        public static final int design_snackbar_padding_horizontal = 2131230814;
        @DimenRes
        public static final int design_snackbar_padding_vertical = 2131230815;
        @DimenRes
        public static final int design_snackbar_padding_vertical_2lines = 2131230742;
        @DimenRes
        public static final int design_snackbar_text_size = 2131230816;
        @DimenRes
        public static final int design_tab_max_width = 2131230817;
        @DimenRes
        public static final int design_tab_scrollable_min_width = 2131230743;
        @DimenRes
        public static final int design_tab_text_size = 2131230818;
        @DimenRes
        public static final int design_tab_text_size_2line = 2131230819;
        @DimenRes
        public static final int disabled_alpha_material_dark = 2131230820;
        @DimenRes
        public static final int disabled_alpha_material_light = 2131230821;
        /**
         * font_set (2131230822) and font_set_lan (2131230823) are consecutive. The same pairing of
         * a name with its _lan twin repeats for paper_color at 2131230833 and 2131230834.
         */
        @DimenRes
        public static final int font_set = 2131230822;
        @DimenRes
        public static final int font_set_lan = 2131230823;
        @DimenRes
        public static final int highlight_alpha_material_colored = 2131230824;
        @DimenRes
        public static final int highlight_alpha_material_dark = 2131230825;
        @DimenRes
        public static final int highlight_alpha_material_light = 2131230826;
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230827;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230828;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 2131230829;
        @DimenRes
        public static final int notification_large_icon_height = 2131230830;
        @DimenRes
        public static final int notification_large_icon_width = 2131230831;
        @DimenRes
        public static final int notification_subtext_size = 2131230832;
        @DimenRes
        public static final int paper_color = 2131230833;
        @DimenRes
        public static final int paper_color_lan = 2131230834;
        @DimenRes
        public static final int upsdk_dialog_content_size = 2131230835;
        @DimenRes
        public static final int upsdk_dialog_subtitle_size = 2131230836;
        /**
         * x1, x2 and x8 hold 2131230837, 2131230838 and 2131230839 in declaration order. x8 is the
         * highest dimension value.
         */
        @DimenRes
        public static final int x1 = 2131230837;
        @DimenRes
        public static final int x2 = 2131230838;
        @DimenRes
        public static final int x8 = 2131230839;

        /**
         * Empty public constructor, as in the other nested classes.
         */
        public dimen() {
        }
    }

    public static final class drawable {
        /**
         * abc_ab_share_pack_mtrl_alpha holds 2130837504, the lowest drawable value and the first
         * declared.
         */
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2130837505;
        @DrawableRes
        public static final int abc_btn_borderless_material = 2130837506;
        @DrawableRes
        public static final int abc_btn_check_material = 2130837507;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 2130837508;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 2130837509;
        @DrawableRes
        public static final int abc_btn_colored_material = 2130837510;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 2130837511;
        @DrawableRes
        public static final int abc_btn_radio_material = 2130837512;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2130837513;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2130837514;
        @DrawableRes
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837515;
        @DrawableRes
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837516;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837517;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837518;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2130837519;
        @DrawableRes
        public static final int abc_cab_background_top_material = 2130837520;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2130837521;
        @DrawableRes
        public static final int abc_control_background_material = 2130837522;
        @DrawableRes
        public static final int abc_dialog_material_background_dark = 2130837523;
        @DrawableRes
        public static final int abc_dialog_material_background_light = 2130837524;
        @DrawableRes
        public static final int abc_edit_text_material = 2130837525;
        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837526;
        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 2130837527;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837528;
        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 2130837529;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837530;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2130837531;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837532;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837533;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837534;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2130837535;
        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 2130837536;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2130837537;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2130837538;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2130837539;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2130837540;
        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837541;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2130837542;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2130837543;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2130837544;
        @DrawableRes
        public static final int abc_list_focused_holo = 2130837545;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2130837546;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2130837547;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2130837548;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2130837549;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2130837550;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2130837551;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2130837552;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2130837553;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2130837554;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837555;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2130837556;
        @DrawableRes
        public static final int abc_ratingbar_full_material = 2130837557;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2130837558;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2130837559;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2130837560;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130837561;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130837562;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2130837563;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2130837564;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2130837565;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2130837566;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2130837567;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2130837568;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2130837569;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2130837570;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2130837571;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2130837572;
        @DrawableRes
        public static final int abc_text_cursor_material = 2130837573;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2130837574;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2130837575;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2130837576;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2130837577;
        @DrawableRes
        public static final int abc_textfield_search_material = 2130837578;
        /**
         * auto_read_shadow at 2130837579 follows the last abc_ entry,
         * abc_textfield_search_material, at 2130837578, continuing the one-step climb.
         */
        @DrawableRes
        public static final int auto_read_shadow = 2130837579;
        @DrawableRes
        public static final int back_dark = 2130837580;
        @DrawableRes
        public static final int back_light = 2130837581;
        @DrawableRes
        public static final int bga_refresh_loding = 2130837582;
        @DrawableRes
        public static final int bottom_background_frame = 2130837583;
        @DrawableRes
        public static final int brown_background = 2130837584;
        @DrawableRes
        public static final int buy_layout_bg = 2130837585;
        @DrawableRes
        public static final int buy_loading_icon = 2130837586;
        @DrawableRes
        public static final int buy_loading_layout = 2130837587;
        @DrawableRes
        public static final int buy_record_add_btn_bg = 2130837588;
        @DrawableRes
        public static final int custom_scroll_thumb = 2130837589;
        @DrawableRes
        public static final int design_fab_background = 2130837590;
        @DrawableRes
        public static final int design_snackbar_background = 2130837591;
        @DrawableRes
        public static final int empty_btn_bg = 2130837592;
        @DrawableRes
        public static final int gray_progress = 2130837593;
        @DrawableRes
        public static final int hpay_act_retain_bg = 2130837594;
        @DrawableRes
        public static final int hpay_bg = 2130837595;
        @DrawableRes
        public static final int hpay_cancel_selector = 2130837596;
        @DrawableRes
        public static final int hpay_default_white = 2130837597;
        @DrawableRes
        public static final int hpay_edit = 2130837598;
        @DrawableRes
        public static final int hpay_getyzm_bg_n = 2130837599;
        @DrawableRes
        public static final int hpay_getyzm_bg_p = 2130837600;
        @DrawableRes
        public static final int hpay_getyzm_bg_selector = 2130837601;
        @DrawableRes
        public static final int hpay_net_error = 2130837602;
        @DrawableRes
        public static final int hpay_ok_normal = 2130837603;
        @DrawableRes
        public static final int hpay_ok_pressed = 2130837604;
        @DrawableRes
        public static final int hpay_ok_selector = 2130837605;
        @DrawableRes
        public static final int hpay_pb_list2 = 2130837606;
        @DrawableRes
        public static final int hpay_pb_web_title = 2130837607;
        @DrawableRes
        public static final int hpay_progress_bg = 2130837608;
        @DrawableRes
        public static final int hpay_progress_icon = 2130837609;
        @DrawableRes
        public static final int hpay_progress_img_style = 2130837610;
        @DrawableRes
        public static final int hpay_retain_confirm_selector = 2130837611;
        @DrawableRes
        public static final int hpay_top_back_f = 2130837612;
        @DrawableRes
        public static final int hpay_top_back_half = 2130837613;
        @DrawableRes
        public static final int hpay_top_back_half_f = 2130837614;
        @DrawableRes
        public static final int hpay_top_back_half_selector = 2130837615;
        @DrawableRes
        public static final int hpay_top_back_selector = 2130837616;
        @DrawableRes
        public static final int hpay_top_bg = 2130837617;
        @DrawableRes
        public static final int hpay_yzm_warn = 2130837618;
        @DrawableRes
        public static final int label_arrow_down = 2130837619;
        @DrawableRes
        public static final int label_arrow_up = 2130837620;
        @DrawableRes
        public static final int label_empty = 2130837621;
        @DrawableRes
        public static final int lock = 2130837622;
        @DrawableRes
        public static final int lock_night = 2130837623;
        @DrawableRes
        public static final int no_buy_record_empty_icon = 2130837624;
        /**
         * notification_template_icon_bg holds 2130837745, the highest drawable value, yet it is
         * declared in name order among the n and p names. no_buy_record_empty_icon (2130837624)
         * and passport_activity_account_login_register_btn (2130837625) stay consecutive around
         * it.
         */
        @DrawableRes
        public static final int notification_template_icon_bg = 2130837745;
        @DrawableRes
        public static final int passport_activity_account_login_register_btn = 2130837625;
        @DrawableRes
        public static final int passport_activity_base_loading = 2130837626;
        @DrawableRes
        public static final int passport_activity_confirm_btn = 2130837627;
        @DrawableRes
        public static final int passport_activity_icon_account = 2130837628;
        @DrawableRes
        public static final int passport_activity_login_btn_qq = 2130837629;
        @DrawableRes
        public static final int passport_activity_login_btn_regist = 2130837630;
        @DrawableRes
        public static final int passport_activity_login_btn_sina = 2130837631;
        @DrawableRes
        public static final int passport_activity_login_btn_wx = 2130837632;
        @DrawableRes
        public static final int passport_activity_qr_code_bg = 2130837633;
        @DrawableRes
        public static final int passport_activity_qr_code_frame = 2130837634;
        @DrawableRes
        public static final int passport_activity_regist_bg_et = 2130837635;
        @DrawableRes
        public static final int passport_activity_regist_btn_accept_down = 2130837636;
        @DrawableRes
        public static final int passport_activity_regist_btn_accept_normal = 2130837637;
        @DrawableRes
        public static final int passport_activity_regist_btn_enable = 2130837638;
        @DrawableRes
        public static final int passport_activity_regist_btn_retrieve = 2130837639;
        @DrawableRes
        public static final int passport_activity_regist_btn_retrieve_down = 2130837640;
        @DrawableRes
        public static final int passport_activity_regist_btn_retrieve_normal = 2130837641;
        @DrawableRes
        public static final int passport_activity_sso_btn_dynasticuser = 2130837642;
        @DrawableRes
        public static final int passport_activity_sso_btn_sogou = 2130837643;
        @DrawableRes
        public static final int passport_btn = 2130837644;
        @DrawableRes
        public static final int passport_btn_back = 2130837645;
        @DrawableRes
        public static final int passport_btn_back_normal = 2130837646;
        @DrawableRes
        public static final int passport_btn_clear = 2130837647;
        @DrawableRes
        public static final int passport_btn_clear_normal = 2130837648;
        @DrawableRes
        public static final int passport_btn_refresh = 2130837649;
        @DrawableRes
        public static final int passport_btn_refresh_normal = 2130837650;
        @DrawableRes
        public static final int passport_btn_select = 2130837651;
        @DrawableRes
        public static final int passport_checkbox_select = 2130837652;
        @DrawableRes
        public static final int passport_checkbox_selector = 2130837653;
        @DrawableRes
        public static final int passport_checkbox_unselect = 2130837654;
        @DrawableRes
        public static final int passport_icon_btn_select = 2130837655;
        @DrawableRes
        public static final int passport_icon_btn_unselect = 2130837656;
        @DrawableRes
        public static final int passport_icon_clean = 2130837657;
        @DrawableRes
        public static final int passport_icon_head_bg = 2130837658;
        @DrawableRes
        public static final int passport_icon_head_def = 2130837659;
        @DrawableRes
        public static final int passport_icon_hint_psw = 2130837660;
        @DrawableRes
        public static final int passport_icon_loading = 2130837661;
        @DrawableRes
        public static final int passport_icon_psw_hide = 2130837662;
        @DrawableRes
        public static final int passport_icon_psw_show = 2130837663;
        @DrawableRes
        public static final int passport_icon_qq = 2130837664;
        @DrawableRes
        public static final int passport_icon_show_psw = 2130837665;
        @DrawableRes
        public static final int passport_icon_sina = 2130837666;
        @DrawableRes
        public static final int passport_icon_sogou = 2130837667;
        @DrawableRes
        public static final int passport_icon_warning = 2130837668;
        @DrawableRes
        public static final int passport_icon_wechat = 2130837669;
        @DrawableRes
        public static final int passport_refresh_icon = 2130837670;
        @DrawableRes
        public static final int passport_view_check_code_shape = 2130837671;
        @DrawableRes
        public static final int passport_view_toast_shape = 2130837672;
        @DrawableRes
        public static final int progress_load = 2130837673;
        @DrawableRes
        public static final int progressbar_img_style = 2130837674;
        @DrawableRes
        public static final int progressdialog_bg = 2130837675;
        @DrawableRes
        public static final int reader_menu_auto_bg = 2130837676;
        @DrawableRes
        public static final int reader_menu_auto_text = 2130837677;
        /**
         * drawable.reader_menu_back (2130837678) and id.reader_menu_back (2131493179) share a
         * name. The same holds for reader_menu_brightness, _download, _index, _listen, _more,
         * _more_detail, _more_label, _more_report, _night and _text_more, which appear in both
         * classes with different values.
         */
        @DrawableRes
        public static final int reader_menu_back = 2130837678;
        @DrawableRes
        public static final int reader_menu_brightness = 2130837679;
        @DrawableRes
        public static final int reader_menu_brightness_light1 = 2130837680;
        @DrawableRes
        public static final int reader_menu_brightness_light2 = 2130837681;
        @DrawableRes
        public static final int reader_menu_checkbox_bg = 2130837682;
        @DrawableRes
        public static final int reader_menu_checkbox_checked = 2130837683;
        @DrawableRes
        public static final int reader_menu_checkbox_unchecked = 2130837684;
        @DrawableRes
        public static final int reader_menu_day = 2130837685;
        @DrawableRes
        public static final int reader_menu_download = 2130837686;
        @DrawableRes
        public static final int reader_menu_index = 2130837687;
        @DrawableRes
        public static final int reader_menu_index_presss = 2130837688;
        @DrawableRes
        public static final int reader_menu_listen = 2130837689;
        @DrawableRes
        public static final int reader_menu_more = 2130837690;
        @DrawableRes
        public static final int reader_menu_more_detail = 2130837691;
        @DrawableRes
        public static final int reader_menu_more_label = 2130837692;
        @DrawableRes
        public static final int reader_menu_more_press = 2130837693;
        @DrawableRes
        public static final int reader_menu_more_report = 2130837694;
        @DrawableRes
        public static final int reader_menu_more_selector = 2130837695;
        @DrawableRes
        public static final int reader_menu_night = 2130837696;
        @DrawableRes
        public static final int reader_menu_progress_text_bg = 2130837697;
        @DrawableRes
        public static final int reader_menu_seekbar_color = 2130837698;
        @DrawableRes
        public static final int reader_menu_seekbar_progress = 2130837699;
        @DrawableRes
        public static final int reader_menu_seekbar_thumb = 2130837700;
        @DrawableRes
        public static final int reader_menu_space_large = 2130837701;
        @DrawableRes
        public static final int reader_menu_space_large_lan = 2130837702;
        @DrawableRes
        public static final int reader_menu_space_medium = 2130837703;
        @DrawableRes
        public static final int reader_menu_space_medium_lan = 2130837704;
        @DrawableRes
        public static final int reader_menu_space_small = 2130837705;
        @DrawableRes
        public static final int reader_menu_space_small_lan = 2130837706;
        @DrawableRes
        public static final int reader_menu_text = 2130837707;
        @DrawableRes
        public static final int reader_menu_text_auto = 2130837708;
        @DrawableRes
        public static final int reader_menu_text_bg = 2130837709;
        @DrawableRes
        public static final int reader_menu_text_font_heiti = 2130837710;
        @DrawableRes
        public static final int reader_menu_text_font_item_selector = 2130837711;
        @DrawableRes
        public static final int reader_menu_text_font_miaowu = 2130837712;
        @DrawableRes
        public static final int reader_menu_text_font_selected = 2130837713;
        @DrawableRes
        public static final int reader_menu_text_font_songsan = 2130837714;
        @DrawableRes
        public static final int reader_menu_text_font_system = 2130837715;
        @DrawableRes
        public static final int reader_menu_text_font_xinkai = 2130837716;
        @DrawableRes
        public static final int reader_menu_text_font_zhunyuan = 2130837717;
        @DrawableRes
        public static final int reader_menu_text_more = 2130837718;
        @DrawableRes
        public static final int reader_menu_text_orientation = 2130837719;
        @DrawableRes
        public static final int recharge_back = 2130837720;
        @DrawableRes
        public static final int recharge_tab_checkbox_selector = 2130837721;
        @DrawableRes
        public static final int recharge_tab_selected = 2130837722;
        @DrawableRes
        public static final int recharge_tab_unselected = 2130837723;
        @DrawableRes
        public static final int share_icon_moments = 2130837724;
        @DrawableRes
        public static final int share_icon_qq = 2130837725;
        @DrawableRes
        public static final int share_icon_qzone = 2130837726;
        @DrawableRes
        public static final int share_icon_wechat = 2130837727;
        /**
         * drawable.space_large (2130837728) and id.space_large (2131493235) are different
         * resources. space_medium and space_small follow the same pattern, as drawable values
         * 2130837732 and 2130837736 and as id values 2131493236 and 2131493237.
         */
        @DrawableRes
        public static final int space_large = 2130837728;
        @DrawableRes
        public static final int space_large_lan = 2130837729;
        @DrawableRes
        public static final int space_large_selected = 2130837730;
        @DrawableRes
        public static final int space_large_selected_lan = 2130837731;
        @DrawableRes
        public static final int space_medium = 2130837732;
        @DrawableRes
        public static final int space_medium_lan = 2130837733;
        @DrawableRes
        public static final int space_medium_selected = 2130837734;
        @DrawableRes
        public static final int space_medium_selected_lan = 2130837735;
        @DrawableRes
        public static final int space_small = 2130837736;
        @DrawableRes
        public static final int space_small_lan = 2130837737;
        @DrawableRes
        public static final int space_small_selected = 2130837738;
        @DrawableRes
        public static final int space_small_selected_lan = 2130837739;
        @DrawableRes
        public static final int speed_fast = 2130837740;
        @DrawableRes
        public static final int speed_slow = 2130837741;
        @DrawableRes
        public static final int to_bottom = 2130837742;
        @DrawableRes
        public static final int to_top = 2130837743;
        /**
         * drawable.transparent holds 2130837744, the last value in the one-step run. The color of
         * the same name lives in R2.color.
         */
        @DrawableRes
        public static final int transparent = 2130837744;

        /**
         * Empty public constructor, as in the other nested classes.
         */
        public drawable() {
        }
    }

    public static final class id {
        @IdRes
        public static final int action0 = 2131493042;
        @IdRes
        public static final int action_bar = 2131492979;
        /**
         * action_bar_activity_content holds 2131492864, the lowest id value, though it is the
         * third id declared.
         */
        @IdRes
        public static final int action_bar_activity_content = 2131492864;
        @IdRes
        public static final int action_bar_container = 2131492978;
        @IdRes
        public static final int action_bar_root = 2131492974;
        @IdRes
        public static final int action_bar_spinner = 2131492865;
        @IdRes
        public static final int action_bar_subtitle = 2131492948;
        @IdRes
        public static final int action_bar_title = 2131492947;
        @IdRes
        public static final int action_context_bar = 2131492980;
        @IdRes
        public static final int action_divider = 2131493046;
        @IdRes
        public static final int action_menu_divider = 2131492866;
        @IdRes
        public static final int action_menu_presenter = 2131492867;
        @IdRes
        public static final int action_mode_bar = 2131492976;
        @IdRes
        public static final int action_mode_bar_stub = 2131492975;
        @IdRes
        public static final int action_mode_close_button = 2131492949;
        @IdRes
        public static final int activity_chooser_view_content = 2131492950;
        @IdRes
        public static final int activity_group = 2131493010;
        @IdRes
        public static final int activity_in_record_rv = 2131493014;
        @IdRes
        public static final int activity_out_record_rv = 2131493015;
        @IdRes
        public static final int activity_record_empty_layout = 2131493016;
        @IdRes
        public static final int activity_record_refresh_layout = 2131493013;
        @IdRes
        public static final int activity_record_title_bar = 2131493009;
        @IdRes
        public static final int alertTitle = 2131492962;
        @IdRes
        public static final int always = 2131492935;
        @IdRes
        public static final int alwaysVisible = 2131492943;
        @IdRes
        public static final int barrier = 2131492892;
        @IdRes
        public static final int beginning = 2131492929;
        @IdRes
        public static final int bottom = 2131492878;
        @IdRes
        public static final int buttonPanel = 2131492957;
        @IdRes
        public static final int buy_close_img = 2131492996;
        @IdRes
        public static final int buy_ll_container = 2131492995;
        @IdRes
        public static final int buy_loading_pb = 2131492994;
        @IdRes
        public static final int buy_record_add_to_shelf = 2131493027;
        @IdRes
        public static final int buy_record_book_name = 2131493023;
        @IdRes
        public static final int buy_record_buy_time = 2131493024;
        @IdRes
        public static final int buy_record_chapter_count = 2131493025;
        @IdRes
        public static final int buy_record_cost = 2131493026;
        @IdRes
        public static final int buy_record_empty_layout = 2131493001;
        @IdRes
        public static final int buy_record_refresh_layout = 2131492999;
        @IdRes
        public static final int buy_record_rv = 2131493000;
        @IdRes
        public static final int buy_record_title_bar = 2131492998;
        @IdRes
        public static final int buy_webview = 2131492997;
        @IdRes
        public static final int cancel_action = 2131493043;
        @IdRes
        public static final int center = 2131492915;
        @IdRes
        public static final int center_horizontal = 2131492916;
        @IdRes
        public static final int center_vertical = 2131492917;
        @IdRes
        public static final int chains = 2131492893;
        @IdRes
        public static final int checkbox = 2131492971;
        @IdRes
        public static final int chronometer = 2131493049;
        @IdRes
        public static final int clip_horizontal = 2131492924;
        @IdRes
        public static final int clip_vertical = 2131492925;
        /**
         * id.close holds 2131493266, while string.close holds 2131099675. A view lookup given the
         * string constant would search for an id that does not match.
         */
        @IdRes
        public static final int close = 2131493266;
        @IdRes
        public static final int collapseActionView = 2131492936;
        @IdRes
        public static final int contentPanel = 2131492963;
        @IdRes
        public static final int custom = 2131492969;
        @IdRes
        public static final int customPanel = 2131492968;
        @IdRes
        public static final int decor_content_parent = 2131492977;
        @IdRes
        public static final int default_activity_button = 2131492953;
        @IdRes
        public static final int design_bottom_sheet = 2131493029;
        @IdRes
        public static final int design_menu_item_action_area = 2131493036;
        @IdRes
        public static final int design_menu_item_action_area_stub = 2131493035;
        @IdRes
        public static final int design_menu_item_text = 2131493034;
        @IdRes
        public static final int design_navigation_view = 2131493033;
        @IdRes
        public static final int dimensions = 2131492894;
        @IdRes
        public static final int direct = 2131492895;
        @IdRes
        public static final int disableHome = 2131492901;
        @IdRes
        public static final int edit_query = 2131492981;
        @IdRes
        public static final int end = 2131492879;
        @IdRes
        public static final int end_padder = 2131493053;
        @IdRes
        public static final int enterAlways = 2131492907;
        @IdRes
        public static final int enterAlwaysCollapsed = 2131492908;
        @IdRes
        public static final int exitUntilCollapsed = 2131492909;
        @IdRes
        public static final int expand_activities_button = 2131492951;
        @IdRes
        public static final int expanded_menu = 2131492970;
        @IdRes
        public static final int fill = 2131492926;
        @IdRes
        public static final int fill_horizontal = 2131492927;
        @IdRes
        public static final int fill_vertical = 2131492918;
        @IdRes
        public static final int fixed = 2131492945;
        @IdRes
        public static final int gone = 2131492884;
        @IdRes
        public static final int hide = 2131492944;
        @IdRes
        public static final int home = 2131492868;
        @IdRes
        public static final int homeAsUp = 2131492902;
        /**
         * id.icon (2131492955) is next to title (2131492956) in value, though the two are declared
         * far apart. attr.icon is a separate constant at 2130772034.
         */
        @IdRes
        public static final int icon = 2131492955;
        @IdRes
        public static final int ifRoom = 2131492937;
        @IdRes
        public static final int image = 2131492952;
        @IdRes
        public static final int in_tab = 2131493011;
        @IdRes
        public static final int info = 2131493052;
        @IdRes
        public static final int invisible = 2131492885;
        @IdRes
        public static final int item_touch_helper_previous_elevation = 2131492869;
        @IdRes
        public static final int iv_meituan_pull_down = 2131493271;
        @IdRes
        public static final int iv_meituan_release_refreshing = 2131493272;
        @IdRes
        public static final int iv_normal_refresh_footer_chrysanthemum = 2131493268;
        @IdRes
        public static final int iv_normal_refresh_header_arrow = 2131493274;
        @IdRes
        public static final int iv_normal_refresh_header_chrysanthemum = 2131493275;
        @IdRes
        public static final int label_arrow = 2131493173;
        @IdRes
        public static final int label_delete = 2131493041;
        @IdRes
        public static final int label_text = 2131493040;
        @IdRes
        public static final int left = 2131492880;
        @IdRes
        public static final int left_button = 2131493265;
        @IdRes
        public static final int line1 = 2131493047;
        @IdRes
        public static final int line3 = 2131493051;
        @IdRes
        public static final int listMode = 2131492898;
        @IdRes
        public static final int list_item = 2131492954;
        @IdRes
        public static final int ll_btn = 2131493039;
        @IdRes
        public static final int ll_img = 2131493037;
        @IdRes
        public static final int ll_tv = 2131493038;
        @IdRes
        public static final int login_webview = 2131493154;
        @IdRes
        public static final int lottie_layer_name = 2131492870;
        @IdRes
        public static final int media_actions = 2131493045;
        @IdRes
        public static final int meiTuanView = 2131493270;
        @IdRes
        public static final int menu_bg_set_scroll_view = 2131493227;
        @IdRes
        public static final int middle = 2131492930;
        @IdRes
        public static final int mini = 2131492928;
        @IdRes
        public static final int moocView = 2131493273;
        @IdRes
        public static final int multiply = 2131492919;
        @IdRes
        public static final int navigation_header_container = 2131493032;
        @IdRes
        public static final int never = 2131492938;
        @IdRes
        public static final int new_book_recommend_blank = 2131493176;
        @IdRes
        public static final int none = 2131492896;
        @IdRes
        public static final int normal = 2131492899;
        @IdRes
        public static final int out_tab = 2131493012;
        @IdRes
        public static final int packed = 2131492890;
        @IdRes
        public static final int page_copyright_author = 2131493243;
        @IdRes
        public static final int page_copyright_book_name = 2131493242;
        @IdRes
        public static final int page_copyright_description = 2131493244;
        @IdRes
        public static final int page_copyright_notice = 2131493245;
        @IdRes
        public static final int page_copyright_publish_author = 2131493247;
        @IdRes
        public static final int page_copyright_publish_author_content = 2131493249;
        @IdRes
        public static final int page_copyright_publish_book_name = 2131493246;
        @IdRes
        public static final int page_copyright_publish_description = 2131493255;
        @IdRes
        public static final int page_copyright_publish_house = 2131493248;
        @IdRes
        public static final int page_copyright_publish_house_content = 2131493252;
        @IdRes
        public static final int page_copyright_publish_isbn = 2131493251;
        @IdRes
        public static final int page_copyright_publish_isbn_content = 2131493250;
        @IdRes
        public static final int page_copyright_publish_notice = 2131493256;
        @IdRes
        public static final int page_copyright_publish_time = 2131493254;
        @IdRes
        public static final int page_copyright_publish_time_content = 2131493253;
        @IdRes
        public static final int page_payment_buy = 2131493257;
        @IdRes
        public static final int parallax = 2131492913;
        @IdRes
        public static final int parent = 2131492886;
        @IdRes
        public static final int parentPanel = 2131492959;
        @IdRes
        public static final int passport_activity_base_content = 2131493063;
        @IdRes
        public static final int passport_activity_base_policy_check_box = 2131493062;
        @IdRes
        public static final int passport_activity_base_title = 2131493054;
        @IdRes
        public static final int passport_activity_base_title_left = 2131493055;
        @IdRes
        public static final int passport_activity_base_title_left_iv = 2131493056;
        @IdRes
        public static final int passport_activity_base_title_left_tv = 2131493057;
        @IdRes
        public static final int passport_activity_base_title_right = 2131493059;
        @IdRes
        public static final int passport_activity_base_title_right_iv = 2131493060;
        @IdRes
        public static final int passport_activity_base_title_right_tv = 2131493061;
        @IdRes
        public static final int passport_activity_base_title_tv = 2131493058;
        @IdRes
        public static final int passport_activity_base_toast = 2131493064;
        @IdRes
        public static final int passport_activity_base_toast_tv = 2131493065;
        @IdRes
        public static final int passport_activity_bt_register = 2131493068;
        @IdRes
        public static final int passport_activity_ed_check_code = 2131493144;
        @IdRes
        public static final int passport_activity_findpsw_page_webview_wv = 2131493069;
        @IdRes
        public static final int passport_activity_forget_bt_reset = 2131493108;
        @IdRes
        public static final int passport_activity_forget_ed_phone = 2131493106;
        @IdRes
        public static final int passport_activity_forget_ed_psw = 2131493107;
        @IdRes
        public static final int passport_activity_get_check_code = 2131493142;
        @IdRes
        public static final int passport_activity_login_account_et = 2131493070;
        @IdRes
        public static final int passport_activity_login_ed_account = 2131493079;
        @IdRes
        public static final int passport_activity_login_ed_psw = 2131493080;
        @IdRes
        public static final int passport_activity_login_forget_bt = 2131493081;
        @IdRes
        public static final int passport_activity_login_forget_btn = 2131493073;
        @IdRes
        public static final int passport_activity_login_login_bt = 2131493083;
        @IdRes
        public static final int passport_activity_login_login_btn = 2131493072;
        @IdRes
        public static final int passport_activity_login_policy = 2131493077;
        @IdRes
        public static final int passport_activity_login_psw_et = 2131493071;
        @IdRes
        public static final int passport_activity_login_qq_btn = 2131493075;
        @IdRes
        public static final int passport_activity_login_register_bt = 2131493084;
        @IdRes
        public static final int passport_activity_login_sms_login_bt = 2131493082;
        @IdRes
        public static final int passport_activity_login_wechat_btn = 2131493076;
        @IdRes
        public static final int passport_activity_login_weibo_btn = 2131493074;
        @IdRes
        public static final int passport_activity_qr_cancel_login = 2131493091;
        @IdRes
        public static final int passport_activity_qr_code = 2131493086;
        @IdRes
        public static final int passport_activity_qr_code_invalid = 2131493087;
        @IdRes
        public static final int passport_activity_qr_confirm = 2131493090;
        @IdRes
        public static final int passport_activity_qr_content = 2131493089;
        @IdRes
        public static final int passport_activity_qr_refresh = 2131493088;
        @IdRes
        public static final int passport_activity_qr_status = 2131493085;
        @IdRes
        public static final int passport_activity_regist_page_account = 2131493092;
        @IdRes
        public static final int passport_activity_regist_page_account_btn = 2131493094;
        @IdRes
        public static final int passport_activity_regist_page_account_et = 2131493093;
        @IdRes
        public static final int passport_activity_regist_page_check_protocol = 2131493101;
        @IdRes
        public static final int passport_activity_regist_page_private_policy = 2131493103;
        @IdRes
        public static final int passport_activity_regist_page_protocol = 2131493104;
        @IdRes
        public static final int passport_activity_regist_page_protocol_wv = 2131493105;
        @IdRes
        public static final int passport_activity_regist_page_psw = 2131493095;
        @IdRes
        public static final int passport_activity_regist_page_psw_accept_btn = 2131493100;
        @IdRes
        public static final int passport_activity_regist_page_psw_btngroup = 2131493098;
        @IdRes
        public static final int passport_activity_regist_page_psw_psw_et = 2131493097;
        @IdRes
        public static final int passport_activity_regist_page_psw_read_btn = 2131493102;
        @IdRes
        public static final int passport_activity_regist_page_psw_retrieve_btn = 2131493099;
        @IdRes
        public static final int passport_activity_regist_page_psw_verifycode_et = 2131493096;
        @IdRes
        public static final int passport_activity_register_divide = 2131493143;
        @IdRes
        public static final int passport_activity_register_ed_phone = 2131493066;
        @IdRes
        public static final int passport_activity_register_ed_psw = 2131493067;
        @IdRes
        public static final int passport_activity_sms_login_btn = 2131493112;
        @IdRes
        public static final int passport_activity_sms_login_ed_phone = 2131493110;
        @IdRes
        public static final int passport_activity_sms_login_line = 2131493111;
        @IdRes
        public static final int passport_activity_sso_bottom = 2131493123;
        @IdRes
        public static final int passport_activity_sso_check_info_tip = 2131493113;
        @IdRes
        public static final int passport_activity_sso_dynastic = 2131493114;
        @IdRes
        public static final int passport_activity_sso_dynastic_user = 2131493115;
        @IdRes
        public static final int passport_activity_sso_login_ll1 = 2131493117;
        @IdRes
        public static final int passport_activity_sso_login_ll1_qq = 2131493120;
        @IdRes
        public static final int passport_activity_sso_login_ll1_sogou = 2131493118;
        @IdRes
        public static final int passport_activity_sso_login_ll1_wx = 2131493119;
        @IdRes
        public static final int passport_activity_sso_login_ll2 = 2131493121;
        @IdRes
        public static final int passport_activity_sso_login_ll2_sina = 2131493122;
        @IdRes
        public static final int passport_activity_sso_other_login_tip = 2131493116;
        @IdRes
        public static final int passport_activity_sso_regist = 2131493124;
        @IdRes
        public static final int passport_activity_webview = 2131493078;
        @IdRes
        public static final int passport_dialog_cancel_check_code = 2131493137;
        @IdRes
        public static final int passport_dialog_checkcode_cancel = 2131493133;
        @IdRes
        public static final int passport_dialog_checkcode_change_tv = 2131493132;
        @IdRes
        public static final int passport_dialog_checkcode_commit = 2131493134;
        @IdRes
        public static final int passport_dialog_checkcode_content_ll = 2131493130;
        @IdRes
        public static final int passport_dialog_checkcode_et = 2131493129;
        @IdRes
        public static final int passport_dialog_checkcode_iv = 2131493131;
        @IdRes
        public static final int passport_dialog_checkcode_ll = 2131493125;
        @IdRes
        public static final int passport_dialog_checkcode_title = 2131493126;
        @IdRes
        public static final int passport_dialog_checkcode_toast = 2131493127;
        @IdRes
        public static final int passport_dialog_checkcode_toast_tv = 2131493128;
        @IdRes
        public static final int passport_dialog_confirm_check_code = 2131493138;
        @IdRes
        public static final int passport_dialog_ed_check_code = 2131493136;
        @IdRes
        public static final int passport_dialog_image_check_code = 2131493135;
        @IdRes
        public static final int passport_view_bt = 2131493151;
        @IdRes
        public static final int passport_view_cleantextview_et = 2131493139;
        @IdRes
        public static final int passport_view_cleantextview_iv = 2131493140;
        @IdRes
        public static final int passport_view_ed_content = 2131493152;
        @IdRes
        public static final int passport_view_loading = 2131493145;
        @IdRes
        public static final int passport_view_logined_user_icon = 2131493146;
        @IdRes
        public static final int passport_view_logined_user_icon_from = 2131493148;
        @IdRes
        public static final int passport_view_logined_user_icon_front = 2131493149;
        @IdRes
        public static final int passport_view_logined_user_icon_icon = 2131493147;
        @IdRes
        public static final int passport_view_logined_user_name = 2131493150;
        @IdRes
        public static final int passport_view_show_psw = 2131493141;
        @IdRes
        public static final int passport_view_toast_message = 2131493153;
        @IdRes
        public static final int percent = 2131492887;
        @IdRes
        public static final int phone = 2131492940;
        @IdRes
        public static final int pin = 2131492914;
        @IdRes
        public static final int progress_circular = 2131492871;
        @IdRes
        public static final int progress_horizontal = 2131492872;
        @IdRes
        public static final int psw = 2131492941;
        @IdRes
        public static final int radio = 2131492973;
        @IdRes
        public static final int reader_auto_mode_container = 2131493201;
        @IdRes
        public static final int reader_auto_mode_cover = 2131493203;
        @IdRes
        public static final int reader_auto_mode_roll = 2131493202;
        @IdRes
        public static final int reader_auto_quit = 2131493204;
        @IdRes
        public static final int reader_index_container = 2131493160;
        @IdRes
        public static final int reader_index_fast_move = 2131493162;
        @IdRes
        public static final int reader_index_fast_move_icon = 2131493163;
        @IdRes
        public static final int reader_index_item_lock = 2131493170;
        @IdRes
        public static final int reader_index_item_name = 2131493169;
        @IdRes
        public static final int reader_index_label_container = 2131493172;
        @IdRes
        public static final int reader_index_label_name = 2131493171;
        @IdRes
        public static final int reader_index_list = 2131493164;
        @IdRes
        public static final int reader_index_newest = 2131493161;
        @IdRes
        public static final int reader_index_top_container = 2131493155;
        @IdRes
        public static final int reader_index_top_left = 2131493156;
        @IdRes
        public static final int reader_index_top_left_indicator = 2131493157;
        @IdRes
        public static final int reader_index_top_right = 2131493158;
        @IdRes
        public static final int reader_index_top_right_indicator = 2131493159;
        @IdRes
        public static final int reader_label_container = 2131493165;
        @IdRes
        public static final int reader_label_content = 2131493175;
        @IdRes
        public static final int reader_label_empty = 2131493168;
        @IdRes
        public static final int reader_label_empty_container = 2131493167;
        @IdRes
        public static final int reader_label_list = 2131493166;
        @IdRes
        public static final int reader_label_title = 2131493174;
        @IdRes
        public static final int reader_menu_auto_progress = 2131493200;
        @IdRes
        public static final int reader_menu_auto_progress_container = 2131493199;
        @IdRes
        public static final int reader_menu_auto_progress_text = 2131493198;
        /**
         * id.reader_menu_back (2131493179) and reader_menu_more (2131493180) are consecutive, as
         * are the top menu ids from reader_menu_top_container at 2131493178 to reader_menu_listen
         * at 2131493182. They are declared in name order elsewhere in the class.
         */
        @IdRes
        public static final int reader_menu_back = 2131493179;
        @IdRes
        public static final int reader_menu_bottom_container = 2131493183;
        @IdRes
        public static final int reader_menu_brightness = 2131493192;
        @IdRes
        public static final int reader_menu_brightness_auto_text_container = 2131493197;
        @IdRes
        public static final int reader_menu_brightness_checkbox = 2131493209;
        @IdRes
        public static final int reader_menu_brightness_progress = 2131493208;
        @IdRes
        public static final int reader_menu_brightness_progress_container = 2131493207;
        @IdRes
        public static final int reader_menu_brightness_progress_text = 2131493206;
        @IdRes
        public static final int reader_menu_brightness_progress_text_container = 2131493205;
        @IdRes
        public static final int reader_menu_download = 2131493181;
        @IdRes
        public static final int reader_menu_index = 2131493191;
        @IdRes
        public static final int reader_menu_listen = 2131493182;
        @IdRes
        public static final int reader_menu_more = 2131493180;
        @IdRes
        public static final int reader_menu_more_auto = 2131493240;
        @IdRes
        public static final int reader_menu_more_close = 2131493217;
        @IdRes
        public static final int reader_menu_more_detail = 2131493215;
        @IdRes
        public static final int reader_menu_more_label = 2131493214;
        @IdRes
        public static final int reader_menu_more_orientation = 2131493238;
        @IdRes
        public static final int reader_menu_more_report = 2131493216;
        @IdRes
        public static final int reader_menu_more_share_moments = 2131493211;
        @IdRes
        public static final int reader_menu_more_share_qq = 2131493212;
        @IdRes
        public static final int reader_menu_more_share_qzone = 2131493213;
        @IdRes
        public static final int reader_menu_more_share_wechat = 2131493210;
        /**
         * id.reader_menu_next_chapter (2131493190) and string.reader_menu_next_chapter
         * (2131099794) share a name. reader_menu_previous_chapter pairs up the same way, at
         * 2131493188 and 2131099795.
         */
        @IdRes
        public static final int reader_menu_next_chapter = 2131493190;
        @IdRes
        public static final int reader_menu_night = 2131493193;
        @IdRes
        public static final int reader_menu_night_icon = 2131493194;
        @IdRes
        public static final int reader_menu_night_text = 2131493195;
        @IdRes
        public static final int reader_menu_page_progress = 2131493189;
        @IdRes
        public static final int reader_menu_previous_chapter = 2131493188;
        @IdRes
        public static final int reader_menu_progress_container = 2131493187;
        @IdRes
        public static final int reader_menu_progress_text = 2131493186;
        @IdRes
        public static final int reader_menu_progress_text_chapter = 2131493185;
        @IdRes
        public static final int reader_menu_progress_text_container = 2131493184;
        @IdRes
        public static final int reader_menu_text_font_back = 2131493219;
        @IdRes
        public static final int reader_menu_text_font_icon = 2131493221;
        @IdRes
        public static final int reader_menu_text_font_list = 2131493218;
        @IdRes
        public static final int reader_menu_text_font_name = 2131493222;
        @IdRes
        public static final int reader_menu_text_font_progress = 2131493220;
        @IdRes
        public static final int reader_menu_text_font_setting = 2131493226;
        @IdRes
        public static final int reader_menu_text_font_status = 2131493223;
        @IdRes
        public static final int reader_menu_text_more = 2131493241;
        @IdRes
        public static final int reader_menu_text_setting = 2131493196;
        @IdRes
        public static final int reader_menu_text_style1 = 2131493228;
        @IdRes
        public static final int reader_menu_text_style2 = 2131493229;
        @IdRes
        public static final int reader_menu_text_style3 = 2131493230;
        @IdRes
        public static final int reader_menu_text_style4 = 2131493231;
        @IdRes
        public static final int reader_menu_text_style5 = 2131493232;
        @IdRes
        public static final int reader_menu_text_style6 = 2131493233;
        @IdRes
        public static final int reader_menu_text_zoom_in = 2131493225;
        @IdRes
        public static final int reader_menu_text_zoom_out = 2131493224;
        @IdRes
        public static final int reader_menu_top_container = 2131493178;
        @IdRes
        public static final int recharge_loading = 2131493003;
        @IdRes
        public static final int recharge_record_empty_layout = 2131493008;
        @IdRes
        public static final int recharge_record_item_date = 2131493259;
        @IdRes
        public static final int recharge_record_item_method_zone = 2131493258;
        @IdRes
        public static final int recharge_record_item_num = 2131493260;
        @IdRes
        public static final int recharge_record_item_unit = 2131493261;
        @IdRes
        public static final int recharge_record_refresh_layout = 2131493006;
        @IdRes
        public static final int recharge_record_rv = 2131493007;
        @IdRes
        public static final int recharge_record_title_bar = 2131493005;
        @IdRes
        public static final int recharge_title_bar = 2131493002;
        @IdRes
        public static final int recharge_webview = 2131493004;
        @IdRes
        public static final int restart = 2131492931;
        @IdRes
        public static final int reverse = 2131492932;
        @IdRes
        public static final int right = 2131492881;
        @IdRes
        public static final int right_button = 2131493267;
        @IdRes
        public static final int screen = 2131492920;
        @IdRes
        public static final int scroll = 2131492910;
        @IdRes
        public static final int scrollIndicatorDown = 2131492967;
        @IdRes
        public static final int scrollIndicatorUp = 2131492964;
        @IdRes
        public static final int scrollView = 2131492965;
        @IdRes
        public static final int scrollable = 2131492946;
        @IdRes
        public static final int search_badge = 2131492983;
        @IdRes
        public static final int search_bar = 2131492982;
        @IdRes
        public static final int search_button = 2131492984;
        @IdRes
        public static final int search_close_btn = 2131492989;
        @IdRes
        public static final int search_edit_frame = 2131492985;
        @IdRes
        public static final int search_go_btn = 2131492991;
        @IdRes
        public static final int search_mag_icon = 2131492986;
        @IdRes
        public static final int search_plate = 2131492987;
        @IdRes
        public static final int search_src_text = 2131492988;
        @IdRes
        public static final int search_voice_btn = 2131492992;
        @IdRes
        public static final int select_dialog_listview = 2131492993;
        @IdRes
        public static final int shortcut = 2131492972;
        @IdRes
        public static final int showCustom = 2131492903;
        @IdRes
        public static final int showHome = 2131492904;
        @IdRes
        public static final int showTitle = 2131492905;
        @IdRes
        public static final int snackbar_action = 2131493031;
        @IdRes
        public static final int snackbar_text = 2131493030;
        @IdRes
        public static final int snap = 2131492911;
        @IdRes
        public static final int sogou_game_sdk_dialog = 2131493262;
        @IdRes
        public static final int space_container = 2131493234;
        /**
         * id.space_large, space_medium and space_small hold 2131493235 to 2131493237 in
         * declaration order, right after space_container at 2131493234. They are distinct from the
         * drawables of the same names.
         */
        @IdRes
        public static final int space_large = 2131493235;
        @IdRes
        public static final int space_medium = 2131493236;
        @IdRes
        public static final int space_small = 2131493237;
        @IdRes
        public static final int spacer = 2131492958;
        @IdRes
        public static final int split_action_bar = 2131492873;
        @IdRes
        public static final int spread = 2131492888;
        @IdRes
        public static final int spread_inside = 2131492891;
        @IdRes
        public static final int src_atop = 2131492921;
        @IdRes
        public static final int src_in = 2131492922;
        @IdRes
        public static final int src_over = 2131492923;
        @IdRes
        public static final int standard = 2131492897;
        @IdRes
        public static final int start = 2131492882;
        @IdRes
        public static final int status_bar_latest_event_content = 2131493044;
        @IdRes
        public static final int statusbarutil_fake_status_bar_view = 2131492874;
        @IdRes
        public static final int statusbarutil_translucent_view = 2131492875;
        @IdRes
        public static final int stickinessRefreshView = 2131493277;
        @IdRes
        public static final int strong = 2131492933;
        @IdRes
        public static final int submit_area = 2131492990;
        /**
         * id.tabMode (2131492900) and attr.tabMode (2130772282) are distinct constants in
         * different blocks.
         */
        @IdRes
        public static final int tabMode = 2131492900;
        @IdRes
        public static final int text = 2131492942;
        @IdRes
        public static final int text2 = 2131493050;
        @IdRes
        public static final int textSpacerNoButtons = 2131492966;
        @IdRes
        public static final int text_orientation = 2131493239;
        @IdRes
        public static final int time = 2131493048;
        /**
         * id.title holds 2131492956, next to icon at 2131492955. attr.title holds 2130772028.
         */
        @IdRes
        public static final int title = 2131492956;
        @IdRes
        public static final int title_bar_layout = 2131493263;
        @IdRes
        public static final int title_content_layout = 2131493264;
        @IdRes
        public static final int title_template = 2131492961;
        @IdRes
        public static final int top = 2131492883;
        @IdRes
        public static final int topPanel = 2131492960;
        @IdRes
        public static final int touch_outside = 2131493028;
        @IdRes
        public static final int tv_normal_refresh_footer_status = 2131493269;
        @IdRes
        public static final int tv_normal_refresh_header_status = 2131493276;
        @IdRes
        public static final int up = 2131492876;
        @IdRes
        public static final int useLogo = 2131492906;
        @IdRes
        public static final int user_activity_record_item_cost_sodou = 2131493019;
        @IdRes
        public static final int user_activity_record_item_cost_sodou_unit = 2131493020;
        @IdRes
        public static final int user_activity_record_item_cost_voucher = 2131493021;
        @IdRes
        public static final int user_activity_record_item_cost_voucher_unit = 2131493022;
        @IdRes
        public static final int user_activity_record_item_date = 2131493018;
        @IdRes
        public static final int user_activity_record_item_name = 2131493017;
        @IdRes
        public static final int view_offset_helper = 2131492877;
        /**
         * voucher_record_item_date holds 2131493280, the highest id and the highest value in the
         * file. Its siblings voucher_record_item_method_zone and voucher_record_item_num hold
         * 2131493278 and 2131493279, although the date field is declared first of the three.
         */
        @IdRes
        public static final int voucher_record_item_date = 2131493280;
        @IdRes
        public static final int voucher_record_item_method_zone = 2131493278;
        @IdRes
        public static final int voucher_record_item_num = 2131493279;
        @IdRes
        public static final int waiting_dialog_message = 2131493177;
        @IdRes
        public static final int weak = 2131492934;
        @IdRes
        public static final int web_content = 2131493109;
        @IdRes
        public static final int withText = 2131492939;
        @IdRes
        public static final int wrap = 2131492889;
        @IdRes
        public static final int wrap_content = 2131492912;

        /**
         * Empty public constructor, as in the other nested classes.
         */
        public id() {
        }
    }

    public static final class integer {
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 2131361794;
        @IntegerRes
        public static final int abc_config_activityShortDur = 2131361795;
        /**
         * abc_max_action_buttons holds 2131361792, the lowest integer, and
         * design_snackbar_text_max_lines holds 2131361793. The first two declared fields sit
         * higher, at 2131361794 and 2131361795.
         */
        @IntegerRes
        public static final int abc_max_action_buttons = 2131361792;
        @IntegerRes
        public static final int bottom_sheet_slide_duration = 2131361796;
        @IntegerRes
        public static final int cancel_button_image_alpha = 2131361797;
        @IntegerRes
        public static final int design_snackbar_text_max_lines = 2131361793;
        /**
         * The passport_dimen_ fields are declared as integer resources despite their names. They
         * must be read as integers, and they hold the consecutive values 2131361798 to 2131361807.
         */
        @IntegerRes
        public static final int passport_dimen_cleantextview_clean_padding_bottom = 2131361798;
        @IntegerRes
        public static final int passport_dimen_cleantextview_clean_padding_left = 2131361799;
        @IntegerRes
        public static final int passport_dimen_cleantextview_clean_padding_right = 2131361800;
        @IntegerRes
        public static final int passport_dimen_cleantextview_clean_padding_top = 2131361801;
        @IntegerRes
        public static final int passport_dimen_cleantextview_text_padding_bottom = 2131361802;
        @IntegerRes
        public static final int passport_dimen_cleantextview_text_padding_left = 2131361803;
        @IntegerRes
        public static final int passport_dimen_cleantextview_text_padding_right = 2131361804;
        @IntegerRes
        public static final int passport_dimen_cleantextview_text_padding_top = 2131361805;
        @IntegerRes
        public static final int passport_dimen_cleantextview_text_textsize = 2131361806;
        @IntegerRes
        public static final int passport_dimen_sso_dynasticuser_padding_left = 2131361807;
        /**
         * status_bar_notification_info_maxnum holds 2131361808, the last integer value and the
         * last declared.
         */
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 2131361808;

        /**
         * Empty public constructor, as in the other nested classes.
         */
        public integer() {
        }
    }

    public static final class string {
        /**
         * abc_action_bar_home_description holds 2131099648, the lowest string value and the first
         * declared.
         */
        @StringRes
        public static final int abc_action_bar_home_description = 2131099648;
        @StringRes
        public static final int abc_action_bar_home_description_format = 2131099649;
        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 2131099650;
        @StringRes
        public static final int abc_action_bar_up_description = 2131099651;
        @StringRes
        public static final int abc_action_menu_overflow_description = 2131099652;
        @StringRes
        public static final int abc_action_mode_done = 2131099653;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 2131099654;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 2131099655;
        @StringRes
        public static final int abc_capital_off = 2131099656;
        @StringRes
        public static final int abc_capital_on = 2131099657;
        @StringRes
        public static final int abc_search_hint = 2131099658;
        @StringRes
        public static final int abc_searchview_description_clear = 2131099659;
        @StringRes
        public static final int abc_searchview_description_query = 2131099660;
        @StringRes
        public static final int abc_searchview_description_search = 2131099661;
        @StringRes
        public static final int abc_searchview_description_submit = 2131099662;
        @StringRes
        public static final int abc_searchview_description_voice = 2131099663;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 2131099664;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 2131099665;
        @StringRes
        public static final int abc_toolbar_collapse_description = 2131099666;
        /**
         * app_name holds 2131099668, skipping 2131099667. That gap is filled by
         * status_bar_notification_info_overflow, declared near the end of the class.
         */
        @StringRes
        public static final int app_name = 2131099668;
        @StringRes
        public static final int appbar_scrolling_view_behavior = 2131099669;
        @StringRes
        public static final int back = 2131099670;
        @StringRes
        public static final int bill_error = 2131099671;
        @StringRes
        public static final int bottom_sheet_behavior = 2131099672;
        /**
         * string.buy_record_chapter_count (2131099673) and id.buy_record_chapter_count
         * (2131493025) share a name. The page_copyright_publish_ names pair up in the same way, as
         * strings at 2131099719 to 2131099722 and as ids in the 2131493247 to 2131493254 range.
         */
        @StringRes
        public static final int buy_record_chapter_count = 2131099673;
        @StringRes
        public static final int character_counter_pattern = 2131099674;
        /**
         * string.close holds 2131099675, separate from id.close at 2131493266.
         */
        @StringRes
        public static final int close = 2131099675;
        @StringRes
        public static final int connect_server_fail_prompt_toast = 2131099676;
        @StringRes
        public static final int getting_message_fail_prompt_toast = 2131099677;
        @StringRes
        public static final int hms_abort = 2131099678;
        @StringRes
        public static final int hms_abort_message = 2131099679;
        @StringRes
        public static final int hms_bindfaildlg_message = 2131099680;
        @StringRes
        public static final int hms_bindfaildlg_title = 2131099681;
        @StringRes
        public static final int hms_cancel = 2131099682;
        @StringRes
        public static final int hms_check_failure = 2131099683;
        @StringRes
        public static final int hms_check_no_update = 2131099684;
        @StringRes
        public static final int hms_checking = 2131099685;
        @StringRes
        public static final int hms_confirm = 2131099686;
        @StringRes
        public static final int hms_download_failure = 2131099687;
        @StringRes
        public static final int hms_download_no_space = 2131099688;
        @StringRes
        public static final int hms_download_retry = 2131099689;
        @StringRes
        public static final int hms_downloading = 2131099690;
        @StringRes
        public static final int hms_downloading_loading = 2131099691;
        @StringRes
        public static final int hms_downloading_new = 2131099692;
        @StringRes
        public static final int hms_game_auto_hide_notice = 2131099693;
        @StringRes
        public static final int hms_game_floatwindow_click_fail_toast = 2131099694;
        @StringRes
        public static final int hms_game_hide_guide_btn_cancel = 2131099695;
        @StringRes
        public static final int hms_game_hide_guide_btn_confirm = 2131099696;
        @StringRes
        public static final int hms_game_hide_guide_content_nosensor = 2131099697;
        @StringRes
        public static final int hms_game_hide_guide_content_sensor = 2131099698;
        @StringRes
        public static final int hms_game_hide_guide_noremind = 2131099699;
        @StringRes
        public static final int hms_game_hide_guide_title = 2131099700;
        @StringRes
        public static final int hms_game_login_notice = 2131099701;
        @StringRes
        public static final int hms_gamebox_name = 2131099702;
        @StringRes
        public static final int hms_install = 2131099703;
        @StringRes
        public static final int hms_install_message = 2131099704;
        @StringRes
        public static final int hms_push_channel = 2131099705;
        @StringRes
        public static final int hms_retry = 2131099706;
        @StringRes
        public static final int hms_update = 2131099707;
        @StringRes
        public static final int hms_update_message = 2131099708;
        @StringRes
        public static final int hms_update_message_new = 2131099709;
        @StringRes
        public static final int hms_update_title = 2131099710;
        @StringRes
        public static final int hpay_send_msg_success = 2131099711;
        @StringRes
        public static final int huawei_sdk_exception = 2131099712;
        @StringRes
        public static final int install_wx_notice = 2131099713;
        @StringRes
        public static final int login_canceled = 2131099714;
        @StringRes
        public static final int login_failed = 2131099715;
        @StringRes
        public static final int login_waiting = 2131099716;
        @StringRes
        public static final int no_available_network_prompt_toast = 2131099717;
        @StringRes
        public static final int no_net = 2131099718;
        @StringRes
        public static final int page_copyright_publish_author = 2131099719;
        @StringRes
        public static final int page_copyright_publish_house = 2131099720;
        @StringRes
        public static final int page_copyright_publish_isbn = 2131099721;
        @StringRes
        public static final int page_copyright_publish_time = 2131099722;
        @StringRes
        public static final int passport_string_account = 2131099723;
        @StringRes
        public static final int passport_string_account_not_correct = 2131099724;
        @StringRes
        public static final int passport_string_agreement = 2131099725;
        @StringRes
        public static final int passport_string_already_send = 2131099726;
        @StringRes
        public static final int passport_string_cancel = 2131099727;
        @StringRes
        public static final int passport_string_cancel_login = 2131099728;
        @StringRes
        public static final int passport_string_check_code = 2131099729;
        @StringRes
        public static final int passport_string_confirm = 2131099730;
        @StringRes
        public static final int passport_string_content_net_no_conn = 2131099731;
        @StringRes
        public static final int passport_string_content_regist_retrieve_verifycode_btn = 2131099732;
        @StringRes
        public static final int passport_string_content_sso_bottom_regist = 2131099733;
        @StringRes
        public static final int passport_string_content_sso_bottom_tip = 2131099734;
        @StringRes
        public static final int passport_string_content_sso_check_info = 2131099735;
        @StringRes
        public static final int passport_string_content_sso_other_login = 2131099736;
        @StringRes
        public static final int passport_string_fast_register = 2131099737;
        @StringRes
        public static final int passport_string_forget_psw = 2131099738;
        @StringRes
        public static final int passport_string_get_check_code = 2131099739;
        @StringRes
        public static final int passport_string_input_check_code = 2131099740;
        @StringRes
        public static final int passport_string_input_phone = 2131099741;
        @StringRes
        public static final int passport_string_login_agree = 2131099742;
        @StringRes
        public static final int passport_string_logining = 2131099743;
        @StringRes
        public static final int passport_string_mobile_confirm = 2131099744;
        @StringRes
        public static final int passport_string_phone = 2131099745;
        @StringRes
        public static final int passport_string_phone_not_correct = 2131099746;
        @StringRes
        public static final int passport_string_policy = 2131099747;
        @StringRes
        public static final int passport_string_private_policy = 2131099748;
        @StringRes
        public static final int passport_string_psw = 2131099749;
        @StringRes
        public static final int passport_string_psw_reset_success = 2131099750;
        @StringRes
        public static final int passport_string_psw_too_short = 2131099751;
        @StringRes
        public static final int passport_string_qr_code = 2131099752;
        @StringRes
        public static final int passport_string_qr_code_confirm_login = 2131099753;
        @StringRes
        public static final int passport_string_qr_code_invalid = 2131099754;
        @StringRes
        public static final int passport_string_qr_code_login_notice = 2131099755;
        @StringRes
        public static final int passport_string_qr_code_request_login = 2131099756;
        @StringRes
        public static final int passport_string_read_and_agreed = 2131099757;
        @StringRes
        public static final int passport_string_refresh_qr_code = 2131099758;
        @StringRes
        public static final int passport_string_regist_agreement = 2131099759;
        @StringRes
        public static final int passport_string_regist_private_policy = 2131099760;
        @StringRes
        public static final int passport_string_register_success = 2131099761;
        @StringRes
        public static final int passport_string_reset_psw = 2131099762;
        @StringRes
        public static final int passport_string_scan_login = 2131099763;
        @StringRes
        public static final int passport_string_scan_qr_code_login = 2131099764;
        @StringRes
        public static final int passport_string_scan_success = 2131099765;
        @StringRes
        public static final int passport_string_select_policy = 2131099766;
        @StringRes
        public static final int passport_string_sms_code = 2131099767;
        @StringRes
        public static final int passport_string_sms_login = 2131099768;
        @StringRes
        public static final int passport_string_title_findpassword = 2131099769;
        @StringRes
        public static final int passport_string_title_login = 2131099770;
        @StringRes
        public static final int passport_string_title_private_policy = 2131099771;
        @StringRes
        public static final int passport_string_title_regist_page1 = 2131099772;
        @StringRes
        public static final int passport_string_title_regist_page2 = 2131099773;
        @StringRes
        public static final int passport_string_title_regist_page3 = 2131099774;
        @StringRes
        public static final int passport_string_title_sso = 2131099775;
        @StringRes
        public static final int passport_string_titleright_login = 2131099776;
        @StringRes
        public static final int pay_activity_record_text = 2131099777;
        @StringRes
        public static final int pay_buy_record_add_book = 2131099778;
        @StringRes
        public static final int pay_buy_record_added_book = 2131099779;
        @StringRes
        public static final int pay_buy_record_text = 2131099780;
        @StringRes
        public static final int pay_canceled = 2131099781;
        @StringRes
        public static final int pay_failed = 2131099782;
        @StringRes
        public static final int pay_go_to_store_text = 2131099783;
        @StringRes
        public static final int pay_in_text = 2131099784;
        @StringRes
        public static final int pay_no_buy_record_tip = 2131099785;
        @StringRes
        public static final int pay_no_recharge_record_tip = 2131099786;
        @StringRes
        public static final int pay_out_text = 2131099787;
        @StringRes
        public static final int pay_recharge_record_text = 2131099788;
        @StringRes
        public static final int pay_recharge_text = 2131099789;
        @StringRes
        public static final int pay_voucher_text = 2131099790;
        @StringRes
        public static final int pemission_error = 2131099791;
        @StringRes
        public static final int qq_login_tip = 2131099792;
        @StringRes
        public static final int reader_menu_eyeshield_mode_hint = 2131099793;
        @StringRes
        public static final int reader_menu_next_chapter = 2131099794;
        @StringRes
        public static final int reader_menu_previous_chapter = 2131099795;
        @StringRes
        public static final int reader_menu_progress_text = 2131099796;
        @StringRes
        public static final int recharge_canceled = 2131099797;
        @StringRes
        public static final int sodou = 2131099798;
        /**
         * status_bar_notification_info_overflow holds 2131099667, the only string out of step with
         * declaration order. It falls between abc_toolbar_collapse_description (2131099666) and
         * app_name (2131099668), while its neighbours sodou (2131099798) and
         * third_app_dl_cancel_download_prompt_ex (2131099799) stay consecutive around it.
         */
        @StringRes
        public static final int status_bar_notification_info_overflow = 2131099667;
        @StringRes
        public static final int third_app_dl_cancel_download_prompt_ex = 2131099799;
        @StringRes
        public static final int third_app_dl_install_failed = 2131099800;
        @StringRes
        public static final int third_app_dl_sure_cancel_download = 2131099801;
        @StringRes
        public static final int uninstall_wx_notice = 2131099802;
        @StringRes
        public static final int unknown = 2131099803;
        @StringRes
        public static final int upsdk_app_dl_installing = 2131099804;
        @StringRes
        public static final int upsdk_app_download_info_new = 2131099805;
        @StringRes
        public static final int upsdk_app_size = 2131099806;
        @StringRes
        public static final int upsdk_app_version = 2131099807;
        @StringRes
        public static final int upsdk_cancel = 2131099808;
        @StringRes
        public static final int upsdk_checking_update_prompt = 2131099809;
        @StringRes
        public static final int upsdk_choice_update = 2131099810;
        @StringRes
        public static final int upsdk_detail = 2131099811;
        @StringRes
        public static final int upsdk_install = 2131099812;
        @StringRes
        public static final int upsdk_ota_app_name = 2131099813;
        @StringRes
        public static final int upsdk_ota_cancel = 2131099814;
        @StringRes
        public static final int upsdk_ota_force_cancel_new = 2131099815;
        @StringRes
        public static final int upsdk_ota_notify_updatebtn = 2131099816;
        @StringRes
        public static final int upsdk_ota_title = 2131099817;
        @StringRes
        public static final int upsdk_update_check_no_new_version = 2131099818;
        /**
         * The last declared string holds 2131099819, the highest string value, well below the
         * boolean block at 2131165184.
         */
        @StringRes
        public static final int upsdk_updating = 2131099819;

        /**
         * Empty public constructor, as in the other nested classes.
         */
        public string() {
        }
    }

    /**
     * Public empty constructor. The class is final and all of its members are static, so an
     * instance created here holds nothing to read.
     */
    public R2() {
    }
}
