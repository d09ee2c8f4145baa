package com.evrovan.reader.doggy.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.reader.doggy.R;

import java.util.List;

/**
 * The regions, one text row each; the selected one in its own colour.
 */
public class RegionAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> regions;
    private int selectedPos = -1;

    public RegionAdapter(Context context, List<String> regions) {
        this.context = context;
        this.regions = regions;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public String getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        row.setText(regions.get(position));
        row.setTextColor(ContextCompat.getColor(context, position == selectedPos ? R.color.region_selected : R.color.font_setting_black));
        return row;
    }
}
