/*
 * Shows the dashboard games, one item_home row per model, and reads the language once when the
 * adapter is built. At bind time the row is filled from the model at that position: the name
 * chosen by language, the open and close times put into their format strings, the two results
 * joined, and the message.
 */
package com.zenlato.LaxmiGames.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlato.LaxmiGames.Model.HomeModel;
import com.zenlato.LaxmiGames.R;

import java.util.ArrayList;

/**
 * The dashboard's game rows: name (the Hindi one when the app is in Hindi), times, results and
 * message.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    Context context;
    ArrayList<HomeModel> homeModels;
    boolean hindi;

    public HomeAdapter(Context context, ArrayList<HomeModel> homeModels, String status, ProgressDialog pDialog) {
        this.context = context;
        this.homeModels = homeModels;
        // Checked only here, from the first locale of the context's configuration, so a language
        // change needs a new adapter; any language other than "hi" gets the plain name.
        hindi = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0).getLanguage().equals("hi");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeModel homeModel = homeModels.get(position);
        holder.tvgamename.setText(hindi ? homeModel.getGame_name_hindi() : homeModel.getGame_name());
        // The time fills the placeholder of the opentime string resource, so the resource decides
        // the wording around it; closetime below works the same way.
        holder.tvopentime.setText(context.getString(R.string.opentime, homeModel.getOpen_time()));
        holder.tvclosetime.setText(context.getString(R.string.closetime, homeModel.getClose_time()));
        // Open and close results joined by a spaced dash, e.g. "123" and "45" give "123 - 45".
        holder.tvresult.setText(homeModel.getOpen_result() + " - " + homeModel.getClose_result());
        holder.tvmsg.setText(homeModel.getMsg());
    }

    @Override
    public int getItemCount() {
        return homeModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvgamename, tvopentime, tvclosetime, tvresult, tvmsg;

        ViewHolder(View v) {
            super(v);
            tvgamename = v.findViewById(R.id.tvgamename);
            tvopentime = v.findViewById(R.id.tvopentime);
            tvclosetime = v.findViewById(R.id.tvclosetime);
            tvresult = v.findViewById(R.id.tvresult);
            tvmsg = v.findViewById(R.id.tvmsg);
        }
    }
}
