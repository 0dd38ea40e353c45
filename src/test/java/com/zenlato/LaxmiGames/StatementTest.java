/*
 * Drives the Statement screen against canned wallet-history answers; its in and out lists are both
 * filled from one wallet-history call. The first test puts ENTRY in the in list and a renamed copy
 * in the out list, then checks that each list holds only its own rows and hides its empty text. It
 * then refreshes. The second test checks that a failed refresh from either list keeps that list's
 * row. The last two tests reuse AppTest's shared checks for leaving early and for error snackbars.
 */
package com.zenlato.LaxmiGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StatementTest extends AppTest {

    /**
     * The tests look rows up by ENTRY's note and its tx_request_number, R-3.
     */
    static final String ENTRY = "{'transaction_id':'1','amount':'500','transaction_type':'1','transaction_note':'UPI deposit','transfer_note':'','amount_status':'1','insert_date':'2026-12-01','tx_request_number':'R-3'}";

    @Test
    public void inAndOutRowsFillTheirLists() throws Exception {
        answer("api-wallet-transaction-history", "{'status':'true','in_history':[" + ENTRY + "],'out_history':[" + ENTRY.replace("UPI deposit", "Withdrawal") + "]}");
        Statement statement = Robolectric.buildActivity(Statement.class).setup().get();
        View in = statement.findViewById(R.id.inlist);
        View out = statement.findViewById(R.id.outlist);
        // Each list must hold its own note before the cross checks run, so neither assertNull can
        // pass just because the list is still empty.
        waitFor(() -> find(in, "UPI deposit") != null && find(out, "Withdrawal") != null);
        assertNull(find(in, "Withdrawal"));
        assertNull(find(out, "UPI deposit"));
        assertNotNull(find(in, "R-3"));
        // tvdata is the empty-list text, so it must be gone once a list has rows.
        assertEquals(View.GONE, in.findViewById(R.id.tvdata).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.tvdata).getVisibility());

        // After one refresh from the in list, three history requests are taken in turn. The first
        // load and the refresh together must therefore have sent at least three.
        refresh(in.findViewById(R.id.swipeToRefresh));
        request("api-wallet-transaction-history");
        request("api-wallet-transaction-history");
        request("api-wallet-transaction-history");
    }

    @Test
    public void rowsStayWhenARefreshFails() throws Exception {
        answer("api-wallet-transaction-history", "{'status':'true','in_history':[" + ENTRY + "],'out_history':[" + ENTRY + "]}");
        Statement statement = Robolectric.buildActivity(Statement.class).setup().get();
        View[] lists = {statement.findViewById(R.id.inlist), statement.findViewById(R.id.outlist)};
        waitFor(() -> find(lists[0], "UPI deposit") != null && find(lists[1], "UPI deposit") != null);
        answer("api-wallet-transaction-history", 500);
        for (View list : lists) {
            refresh(list.findViewById(R.id.swipeToRefresh));
            shows(statement, statement.getString(R.string.internalserver));
            assertNotNull(find(list, "UPI deposit"));
            // Exactly one row must remain, so a failed refresh neither clears the list nor adds to
            // it.
            assertEquals(1, ((RecyclerView) list.findViewById(R.id.rvtransaction)).getAdapter().getItemCount());
        }
    }

    @Test
    public void leavingBeforeTheAnswerIsQuiet() throws Exception {
        leaveBeforeTheAnswer("api-wallet-transaction-history", Statement.class);
    }

    @Test
    public void historyErrorsShowTheirSnackbars() throws Exception {
        errorsShowTheirSnackbars("api-wallet-transaction-history", Statement.class);
    }
}
