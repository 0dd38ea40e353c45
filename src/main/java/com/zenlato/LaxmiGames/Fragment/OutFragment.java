/*
 * Shows the signed-in user's outgoing wallet transactions in a pull-to-refresh list built from
 * fragment_all. The view setup reads the stored user id, then calls apiwallettransactionhistory
 * once and again on every pull. That call posts the app key and user id. When the reply's status
 * reads "true", it empties transactionModels, refills it from "out_history" and wraps it in a new
 * TransactionAdapter. HTTP error codes and transport failures stop the spinner and show a red
 * snackbar, leaving the current rows in place.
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

public class OutFragment extends Fragment {

    /**
     * Each new adapter receives this same object, so it holds the rows of the latest successful
     * reply.
     */
    ArrayList<TransactionModel> transactionModels = new ArrayList<>();
    RecyclerView rvtransaction;
    RelativeLayout mainrelay;
    ProgressDialog pDialog;
    SharedPreferences prefs;
    String userid;
    IGoogleApi mservice;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Hidden once a reply reports a true status; the layout it belongs to is the same one the
     * other list screens inflate.
     */
    ImageView tvdata;

    public OutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_all, container, false);

        mainrelay = v.findViewById(R.id.mainrelay);
        tvdata = v.findViewById(R.id.tvdata);
        rvtransaction = v.findViewById(R.id.rvtransaction);
        rvtransaction.setHasFixedSize(true);
        LinearLayoutManager lmb = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvtransaction.setLayoutManager(lmb);
        mSwipeRefreshLayout = v.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Built from the activity context and closed straight away; nothing in this fragment calls
        // show(), so it stays closed here.
        pDialog = Utility.progressDialog(getActivity());
        pDialog.dismiss();

        prefs = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        // Read once per view; if the key is missing, the request goes out with a null user_id.
        userid = prefs.getString("userid", null);

        mservice = CommonUrl.getGoogleApi();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Holds the spinner on until a callback branch stops it.
                mSwipeRefreshLayout.setRefreshing(true);
                apiwallettransactionhistory();
                pDialog.dismiss();
            }
        });

        // Loads on view creation so the list fills without a pull.
        apiwallettransactionhistory();

        return v;
    }

    /**
     * Returns before the reply arrives. Overlapping calls each rebuild the list, and the reply
     * processed last decides what is shown.
     */
    private void apiwallettransactionhistory() {
        pDialog.dismiss();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");
        jsonObject.addProperty("user_id", userid);

        // Same endpoint and body as the incoming list; only the array read from the reply differs.
        mservice.apiwallettransactionhistory(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Once the user has left the screen there is nothing to show the answer on.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    try {
                        // A null successful body makes Gson write "null", which JSONObject
                        // rejects, so control goes to the catch.
                        JSONObject jsonObjects = new JSONObject(new Gson().toJson(response.body()));
                        // Stopped before the status is read, so both the true and the false paths
                        // end the spinner.
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A boolean true passes because getString coerces it to "true"; a false
                        // status leaves the list and the adapter untouched.
                        if (jsonObjects.getString("status").equals("true")) {

                            tvdata.setVisibility(View.GONE);
                            JSONArray jsonArray = jsonObjects.getJSONArray("out_history");
                            // Emptied only here so a pull-to-refresh does not duplicate rows, and a
                            // failed one keeps the shown rows' list. Each successful response
                            // fills this list and wraps it in a new adapter.
                            transactionModels.clear();
                            // Every element must have the eight keys read below; an empty array
                            // gives an empty list.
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
                            // getActivity() is non-null here because of the check at the top of
                            // onResponse.
                            TransactionAdapter transactionAdapter = new TransactionAdapter(getActivity(), transactionModels);
                            rvtransaction.setAdapter(transactionAdapter);
                        } else {

                            pDialog.dismiss();

                        }
                    } catch (JSONException e) {
                        // Missing keys or an unreadable body end here: the indicators stop and the
                        // error is logged, with no snackbar.
                        mSwipeRefreshLayout.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // Code 500 shows internalserver; any other non-2xx code, for example 401 or
                    // 404, shows error404.
                    if (response.code() != 500) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Covers calls with no HTTP response at all, such as going offline, a timeout or
                // an unreadable body; the serverError text is shown.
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
