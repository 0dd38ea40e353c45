/*
 * Lists the currently running games, loaded when the view is created and again on each
 * pull-to-refresh. apiroulettegame posts the app key and stored user id, rebuilds homeModel from
 * the "active_result" array and sets a fresh RunningGameAdapter over it. The nested
 * RecyclerTouchListener catches a tap on a row and maps the touch to an adapter position. The
 * fragment looks up that game in homeModel and asks apicheckroulettegamestatus whether it can be
 * entered. A "game_status" of "1" opens the Jactpot screen with the game's title and id, and any
 * other value shows the server's message.
 */
package com.zenlato.LaxmiGames.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.zenlato.LaxmiGames.Adapter.RunningGameAdapter;
import com.zenlato.LaxmiGames.Jactpot;
import com.zenlato.LaxmiGames.Model.HomeRunningModel;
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

public class RunningGameFragment extends Fragment {


    /**
     * The adapter and the tap handler read this same list object, so a tapped position indexes
     * straight into it. It is emptied and refilled in place only after a reply's array has been
     * found.
     */
    ArrayList<HomeRunningModel> homeModel = new ArrayList<>();
    RecyclerView rvtransaction;
    RelativeLayout mainrelay;
    ProgressDialog pDialog;
    SharedPreferences prefs;
    String userid;
    IGoogleApi mservice;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView tvdata;
    ArrayList<TransactionModel> transactionModels = new ArrayList<>();

