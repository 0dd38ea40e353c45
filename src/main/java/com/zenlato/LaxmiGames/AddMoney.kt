package com.zenlato.LaxmiGames

import android.Manifest
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.zenlato.LaxmiGames.Adapter.AddfundstransactionAdapter
import com.zenlato.LaxmiGames.Model.AddfundsModel
import com.zenlato.LaxmiGames.Utility.Utility
import com.zallanor.tum.jaagotum.NetworkCall.AppUtils
import com.shreyaspatil.easyupipayment.EasyUpiPayment

import java.util.Locale
import java.util.Random

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All four network methods share one pDialog. onCreate starts two requests at once, and each one
 * calls show, so the first response to arrive dismisses the dialog while the other request may
 * still be running.
 */
class AddMoney : AppCompatActivity() {
    lateinit var tvrequestnumber: TextView
    lateinit var tvrequestamount: TextView
    lateinit var tvrequestday: TextView
    lateinit var tvrequeststatus: TextView
    lateinit var btnnext: AppCompatButton
    lateinit var edtamount: EditText
    lateinit var mainrelay: LinearLayout
    lateinit var imgback: ImageView
    private var progressDialog: ProgressDialog? = null
    /**
     * The deposit limits start at 0 and are replaced only when the apilastfundrequestdetail
     * response is parsed. Until then the Next button's range check lets through only an amount of
     * 0.
     */
    var min_amt = 0
    var max_amt = 0
    lateinit var tvtitleamount: TextView

    private lateinit var rgbtns: RadioGroup
    private lateinit var gpaybtn: RadioButton
    private lateinit var phonepebtn: RadioButton
    private lateinit var othersbtn: RadioButton
    lateinit var pDialog: ProgressDialog
    var userid: String? = ""
    var mobile: String? = ""

    var ac_holder_name: String? = ""
    var account_number: String? = ""
    var ifsc_code: String? = ""
    /**
     * Generic payee id used by the fallback branch of upipayment. Its emptiness is also the first
     * check in upipayment, whichever method is selected.
     */
    var upi_payment_id: String? = ""
    var upi_real_id: String = ""
    /**
     * Built fresh each time the dialog option is tapped. It is sent as the UPI "tr" parameter and
     * later as txn_id to apiaddmoneyviaupi, so both must come from the same tap.
     */
    var transactionId: String? = null
    lateinit var btnupload: AppCompatButton
    lateinit var rl: RelativeLayout
    lateinit var rldetails: RelativeLayout
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var tvrequestview: TextView
    lateinit var imgquestion: ImageView
    lateinit var imgquestion1: ImageView
    lateinit var rvtransaction: RecyclerView
    /**
     * Backing list for the deposit-history RecyclerView. apigetdepositlist clears and refills it
     * in place before attaching a new adapter.
     */
    val addfundsmodel = ArrayList<AddfundsModel>()
    var fund_request_id: String? = ""
    var request_amount: String? = ""
    var request_number: String? = ""
    var request_status: String? = ""
    var insert_date: String? = ""
    var count = 0

    var photoUri: Uri? = null
    var status: String? = ""
    private val MY_PERMISSIONS_REQUEST_STORAGE_CODE: Int = 197
    private val MY_PERMISSIONS_REQUEST_CAMERA_CODE: Int = 341
    private val GALLERY = 1
    private val CAMERA = 2
    var image_uri: Uri? = null
    var checkvalue: String = ""
    var imageFilePath: String = ""
    private var easyUpiPayment: EasyUpiPayment? = null
    var txnref: String = ""

    var otherstatus: String = ""
    var gpaystatus: String = ""
    var phonepestatus: String = ""
    /**
     * Selection flags written together by the radio-group listener. Exactly one holds "1" after a
     * valid selection, and upipayment and apiaddmoneyviaupi test them in the order upigpay,
     * upiphonepe, then the rest.
     */
    var upigpay: String = ""
    var upiphonepe: String = ""
    var upiothers: String = ""
    var methodchoose: Int = 0

    var google_upi_payment_id: String? = ""
    var phonepay_upi_payment_id: String? = ""

