/*
 * Binds each wallet statement entry to an item_transaction row with its amount, note, date and
 * request number, each set as the string the model holds, with no formatting. The adapter keeps
 * the caller's list and reads it at each bind and count, so the rows follow that list once the
 * caller notifies the adapter of changes.
 */
package com.zenlato.LaxmiGames.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlato.LaxmiGames.Model.TransactionModel;
import com.zenlato.LaxmiGames.R;

import java.util.ArrayList;

/**
 * Wallet statement rows: amount, note, date and request number.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {

    Context context;
    ArrayList<TransactionModel> transactionModels;

    public TransactionAdapter(Context context, ArrayList<TransactionModel> transactionModels) {
        this.context = context;
        this.transactionModels = transactionModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // One model per position; all four fields are rewritten at each bind, so a recycled row
        // keeps nothing from its last entry.
        TransactionModel transactionModel = transactionModels.get(position);
        holder.tvamount.setText(transactionModel.getAmount());
        holder.tvnote.setText(transactionModel.getTransaction_note());
        holder.tvdate.setText(transactionModel.getInsert_date());
        holder.tvrequestnumber.setText(transactionModel.getTx_request_number());
    }

    @Override
    public int getItemCount() {
        return transactionModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvamount, tvnote, tvdate, tvrequestnumber;

        ViewHolder(View v) {
            super(v);
            tvamount = v.findViewById(R.id.tvamount);
            tvnote = v.findViewById(R.id.tvnote);
            tvdate = v.findViewById(R.id.tvdate);
            tvrequestnumber = v.findViewById(R.id.tvrequestnumber);
        }
    }
}
