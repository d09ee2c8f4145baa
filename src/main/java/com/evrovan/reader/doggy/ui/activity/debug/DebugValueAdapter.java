/*
 * Renders a list of ExtensibleData in a RecyclerView and picks one of two row layouts from each
 * item's type. A simple-value row's value can be long-pressed to copy it to the clipboard, and a
 * switch row's status text follows its switch. getItemViewType returns the item's type,
 * onCreateViewHolder maps that type to a holder, and onBindViewHolder calls the holder's bindData.
 * setDataList only stores the list reference and does not notify the view.
 */
package com.evrovan.reader.doggy.ui.activity.debug;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.evrovan.passportsdk.util.ToastUtil;
import com.evrovan.reader.doggy.R;

import java.util.List;

public class DebugValueAdapter extends RecyclerView.Adapter<DebugValueAdapter.MyViewHolder> {

    List<ExtensibleData> dataList;
    Context mContext;

    public DebugValueAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<ExtensibleData> list) {
        this.dataList = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        // Only the two DebugActivity type constants create a holder; any other type returns null
        // from here.
        switch (viewType) {
            case DebugActivity.TYPE_SIMPLE_VALUE:
                holder = new SimpleValueViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_debug_vaule_item, parent, false));
                break;
            case DebugActivity.TYPE_SIMPLE_SWITCH:
                holder = new SimpleSwitchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_debug_switch_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setDataList;
        // getItemViewType and onBindViewHolder then only see positions below this count.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }


    abstract class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindData(ExtensibleData data);
    }

    class SimpleValueViewHolder extends MyViewHolder {
        TextView name;
        TextView value;

        public SimpleValueViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.debug_name);
            value = itemView.findViewById(R.id.debug_value);
            // The listener is registered once per holder. It reads whatever text the last bind put
            // into value, so it stays correct when the holder is recycled.
            value.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(value.getText()!=null)
                    takeToClipBoard(value.getText().toString());
                    return true;
                }
            });
        }

        @Override
        public void bindData(ExtensibleData data) {
            name.setText(data.getName());
            value.setText(data.getSimpleValue());
        }
    }

    class SimpleSwitchViewHolder extends MyViewHolder {
        TextView name;
        TextView value;
        Switch mSwitch;

        public SimpleSwitchViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.debug_name);
            value = itemView.findViewById(R.id.debug_status);
            mSwitch = itemView.findViewById(R.id.debug_switch);
        }

        @Override
        public void bindData(final ExtensibleData data) {
            name.setText(data.getName());
            // Holders are recycled, so the previous item's listener is cleared before setChecked.
            // Otherwise setChecked would fire that listener and send the change to the wrong
            // item's callback.
            mSwitch.setOnCheckedChangeListener(null);
            mSwitch.setChecked(data.getSwitchData().isInitStatus());
            // The status text comes from initStatus. For example, initStatus true shows onStatus
            // and initStatus false shows offStatus.
            value.setText(data.getSwitchData().isInitStatus() ? data.getSwitchData().getOnStatus() : data.getSwitchData().getOffStatus());
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The status text is updated first, and then the change is forwarded to the
                    // item's own listener. Each switch item must carry a non-null listener,
                    // because it is called directly.
                    value.setText(isChecked ? data.getSwitchData().getOnStatus() : data.getSwitchData().getOffStatus());
                    data.getSwitchData().getOnCheckedChangeListener().onCheckedChanged(buttonView, isChecked);
                }
            });
        }
    }

    /**
     * Builds a plain-text clip labelled "data" that holds the given text, puts it on the system
     * clipboard, then shows a toast with the text followed by a "copied" message.
     */
    private void takeToClipBoard(String data){
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = new ClipData("data", new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(data));
        // Set the clipboard's primary clip.
        cm.setPrimaryClip(clip);
        ToastUtil.shotToast(mContext, data+"\n已复制");
    }
}
