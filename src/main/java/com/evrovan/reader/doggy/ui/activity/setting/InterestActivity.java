/*
 * Fills three FlowLayouts with tappable genre tags and lets the user pick at most three across all
 * of them. createItems builds each TextView, stores its group number (0, 1 or 2) as the view tag
 * and attaches a click listener. updateTextView uses that group number to pick the selected
 * background. outSelectedList keeps the selected views in the order they were chosen, so the
 * oldest one is dropped when a fourth is tapped. getSeletectdTags turns that list into the
 * selectedTags string.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.base.view.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/app/interest")
public class InterestActivity extends BaseActivity {
    @Override
    protected int getContentId() {
        return R.layout.activity_interest;
    }

    @BindView(R.id.boy_tag_layout)
    FlowLayout boyTagsLayout;

    @BindView(R.id.girl_tag_layout)
    FlowLayout girlTagsLayout;

    @BindView(R.id.publish_tag_layout)
    FlowLayout publishTagsLayout;

    /**
     * Holds TextView objects, not strings, so repeated labels in a list count as separate
     * selections.
     */
    List outSelectedList = new ArrayList();
    /**
     * Labels to preselect. When null, nothing starts selected.
     */
    List inSelectedList;
    String tagString;
    String selectedTags;

    @Override
    protected void processLogic() {
        // Each list is split on the full-width comma. The group number passed first decides the
        // selected background.
        createItems(0, Arrays.asList("穿越玄幻，动漫游戏，科幻武侠，穿越玄幻，动漫游戏，科幻武侠".split("，")), boyTagsLayout);
        createItems(1, Arrays.asList("现代言情，古代言情，总裁高干，现代言情，古代言情，总裁高干".split("，")), girlTagsLayout);

        createItems(2, Arrays.asList("现代言情，古代言情，总裁高干，现代言情，古代言情，总裁高干".split("，")), publishTagsLayout);
    }


    private void createItems(final int tag, List tags, FlowLayout layout) {
        for (int i = 0; i < tags.size(); i++) {
            final TextView tv = new TextView(this);
            setTextViewBG(tv, R.drawable.tag_btn_unselected_bg, R.color.tag_unselected);
            tv.setTextSize(14f);
            tv.setPadding(MobileUtil.dpToPx(20), MobileUtil.dpToPx(10), MobileUtil.dpToPx(20), MobileUtil.dpToPx(10));
            tv.setGravity(Gravity.CENTER);
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(new
                    ViewGroup.LayoutParams(MobileUtil.dpToPx(100), MobileUtil.dpToPx(42)));
            // The margins are raw pixels, while the size and padding go through dpToPx.
            layoutParams.rightMargin = 10;
            layoutParams.leftMargin = 10;
            layoutParams.topMargin = 10;
            layoutParams.bottomMargin = 10;
            tv.setLayoutParams(layoutParams);
            tv.setText(tags.get(i).toString());
            // This replaces the text colour set by setTextViewBG above. Later selection changes
            // overwrite it again with plain colours.
            tv.setTextColor(ContextCompat.getColor(this, R.color.tag_btn_text_color_selector));
            tv.setTag(tag);

            // Preselected views are added without the three-item check that a click applies.
            if (inSelectedList != null && inSelectedList.contains(tags.get(i).toString())) {
                outSelectedList.add(tv);
                updateTextView(tv, tag, true);
            }

            layout.addView(tv);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (outSelectedList.contains(v)) {
                        outSelectedList.remove(v);
                        updateTextView((TextView) v, (int) v.getTag(), false);

                    } else {

                        // Example: with A, B and C selected, tapping D removes A at index 0 and
                        // restores A's unselected look, leaving B, C and D.
                        if (outSelectedList.size() >= 3) {
                            TextView textView = (TextView) outSelectedList.remove(0);
                            updateTextView(textView, (int) textView.getTag(), false);
                        }

                        outSelectedList.add(v);
                        updateTextView(((TextView) v), (Integer) v.getTag(), true);
                    }
                }
            });
        }
    }

    /**
     * An unknown group leaves bgId at 0, which setBackgroundResource treats as removing the
     * background.
     */
    private void updateTextView(TextView textView, int tag, boolean selected) {
        int colorId = selected ? R.color.white : R.color.tag_unselected;
        int bgId = 0;
        switch (tag) {
            case 0:
                bgId = selected ? R.drawable.tag_boy_selected_bg : R.drawable.tag_btn_unselected_bg;
                break;
            case 1:
                bgId = selected ? R.drawable.tag_girl_selected_bg : R.drawable.tag_btn_unselected_bg;
                break;
            case 2:
                bgId = selected ? R.drawable.tag_publish_selected_bg : R.drawable.tag_btn_unselected_bg;
                break;
            default:
                break;
        }

        setTextViewBG(textView, bgId, colorId);
    }

    private void setTextViewBG(TextView textView, int redId, int colorId) {
        textView.setTextColor(getResources().getColor(colorId));
        textView.setBackgroundResource(redId);
    }

    /**
     * Each label is followed by a space, so tags A and B give "A B " with a trailing space. An
     * empty selection gives an empty string.
     */
    private void getSeletectdTags() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < outSelectedList.size(); i++) {
            sb.append(((TextView) outSelectedList.get(i)).getText().toString()).append(" ");
        }

        selectedTags = sb.toString();
    }
}
