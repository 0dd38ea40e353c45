/*
 * Shows the user's saved payout methods (Paytm, Google Pay and PhonePe numbers and a bank account)
 * and lets the user add or change each one in a dialog. onCreate reads the user id from shared
 * preferences, wires four labels to dailogview with the codes "1" to "4", then fetches the current
 * details. dailogview validates the input and passes it to apiadduserbankdetails or
 * apiadduserupidetails. Each of these posts JSON through the Retrofit service and, when the status
 * is "true", calls apigetuserpaymentdetails again so the labels and cached fields refresh. All
 * three requests share one progress dialog, which is shown when a request starts and dismissed in
 * each response branch and on failure.
 */
package com.zenlato.LaxmiGames;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenlato.LaxmiGames.Utility.CircleImagview;
import com.zenlato.LaxmiGames.Utility.Utility;
import com.zenlato.LaxmiGames.networkcall.CommonUrl;
import com.zenlato.LaxmiGames.networkcall.IGoogleApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that owns the payment-details screen, its add/change dialogs and the three network
 * calls behind them.
 */
public class BankAccount extends BaseActivity
{

    ImageView img,imgback;
    TextView tvtext,tvtitle, tvgooglepaynumber, tvgoogleadd, tvphonepenumber, tvaddphonepe, tvpaytmnumber, tvaddpaytm, tvbanknumber, tvaddbank;
    AppCompatButton btnnext;
    LinearLayout mainrelay, lvgooglepay, lvpaytm, lvphonepe, lvbank;
    /**
     * Shared by all three requests. After a successful add it is dismissed and then shown again at
     * once by the refresh call.
     */
    ProgressDialog pDialog;

    /**
     * Retrofit service obtained in onCreate. Every call through it is enqueued, so results arrive
     * later in the callbacks rather than as return values.
     */
    IGoogleApi mservice;
    /**
     * Read from shared preferences in onCreate, with null when no id is stored, and sent as
     * user_id in every request.
     */
    String userid="";
    /**
     * Replaced by apigetuserpaymentdetails after each successful fetch, and used by dailogview to
     * prefill the Google Pay dialog.
     */
    String google_pay_number ="";
    String upi_type ="";

