/*
 * Turns each RechargeRecordInfo into one row of a multitype RecyclerView list. onCreateViewHolder
 * inflates the row layout, and the holder looks up its three text views once. onBindViewHolder
 * then fills them from the record on every bind, so recycled rows are overwritten rather than
 * inflated again.
 */
package com.evrovan.reader.pay.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.commonlib.kits.StringUtil;
import com.evrovan.reader.pay.R;
import com.evrovan.reader.pay.net.RechargeRecordInfo;

import java.text.SimpleDateFormat;

import me.drakeet.multitype.ItemViewBinder;

public class RechargeRecordItemViewBinder extends ItemViewBinder<RechargeRecordInfo, RechargeRecordItemViewBinder.RechargeRecordHolder> {

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @NonNull
    @Override
    protected RechargeRecordHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView, while leaving the attaching to the RecyclerView.
        return new RechargeRecordHolder(inflater.inflate(R.layout.recharge_record_item_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RechargeRecordHolder holder, @NonNull RechargeRecordInfo item) {
        holder.method.setText(item.getPaygateAlias());
        // The amount is shown as its plain string form with no unit, unlike voucher rows, and the
        // date comes from the record's update time.
        holder.momey.setText(String.valueOf(item.getAmount()));
        holder.date.setText(StringUtil.formatTime(item.getUpdateTime()));
    }

    static class RechargeRecordHolder extends RecyclerView.ViewHolder {

        public TextView method;
        public TextView momey;
        public TextView date;

        public RechargeRecordHolder(View itemView) {
            super(itemView);
            method = (TextView) itemView.findViewById(R.id.recharge_record_item_method_zone);
            momey = (TextView) itemView.findViewById(R.id.recharge_record_item_num);
            date = (TextView) itemView.findViewById(R.id.recharge_record_item_date);
        }
    }
}
