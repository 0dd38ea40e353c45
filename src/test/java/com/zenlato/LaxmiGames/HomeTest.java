/*
 * Robolectric tests of the Home screen against AppTest's mock backend. launch answers the
 * dashboard path and builds the activity. loaded also waits until the game list has an adapter,
 * which is the sign that the dashboard answer was applied. DASHBOARD switches on betting,
 * withdrawal, transfer and roulette and lists one game. Tests derive variants of it with with() to
 * switch flags off, block the account or drop the game list. Some tests set Home's static fields,
 * which outlive each activity, so they set them to a known value first.
 */
package com.zenlato.LaxmiGames;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /**
     * The open and close results, 123 and 456, appear joined as 123 - 456. An account_block_status
     * of 0 would log the user out.
     */
    static final String DASHBOARD = "{'status':'true','roulette_show_status':'1','account_block_status':'1','user_current_version':'1.0','user_minimum_version':'1.0','pop_status':'0','message':'','link':'','link_btn_text':'','action_type':'','action_btn_text':'','app_date':'','wallet_amt':'150','transfer_point_status':'1','mobile_no':'9111111111','betting_status':'1','share_msg':'Play with us','app_link':'https://example.org/app','withdraw_status':'1','result':[{'game_id':'1','game_name':'Kalyan','game_name_hindi':'कल्याण','open_time':'10:00','close_time':'11:00','msg':'Running','msg_status':'1','open_result':'123','close_result':'456','web_chart_url':''}]}";

    static ActivityController<Home> launch(String dashboard) {
        answer("api-get-dashboard-data", dashboard);
        return Robolectric.buildActivity(Home.class).setup();
    }

    static Home loaded(String dashboard) throws Exception {
        Home home = launch(dashboard).get();
        // The adapter stays null until a dashboard answer that has a result list is applied. So a
        // test whose dashboard has no result calls launch and waits on the wallet text instead.
        waitFor(() -> home.findViewById(R.id.rvfundhistory) != null && ((RecyclerView) home.findViewById(R.id.rvfundhistory)).getAdapter() != null);
        return home;
    }

    @Test
    public void dashboardFillsHomeAndRefreshes() throws Exception {
        Home home = loaded(DASHBOARD);
        JSONObject sent = new JSONObject(request("api-get-dashboard-data").getBody().readUtf8());
        // The user id 7 comes from the preferences that resetBackend writes.
        assertEquals("YOUR_APP_KEY", sent.getString("app_key"));
        assertEquals("7", sent.getString("user_id"));
        shows(home, "Kalyan");
        shows(home, "123 - 456");
        assertEquals("150", text(home.getWindow().getDecorView(), R.id.tvwallet));
        assertEquals("9111111111", text(home.getWindow().getDecorView(), R.id.tvmobile));
        assertEquals("9111111111", text(home.getWindow().getDecorView(), R.id.tvwhatappnumber));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlwithdraw).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lvstarline).getVisibility());

        // 175 differs from the 150 already shown, so the wait can only pass after the reload.
        // Checking isRefreshing also proves the spinner was stopped.
        answer("api-get-dashboard-data", with(DASHBOARD, "wallet_amt", "175"));
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeToRefresh);
        refresh(swipe);
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.tvwallet).equals("175") && !swipe.isRefreshing());

        // A failed reload keeps the games shown and the list behind them
        answer("api-get-dashboard-data", 500);
        refresh(swipe);
        shows(home, home.getString(R.string.internalserver));
        shows(home, "Kalyan");
        // The single game from DASHBOARD is still the only item in the list.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rvfundhistory)).getAdapter().getItemCount());
    }

    @Test
    public void closedDashboardHidesGamesAndGatesThem() throws Exception {
        // All three flags are off, so every tile that depends on them must be gone.
        Home home = loaded(with(DASHBOARD, "betting_status", "0", "withdraw_status", "0", "roulette_show_status", "0"));
        for (int id : new int[]{R.id.lvstarline, R.id.lvroulatte1, R.id.rlwallet, R.id.lvaddmoney, R.id.lvbankdetails, R.id.lvwallet, R.id.rlwithdraw}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
        // performClick runs the listeners even on views that are gone, so each tap can be checked
        // to say Coming Soon and open nothing.
        for (int id : new int[]{R.id.lvstarline, R.id.tvstarline, R.id.lvroulatte1, R.id.tvjackpot}) {
            home.findViewById(id).performClick();
            assertNull(next(home));
            shows(home, "Coming Soon");
        }
    }

    @Test
    public void blockedAccountIsLoggedOut() throws Exception {
        // With a status of 0, the stored user id is cleared and the login screen replaces Home.
        Home home = loaded(with(DASHBOARD, "account_block_status", "0"));
        assertNull(prefs().getString("userid", null));
        opens(home, LoginActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void dashboardErrorsShowTheirSnackbars() throws Exception {
        errorsShowTheirSnackbars("api-get-dashboard-data", Home.class);
    }

    @Test
    public void dashboardWithoutResultListsNoGames() throws Exception {
        // with() given no pairs only turns the single quotes into JSON, so the result key can then
        // be removed.
        JSONObject dashboard = new JSONObject(with(DASHBOARD));
        dashboard.remove("result");
        Home home = launch(dashboard.toString()).get();
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.tvwallet).equals("150"));
        // No list at all is set up, not an empty one.
        assertNull(((RecyclerView) home.findViewById(R.id.rvfundhistory)).getAdapter());
    }

    @Test
    public void sliderShowsTheImagesInTurn() throws Exception {
        // The slider image URLs point back at the mock server, so each image load shows up as a
        // request, whatever the answer is.
        answer("api-get-slider-images", "{'status':'true','sliderdata':[{'slider_image':'" + server.url("/one.png") + "'},{'slider_image':'" + server.url("/two.png") + "'}]}");
        launch(DASHBOARD);
        request("one.png");
        // Three seconds of main-looper time must bring the slider to the second image, which is
        // then loaded.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        request("two.png");
    }

    @Test
    public void pushUserIdIsStoredAndSentOnce() throws Exception {
        loaded(DASHBOARD);
        // resetBackend cleared the preferences, so the player id found here was stored during load
        // and must match the one sent.
        String playerId = prefs().getString("player_id", null);
        assertNotNull(playerId);
        assertEquals(playerId, new JSONObject(request("api-get-dashboard-data").getBody().readUtf8()).getString("player_id"));
        prefs().edit().putString("player_id", "stored-id").commit();
        loaded(DASHBOARD);
        // Once an id is stored, that stored id is sent in place of a new one.
        assertEquals("stored-id", new JSONObject(request("api-get-dashboard-data").getBody().readUtf8()).getString("player_id"));
    }

    @Test
    public void drawerShowsUserAndExpandableGroups() throws Exception {
        Home home = loaded(DASHBOARD);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // imgback opens the drawer.
        home.findViewById(R.id.imgback).performClick();
        // Robolectric draws nothing, so the drawer's slide is stepped as each frame's draw would
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(home.findViewById(R.id.nav_view));
        });
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Asha", text(header, R.id.tvusername));
        assertEquals("9000000001", text(header, R.id.tvmobile));
        RecyclerView groups = header.findViewById(R.id.recyclerviewcourse);
        // The drawer holds two groups: My Wallet first, then Bank Account.
        waitFor(() -> groups.getChildCount() == 2);
        assertEquals("My Wallet", text(groups.getChildAt(0), R.id.question));
        View bank = groups.getChildAt(1);
        assertEquals("Bank Account", text(bank, R.id.question));
        // Groups start collapsed, and the button toggles them open and shut.
        assertEquals(View.GONE, bank.findViewById(R.id.expandableLayout).getVisibility());
        bank.findViewById(R.id.button).performClick();
        assertTrue(bank.findViewById(R.id.tvdaym1).isShown());
        bank.findViewById(R.id.button).performClick();
        assertEquals(View.GONE, bank.findViewById(R.id.expandableLayout).getVisibility());

        // The same row ids appear in both groups. The wallet rows open four different screens,
        // while every bank row opens BankAccount with upi_type unset for row 0 and 1, 2 or 3 for
        // the others.
        int[] rows = {R.id.tvdayS1, R.id.tvdaym1, R.id.tvdayt1, R.id.tvdayw1};
        Class<?>[] wallet = {AddMoney.class, Withdrawfund.class, Statement.class, TransferPoints.class};
        for (int i = 0; i < 4; i++) {
            groups.getChildAt(0).findViewById(rows[i]).performClick();
            opens(home, wallet[i]);
            bank.findViewById(rows[i]).performClick();
            // The intent is peeked first because opens takes it off, and its extra is still
            // needed.
            Intent intent = shadowOf(home).peekNextStartedActivity();
            opens(home, BankAccount.class);
            assertEquals(i == 0 ? null : String.valueOf(i), intent.getStringExtra("upi_type"));
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        Home home = loaded(DASHBOARD);
        // entries and screens pair by index. lvtransferpoints and rlwallet both open
        // TransferPoints, and the bank details entry and the three payment entries all open
        // BankAccount.
        int[] entries = {R.id.lvaddmoney, R.id.lvwithdrawfunds, R.id.lvwalletsattement, R.id.lvtransferpoints, R.id.rlwallet, R.id.lvwinning, R.id.lvwallet, R.id.lvbankdetails, R.id.lvpaytm, R.id.lvgooglepay, R.id.lvphonepe, R.id.lvprofile, R.id.lvcontactus, R.id.tvrates, R.id.tvchangepssword, R.id.tvplay, R.id.lvequiery};
        Class<?>[] screens = {AddMoney.class, Withdrawfund.class, Statement.class, TransferPoints.class, TransferPoints.class, Winhistorystar.class, BidhistoryStar.class, BankAccount.class, BankAccount.class, BankAccount.class, BankAccount.class, Profile.class, Contactus.class, Gamerates.class, ChangePassword.class, Howtoplay.class, Enquiry.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            opens(home, screens[i]);
        }
    }

    /** The transfer entry and the wallet card each say that transfer is off, and open nothing. */
    static void transferIsRefused(Home home) throws Exception {
        for (int id : new int[]{R.id.lvtransferpoints, R.id.rlwallet}) {
            home.findViewById(id).performClick();
            assertNull(next(home));
            // The same message must appear for each of the two taps.
            shows(home, "Transfer is not enabled in your account");
        }
    }

    @Test
    public void transferNeedsItsStatus() throws Exception {
        // Only the transfer flag is off, so the other tiles stay as DASHBOARD sets them.
        Home home = loaded(with(DASHBOARD, "transfer_point_status", "0"));
        transferIsRefused(home);
    }

    @Test
    public void tilesTappedBeforeADashboardAnswer() throws Exception {
        // transfer_point_status is static and would keep the value from an earlier test's
        // dashboard.
        Home.transfer_point_status = null; // as in a process that has had no dashboard answer
        // A 500 answer means no dashboard ever sets the flag during this test.
        answer("api-get-dashboard-data", 500);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        shows(home, home.getString(R.string.internalserver));
        // With no dashboard answer, roulette still opens, while transfer is still refused.
        home.findViewById(R.id.lvroulatte1).performClick();
        opens(home, RouletteGame.class);
        transferIsRefused(home);
    }

    @Test
    public void shareAndRate() throws Exception {
        Home home = loaded(DASHBOARD);
        // share_msg becomes the share text, and app_link becomes the rate link.
        home.findViewById(R.id.tvshare).performClick();
        Intent share = next(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Play with us", share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.tvratespp).performClick();
        Intent rate = next(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://example.org/app", rate.getDataString());
    }

    @Test
    public void logoutAsksFirst() throws Exception {
        Home home = loaded(DASHBOARD);
        // A stored profile picture shows that logout clears more than the user id.
        prefs().edit().putString("profile_pic", "p").commit();
        home.findViewById(R.id.tvlogout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancelling only dismisses the dialog: nothing opens and the user id stays.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(dialog).hasBeenDismissed());
        assertFalse(dialog.isShowing());
        assertNull(next(home));
        assertEquals("7", prefs().getString("userid", null));

        home.findViewById(R.id.tvlogout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming clears the preferences and sends the user to the login screen.
        shadowOf(getMainLooper()).idle();
        assertNull(prefs().getString("userid", null));
        assertNull(prefs().getString("profile_pic", null));
        opens(home, LoginActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void gameTilesOpenTheirGames() throws Exception {
        Home home = loaded(DASHBOARD);
        home.findViewById(R.id.lvstarline).performClick();
        opens(home, StarlineGame.class);
        home.findViewById(R.id.lvroulatte1).performClick();
        opens(home, RouletteGame.class);
        // The jackpot tile says Coming Soon even with every flag on.
        home.findViewById(R.id.tvjackpot).performClick();
        assertNull(next(home));
        shows(home, "Coming Soon");
    }

    @Test
    public void supportByWhatsAppAndCall() throws Exception {
        Home home = loaded(DASHBOARD);
        home.findViewById(R.id.lvwhatapp).performClick();
        // The WhatsApp link is built from mobile_no.
        assertEquals("https://api.whatsapp.com/send?phone=9111111111", next(home).getDataString());
        home.findViewById(R.id.lvmobile).performClick();
        // The first tap asks for the call permission instead of calling, and Robolectric records
        // that request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(home).getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The result is delivered by hand with request code 101 after the grant, and only then
        // does the call intent go out to the dashboard number.
        home.onRequestPermissionsResult(101, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = next(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9111111111", call.getDataString());
    }

    @Test
    public void hindiRecreatesHomeInHindi() throws Exception {
        Home home = loaded(DASHBOARD);
        // imgglobal opens the language dialog. Choosing Hindi stores hi and finishes Home in
        // favour of a restart intent.
        home.findViewById(R.id.imgglobal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlhindi).performClick();
        assertEquals("hi", prefs().getString("language", null));
        assertTrue(home.isFinishing());
        Intent restart = next(home);
        assertEquals(Home.class.getName(), restart.getComponent().getClassName());
        // A new Home built from the restart intent must show both its labels and game_name_hindi
        // in Hindi.
        Home hindi = Robolectric.buildActivity(Home.class, restart).setup().get();
        shows(hindi, "वॉलेट");
        shows(hindi, "कल्याण");
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        ActivityController<Home> controller = launch(DASHBOARD);
        Home home = controller.get();
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rvfundhistory)).getAdapter() != null);
        home.findViewById(R.id.tvwith).performClick();
        opens(home, Withdrawfund.class);
        // wallet_amt is static, and a pause and resume writes it back onto the wallet text.
        Home.wallet_amt = "275";
        controller.pause().resume();
        assertEquals("275", text(home.getWindow().getDecorView(), R.id.tvwallet));

        // The first back press shows the toast. After three seconds, the second press finds the
        // window lapsed and does not exit, but the third press, right after it, does.
        home.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

    }
}