    /**
     * Bank values are overwritten by each fetched entry. On this screen only ac_holder_name and
     * ac_number affect what is displayed.
     */
    String bank_detail_id ="";
    String bank_name="";
    String branch_address ="";
    String ac_holder_name ="";
    String ac_number ="";
    String ifsc_code ="";
    String paytm_number ="";
    /**
     * Unlike the other cached values, this one has no initializer, so it stays null until a fetch
     * succeeds and dailogview passes it to setText as it is.
     */
    String phone_pay_number;
    /**
     * Reassigned to the new dialog's views every time dailogview runs. apiadduserbankdetails reads
     * them, so it depends on dailogview having bound them to the dialog that is currently open.
     */
    EditText edtaddress1,edtbankname,edtacholdername,edtnumber,edtcode1,edtnumberconfirm,edtphone1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);

        mainrelay = findViewById(R.id.mainrelay);

        lvgooglepay = findViewById(R.id.lvgooglepay);
        lvpaytm = findViewById(R.id.lvpaytm);
        lvphonepe = findViewById(R.id.lvphonepe);
        lvbank = findViewById(R.id.lvbank);



        // The id stored under "userid" in the "MyPrf" preferences identifies the user in every
        // request body below.
        SharedPreferences settings = getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = settings.getString("userid", null);
        // The progress dialog is dismissed right after creation, so it appears only while a
        // request is running.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        mservice = CommonUrl.getGoogleApi();

        tvgooglepaynumber = findViewById(R.id.tvgooglepaynumber);
        tvgoogleadd = findViewById(R.id.tvgoogleadd);
        tvphonepenumber = findViewById(R.id.tvphonepenumber);
        tvaddphonepe = findViewById(R.id.tvaddphonepe);
        tvpaytmnumber = findViewById(R.id.tvpaytmnumber);
        tvaddpaytm = findViewById(R.id.tvaddpaytm);
        tvbanknumber = findViewById(R.id.tvbanknumber);
        tvaddbank = findViewById(R.id.tvaddbank);

        // Each add/change label opens the same dialog with a method code: "1" for Paytm, "2" for
        // Google Pay, "3" for PhonePe and "4" for the bank account.
        tvaddpaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailogview("1");
            }
        });
        tvgoogleadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailogview("2");
            }
        });

        tvaddphonepe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailogview("3");
            }
        });
        tvaddbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailogview("4");
            }
        });

        // The first fetch fills the labels and the cached values used for prefill. A dialog opened
        // before this fetch returns starts with the empty defaults.
        apigetuserpaymentdetails();

    }


    /**
     * Builds a new dialog for the method code upi and sets its form, icon, button text and prefill
     * from that code. The button then checks the input and sends the matching request. Only "4"
     * uses the bank form. Every other code uses the single-number form, with the Paytm, Google Pay
     * or PhonePe icon for "1" to "3" and the bank icon otherwise.
     */
    public void dailogview(final String upi) {
        final Dialog dialog = new Dialog(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialogupidtails, null, false);

        // A transparent window background lets the rounded drawable set on the layout show its
        // corners.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogLayout.setBackground(getResources().getDrawable(R.drawable.roundalertblack));
        // Android requires window features to be requested before setContentView adds content, so
        // this line must stay above the next one.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);

        // A tap on the layout itself, rather than on a child view that handles the click, closes
        // the dialog.
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final EditText edtcode = dialogLayout.findViewById(R.id.edtcode);
        AppCompatButton btnnext = dialogLayout.findViewById(R.id.btnnext);
        CircleImagview imgicon = dialogLayout.findViewById(R.id.imgicon);


        RelativeLayout rlbankdetails=dialogLayout.findViewById(R.id.rlbankdetails);
        RelativeLayout rllastname=dialogLayout.findViewById(R.id.rllastname);


        edtbankname = dialogLayout.findViewById(R.id.edtbankname);
        edtaddress1 = dialogLayout.findViewById(R.id.edtaddress1);
        edtacholdername = dialogLayout.findViewById(R.id.edtacholdername);
        edtnumber = dialogLayout.findViewById(R.id.edtnumber);
        edtcode1 = dialogLayout.findViewById(R.id.edtcode1);
        edtnumberconfirm = dialogLayout.findViewById(R.id.edtnumberconfirm);



        // The bank section and the single-number row are never visible together.
        if(upi.equals("4")) {
            rlbankdetails.setVisibility(View.VISIBLE);
            rllastname.setVisibility(View.GONE);
        }
        else {
            rlbankdetails.setVisibility(View.GONE);
            rllastname.setVisibility(View.VISIBLE);
        }

        // The wallet input is prefilled from the last fetched number for that method. The bank
        // form is not prefilled, so its fields start empty every time.
        if(upi.equals("1")){
            btnnext.setText("ADD PAYTM");
            imgicon.setImageResource(R.drawable.paytm);
            edtcode.setText(paytm_number);
        }
        else if(upi.equals("2")){
            imgicon.setImageResource(R.drawable.googlepay);
            btnnext.setText("ADD GOOGLE PAY");
            edtcode.setText(google_pay_number);
        }
        else if(upi.equals("3")){
            imgicon.setImageResource(R.drawable.phonepe);
            btnnext.setText("ADD PHONEPE");
            edtcode.setText(phone_pay_number);
        }
        else {
            imgicon.setImageResource(R.drawable.bankicon);
            btnnext.setText("ADD Bank Detail");
        }

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, which shows one red
                // snackbar on the activity layout while the dialog stays open. For example,
                // account "1234", confirm "1234" and a filled IFSC fail at the length check,
                // because 4 < 5. Bank name and branch address are not checked.
                if (upi.equals("4"))
                {
                    if (edtacholdername.getText().toString().isEmpty())
                    {
                        Snackbar s=Snackbar.make(mainrelay, "Please Enter your Bank account holder name", Snackbar.LENGTH_LONG);
                        s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        s.show();
                    }

                    else if (edtnumber.getText().toString().isEmpty())
                    {
                        Snackbar s=Snackbar.make(mainrelay, "Please Enter your Bank account number", Snackbar.LENGTH_LONG);
                        s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        s.show();
                    }

                    else if (edtnumber.length() < 5)
                    {
                        Snackbar s=Snackbar.make(mainrelay, "Please Enter a vaild Bank account number", Snackbar.LENGTH_LONG);
                        s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        s.show();
                    }
                    else if (edtnumberconfirm.getText().toString().isEmpty())
                    {
                        Snackbar s=Snackbar.make(mainrelay, "Please Enter your confirm Bank account number", Snackbar.LENGTH_LONG);
                        s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        s.show();
                    }
                    else if (!edtnumber.getText().toString().equals(edtnumberconfirm.getText().toString()))
                    {
                        Snackbar s=Snackbar.make(mainrelay, "Account number Not matching", Snackbar.LENGTH_LONG);
                        s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        s.show();
                    }

                    else if (edtcode1.getText().toString().isEmpty())
                    {
                        Snackbar s=Snackbar.make(mainrelay, "Please Enter your Bank IFSC Code", Snackbar.LENGTH_LONG);
                        s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        s.show();
                    }

                    else if (edtcode1.length() < 11)
                    {
                        Snackbar s=Snackbar.make(mainrelay, "Please Enter a valid IFSC Code of your bank", Snackbar.LENGTH_LONG);
                        s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        s.show();
                    }
                    else
                    {
                        // The request is sent and the dialog closes at once, without waiting. The
                        // result appears later as a snackbar on the activity.
                        apiadduserbankdetails();
                        dialog.dismiss();
                    }
                }
               else {
                    // In the wallet path the input needs at least 10 characters. The length is
                    // measured before trimming, so "   12345678" (11 characters) passes here and
                    // is then sent trimmed as 8 digits.
                    if (edtcode.getText().toString().isEmpty())
                    {
                        Snackbar s = Snackbar.make(mainrelay, R.string.errorPhone, Snackbar.LENGTH_LONG);
                        s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        s.show();
                    }
                    else if (edtcode.getText().length() < 10) {
                        Snackbar s = Snackbar.make(mainrelay, R.string.errorPhoneLength, Snackbar.LENGTH_LONG);
                        s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        s.show();
                    }
                    else {
                        apiadduserupidetails(edtcode.getText().toString().trim(),upi);
                        dialog.dismiss();
                    }
                }

            }



        });
        // When cancelable, the dialog can also be closed with the back button or by tapping
        // outside it. In those cases nothing is sent.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Posts the bank form values together with the user id and app key. On a "true" status it
     * refreshes the screen through apigetuserpaymentdetails and shows the server's msg. Otherwise
     * it shows that msg or an HTTP or network error in red.
     */
    public void apiadduserbankdetails() {
        pDialog.show();
        JsonObject callRequest = new JsonObject();
        callRequest.addProperty("app_key", "YOUR_APP_KEY");
        callRequest.addProperty("user_id", userid);
        callRequest.addProperty("bank_name", edtbankname.getText().toString());
        callRequest.addProperty("branch_address",  edtaddress1.getText().toString());
        callRequest.addProperty("ac_holder_name", edtacholdername.getText().toString());
        callRequest.addProperty("ac_number", edtnumber.getText().toString());
        callRequest.addProperty("ifsc_code", edtcode1.getText().toString());

        // enqueue returns immediately, so the progress dialog stays up until a callback below
        // dismisses it.
        Call<JsonObject> callApi = mservice.apiadduserbankdetails(callRequest);
        callApi.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        Gson gson = new Gson();
                        // The Gson body is serialized again and parsed with org.json. A null body
                        // serializes to the text "null", which JSONObject rejects with a
                        // JSONException that is caught below.
                        JSONObject jObject = new JSONObject(gson.toJson(response.body()));
                        pDialog.dismiss();
                        // A missing "status" or "msg" key throws a JSONException. That path only
                        // dismisses the progress dialog and shows nothing to the user.
                        if (jObject.getString("status").equals("true"))
                        {
                            apigetuserpaymentdetails();
                            Snackbar s = Snackbar.make(mainrelay, jObject.getString("msg"), Snackbar.LENGTH_SHORT);
                            s.show();

                        }
                        else
                        {
                            Snackbar s = Snackbar.make(mainrelay, jObject.getString("msg"), Snackbar.LENGTH_LONG);
                            s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            s.show();

                        }
                    }

                    catch (JSONException e)
                    {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }
                else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar s = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    s.show();
                }
                else {
                    pDialog.dismiss();
                    Snackbar s = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    s.show();
                }
            }

            // Called when no HTTP response is produced, for example on a network error or a failed
            // conversion.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                Snackbar s = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                s.show();
                pDialog.dismiss();
            }
        });


    }

    /**
     * Sends one wallet number. The code upi_type1 decides which of paytm_no, google_pay_no and
     * phon_pay_no carries typeno, and the other two go as empty strings. "1" maps to paytm_no, "2"
     * to google_pay_no, and anything else, including "3", to phon_pay_no. For example,
     * ("1234567890", "2") sends google_pay_no=1234567890, paytm_no="" and phon_pay_no="".
     */
    public void apiadduserupidetails(String typeno,String upi_type1) {
        pDialog.show();
        JsonObject callRequest = new JsonObject();
        if(upi_type1.equals("1")){
            callRequest.addProperty("app_key", "YOUR_APP_KEY");
            callRequest.addProperty("user_id", userid);
            callRequest.addProperty("upi_type", upi_type1);
            callRequest.addProperty("paytm_no", typeno);
            callRequest.addProperty("google_pay_no","");
            callRequest.addProperty("phon_pay_no", "");
        }
        else if(upi_type1.equals("2")){
            callRequest.addProperty("app_key", "YOUR_APP_KEY");
            callRequest.addProperty("user_id", userid);
            callRequest.addProperty("upi_type", upi_type1);
            callRequest.addProperty("paytm_no", "");
            callRequest.addProperty("google_pay_no", typeno);
            callRequest.addProperty("phon_pay_no", "");
        }
        else{
            callRequest.addProperty("app_key", "YOUR_APP_KEY");
            callRequest.addProperty("user_id", userid);
            callRequest.addProperty("upi_type", upi_type1);
            callRequest.addProperty("paytm_no", "");
            callRequest.addProperty("google_pay_no","");
            callRequest.addProperty("phon_pay_no", typeno);
        }

        // The response handling matches apiadduserbankdetails. A "true" status shows the msg first
        // and then refreshes through apigetuserpaymentdetails.
        Call<JsonObject> callApi = mservice.apiadduserupidetails(callRequest);
        callApi.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        Gson gson = new Gson();
                        JSONObject jObject = new JSONObject(gson.toJson(response.body()));
                        pDialog.dismiss();
                        if (jObject.getString("status").equals("true"))
                        {
                            Snackbar s = Snackbar.make(mainrelay, jObject.getString("msg"), Snackbar.LENGTH_SHORT);
                            s.show();
                            apigetuserpaymentdetails();
                        }
                        else
                        {
                            Snackbar s = Snackbar.make(mainrelay, jObject.getString("msg"), Snackbar.LENGTH_LONG);
                            s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            s.show();

                        }
                    }

                    catch (JSONException e)
                    {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }
                else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar s = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    s.show();
                }
                else {
                    pDialog.dismiss();
                    Snackbar s = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    s.show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                Snackbar s = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                s.show();
                pDialog.dismiss();
            }
        });


    }

    /**
     * Fetches the saved methods for userid. On a "true" status it copies each payment_details
     * entry into the cached fields and updates the four labels. It runs on start and after every
     * successful add.
     */
    public void apigetuserpaymentdetails()
    {
        pDialog.show();
        JsonObject callRequest = new JsonObject();
        callRequest.addProperty("app_key", "YOUR_APP_KEY");
        callRequest.addProperty("user_id", userid);

        Call<JsonObject> callApi = mservice.apigetuserpaymentdetails(callRequest);
        callApi.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        Gson gson = new Gson();
                        JSONObject jObject = new JSONObject(gson.toJson(response.body()));
                        // Logs the whole parsed response at error level under the tag "jsob".
                        Log.e("jsob", "                        " + jObject);
                        pDialog.dismiss();
                        if (jObject.getString("status").equals("true"))
                        {
                            // getString throws a JSONException if any of the nine keys is missing
                            // from an entry. That ends the loop in the catch, and only entries
                            // processed before it have updated the labels.
                            JSONArray array= jObject.getJSONArray("payment_details");
                            // Each entry overwrites the same fields, so after the loop they hold
                            // the last entry's values. An empty array leaves the fields and labels
                            // as they were.
                            for(int i=0; i < array.length();i++)
                            {
                                JSONObject paymentDetail= array.getJSONObject(i);
                                bank_detail_id = paymentDetail.getString("bank_detail_id");
                                bank_name = paymentDetail.getString("bank_name");
                                branch_address = paymentDetail.getString("branch_address");
                                ac_holder_name = paymentDetail.getString("ac_holder_name");
                                ac_number = paymentDetail.getString("ac_number");
                                ifsc_code = paymentDetail.getString("ifsc_code");
                                paytm_number = paymentDetail.getString("paytm_number");
                                google_pay_number = paymentDetail.getString("google_pay_number");
                                phone_pay_number = paymentDetail.getString("phone_pay_number");

                                // A label changes only when its value is non-empty, and its button
                                // then reads "Change". An empty value leaves the previous label
                                // text in place.
                                if(!paytm_number.equals("")){
                                    tvpaytmnumber.setText(paytm_number);
                                    tvaddpaytm.setText("Change");
                                }

                                if(!google_pay_number.equals("")){
                                    tvgooglepaynumber.setText(google_pay_number);
                                    tvgoogleadd.setText("Change");
                                }

                                if(!phone_pay_number.equals("")){
                                    tvphonepenumber.setText(phone_pay_number);
                                    tvaddphonepe.setText("Change");
                                }

                                // The bank row depends on the holder name being non-empty, but it
                                // displays the account number.
                                if(!ac_holder_name.equals("")){
                                    tvbanknumber.setText(ac_number);
                                    tvaddbank.setText("Change");
                                }


                            }

                        }
                        else
                        {
                            // When the status is not "true", the server's msg is shown in red and
                            // the cached values are left unchanged.
                            Snackbar s = Snackbar.make(mainrelay, jObject.getString("msg"), Snackbar.LENGTH_LONG);
                            s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            s.show();

                        }
                    }

                    catch (JSONException e)
                    {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }
                else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar s = Snackbar.make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    s.show();
                }
                else {
                    pDialog.dismiss();
                    Snackbar s = Snackbar.make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    s.show();
                }
            }

            // On a network or conversion failure, the labels keep whatever they showed before.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                Snackbar s = Snackbar.make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                s.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                s.show();
                pDialog.dismiss();
            }
        });


    }

}
