/*
 * Binds each deposit of a list to a row of item_addfunds and turns its fund_status code into a
 * status word. The adapter reads the list it was given at each bind and count, so the caller
 * changes rows by changing that list and notifying the adapter. A tap is passed on only when a
 * listener has been set with setItemClickListener. The click handler reads that field at tap time,
 * so the listener may be set before or after the rows are bound.
 */
package com.zenlato.LaxmiGames.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlato.LaxmiGames.Model.AddfundsModel;
import com.zenlato.LaxmiGames.R;

import java.util.ArrayList;

/**
 * Deposit rows: amount, request number, date and status. A tap hands the row's id and fund_status
 * to the item click listener.
 */
public class AddfundstransactionAdapter extends RecyclerView.Adapter<AddfundstransactionAdapter.ViewHolder> {

    Context context;
    /**
     * The caller's own list, kept by reference; getItemCount and onBindViewHolder both read it as
     * it stands at each call.
     */
    ArrayList<AddfundsModel> addfundsModels;
    ItemClickListener itemClickListener;

    public AddfundstransactionAdapter(Context context, ArrayList<AddfundsModel> addfundsModels) {
        this.context = context;
        this.addfundsModels = addfundsModels;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_addfunds, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click handler below can capture this row's model; the handler is replaced
        // at each bind, so a recycled row reports its current deposit.
        final AddfundsModel addfundsModel = addfundsModels.get(position);
        holder.tvamount.setText(addfundsModel.getAmount());
        holder.tvrequestnumber.setText(addfundsModel.getTx_request_number());
        holder.tvdate.setText(addfundsModel.getInsert_date());
        // The same codes as the last request's status in AddMoney.
        if (addfundsModel.getFund_status().equals("0")) {
            holder.tvstatus.setText(R.string.pending);
        } else if (addfundsModel.getFund_status().equals("1")) {
            holder.tvstatus.setText(R.string.rejected);
        } else {
            holder.tvstatus.setText(R.string.approved);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null until setItemClickListener is called, so taps before then do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, addfundsModel.getId(), addfundsModel.getFund_status());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return addfundsModels.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, String id, String fund_status);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvamount, tvrequestnumber, tvdate, tvstatus;

        ViewHolder(View v) {
            super(v);
            tvamount = v.findViewById(R.id.tvamount);
            tvrequestnumber = v.findViewById(R.id.tvrequestnumber);
            tvdate = v.findViewById(R.id.tvdate);
            tvstatus = v.findViewById(R.id.tvstatus);
        }
    }
}
