/*
 * Renders each VoucherRecordInfo as one RecyclerView row for a multitype adapter. It follows the
 * same flow as the recharge rows, creating the holder once and binding on every reuse, but with
 * its own layout and view ids.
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
import com.evrovan.reader.pay.net.VoucherRecordInfo;

import me.drakeet.multitype.ItemViewBinder;

public class VoucherRecordItemViewBinder extends ItemViewBinder<VoucherRecordInfo, VoucherRecordItemViewBinder.VoucherRecordHolder> {


    @NonNull
    @Override
    protected VoucherRecordHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VoucherRecordHolder(inflater.inflate(R.layout.voucher_record_item_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VoucherRecordHolder holder, @NonNull VoucherRecordInfo item) {
        holder.method.setText(item.getPaygateAlias());
        // String concatenation appends the "书券" unit to the amount, so an amount of 50 shows as
        // "50书券"; the date uses the record's creation time rather than an update time.
        holder.momey.setText(item.getAmount() + "书券");
        holder.date.setText(StringUtil.formatTime(item.getCreateTime()));
    }

    static class VoucherRecordHolder extends RecyclerView.ViewHolder {

        public TextView method;
        public TextView momey;
        public TextView date;

        /**
         * The three views are looked up once here, so each later bind only sets text.
         */
        public VoucherRecordHolder(View itemView) {
            super(itemView);
            method = (TextView) itemView.findViewById(R.id.voucher_record_item_method_zone);
            momey = (TextView) itemView.findViewById(R.id.voucher_record_item_num);
            date = (TextView) itemView.findViewById(R.id.voucher_record_item_date);
        }
    }

}
