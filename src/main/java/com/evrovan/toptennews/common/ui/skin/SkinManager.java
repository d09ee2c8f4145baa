/*
 * Applies light/night theming and font sizing to views through static state. A view is skinned by
 * storing one SkinIndex, or a GroupSkinIndex of up to five, under the R.id.skin_tag tag. Layout
 * tags of "|"-separated enum names can be converted into that form. setSkin resolves each index
 * against the current mode's tables in Light_Mode, Night_Mode or FontData, using the index's
 * offset from a begin marker in SkinIndex. Changing the mode regenerates the cached bitmaps,
 * notifies registered listeners and saves the ordinal in Preferences. Most entry points do nothing
 * unless USE_SKIN is true, which it is not at start.
 */
package com.evrovan.toptennews.common.ui.skin;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evrovan.toptennews.R;
import com.evrovan.toptennews.base.ui.view.SkinSimpleDraweeView;
import com.evrovan.toptennews.main.SeNewsApplication;
import com.evrovan.toptennews.utils.Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SkinManager {
    /**
     * While false, mode changes and every view-skinning method return at once; setFontMode,
     * getWebFontSize and setActivityBackgroundColor are not gated.
     */
    private static boolean USE_SKIN = false;

    /**
     * Labels indexed by FontMode ordinal (normal, large, small, super large); the empty last entry
     * lines up with COUNT.
     */
    public static final String[] fontModeTxt = {"中", "大", "小", "超大", ""};

    /**
     * Fixed five-slot group; unused slots hold SKIN_INDEX_END, which marks where appending
     * resumes.
     */
    private static class GroupSkinIndex {
        public static final int MAX_CNT = 5;
        public SkinIndex[] idx = new SkinIndex[MAX_CNT];

        public GroupSkinIndex() {
            for (int i = 0; i < idx.length; i++) {
                idx[i] = SkinIndex.SKIN_INDEX_END;
            }
        }

        /**
         * Appends into the first SKIN_INDEX_END slot; for example, with slots 0 and 1 filled the
         * index goes to slot 2, and when all five are full it is dropped.
         */
        public void addIndex(SkinIndex index) {
            int nTotal = 0;
            while (nTotal < idx.length && SkinIndex.SKIN_INDEX_END != idx[nTotal]) {
                nTotal++;
            }

            if (nTotal < MAX_CNT) {
                idx[nTotal] = index;
            }
        }

        /**
         * Copies the other group's entries up to its first SKIN_INDEX_END slot; anything past five
         * in total is dropped by the single-index overload.
         */
        public void addIndex(GroupSkinIndex groupSkinIndex) {
            int nTotal = 0;
            while (nTotal < groupSkinIndex.idx.length && SkinIndex.SKIN_INDEX_END != groupSkinIndex.idx[nTotal]) {
                addIndex(groupSkinIndex.idx[nTotal]);
                nTotal++;
            }
        }


    }

    public enum SkinMode {
        LIGHT_MODE,
        NIGHT_MODE,

        COUNT
    }

    /**
     * Ordinals index the rows of FontData.fontdata and fontModeTxt and are saved in Preferences,
     * so the order of constants matters.
     */
    public enum FontMode {
        FONT_NORMAL,
        FONT_LARGE,
        FONT_SMALL,
        FONT_SUPER_LARGE,

        COUNT
    }

    private static SkinMode currentSkinMode = SkinMode.LIGHT_MODE;
    private static FontMode currentFontMode = FontMode.FONT_NORMAL;

    private static Set<IChangeSkinListener> setListener = new HashSet<IChangeSkinListener>();

    /**
     * One slot per image index, at ordinal minus IAMGE_BEGIN's ordinal; filled only when setMode
     * actually switches modes, so the slots are null until then.
     */
    private static Bitmap[] bitmaps = new Bitmap[SkinIndex.imageCount()];

    /**
     * Default 22 for normal, 19 for small, 25 for large and 28 for super large.
     */
    public static int getWebFontSize() {
        int fontsize = 22;
        if (getCurrentFontMode() == FontMode.FONT_LARGE) {
            fontsize = 25;
        } else if (getCurrentFontMode() == FontMode.FONT_SMALL) {
            fontsize = 19;
        } else if (getCurrentFontMode() == FontMode.FONT_SUPER_LARGE) {
            fontsize = 28;
        }
        return fontsize;
    }

    public static void changeMode() {
        if (USE_SKIN) {
            if (currentSkinMode == SkinMode.LIGHT_MODE) {
                setMode(SkinMode.NIGHT_MODE);
            } else {
                setMode(SkinMode.LIGHT_MODE);
            }
        }
    }

    public static void setMode(SkinMode mode) {
        if (USE_SKIN) {
            if (mode != currentSkinMode) {
                // The mode is set before listeners run, so their callbacks and the lookup helpers
                // already see the new mode.
                currentSkinMode = mode;
                SkinImageData[] skinImageDatas;
                if (mode == SkinMode.LIGHT_MODE) {
                    skinImageDatas = Light_Mode.skinData;
                } else {
                    skinImageDatas = Night_Mode.skinData;
                }

                // Regenerates one bitmap per entry of the new mode's image table, in table order,
                // matching the offsets used by setSkinBySkinIndex.
                for (int i = 0; i < skinImageDatas.length; i++) {
                    bitmaps[i] = skinImageDatas[i].genBitmap();
                }

                for (IChangeSkinListener l : setListener) {
                    l.onChangeSkin();
                }

                Preferences.getInstance().setMode(currentSkinMode.ordinal());
            }
        }
    }

    /**
     * Notifies listeners through onChangeFont and saves the ordinal only when the mode really
     * changes.
     */
    public static void setFontMode(FontMode mode) {
        if (mode != currentFontMode) {
            currentFontMode = mode;
            for (IChangeSkinListener l : setListener) {
                l.onChangeFont();
            }

            Preferences.getInstance().setFontMode(mode.ordinal());
        }
    }

    public static void addListener(IChangeSkinListener l) {
        if (!setListener.contains(l)) {
            setListener.add(l);
        }
    }

    public static void removeListener(IChangeSkinListener l) {
        setListener.remove(l);
    }

    private static int getColor(SkinIndex index) {
        return getColorData(index).getColor();
    }

    /**
     * In a group, every slot whose ordinal is below SKIN_INDEX_END is applied in slot order, so
     * empty gaps between filled slots are simply skipped.
     */
    private static void setSkin(View v) {
        Object obj = v.getTag(R.id.skin_tag);
        if (obj instanceof GroupSkinIndex) {
            GroupSkinIndex groupSkinIndex = (GroupSkinIndex) obj;
            for (SkinIndex s : groupSkinIndex.idx) {
                if (s.ordinal() < SkinIndex.SKIN_INDEX_END.ordinal()) {
                    setSkinBySkinIndex(s, v);
                }
            }
        } else if (obj instanceof SkinIndex) {
            setSkinBySkinIndex((SkinIndex) obj, v);
        }
    }

    /**
     * While the plain tag is still an unconsumed String from a layout, strAdd is appended, for
     * example "A" becomes "A|B", and the whole string is converted. Otherwise the parsed indices
     * are merged into the existing skin tag.
     */
    public static void addSkinWithTagForSingleView(View view, String strAdd) {
        if (USE_SKIN) {
            if (view != null && !TextUtils.isEmpty(strAdd)) {
                final Object tag = view.getTag();
                if (tag != null && tag instanceof String) {
                    view.setTag(((String) tag) + "|" + strAdd);
                    setSkinWithTagForSingleView(view);
                } else { //SKIN TAG should be exist!
                    Object skinTag = getSkinTag(view);
                    if (null != skinTag) {
                        SkinIndex sAdd = null;
                        GroupSkinIndex groupAdd = null;
                        // One name gives a single index. Several names fill a new group slot by
                        // slot, up to five, so an unknown name leaves SKIN_INDEX_END in its slot.
                        String[] indexArray = strAdd.split("\\|");
                        if (indexArray.length == 1) {
                            try {
                                sAdd = Enum.valueOf(SkinIndex.class, indexArray[0].trim());
                            } catch (IllegalArgumentException e) {

                            }
                        } else if (indexArray.length > 0) {
                            groupAdd = new GroupSkinIndex();
                            for (int idx = 0; idx < indexArray.length && idx < GroupSkinIndex.MAX_CNT; idx++) {
                                try {
                                    SkinIndex s = Enum.valueOf(SkinIndex.class, indexArray[idx].trim());
                                    groupAdd.idx[idx] = s;
                                } catch (IllegalArgumentException e) {

                                }
                            }
                        }
                        // A single-index skin tag is promoted to a group first; the addition is
                        // then appended, dropping anything beyond five entries, and the merged tag
                        // is applied.
                        if (null != sAdd || null != groupAdd) {
                            GroupSkinIndex groupSkinIndex = null;
                            if (skinTag instanceof SkinIndex) {
                                groupSkinIndex = new GroupSkinIndex();
                                groupSkinIndex.addIndex((SkinIndex) skinTag);
                            } else if (skinTag instanceof GroupSkinIndex) {
                                groupSkinIndex = (GroupSkinIndex) skinTag;
                            }
                            if (null != sAdd) {
                                groupSkinIndex.addIndex(sAdd);
                            } else if (null != groupAdd) {
                                groupSkinIndex.addIndex(groupAdd);
                            }
                            view.setTag(R.id.skin_tag, groupSkinIndex);
                            setSkin(view);
                        }
                    }
                }
            }
        }
    }


    /**
     * Parses a String plain tag of enum names into a skin tag and applies it; unknown names are
     * ignored.
     */
    private static void setSkinWithTagForSingleView(View view) {
        final Object tag = view.getTag();
        if (tag == null) {
            return;
        }

        if (tag != null && tag instanceof String) {
            String[] indexArray = ((String) tag).split("\\|");
            if (indexArray.length == 1) {
                try {
                    SkinIndex s = Enum.valueOf(SkinIndex.class, indexArray[0].trim());
                    setSkinTag(view, s);
                } catch (IllegalArgumentException e) {

                }
            } else if (indexArray.length > 0) {
                GroupSkinIndex groupSkinIndex = new GroupSkinIndex();
                for (int idx = 0; idx < indexArray.length; idx++) {
                    try {
                        SkinIndex s = Enum.valueOf(SkinIndex.class, indexArray[idx].trim());
                        groupSkinIndex.addIndex(s);
                    } catch (IllegalArgumentException e) {

                    }
                }

                view.setTag(R.id.skin_tag, groupSkinIndex);
                setSkin(view);
            }
        }

        // Any non-null plain tag is cleared, String or not, so a later call does not parse it
        // again.
        view.setTag(null);
    }

    public static void setSkinWithXmlTag(View view) {
        if (USE_SKIN) {
            setSkinWithTagForSingleView(view);
            // The root is handled first, then every descendant in the order getAllChildViews
            // returns them.
            List<View> views = getAllChildViews(view);
            for (int i = 0; i < views.size(); i++) {
                setSkinWithTagForSingleView(views.get(i));
            }
        }
    }

    private static void setSkinBySkinIndex(SkinIndex s, View v) {
        if (USE_SKIN) {
            if (SkinIndex.isColor(s)) {
                SkinColorData skinColorData = getColorData(s);
                // Colour types: 0 sets the background; 1 and 3 set text colour, as a plain colour
                // or a state list; 2 and 6 set the hint colour of EditText the same way. A type
                // that doesn't fit the view is ignored.
                if (skinColorData.getType() == 0) {
                    v.setBackgroundColor(skinColorData.getColor());
                } else if (skinColorData.getType() == 1 && v instanceof TextView) {
                    ((TextView) v).setTextColor(skinColorData.getColor());
                } else if (skinColorData.getType() == 3 && v instanceof TextView) {
                    ((TextView) v).setTextColor(skinColorData.getColorStateList());
                } else if (skinColorData.getType() == 2 && v instanceof EditText) {
                    ((EditText) v).setHintTextColor(skinColorData.getColor());
                } else if (skinColorData.getType() == 6 && v instanceof EditText) {
                    ((EditText) v).setHintTextColor(skinColorData.getColorStateList());
                }
            } else if (SkinIndex.isImage(s)) {
                Bitmap bitmap = bitmaps[s.ordinal() - SkinIndex.IAMGE_BEGIN.ordinal()];
                // Drawee views get the image's resource id as placeholder instead of the cached
                // bitmap.
                if (v instanceof SimpleDraweeView) {
                    GenericDraweeHierarchy hierarchy = ((SimpleDraweeView) v).getHierarchy();
                    hierarchy.setPlaceholderImage(getImageData(s).getResourceID());
                } else if (v instanceof ImageView) {
                    ((ImageView) v).setImageBitmap(bitmap);
                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        v.setBackground(new BitmapDrawable(SeNewsApplication.getApp().getResources(), bitmap));
                    } else {
                        v.setBackgroundDrawable(new BitmapDrawable(SeNewsApplication.getApp().getResources(), bitmap));
                    }
                }

            } else if (SkinIndex.isDrawable(s)) {
                SkinDrawableData drawableData = getDrawableData(s);
                // A ProgressBar always takes the indeterminate drawable, whatever the drawable
                // type. Otherwise type 1 is parsed as colour-state-list XML for text, 5 sets the
                // drawee night flag, 7 sets an ImageView's image, and any other type becomes the
                // background.
                if (v instanceof ProgressBar) {
                    ((ProgressBar) v).setIndeterminateDrawable(drawableData.getDrawable());
                } else if (drawableData.getType() == 1) {
                    if (v instanceof TextView) {
                        TextView tv = (TextView) v;
                        try {
                            XmlResourceParser parser = v.getResources().getXml(drawableData.getDrawableId());
                            ColorStateList colors = ColorStateList.createFromXml(v.getResources(), parser);
                            tv.setTextColor(colors);
                        } catch (Exception e) {

                        }
                    }
                } else if (drawableData.getType() == 5) {
                    if (v instanceof SkinSimpleDraweeView) {
                        SkinSimpleDraweeView drawee = (SkinSimpleDraweeView) v;
                        drawee.setNightMode(getCurrentSkinMode() == SkinMode.NIGHT_MODE);
                    }
                } else if (drawableData.getType() == 7) {
                    if (v instanceof ImageView) {
                        ImageView img = (ImageView) v;
                        img.setImageDrawable(drawableData.getDrawable());
                    }
                } else if (Build.VERSION.SDK_INT >= 16) {
                    v.setBackground(drawableData.getDrawable());
                } else {
                    v.setBackgroundDrawable(drawableData.getDrawable());
                }
            } else if (SkinIndex.isFont(s) && v instanceof TextView) {
                // The size is read from the current font mode's row and applied in dp.
                FontData f = getFontData(s);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_DIP, f.getFontSize());
            }
        }
    }

    /**
     * Re-applies only skin tags already set on the view and its descendants; unconverted layout
     * String tags are not parsed here.
     */
    public static void refreshView(View view) {
        if (USE_SKIN) {
            if (view.getTag(R.id.skin_tag) != null) {
                setSkin(view);
            }

            List<View> views = getAllChildViews(view);
            for (int i = 0; i < views.size(); i++) {
                if (views.get(i).getTag(R.id.skin_tag) != null) {
                    setSkin(views.get(i));
                }
            }
        }
    }

    public static SkinMode getCurrentSkinMode() {
        return currentSkinMode;
    }

    public static FontMode getCurrentFontMode() {
        return currentFontMode;
    }


    public static void setSkinTag(View v, SkinIndex index) {
        if (USE_SKIN) {
            v.setTag(R.id.skin_tag, index);
            setSkin(v);
        }
    }

    private static Object getSkinTag(View v) {
        return v.getTag(R.id.skin_tag);
    }

    /**
     * Replaces any existing skin tag; only the first five indices are kept.
     */
    public static void setSkinTag(View v, SkinIndex... arr) {
        if (USE_SKIN) {
            GroupSkinIndex groupSkinIndex = new GroupSkinIndex();
            for (int i = 0; i < arr.length && i < GroupSkinIndex.MAX_CNT; i++) {
                groupSkinIndex.idx[i] = arr[i];
            }

            v.setTag(R.id.skin_tag, groupSkinIndex);
            setSkin(v);
        }
    }


    public static void setSkinTag(View v, int id, SkinIndex index) {
        if (USE_SKIN) {
            // Skins the descendant found by id, not v itself.
            v = v.findViewById(id);

            setSkinTag(v, index);
        }
    }


    /**
     * Pre-order, depth-first list: each child is followed by its own descendants; the view itself
     * is excluded, and a non-ViewGroup gives an empty list.
     */
    private static List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);

                allchildren.add(viewchild);

                //再次 调用本身（递归）
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    public static void checkSkinValid() {
    }

    private static SkinColorData getColorData(SkinIndex idx) {
        SkinColorData[] colorDatas;
        if (currentSkinMode == SkinMode.LIGHT_MODE) {
            colorDatas = Light_Mode.skinColor;
        } else {
            colorDatas = Night_Mode.skinColor;
        }
        // Colour table slot is the ordinal minus the colour marker's ordinal; for example,
        // ordinals 13 and 10 give slot 3.
        return colorDatas[idx.ordinal() - SkinIndex._____COLOR_BEGIN_____.ordinal()];
    }

    private static SkinDrawableData getDrawableData(SkinIndex idx) {
        SkinDrawableData[] skinDrawableDatas;
        if (currentSkinMode == SkinMode.LIGHT_MODE) {
            skinDrawableDatas = Light_Mode.skinDrawable;
        } else {
            skinDrawableDatas = Night_Mode.skinDrawable;
        }

        int realIdx = idx.ordinal() - SkinIndex.DRAWABLE_BEGIN.ordinal();

        return skinDrawableDatas[realIdx];
    }

    public static FontData getFontData(SkinIndex idx) {
        // The row is chosen by the current font mode, not by the skin mode.
        FontData[] fontDatas = FontData.fontdata[currentFontMode.ordinal()];
        return fontDatas[idx.ordinal() - SkinIndex.FONT_BEGIN.ordinal()];
    }

    private static SkinImageData getImageData(SkinIndex idx) {
        SkinImageData[] curData;
        if (currentSkinMode == SkinMode.LIGHT_MODE) {
            curData = Light_Mode.skinData;
        } else {
            curData = Night_Mode.skinData;
        }

        int realIdx = idx.ordinal() - SkinIndex.IAMGE_BEGIN.ordinal();

        return curData[realIdx];
    }

    /**
     * 窗口背景为非透明纯色时，按当前皮肤模式重设其背景色。
     */
    public static void setActivityBackgroundColor(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    Drawable drawable = decorView.getBackground();
                    if (drawable != null && drawable instanceof ColorDrawable) {
                        // A fully transparent background is left as is; otherwise it becomes
                        // opaque white in light mode, or the fixed dark colour in night mode.
                        if (((ColorDrawable) drawable).getAlpha() != 0) {
                            int i;
                            if (currentSkinMode == SkinMode.LIGHT_MODE) {
                                i = 0xFFFFFFFF;
                            } else {
                                i = 0xFF2D2E32;
                            }

                            activity.getWindow().getDecorView().setBackgroundColor(i);
                        }
                    }
                }
            }
        }
    }
}
