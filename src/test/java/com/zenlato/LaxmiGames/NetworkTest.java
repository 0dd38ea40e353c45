/*
 * Checks two networking helpers. Calls built by the CommonUrl service and by the
 * AppUtils.Companion service must both land on the one test server's base URL. AppUtils'
 * hideKeyboard must close a soft keyboard that was shown on AddMoney's amount field.
 */
package com.zenlato.LaxmiGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.InputMethodManager;

import com.google.gson.JsonObject;
import com.zallanor.tum.jaagotum.NetworkCall.AppUtils;
import com.zenlato.LaxmiGames.networkcall.CommonUrl;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NetworkTest extends AppTest {

    @Test
    public void bothInterfacesUseTheOneBaseUrl() {
        // Only the URL of the built call is compared. request() builds the request without running
        // the call.
        assertEquals(server.url("/new/api-get-dashboard-data"), CommonUrl.getGoogleApi().apigetdashboarddata(new JsonObject()).request().url());
        assertEquals(server.url("/new/api-admin-bank-details"), AppUtils.Companion.getService().apiadminbankdetails(new JsonObject()).request().url());
    }

    @Test
    public void hideKeyboardHidesIt() {
        AddMoney addMoney = Robolectric.buildActivity(AddMoney.class).setup().get();
        InputMethodManager imm = addMoney.getSystemService(InputMethodManager.class);
        // Showing the keyboard first makes the assertion prove that hideKeyboard closed it, not
        // that it was never open.
        imm.showSoftInput(addMoney.edtamount, 0);
        AppUtils.Companion.hideKeyboard(addMoney);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