    public RunningGameFragment() {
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
        // One dialog per view, shared by both requests; the immediate dismiss leaves it closed
        // until a request calls show().
        pDialog = Utility.progressDialog(getActivity());
        pDialog.dismiss();

        prefs = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        // Null if no "userid" was stored. Only the games-list request sends it; the status check
        // sends the game id instead.
        userid = prefs.getString("userid", null);

        mservice = CommonUrl.getGoogleApi();


        // Taps are caught at the RecyclerView level rather than in the adapter; the listener
        // reports the touched row's adapter position.
        rvtransaction.addOnItemTouchListener(new RunningGameFragment.RecyclerTouchListener(getActivity(), rvtransaction, new RunningGameFragment.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // position comes from getChildAdapterPosition on the tapped row, so it matches the
                // index in homeModel while the adapter wraps this list.
                final HomeRunningModel homeRunningModel = homeModel.get(position);
                String game_id = homeRunningModel.getGame_id();
                String title = homeRunningModel.getGame_name();
                // The game screen opens only after the server answers this status check, not
                // directly on the tap.
                apicheckroulettegamestatus(game_id, title);
            }

            @Override
            public void onLongClick(View view, int position) {

            }

        }));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // The body is rebuilt on each pull from the userid field read at view creation, so
                // a newly stored id is not picked up until the view is recreated.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("app_key", "YOUR_APP_KEY");
                jsonObject.addProperty("user_id", userid);
                apiroulettegame(jsonObject);
            }
        });

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key", "YOUR_APP_KEY");
        jsonObject.addProperty("user_id", userid);
        // Initial load; the dialog it shows stays up until the first reply or failure arrives.
        apiroulettegame(jsonObject);

        return v;
    }

    /**
     * Shows the dialog, enqueues the request and returns; results arrive later in onResponse or
     * onFailure on the main thread. Unlike the wallet screens, it checks no "status" field and
     * reads the array directly.
     */
    private void apiroulettegame(JsonObject jsonObject) {
        Log.e("12345", "apicartupdate: " + jsonObject.get("user_id"));
        // Unlike the wallet lists, this request shows the dialog. Every outcome below dismisses
        // it while the screen is still there, including a parse error.
        pDialog.show();
        mservice.apiroulettegame(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Once the user has left the screen there is nothing to show the answer on.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    try {
                        // An empty successful body becomes the text "null" after Gson
                        // serialisation, which JSONObject rejects, sending control to the catch.
                        JSONObject jsonObjects = new JSONObject(new Gson().toJson(response.body()));
                        mSwipeRefreshLayout.setRefreshing(false);

                        // A reply without "active_result" throws here, before homeModel is
                        // cleared, so the current rows stay intact.
                        JSONArray jsonArray = jsonObjects.getJSONArray("active_result");
                        // Cleared only here, so after a failed refresh the shown rows still match it.
                        homeModel.clear();
                        // An empty array clears the list and sets an adapter with no rows. Each
                        // item needs all seven keys read below; a missing one throws into the
                        // catch, which stops the dialog and spinner but sets no new adapter.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            Log.e("res", "   " + jsonObject1.getString("game_id"));
                            HomeRunningModel openformodel = new HomeRunningModel(jsonObject1.getString("game_id"),
                                    jsonObject1.getString("game_name"),
                                    jsonObject1.getString("open_time"),
                                    jsonObject1.getString("open_time_sort"),
                                    jsonObject1.getString("close_time"),
                                    "",
                                    jsonObject1.getString("msg"),
                                    jsonObject1.getString("msg_status"));
                            homeModel.add(openformodel);
                        }
                        // A fresh adapter on each load over the same homeModel object, so tap
                        // positions keep pointing at the rows on screen.
                        RunningGameAdapter gameAdapter = new RunningGameAdapter(getActivity(), homeModel, "");
                        rvtransaction.setAdapter(gameAdapter);
                        pDialog.dismiss();
                    } catch (JSONException e) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // Only HTTP 500 gets the internal-server text; every other failing code, for
                    // example 404 or 503, shows the error404 text.
                    if (response.code() != 500) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pDialog.dismiss();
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


            // Network or conversion errors land here, with no status code. The dialog and the
            // spinner are both stopped unless the user has left the screen.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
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

    /**
     * Checks whether the tapped game can be entered. It sends the app key and game id but not the
     * user id, and keeps title and id in final parameters so the callback can pass them to the
     * next screen.
     */
    private void apicheckroulettegamestatus(final String game_id, final String title) {
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("app_key", "YOUR_APP_KEY");
        jsonObject1.addProperty("game_id", game_id);

        // Shown before enqueueing; every branch of onResponse and of onFailure below dismisses it.
        pDialog.show();
        mservice.apicheckroulettegamestatus(jsonObject1).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObjects = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + jsonObjects);

                        // Dismissed before "game_status" is read, so the dialog is already gone
                        // whether the game opens or a message appears.
                        pDialog.dismiss();
                        String status = jsonObjects.getString("game_status");
                        Log.e("game_status", "    game_status   " + status);
                        // Only the text "1" opens the game, and a numeric 1 also passes because
                        // getString coerces it to "1". Any other value shows the server's "msg",
                        // while a missing key throws into the catch.
                        if (status.equals("1")) {
                            // The Jactpot screen receives the game's name under "title" and its id
                            // under "id".
                            Intent intent = new Intent(getActivity(), Jactpot.class);
                            intent.putExtra("title", title);
                            intent.putExtra("id", game_id);
                            startActivity(intent);
                            // Replaces the default activity animation with a fade; it is called
                            // right after startActivity so that it applies to this transition.
                            getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        } else {
                            // The text comes from the reply; if "msg" is absent, getString throws
                            // and the catch runs without showing a snackbar.
                            Snackbar snackbar = Snackbar.make(mainrelay, jsonObjects.getString("msg"), Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }

                    } catch (JSONException e) {
                        // Parse failures are only logged, and the user sees no message.
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // Same split of HTTP codes as the games-list request: 500 gets internalserver
                    // and everything else gets error404.
                    if (response.code() != 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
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
                // Transport failures such as no connection or a timeout show the serverError text
                // and close the dialog.
                Snackbar snackbar = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }


    /**
     * Used by the touch listener to report taps and long presses as the row view plus its adapter
     * position.
     */
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }


    /**
     * Turns raw touches on the RecyclerView into row clicks without consuming them. It is an inner
     * class, so each instance keeps a reference to the fragment.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * Receives every touch over a row; its return value says whether that event completed a
         * single tap.
         */
        private GestureDetector gestureDetector;
        private RunningGameFragment.ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final RunningGameFragment.ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are reported from the detector's own callback, not through the
                    // return value in onInterceptTouchEvent.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Runs for every touch over the list before RecyclerView handles it.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The && order matters: events over empty space, or with no listener set, are never
            // passed to the detector. A drag does not fire onClick, because the detector returns
            // true only on the lift of a short tap.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Always false, so RecyclerView never hands the gesture to onTouchEvent below and
            // keeps handling scrolling and child clicks as usual.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {


        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
