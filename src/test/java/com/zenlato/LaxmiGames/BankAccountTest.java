/*
 * Robolectric tests of the BankAccount screen against the mock backend shared through AppTest.
 * open answers the details, UPI and bank paths before it builds the activity. Each test then taps
 * the rows, fills the payout dialog and reads back what the app sent with request. Order matters
 * here: the app fetches the details again after every save, and the tests take each of those
 * fetches off so that later request calls match the step that caused them.
 */
package com.zenlato.LaxmiGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BankAccountTest extends AppTest {

    /**
     * Paytm and the bank account are filled and the Google Pay number is empty, so those rows read
     * Change and Add.
     */
    static final String DETAILS = "{'status':'true','payment_details':[{'bank_detail_id':'1','bank_name':'SBI','branch_address':'Main','ac_holder_name':'Asha','ac_number':'123456789','ifsc_code':'SBIN0000001','paytm_number':'9000000001','google_pay_number':'','phone_pay_number':''}]}";

    /**
     * The answers are set before setup, so the details fetch made while the screen starts finds
     * them.
     */
    static BankAccount open(String details) {
        answer("api-get-user-payment-details", details);
        answer("api-add-user-upi-details", "{'status':'true','msg':'Saved'}");
        answer("api-add-user-bank-details", "{'status':'true','msg':'Saved'}");
        return Robolectric.buildActivity(BankAccount.class).setup().get();
    }

    /** Types into a field of the payout dialog, which reads on the dialog's black background. */
    static void type(Dialog dialog, int field, String text) {
        EditText edit = dialog.findViewById(field);
        // These colours are checked on every typed field, so each test that types also checks that
        // the dialog stays readable.
        assertEquals(Color.WHITE, edit.getCurrentTextColor());
        assertTrue(Color.luminance(edit.getCurrentHintTextColor()) > 0.5f);
        edit.setText(text);
    }

    @Test
    public void detailsFillTheRows() throws Exception {
        BankAccount bank = open(DETAILS);
        // The details arrive asynchronously, so the test waits for the Paytm row to change before
        // it reads the others.
        waitFor(() -> text(bank.mainrelay, R.id.tvaddpaytm).equals("Change"));
        assertEquals("9000000001", text(bank.mainrelay, R.id.tvpaytmnumber));
        assertEquals("123456789", text(bank.mainrelay, R.id.tvbanknumber));
        assertEquals("Change", text(bank.mainrelay, R.id.tvaddbank));
        assertEquals("Add", text(bank.mainrelay, R.id.tvgoogleadd));
        // The user id 7 comes from the preferences that resetBackend writes before each test.
        assertEquals("7", new JSONObject(request("api-get-user-payment-details").getBody().readUtf8()).getString("user_id"));
    }

    @Test
    public void detailErrorsShowTheirSnackbars() throws Exception {
        // A false status carries its msg, and that msg is what the snackbar must show.
        BankAccount bank = open(with(DETAILS, "status", "false", "msg", "No details yet"));
        shows(bank, "No details yet");
        errorsShowTheirSnackbars("api-get-user-payment-details", BankAccount.class);
    }

    @Test
    public void numbersAreCheckedAndSentInTheirOwnField() throws Exception {
        BankAccount bank = open(DETAILS);
        // The fetch made on opening is taken off first, so the request at the end of each loop
        // pass matches the fetch that follows that save.
        request("api-get-user-payment-details");
        bank.tvaddpaytm.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty number and a five-digit number each get their own refusal, and the dialog stays
        // open between the two attempts.
        type(dialog, R.id.edtcode, "");
        dialog.findViewById(R.id.btnnext).performClick();
        shows(bank, bank.getString(R.string.errorPhone));
        type(dialog, R.id.edtcode, "98888");
        dialog.findViewById(R.id.btnnext).performClick();
        shows(bank, bank.getString(R.string.errorPhoneLength));

        String[] fields = {"paytm_no", "google_pay_no", "phon_pay_no"};
        int[] adds = {R.id.tvaddpaytm, R.id.tvgoogleadd, R.id.tvaddphonepe};
        // Pass i sends upi_type i+1 (1 Paytm, 2 Google Pay, 3 PhonePe) and a ten-digit number such
        // as 9888888881 for i=1, only in that type's field; the other two fields are sent empty.
        for (int i = 0; i < 3; i++) {
            bank.findViewById(adds[i]).performClick();
            dialog = ShadowDialog.getLatestDialog();
            type(dialog, R.id.edtcode, "988888888" + i);
            dialog.findViewById(R.id.btnnext).performClick();
            JSONObject sent = new JSONObject(request("api-add-user-upi-details").getBody().readUtf8());
            assertEquals(String.valueOf(i + 1), sent.getString("upi_type"));
            for (int f = 0; f < 3; f++) {
                assertEquals(f == i ? "988888888" + i : "", sent.getString(fields[f]));
            }
            request("api-get-user-payment-details");
        }
    }

    @Test
    public void bankFormIsCheckedInOrderThenSent() throws Exception {
        BankAccount bank = open(DETAILS);
        bank.tvaddbank.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // fields, values and refusals pair by index, and 0 means pressing next with nothing typed.
        // For example, step 2 types 123 and is refused as invalid, step 4 types a confirm number
        // that differs and gets Account number Not matching, and step 7 has no refusal, so the
        // form goes out.
        int[] fields = {0, R.id.edtacholdername, R.id.edtnumber, R.id.edtnumber, R.id.edtnumberconfirm, R.id.edtnumberconfirm, R.id.edtcode1, R.id.edtcode1};
        String[] values = {"", "Asha", "123", "123456789", "123456780", "123456789", "SBIN", "SBIN0000001"};
        String[] refusals = {"Please Enter your Bank account holder name", "Please Enter your Bank account number", "Please Enter a vaild Bank account number", "Please Enter your confirm Bank account number", "Account number Not matching", "Please Enter your Bank IFSC Code", "Please Enter a valid IFSC Code of your bank"};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != 0) {
                type(dialog, fields[i], values[i]);
            }
            dialog.findViewById(R.id.btnnext).performClick();
            if (i < refusals.length) {
                shows(bank, refusals[i]);
            }
        }
        JSONObject sent = new JSONObject(request("api-add-user-bank-details").getBody().readUtf8());
        assertEquals("Asha", sent.getString("ac_holder_name"));
        assertEquals("123456789", sent.getString("ac_number"));
        assertEquals("SBIN0000001", sent.getString("ifsc_code"));
        // Saved is the msg that open set for the bank save.
        shows(bank, "Saved");
        // By now the details were fetched twice: once on opening and once after the save.
        request("api-get-user-payment-details");
        request("api-get-user-payment-details");
    }
}
