/*
 * Binds each running game to an item_running_game row with its name, its open and close times in
 * their format strings, and its message. The list is the caller's, kept by reference and read at
 * every bind and count, so adding games means changing that list and notifying the adapter.
 */
package com.zenlato.LaxmiGames.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlato.LaxmiGames.Model.HomeRunningModel;
import com.zenlato.LaxmiGames.R;

import java.util.ArrayList;

/**
 * The running games: name, times and message. RunningGameFragment handles the taps.
 */
public class RunningGameAdapter extends RecyclerView.Adapter<RunningGameAdapter.ViewHolder> {

    Context context;
    ArrayList<HomeRunningModel> homeRunningModels;

    public RunningGameAdapter(Context context, ArrayList<HomeRunningModel> homeRunningModels, String status) {
        this.context = context;
        this.homeRunningModels = homeRunningModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_running_game, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows follow list order, so position 0 shows the first game of the caller's list.
        HomeRunningModel homeRunningModel = homeRunningModels.get(position);
        holder.tvgamename.setText(homeRunningModel.getGame_name());
        // The time is passed as the argument of the opentime string resource, so the resource
        // decides the wording around it; closetime below does the same.
        holder.tvopentime.setText(context.getString(R.string.opentime, homeRunningModel.getOpen_time()));
        holder.tvclosetime.setText(context.getString(R.string.closetime, homeRunningModel.getClose_time()));
        holder.tvmsg.setText(homeRunningModel.getMsg());
    }

    @Override
    public int getItemCount() {
        return homeRunningModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvgamename, tvopentime, tvclosetime, tvmsg;

        ViewHolder(View v) {
            super(v);
            tvgamename = v.findViewById(R.id.tvgamename);
            tvopentime = v.findViewById(R.id.tvopentime);
            tvclosetime = v.findViewById(R.id.tvclosetime);
            tvmsg = v.findViewById(R.id.tvmsg);
        }
    }
}