    val r = Random()
    /**
     * nextInt(1800001) yields 0 to 1800000, and "20000" is appended as text, not added. For
     * example, 42 becomes "4220000".
     */
    private val output = r.nextInt(1800001).toString() + "20000"

    /**
     * Request code that onActivityResult matches to recognise the reply from the UPI chooser.
     */
    val UPI_PAYMENT = 0



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_money)
        imgback = findViewById(R.id.imgback)
        imgback.setOnClickListener {
            onBackPressed()
        }


        rgbtns = findViewById(R.id.rgbtns)
        gpaybtn = findViewById(R.id.gpaybtn)
        phonepebtn = findViewById(R.id.phonepebtn)
        othersbtn = findViewById(R.id.othersbtn)
        edtamount = findViewById(R.id.edtamount)
        mainrelay = findViewById(R.id.mainrelay)
        btnnext = findViewById(R.id.btnnext)
        tvrequestnumber = findViewById(R.id.tvrequestnumber)
        tvrequestamount = findViewById(R.id.tvrequestamount)
        tvrequestday = findViewById(R.id.tvrequestday)
        tvrequeststatus = findViewById(R.id.tvrequeststatus)
        tvtitleamount = findViewById(R.id.tvtitleamount)
        rl = findViewById(R.id.rl)
        rldetails = findViewById(R.id.rldetails)
        btnupload = findViewById(R.id.btnupload)
        tvrequestview = findViewById(R.id.tvrequestview)
        imgquestion = findViewById(R.id.imgquestion)

        rvtransaction = findViewById(R.id.rvtransaction)
        rvtransaction.setHasFixedSize(true)
        rvtransaction.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)


        // Any change in the group rewrites all three flags. Choosing the second button, for
        // example, leaves upiphonepe="1", upigpay="0" and upiothers="0".
        rgbtns.setOnCheckedChangeListener { group, i ->
            if (gpaybtn.isChecked()) {
                upigpay = "1"
                upiphonepe = "0"
                upiothers = "0"

            } else if (phonepebtn.isChecked()) {
                upiphonepe = "1"
                upigpay = "0"
                upiothers = "0"

            } else if (othersbtn.isChecked()) {
                upiothers = "1"
                upigpay = "0"
                upiphonepe = "0"


            } else {
                Snackbar.make(mainrelay, "Please Select a UPI Method", Snackbar.LENGTH_SHORT).show()
            }
            Log.e(
                "btnskastatus",
                "gpay" + upigpay + " + phonepe" + upiphonepe + " + other" + upiothers
            )


        }

        requestCameraRuntimePermissions()
        requestReadStorageRuntimePermission()
        // Whatever state Utility.progressDialog returns the dialog in, it is dismissed at once so
        // that it stays hidden until a request calls show.
        pDialog = Utility.progressDialog(this)
        pDialog.dismiss()
        progressDialog = ProgressDialog(this)
        val prefs = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        // Both values may be null if the preferences hold no login data. userid is then sent as-is
        // in every request body.
        userid = prefs.getString("userid", null)
        mobile = prefs.getString("mobile", null)
        edtamount.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edtamount, InputMethodManager.SHOW_IMPLICIT)


        btnnext.setOnClickListener {
            hideKeyboard()

            // An empty field is caught here before the toInt calls below, which parse the text as
            // a whole number.
            if (edtamount.text.length == 0) {
                Snackbar.make(mainrelay, "Please enter your point", Snackbar.LENGTH_SHORT).show()
            } else if (edtamount.text.toString().toInt() < min_amt || edtamount.text.toString().toInt() > max_amt) {
                Snackbar.make(mainrelay, "minimum point " + min_amt.toString() + " and Maximum point " + max_amt.toString(), Snackbar.LENGTH_SHORT).show()
            } else {
                // Both calls are asynchronous and the dialog opens without waiting for them. The
                // payee ids are filled only when apiadminbankdetails answers, so a tap before that
                // finds upi_payment_id still empty.
                apiadminbankdetails()
                apilastfundrequestdetail()
                val dialog = Dialog(this)
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val dialogLayout = inflater.inflate(R.layout.dailogpaymentbox, null, false)
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialogLayout.background = resources.getDrawable(R.drawable.roundalert)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(dialogLayout)
                val rlenglish = dialog.findViewById<RelativeLayout>(R.id.rlenglish)
                val rlhindi = dialog.findViewById<RelativeLayout>(R.id.rlhindi)
                // Only the rlhindi option is offered, and tapping it starts the payment.
                rlenglish.visibility = View.GONE
                rlhindi.setOnClickListener {
                    var r = java.util.Random()
                    // The id has the form "TID" + current millis + random digits + "20000", for
                    // example "TID" + 1700000000000 + "4220000". It is regenerated on every tap,
                    // so each retry gets a new transaction reference.
                    val output = r.nextInt(1800001).toString() + "20000"
                    transactionId = "TID" + System.currentTimeMillis() + output

                    upipayment()

                }

                dialog.show()
            }
        }


        // Shows the bank details last stored by apiadminbankdetails. Before that response arrives,
        // the three fields show empty strings.
        tvrequestview.setOnClickListener {
            val dialog = Dialog(this)
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogLayout = inflater.inflate(R.layout.dialogbackdtails, null, false)
            // If getWindow returns null, the NullPointerException from !! is swallowed and the
            // dialog keeps its default background.
            try {
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

            } catch (e: NullPointerException) {

            }
            dialogLayout.background = resources.getDrawable(R.drawable.roundalert)
            dialog.setContentView(dialogLayout)
            val tv: TextView = dialog.findViewById(R.id.tv)
            val tvifscode: TextView = dialog.findViewById(R.id.tvifscode)
            val tvaccountnumber: TextView = dialog.findViewById(R.id.tvaccountnumber)
            val tvacholdername: TextView = dialog.findViewById(R.id.tvacholdername)

            val str =
                "Your deposit request is pending and you need to deposit money in the given bank account. Do not forget to enter Request Number as Payment Reference while processing the deposit.\nAfter depositing money, upload a screenshot of transaction."
            val stringSpan = SpannableStringBuilder(str)
            val boldSpan = StyleSpan(Typeface.BOLD)
            // The bold range uses fixed character offsets 89 to 177 into str, so any edit to the
            // text shifts which words appear bold.
            stringSpan.setSpan(boldSpan, 89, 177, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv.text = stringSpan
            tvacholdername.text = ac_holder_name
            tvaccountnumber.text = account_number
            tvifscode.text = ifsc_code


            dialog.show()
        }


        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh)
        mSwipeRefreshLayout.setColorSchemeResources(R.color.black)
        mSwipeRefreshLayout.isRefreshing = false
        // Initial load. The same two calls run again on each swipe-to-refresh, and their success
        // callbacks turn the refresh spinner off.
        apilastfundrequestdetail()
        apigetdepositlist()
        mSwipeRefreshLayout.setOnRefreshListener {
            apilastfundrequestdetail()
            apigetdepositlist()
            // The spinner is switched on after the calls are started. It is cleared only by the
            // success paths of apilastfundrequestdetail and apigetdepositlist.
            mSwipeRefreshLayout.isRefreshing = true
        }

    }

    /**
     * Builds a standard UPI deep link and hands it to a chooser. The flags pick the payee id and,
     * for the first two methods, pin the intent to a fixed app package. The empty check applies to
     * upi_payment_id even when a pinned-app branch will use a different id.
     */
    fun upipayment() {
        if (upi_payment_id == "") {
            Toast.makeText(this, "VPA address is invalid", Toast.LENGTH_SHORT).show()

        } else if (upigpay == "1") {

            val uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", google_upi_payment_id)
                .appendQueryParameter("pn", "Add Points")
                .appendQueryParameter("tn", "Add Points")
                .appendQueryParameter("tr", transactionId)
                .appendQueryParameter("am", edtamount.text.toString())
                .appendQueryParameter("cu", "INR")
                .build()
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setPackage("com.google.android.apps.nbu.paisa.user")
            intent.data = uri
            val chooser = Intent.createChooser(intent, "Pay With")
            // resolveActivity returns null when no installed app can handle the intent, for
            // example when the pinned package is absent. The toast replaces the launch in that
            // case.
            if (null != chooser.resolveActivity(packageManager)) {
                startActivityForResult(chooser, UPI_PAYMENT)
            } else {
                Toast.makeText(this, "No Upi app found", Toast.LENGTH_SHORT).show()
            }

        } else if (upiphonepe == "1") {
            val uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", phonepay_upi_payment_id)
                .appendQueryParameter("pn", "Add Points")
                .appendQueryParameter("tn", "Add Points")
                .appendQueryParameter("tr", transactionId)
                .appendQueryParameter("am", edtamount.text.toString())
                .appendQueryParameter("cu", "INR")
                .build()
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setPackage("com.phonepe.app")
            intent.data = uri
            val chooser = Intent.createChooser(intent, "Pay With")
            if (null != chooser.resolveActivity(packageManager)) {
                startActivityForResult(chooser, UPI_PAYMENT)
            } else {
                Toast.makeText(this, "No Upi app found", Toast.LENGTH_SHORT).show()
            }

        } else {
            val uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", upi_payment_id)
                .appendQueryParameter("pn", "Add Points")
                .appendQueryParameter("tn", "Add Points")
                .appendQueryParameter("tr", transactionId)
                .appendQueryParameter("am", edtamount.text.toString())
                .appendQueryParameter("cu", "INR")
                .build()
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            val chooser = Intent.createChooser(intent, "Pay With")
            if (null != chooser.resolveActivity(packageManager)) {
                startActivityForResult(chooser, UPI_PAYMENT)
            } else {
                Toast.makeText(this, "No Upi app found", Toast.LENGTH_SHORT).show()
            }

        }


    }


    /**
     * Every reply is reduced to a one-item or empty list and passed to upiPaymentDataOperation.
     * Success is decided only by parsing, whatever the result code. Code 11 is treated like
     * RESULT_OK here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            UPI_PAYMENT -> if (RESULT_OK == resultCode || resultCode == 11) {
                if (data != null) {
                    val trxt = data.getStringExtra("response")
                    Log.d("UPI", "onActivityResult: $trxt")
                    val dataList = ArrayList<String>()
                    // A reply without the "response" extra sends the user to Home. It still passes
                    // an empty list, so upiPaymentDataOperation also shows its cancellation toast
                    // when the device is online.
                    if (trxt != null) {
                        dataList.add(trxt)
                    } else {
                        Toast.makeText(this, "Back Pressed", Toast.LENGTH_SHORT).show()
                        startActivity(
                            Intent(
                                this@AddMoney,
                                Home::class.java
                            )
                        )
                    }
                    upiPaymentDataOperation(dataList)
                } else {
                    Log.d("UPI", "onActivityResult: " + "Return data is null")
                    val dataList = ArrayList<String>()
                    // The placeholder "nothing" has no '=', so the parser marks it as a
                    // cancellation.
                    dataList.add("nothing")
                    upiPaymentDataOperation(dataList)
                }
            } else {
                //when user simply back without payment
                Log.d("UPI", "onActivityResult: " + "Return data is null")
                val dataList = ArrayList<String>()
                dataList.add("nothing")
                upiPaymentDataOperation(dataList)
            }
        }
    }

    /**
     * Parses a query-style reply such as "txnId=a&Status=SUCCESS&ApprovalRefNo=123". In that case
     * status becomes "success" and approvalRefNo becomes "123", which is forwarded to
     * apiaddmoneyviaupi.
     */
    private fun upiPaymentDataOperation(data: ArrayList<String>) {
        if (isConnectionAvailable(this)) {
            // An empty list comes from onActivityResult when the "response" extra was missing.
            if (data.isEmpty()) {
                toast("Payment Cancelled by User")
                return
            }
            val str = data[0]
            Log.d("UPIPAY", "upiPaymentDataOperation: " + str)
            var paymentCancel = ""
            var status = ""
            var approvalRefNo = ""
            // dropLastWhile removes trailing empty pieces, so "a=1&" gives ["a=1"]. On the inner
            // split, "key=" gives ["key"] and therefore counts as a cancellation marker.
            val response = str.split("&").dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in response.indices) {
                val equalStr =
                    response[i].split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (equalStr.size >= 2) {
                    if (equalStr[0].lowercase(Locale.ROOT) == "Status".lowercase(
                            Locale.ROOT
                        )
                    ) {
                        // Keys match case-insensitively and the value is lower-cased, so
                        // "STATUS=Success" and "status=SUCCESS" both produce "success".
                        status = equalStr[1].lowercase(Locale.ROOT)
                    } else if (equalStr[0].equals(
                            "ApprovalRefNo",
                            ignoreCase = true
                        ) || equalStr[0].lowercase(Locale.ROOT) == "txnRef".lowercase(
                            Locale.ROOT
                        )
                    ) {
                        // ApprovalRefNo and txnRef both write this variable, so whichever appears
                        // later in the reply wins.
                        approvalRefNo = equalStr[1]
                    }
                } else {
                    // Any piece without a value sets this marker, but it only matters when status
                    // is not "success", because that check runs first.
                    paymentCancel = "Payment cancelled by user."
                }
            }
            if (status == "success") {
                //Code to handle successful transaction here.

                apiaddmoneyviaupi(approvalRefNo)
                toast("Transaction successful.")
                Log.d("UPI", "responseStr: $approvalRefNo")
            } else if ("Payment cancelled by user." == paymentCancel) {
                toast("Payment cancelled by user.")
            } else {
                toast("Transaction failed.Please try again")
            }
        } else {
            toast("Internet connection is not available. Please check and try again")
        }
    }


    private fun toast(message: String) {
        Toast.makeText(this@AddMoney, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Replaces the whole deposit history with the server's "result" array and attaches a new
     * adapter each time. Unlike the other requests, this body sends a literal app_key string
     * rather than AppUtils.apiKey.
     */
    fun apigetdepositlist() {
        if (AppUtils.isNetworkAvalilable(this@AddMoney)) {
            pDialog.show()
            val `object` = JsonObject()
            `object`.addProperty("app_key", "YOUR_APP_KEY")
            `object`.addProperty("user_id", userid)

            Log.e("UPIdeposit", "user_id: " + userid)

            AppUtils.service.apigetdepositlist(`object`).enqueue(object :
                Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    Log.e("UPIdepositresponse", "" + response)
                    if (response.isSuccessful) {

                        // body() and toString are re-parsed with org.json, and getString throws
                        // JSONException if a key is missing. Each element must therefore carry
                        // every field read below.
                        val jresponse = JSONObject(response.body()!!.toString())
                        Log.e("UPIaddfundjsob", "" + jresponse)



                        Log.e("UPIadddresponse", "" + response)
                        pDialog.dismiss()
                        // The refresh spinner is cleared only on this successful-HTTP path. The
                        // error and failure branches dismiss the dialog but leave the spinner
                        // state unchanged.
                        mSwipeRefreshLayout.isRefreshing = false
                        if (jresponse.getString("status") == "true") {
                            val jsonArray = jresponse.getJSONArray("result")
                            // Cleared only after a true status, so a false status or an error
                            // keeps the previously shown history.
                            addfundsmodel.clear()
                            for (i in 0 until jsonArray.length()) {
                                val deposit = jsonArray.getJSONObject(i)
                                Log.e("objectadd", deposit.toString())
                                val id = deposit.getString("id")
                                val user_id = deposit.getString("user_id")
                                val amount = deposit.getString("amount")
                                val tx_request_number = deposit.getString("tx_request_number")
                                val txn_id = deposit.getString("txn_id")
                                val txn_ref = deposit.getString("txn_ref")
                                val insert_date = deposit.getString("insert_date")
                                val fund_status = deposit.getString("fund_status")
                                val deposit_type = deposit.getString("deposit_type")

                                val reject_remark = deposit.getString("reject_remark")




                                addfundsmodel.add(
                                    AddfundsModel(
                                        id, user_id, amount, tx_request_number,
                                        txn_id, txn_ref, insert_date, fund_status, deposit_type, reject_remark
                                    )
                                )

                            }

                            val adapter = AddfundstransactionAdapter(this@AddMoney, addfundsmodel)

                            rvtransaction.adapter = adapter

                            // The listener is registered with an empty body, so tapping a row does
                            // nothing here.
                            adapter.setItemClickListener(object :
                                AddfundstransactionAdapter.ItemClickListener {
                                override fun onItemClick(
                                    view: View,
                                    category_id1: String, amountstatus: String
                                ) {



                                }
                            })


                        } else {
                            Snackbar.make(
                                mainrelay,
                                jresponse.getString("msg"),
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }

                    } else {
                        pDialog.dismiss()
                        if (response.code() == 500) {
                            Toast.makeText(this@AddMoney, "Internal server error", Toast.LENGTH_SHORT).show()
                        } else {

                            Toast.makeText(this@AddMoney, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    pDialog.dismiss()
                    Toast.makeText(this@AddMoney, t.message, Toast.LENGTH_SHORT).show()
                    Log.e("cc", "      " + t.message)
                }
            })
        } else {
            pDialog.dismiss()
            Snackbar.make(
                mainrelay, "No Internet Connnection", Snackbar.LENGTH_SHORT
            ).show()
        }


    }


    companion object {
        /**
         * Returns true only when an active network exists and reports connected,
         * connecting-or-connected and available together. Only upiPaymentDataOperation uses this
         * check; the request methods use AppUtils.isNetworkAvalilable instead.
         */
        fun isConnectionAvailable(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (connectivityManager != null) {
                val netInfo = connectivityManager.activeNetworkInfo
                if (netInfo != null && netInfo.isConnected
                    && netInfo.isConnectedOrConnecting
                    && netInfo.isAvailable
                ) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Records a successful UPI payment. txnRef is the reference parsed from the app's reply, and
     * transactionId is the id created when the dialog option was tapped. On a true status it
     * reloads the history so the new deposit appears.
     */
    private fun apiaddmoneyviaupi(txnRef: String) {
        if (AppUtils.isNetworkAvalilable(this@AddMoney)) {
            pDialog.show()
            val `object` = JsonObject()
            `object`.addProperty("app_key", AppUtils.apiKey)
            `object`.addProperty("user_id", userid)
            // The trimmed field text is sent both as amount and as request_amount. The field must
            // therefore not change between launching the payment and this call.
            `object`.addProperty("amount", edtamount.text.toString().trim())
            `object`.addProperty("txn_id", transactionId)
            `object`.addProperty("txn_ref", txnRef)
            `object`.addProperty("request_amount", edtamount.text.toString().trim())
            // Uses the same flag order as upipayment, so paid_upi names the payee id the payment
            // was actually sent to.
            if (upigpay == "1") {
                `object`.addProperty("paid_upi", google_upi_payment_id)
            } else if (upiphonepe == "1") {
                `object`.addProperty("paid_upi", phonepay_upi_payment_id)

            } else {
                `object`.addProperty("paid_upi", upi_payment_id)
            }

            `object`.addProperty("upigpay", upigpay)
            `object`.addProperty("upiphonepe", upiphonepe)
            `object`.addProperty("otherupi", upiothers)

            AppUtils.service.apiaddmoneyviaupi(`object`).enqueue(object :
                Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    Log.e("UPIresponse", "" + response)
                    if (response.isSuccessful) {
                        val jresponse = JSONObject(response.body()!!.toString())
                        if (jresponse.getString("status") == "true") {
                            pDialog.dismiss()
                            apigetdepositlist()
                        } else {
                            pDialog.dismiss()
                            Snackbar.make(
                                mainrelay,
                                jresponse.getString("msg"),
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }


                    } else {
                        pDialog.dismiss()
                        if (response.code() == 500) {
                            Toast.makeText(this@AddMoney, "Internal server error", Toast.LENGTH_SHORT).show()
                        } else {

                            Toast.makeText(this@AddMoney, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    pDialog.dismiss()
                    Toast.makeText(this@AddMoney, t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            pDialog.dismiss()
            Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }


    /**
     * Asks for read-storage access only when it is not already granted. The answer arrives in
     * onRequestPermissionsResult under code 197.
     */
    fun requestReadStorageRuntimePermission() {
        if (!(ContextCompat.checkSelfPermission(
                this@AddMoney,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            ActivityCompat.requestPermissions(
                this@AddMoney,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                MY_PERMISSIONS_REQUEST_STORAGE_CODE
            )
        }
    }

    /**
     * Requests both permissions whenever either one is missing. The result uses code 341, and the
     * handler below expects two entries in the order they are listed.
     */
    fun requestCameraRuntimePermissions() {
        if (!(ContextCompat.checkSelfPermission(
                this@AddMoney,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this@AddMoney,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED)
        ) {
            ActivityCompat.requestPermissions(
                this@AddMoney,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ),
                MY_PERMISSIONS_REQUEST_CAMERA_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The results are inspected but no follow-up action is taken
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_STORAGE_CODE -> {
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                    }
                }
                return
            }
            MY_PERMISSIONS_REQUEST_CAMERA_CODE -> {
                // The first entry is write-storage and the second is camera, matching the array
                // passed in requestCameraRuntimePermissions.
                if (grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                return
            }
            // Code 1 is the request made in onStart.
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                }
                return
            }
        }
    }

    /**
     * Runs on every start, including a return from the UPI app, so the write-storage prompt can
     * reappear each time while the permission stays denied.
     */
    override fun onStart() {
        super.onStart()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        }
    }


    override fun onBackPressed() {
        // The fade animation is applied after the activity starts finishing, replacing the default
        // exit transition.
        super.onBackPressed()
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
    }



    /**
     * Fills the payee and bank fields from the "bank_details" array. If the array holds several
     * entries, the loop overwrites the fields each time, so the last entry wins. An empty array
     * leaves the previous values in place.
     */
    fun apiadminbankdetails() {
        if (AppUtils.isNetworkAvalilable(this@AddMoney)) {
            pDialog.show()
            val `object` = JsonObject()
            `object`.addProperty("app_key", AppUtils.apiKey)
            AppUtils.service.apiadminbankdetails(`object`).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val jresponse = JSONObject(response.body()!!.toString())
                        // The dialog is dismissed inside each branch. On an unsuccessful HTTP code
                        // it is dismissed in the outer else.
                        if (jresponse.getString("status") == "true") {
                            pDialog.dismiss()
                            val jsonArray = jresponse.getJSONArray("bank_details")
                            for (i in 0 until jsonArray.length()) {
                                val bankDetail = jsonArray.getJSONObject(i)
                                ac_holder_name = bankDetail.getString("ac_holder_name")
                                account_number = bankDetail.getString("account_number")
                                ifsc_code = bankDetail.getString("ifsc_code")
                                upi_payment_id = bankDetail.getString("upi_payment_id")
                                google_upi_payment_id = bankDetail.getString("google_upi_payment_id")
                                phonepay_upi_payment_id = bankDetail.getString("phonepay_upi_payment_id")


                            }


                        } else {
                            pDialog.dismiss()
                            Snackbar.make(
                                mainrelay,
                                jresponse.getString("msg"),
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }

                    } else {
                        pDialog.dismiss()
                        if (response.code() == 500) {
                            Toast.makeText(this@AddMoney, "Internal server error", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this@AddMoney, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    pDialog.dismiss()
                    Toast.makeText(this@AddMoney, t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            pDialog.dismiss()
            Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }


    /**
     * Loads the deposit limits, the per-method switches and the user's latest fund request, then
     * updates the form. It runs on create, on refresh and on each Next tap, so the visible buttons
     * and limits follow the latest response.
     */
    fun apilastfundrequestdetail() {
        if (AppUtils.isNetworkAvalilable(this@AddMoney)) {
            pDialog.show()
            val `object` = JsonObject()
            `object`.addProperty("app_key", AppUtils.apiKey)
            `object`.addProperty("user_id", userid)

            Log.e("lastfundrequest", "user_id: " + userid)

            AppUtils.service.apilastfundrequestdetail(`object`).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        Log.e("fundresponse", "" + response)
                        Log.e("reponseamount", "" + response)
                        val jresponse = JSONObject(response.body()!!.toString())
                        // These keys are read before status is checked, so they must be present
                        // even in a response whose status is not "true". The values must be
                        // whole-number strings for toInt.
                        min_amt = jresponse.getString("min_amt").toInt()
                        max_amt = jresponse.getString("max_amt").toInt()
                        otherstatus = jresponse.getString("other_upi_option")
                        gpaystatus = jresponse.getString("google_upi_option")
                        phonepestatus = jresponse.getString("phone_upi_option")

                        Log.e("stastus", "" + otherstatus)
                        Log.e("statusofothers", "" + gpaystatus + phonepestatus)
                        Log.e("mini, Maxi", "" + (min_amt + max_amt).toString())

                        // When all three switches are "0", this block hides Next and shows the
                        // toast. The three independent checks below then set each radio button's
                        // visibility from its own switch, overriding what this block did to the
                        // buttons.
                        if (gpaystatus == "0") {
                            if (phonepestatus == "0") {
                                if (otherstatus == "0") {
                                    btnnext.visibility = View.GONE
                                    gpaybtn.visibility = View.GONE
                                    phonepebtn.visibility = View.GONE
                                    othersbtn.visibility = View.GONE
                                    Toast.makeText(this@AddMoney, "Auto Deposit is temporary disabled. Contact to Admin.", Toast.LENGTH_SHORT).show()
                                } else {
                                    othersbtn.visibility = View.VISIBLE
                                }
                            } else {
                                phonepebtn.visibility = View.VISIBLE
                            }
                        } else
                            gpaybtn.visibility = View.VISIBLE


                        // Final visibility of each method button depends only on its switch being
                        // exactly "1". For example, "0"/"1"/"0" leaves only phonepebtn visible.
                        if (gpaystatus == "1") {
                            gpaybtn.visibility = View.VISIBLE
                        } else {
                            gpaybtn.visibility = View.GONE
                        }


                        if (phonepestatus == "1") {
                            phonepebtn.visibility = View.VISIBLE
                        } else {
                            phonepebtn.visibility = View.GONE
                        }

                        if (otherstatus == "1") {
                            othersbtn.visibility = View.VISIBLE
                        } else {
                            othersbtn.visibility = View.GONE
                        }


                        mSwipeRefreshLayout.isRefreshing = false
                        if (jresponse.getString("status") == "true") {
                            pDialog.dismiss()
                            val jsonArray = jresponse.getJSONArray("last_req_detail")
                            // The details panel and upload button become visible only on a true
                            // status and stay visible after later refreshes.
                            rldetails.visibility = View.VISIBLE
                            btnupload.visibility = View.VISIBLE
                            // Each element overwrites the request fields and text views, so with
                            // several entries the last one is displayed.
                            for (i in 0 until jsonArray.length()) {
                                val lastRequest = jsonArray.getJSONObject(i)
                                fund_request_id = lastRequest.getString("fund_request_id")
                                request_amount = lastRequest.getString("request_amount")
                                request_number = lastRequest.getString("request_number")
                                request_status = lastRequest.getString("request_status")
                                insert_date = lastRequest.getString("insert_date")

                                tvrequestnumber.text = request_number
                                tvrequestamount.text = request_amount + " Points"
                                tvrequestday.text = insert_date


                                // "0" means pending and re-shows Next even if the all-disabled
                                // case above hid it, because this runs afterwards. "1" shows
                                // Rejected, and any other value shows Approved.
                                if (request_status == "0") {
                                    tvrequeststatus.text = "Pending"
                                    rl.visibility = View.VISIBLE
                                    tvtitleamount.visibility = View.VISIBLE

                                    btnnext.visibility = View.VISIBLE

                                } else if (request_status == "1") {
                                    tvrequeststatus.text = "Rejected"
                                } else {
                                    tvrequeststatus.text = "Approved"
                                }

                            }


                        } else {
                            pDialog.dismiss()
                        }

                    } else {
                        pDialog.dismiss()
                        if (response.code() == 500) {
                            Toast.makeText(this@AddMoney, "Internal server error", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this@AddMoney, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    pDialog.dismiss()
                    Toast.makeText(this@AddMoney, t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            pDialog.dismiss()
            Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Requires a focused view, because currentFocus!! throws when nothing has focus. The Next
     * button calls this first, while it normally has focus after being tapped.
     */
    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        val view = currentFocus!!
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

}
