/*
 * Checks the AddMoney deposit screen under Robolectric against a mock web server. Each test
 * registers canned replies by API path, builds the activity, then waits for its background calls
 * before reading views, toasts, dialogs and the intents it started. The helpers follow the order
 * the screen needs: replies before setup, focus before typing, then the option, Next and, once the
 * admin payee ids are in, the dialog's pay choice. UPI app results are played back with
 * receiveResult on the chooser intent, and the server's recorded requests show which calls went
 * out, in what order and with what body.
 */
package com.zenlato.LaxmiGames;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddMoneyTest extends AppTest {

    /**
     * Last request pending (status "0") for 500, limits 10 to 1000, and the PhonePe option off
     * ("0") while Google Pay and other UPI are on.
     */
    static final String LAST = "{'status':'true','min_amt':'10','max_amt':'1000','other_upi_option':'1','google_upi_option':'1','phone_upi_option':'0','last_req_detail':[{'fund_request_id':'3','request_amount':'500','request_number':'R-3','request_status':'0','insert_date':'2026-12-01'}]}";
    /**
     * One deposit whose fund_status "2" falls to the adapter's approved branch.
     */
    static final String DEPOSITS = "{'status':'true','result':[{'id':'11','user_id':'7','amount':'500','tx_request_number':'R-3','txn_id':'T1','txn_ref':'r','insert_date':'2026-12-01','fund_status':'2','deposit_type':'upi','reject_remark':''}]}";
    /**
     * Three payee ids, one per option: the tests expect Google Pay to pay admin@okaxis, PhonePe
     * admin@ybl and the other option admin@upi.
     */
    static final String ADMIN = "{'status':'true','bank_details':[{'ac_holder_name':'Admin','account_number':'123456789','ifsc_code':'SBIN0000001','upi_payment_id':'admin@upi','google_upi_payment_id':'admin@okaxis','phonepay_upi_payment_id':'admin@ybl'}]}";

    /**
     * Replies are registered before the activity is built because setup starts the opening calls.
     * The wait ends only once the deposit list has an adapter and max_amt is above zero, which
     * shows the last-request reply was parsed.
     */
    static AddMoney open(String last, String deposits) throws Exception {
        answer("api-last-fund-request-detail", last);
        answer("api-get-auto-deposit-list", deposits);
        answer("api-admin-bank-details", ADMIN);
        answer("api-add-money-via-upi", "{'status':'true','msg':'Added'}");
        AddMoney addMoney = Robolectric.buildActivity(AddMoney.class).setup().get();
        waitFor(() -> addMoney.rvtransaction.getAdapter() != null && addMoney.getMax_amt() > 0);
        return addMoney;
    }

    /** Types the amount into its field, as the user's tap and keys would. */
    static void enter(AddMoney addMoney, String amount) {
        // Robolectric's activity reports only the focus that a test gives it
        addMoney.edtamount.requestFocus();
        shadowOf(addMoney).setCurrentFocus(addMoney.edtamount);
        addMoney.edtamount.setText(amount);
    }

    /** Enters the amount, picks the UPI option and taps Next, then the pay choice of the dialog. */
    static void pay(AddMoney addMoney, String amount, int option) throws Exception {
        ((RadioButton) addMoney.findViewById(option)).setChecked(true);
        enter(addMoney, amount);
        addMoney.btnnext.performClick();
        // Next fetches the admin payee ids and the dialog's choice reads them, so the tap waits
        // until they are in.
        waitFor(() -> !addMoney.getUpi_payment_id().isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.rlhindi).performClick();
    }

    /** The pay chooser that the screen started, past its permission requests. */
    static Intent chooser(Activity activity) {
        // Pops started intents in order and skips permission requests; the intents before the
        // chooser are used up, and null means no chooser was started.
        for (Intent intent; (intent = next(activity)) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    static void upiAppInstalled() {
        // Registers a handler for ACTION_CHOOSER with the default category so the screen finds a
        // UPI app; before this call, paying ends with "No Upi app found".
        ComponentName chooser = new ComponentName("android", "Chooser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chooser, filter);
    }

    @Test
    public void opensWithLimitsOptionsLastRequestAndDeposits() throws Exception {
        AddMoney addMoney = open(LAST, DEPOSITS);
        assertEquals(View.VISIBLE, addMoney.findViewById(R.id.gpaybtn).getVisibility());
        assertEquals(View.GONE, addMoney.findViewById(R.id.phonepebtn).getVisibility());
        assertEquals(View.VISIBLE, addMoney.findViewById(R.id.othersbtn).getVisibility());
        assertEquals(View.VISIBLE, addMoney.findViewById(R.id.rldetails).getVisibility());
        assertEquals("Pending", addMoney.tvrequeststatus.getText().toString());
        assertEquals("500 Points", addMoney.tvrequestamount.getText().toString());
        shows(addMoney, "Approved");

        // On the refresh the deposit call fails with a message, while the last-request call still
        // succeeds.
        answer("api-get-auto-deposit-list", with(DEPOSITS, "status", "false", "msg", "No deposits yet"));
        refresh(addMoney.findViewById(R.id.swipeToRefresh));
        // Waits for the refresh to ask again for the last request, so both calls have gone out
        // before the checks.
        request("api-last-fund-request-detail");
        shows(addMoney, "No deposits yet");
        shows(addMoney, "Approved");
        // A failed reload leaves the earlier row in place rather than clearing the list.
        assertEquals(1, addMoney.rvtransaction.getAdapter().getItemCount());
    }

    @Test
    public void lastRequestStatusAndClosedOptions() throws Exception {
        String request = "{'fund_request_id':'3','request_amount':'500','request_number':'R-3','request_status':'1','insert_date':'d'}";
        AddMoney addMoney = open(with(LAST, "last_req_detail", new org.json.JSONArray("[" + request.replace('\'', '"') + "]")), DEPOSITS);
        assertEquals("Rejected", addMoney.tvrequeststatus.getText().toString());
        // Request status "1" becomes "2". Google Pay and other UPI are now off, and PhonePe is
        // already off in LAST, so no option remains: the screen warns and hides Next and all three
        // buttons.
        addMoney = open(with(LAST, "last_req_detail", new org.json.JSONArray("[" + request.replace("'1'", "'2'").replace('\'', '"') + "]"), "google_upi_option", "0", "other_upi_option", "0"), DEPOSITS);
        assertEquals("Approved", addMoney.tvrequeststatus.getText().toString());
        assertEquals("Auto Deposit is temporary disabled. Contact to Admin.", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.btnnext, R.id.gpaybtn, R.id.phonepebtn, R.id.othersbtn}) {
            assertEquals(View.GONE, addMoney.findViewById(id).getVisibility());
        }
    }

    @Test
    public void serverErrorsShowTheirToasts() throws Exception {
        // Each opening call fails with its own code; both toasts must show, one per call.
        answer("api-last-fund-request-detail", 500);
        answer("api-get-auto-deposit-list", 404);
        Robolectric.buildActivity(AddMoney.class).setup();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("Internal server error"));
        assertTrue(ShadowToast.showedToast("Server has encountered a problem and needs to close. We are sorry for the inconvenience."));
    }

    @Test
    public void nextChecksTheAmountThenPaysWithTheChosenApp() throws Exception {
        AddMoney addMoney = open(LAST, DEPOSITS);
        enter(addMoney, "");
        addMoney.btnnext.performClick();
        shows(addMoney, "Please enter your point");
        enter(addMoney, "5");
        addMoney.btnnext.performClick();
        // 5 is below min_amt 10, so the range message shows.
        shows(addMoney, "minimum point 10 and Maximum point 1000");
        // The latest dialog has no pay choice, so neither refusal reached the payment dialog.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.rlhindi));

        pay(addMoney, "100", R.id.gpaybtn);
        assertEquals("No Upi app found", ShadowToast.getTextOfLatestToast());
        upiAppInstalled();
        int[] options = {R.id.gpaybtn, R.id.phonepebtn, R.id.othersbtn};
        String[] payees = {"admin@okaxis", "admin@ybl", "admin@upi"};
        // The other option carries no package, which leaves the choice of UPI app to the user.
        String[] packages = {"com.google.android.apps.nbu.paisa.user", "com.phonepe.app", null};
        for (int i = 0; i < 3; i++) {
            // Drains intents left by the previous round, so the next chooser found is this
            // round's.
            chooser(addMoney);
            pay(addMoney, "100", options[i]);
            Intent upi = chooser(addMoney).getParcelableExtra(Intent.EXTRA_INTENT);
            Uri uri = upi.getData();
            assertEquals("upi", uri.getScheme());
            assertEquals(payees[i], uri.getQueryParameter("pa"));
            assertEquals("100", uri.getQueryParameter("am"));
            assertEquals("INR", uri.getQueryParameter("cu"));
            assertEquals(packages[i], upi.getPackage());
        }
    }

    @Test
    public void payWithoutPayeeIsRefused() throws Exception {
        AddMoney addMoney = open(LAST, DEPOSITS);
        // Only the next admin reply, the one Next triggers, loses the other-UPI payee.
        answer("api-admin-bank-details", ADMIN.replace("admin@upi", ""));
        enter(addMoney, "100");
        addMoney.btnnext.performClick();
        // The holder name, not the payee, marks the reply's arrival, since the payee stays empty
        // here.
        waitFor(() -> "Admin".equals(addMoney.getAc_holder_name()));
        ShadowDialog.getLatestDialog().findViewById(R.id.rlhindi).performClick();
        assertEquals("VPA address is invalid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void successfulPaymentIsPostedAndListed() throws Exception {
        AddMoney addMoney = open(LAST, DEPOSITS);
        upiAppInstalled();
        pay(addMoney, "100", R.id.gpaybtn);
        Intent chooser = chooser(addMoney);
        request("api-get-auto-deposit-list"); // the opening one
        // The deposit's answer is held back a second; the list must not be asked for meanwhile
        answers.put("api-add-money-via-upi", answers.get("api-add-money-via-upi").setHeadersDelay(1, TimeUnit.SECONDS));
        // Plays back the UPI app's reply: a SUCCESS status with approval reference 9.
        shadowOf(addMoney).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=1&Status=SUCCESS&ApprovalRefNo=9"));
        JSONObject sent = new JSONObject(request("api-add-money-via-upi").getBody().readUtf8());
        // Half the held second, long enough for an early list call to arrive but short of the
        // deposit reply.
        Thread.sleep(500);
        // Moves every request already at the server into taken without waiting; takeRequest
        // returns null once none is queued.
        for (RecordedRequest r; (r = server.takeRequest(0, TimeUnit.MILLISECONDS)) != null; ) {
            taken.add(r);
        }
        assertTrue(taken.stream().noneMatch(r -> r.getPath().endsWith("/api-get-auto-deposit-list")));
        assertEquals("100", sent.getString("amount"));
        assertEquals("7", sent.getString("user_id"));
        assertEquals("admin@okaxis", sent.getString("paid_upi"));
        assertEquals(addMoney.getTransactionId(), sent.getString("txn_id"));
        // The id posted as txn_id is the one sent to the UPI app as tr.
        assertEquals(sent.getString("txn_id"), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getQueryParameter("tr"));
        // txn_ref comes from the reply's ApprovalRefNo.
        assertEquals("9", sent.getString("txn_ref"));
        assertEquals("100", sent.getString("request_amount"));
        // The list is asked for again only after the deposit reply.
        request("api-get-auto-deposit-list");
        assertEquals("Transaction successful.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherPaymentAnswersTakeTheirOwnBranch() throws Exception {
        AddMoney addMoney = open(LAST, DEPOSITS);
        upiAppInstalled();
        pay(addMoney, "100", R.id.othersbtn);
        Intent chooser = chooser(addMoney);
        shadowOf(addMoney).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "Status=FAILURE"));
        assertEquals("Transaction failed.Please try again", ShadowToast.getTextOfLatestToast());
        // A cancelled result with no data reads as cancelled by the user.
        shadowOf(addMoney).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals("Payment cancelled by user.", ShadowToast.getTextOfLatestToast());
        // Cleared so the next check cannot pass on the toast just shown.
        ShadowToast.reset();
        // RESULT_OK without data gets the same cancel toast.
        shadowOf(addMoney).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("Payment cancelled by user.", ShadowToast.getTextOfLatestToast());
        // Data without a response extra shows two toasts and sends the user to Home.
        shadowOf(addMoney).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertTrue(ShadowToast.showedToast("Back Pressed"));
        assertEquals("Payment Cancelled by User", ShadowToast.getTextOfLatestToast());
        opens(addMoney, Home.class);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void requestViewShowsTheAdminAccount() throws Exception {
        AddMoney addMoney = open(LAST, DEPOSITS);
        enter(addMoney, "100");
        addMoney.btnnext.performClick();
        waitFor(() -> "Admin".equals(addMoney.getAc_holder_name()));
        addMoney.tvrequestview.performClick();
        // Any view of the dialog leads to its root, and the account fields are looked up under
        // that root.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv).getRootView();
        assertEquals("Admin", text(dialog, R.id.tvacholdername));
        assertEquals("123456789", text(dialog, R.id.tvaccountnumber));
        assertEquals("SBIN0000001", text(dialog, R.id.tvifscode));
    }

    @Test
    public void noNetworkIsSaidAtOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        AddMoney addMoney = Robolectric.buildActivity(AddMoney.class).setup().get();
        shows(addMoney, "No Internet Connnection");
        // Nothing reaches the server within 200 ms, so the screen did not try the calls.
        assertNull(server.takeRequest(200, java.util.concurrent.TimeUnit.MILLISECONDS));
    }
}
