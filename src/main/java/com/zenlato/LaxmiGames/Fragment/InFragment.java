/*
 * Shows the signed-in user's incoming wallet transactions in a vertical list that can be pulled to
 * refresh. onCreateView finds the views, reads the stored user id and starts the first load, and
 * each pull calls the same loader again. The loader posts the app key and user id to the wallet
 * history endpoint. When the reply's status reads "true", it rebuilds transactionModels from the
 * "in_history" array and installs a fresh TransactionAdapter over it. HTTP and network failures
 * stop the spinner and show a red snackbar instead of touching the list.
 */
package com.zenlato.LaxmiGames.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenlato.LaxmiGames.Adapter.TransactionAdapter;
import com.zenlato.LaxmiGames.Model.TransactionModel;
import com.zenlato.LaxmiGames.R;
import com.zenlato.LaxmiGames.Utility.Utility;
import com.zenlato.LaxmiGames.networkcall.CommonUrl;
import com.zenlato.LaxmiGames.networkcall.IGoogleApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InFragment extends Fragment {

    /**
     * Lives as long as the fragment instance, so it outlasts a recreated view, and only a
     * successful load refills it.
     */
    ArrayList<TransactionModel> transactionModels = new ArrayList<>();
    RelativeLayout mainrelay;
    RecyclerView rvtransaction;
    ProgressDialog pDialog;
    SharedPreferences prefs;
    String userid;
    IGoogleApi mservice;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Hidden after any reply whose status is true.
     */
    ImageView tvdata;

    public InFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_all, container, false);

        mainrelay = v.findViewById(R.id.mainrelay);
        tvdata = v.findViewById(R.id.tvdata);
        rvtransaction = v.findViewById(R.id.rvtransaction);
        // Tells RecyclerView that item changes never alter its own size, so it can skip
        // re-measuring itself on updates.
        rvtransaction.setHasFixedSize(true);
        LinearLayoutManager lmb = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvtransaction.setLayoutManager(lmb);
        mSwipeRefreshLayout = v.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Created here and closed at once; nothing in this fragment calls show(), so it stays
        // closed during wallet loads.
        pDialog = Utility.progressDialog(getActivity());
        pDialog.dismiss();

        prefs = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        // Null when nothing was stored under "userid"; the request is still sent with that value
        // as user_id.
        userid = prefs.getString("userid", null);

        // One Retrofit service per view creation, used for every load made from this view.
        mservice = CommonUrl.getGoogleApi();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner on until one of the callback branches turns it off.
                mSwipeRefreshLayout.setRefreshing(true);
                apiwallettransactionhistory();
                pDialog.dismiss();
            }
        });

        // The first load starts as soon as the views are found, so the list fills without a pull.
        apiwallettransactionhistory();

        return v;
    }

    /**
     * Enqueues the request and returns at once; the list is rebuilt later in onResponse on the
     * main thread. If a second call starts while one is in flight, each reply rebuilds the list,
     * and the one processed last decides what is shown.
     */
    private void apiwallettransactionhistory() {
        pDialog.dismiss();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");
        jsonObject.addProperty("user_id", userid);

        // OutFragment calls this same endpoint with the same body; the two screens differ only in
        // which array they read from the reply.
        mservice.apiwallettransactionhistory(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Once the user has left the screen there is nothing to show the answer on.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    try {
                        // Re-serialises the Gson tree so org.json can parse it. An empty
                        // successful body makes Gson write "null", which JSONObject rejects, so
                        // that case ends in the catch below.
                        JSONObject jsonObjects = new JSONObject(new Gson().toJson(response.body()));
                        // Stopped before the status check so the spinner ends on both the true and
                        // the false branch.
                        mSwipeRefreshLayout.setRefreshing(false);

                        // getString coerces non-string values, so a JSON boolean true reads as
                        // "true" and passes. A missing "status" key throws into the catch, and any
                        // other value leaves the current rows as they are.
                        if (jsonObjects.getString("status").equals("true")) {


                            tvdata.setVisibility(View.GONE);
                            JSONArray jsonArray = jsonObjects.getJSONArray("in_history");
                            // Cleared only here, just before the new adapter, so a reload replaces
                            // the rows and a failed one leaves the shown rows and their list alike.
                            // The same list object is handed to every new adapter.
                            transactionModels.clear();
                            // An empty array gives an empty list and an adapter with no rows. Each
                            // item must carry all eight keys read below; a missing one throws out
                            // of the loop into the catch before a new adapter is set.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                transactionModels.add(new TransactionModel(jsonObject1.getString("transaction_id"),
                                        jsonObject1.getString("amount"),
                                        jsonObject1.getString("transaction_type"),
                                        jsonObject1.getString("transaction_note"),
                                        jsonObject1.getString("transfer_note"),
                                        jsonObject1.getString("amount_status"),
                                        jsonObject1.getString("insert_date"),
                                        jsonObject1.getString("tx_request_number")));
                            }
                            // setAdapter replaces the previous adapter and rebinds the visible
                            // rows from the new one.
                            TransactionAdapter transactionAdapter = new TransactionAdapter(getActivity(), transactionModels);
                            rvtransaction.setAdapter(transactionAdapter);
                        } else {

                            pDialog.dismiss();


                        }
                    } catch (JSONException e) {
                        // A malformed body or a missing key ends here: both indicators stop and
                        // the error is only logged, with no message to the user.
                        pDialog.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                    }
                } else {
                    // Only exactly 500 gets the internal-server text; any other failing code, for
                    // example 401 or 503, shows R.string.error404.
                    if (response.code() != 500) {
                        pDialog.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when no HTTP response exists, such as no connection, a timeout or an
                // unreadable body; these show a third text, serverError.
                if (getActivity() == null) return;
                mSwipeRefreshLayout.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
}
