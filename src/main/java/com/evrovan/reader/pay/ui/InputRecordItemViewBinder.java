/*
 * Renders one activity credit record per list row. The row shows the payment source's alias, the
 * update time formatted to the minute, and the amount in either the gl field or the voucher field.
 * The record's type decides which amount field and unit are visible, and the other pair is hidden.
 */
package com.evrovan.reader.pay.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.reader.pay.R;
import com.evrovan.reader.pay.net.ActivityInputRecordResult;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

public class InputRecordItemViewBinder extends me.drakeet.multitype.ItemViewBinder<ActivityInputRecordResult.InputInfo, InputRecordItemViewBinder.InputRecordHolder> {
    /**
     * The pattern gives year, month, day, hours and minutes, with the literal characters between
     * them; one formatter is kept per binder instance.
     */
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    @NonNull
    @Override
    protected InputRecordItemViewBinder.InputRecordHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                        @NonNull ViewGroup parent) {
        return new InputRecordItemViewBinder.InputRecordHolder(
                inflater.inflate(R.layout.activity_record_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull InputRecordItemViewBinder.InputRecordHolder holder,
                                    @NonNull ActivityInputRecordResult.InputInfo item) {
        holder.activityName.setText(item.paygateAlias);
        // updateTime is passed to Date(long), so it is read as milliseconds since the epoch.
        holder.time.setText(sdf.format(new Date(item.updateTime)));
        // Type 1 shows the amount in the gl field and type 2 in the voucher field; any other type
        // changes no visibility and sets no amount.
        if(item.type==1){
            holder.voucher.setVisibility(View.GONE);
            holder.voucherUint.setVisibility(View.GONE);
            holder.gl.setVisibility(View.VISIBLE);
            holder.gl.setText(String.valueOf(item.amount));
            holder.glUnit.setVisibility(View.VISIBLE);
        }else if(item.type==2){
            holder.voucher.setVisibility(View.VISIBLE);
            holder.voucherUint.setVisibility(View.VISIBLE);
            holder.voucher.setText(String.valueOf(item.amount));
            holder.gl.setVisibility(View.GONE);
            holder.glUnit.setVisibility(View.GONE);
        }



    }


    /**
     *
     * user_activity_record_item_name
     * user_activity_record_item_date
     * user_activity_record_item_cost_voucher
     * user_activity_record_item_cost_voucher_unit
     * user_activity_record_item_cost_sodou
     * user_activity_record_item_cost_sodou_unit
     *
     */
    static class InputRecordHolder extends RecyclerView.ViewHolder {
        public TextView activityName;
        public TextView time;
        public TextView gl;
        public TextView glUnit;
        public TextView voucher;
        public TextView voucherUint;

        /**
         * Looks up the six views once per row; gl and glUnit use the ids ending in sodou.
         */
        public InputRecordHolder(View itemView) {
            super(itemView);
            activityName = itemView.findViewById(R.id.user_activity_record_item_name);
            time = itemView.findViewById(R.id.user_activity_record_item_date);
            gl = itemView.findViewById(R.id.user_activity_record_item_cost_sodou);
            glUnit = itemView.findViewById(R.id.user_activity_record_item_cost_sodou_unit);
            voucher = itemView.findViewById(R.id.user_activity_record_item_cost_voucher);
            voucherUint = itemView.findViewById(R.id.user_activity_record_item_cost_voucher_unit);




        }
    }
}
