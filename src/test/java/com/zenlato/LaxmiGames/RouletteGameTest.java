/*
 * Drives the RouletteGame screen against canned answers for the game-list and game-status calls.
 * The first three tests share openAndTapFirstGame: it queues both answers, waits for the single
 * listed row, taps it and checks the status request that the tap sent. Those tests then check what
 * follows an open status, a closed status and a failed list refresh. The last two tests reuse
 * AppTest's checks for leaving early and for error snackbars.
 */
package com.zenlato.LaxmiGames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RouletteGameTest extends AppTest {

    static RouletteGame openAndTapFirstGame(String status) throws Exception {
        answer("api-roulette-game", "{'active_result':[{'game_id':'5','game_name':'Roulette One','open_time':'10:00','open_time_sort':'1000','close_time':'11:00','msg':'Open now','msg_status':'1'}]}");
        answer("api-check-roulette-game-status", status);
        RouletteGame game = Robolectric.buildActivity(RouletteGame.class).setup().get();
        RecyclerView games = game.findViewById(R.id.rvtransaction);
        // The list answer holds one game, so the wait ends only once exactly one row is bound.
        waitFor(() -> games.getChildCount() == 1);
        shows(game, "Open now");
        tapFirst(games);
        // The tap must have sent a status request, and its body must name game 5, the id of the
        // first row.
        assertEquals("5", new JSONObject(request("api-check-roulette-game-status").getBody().readUtf8()).getString("game_id"));
        return game;
    }

    /**
     * Sends a down and then an up 50 ms later at one point 5 px inside the first row, which the
     * list treats as a tap on that row.
     */
    static void tapFirst(RecyclerView games) {
        View row = games.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        games.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
        games.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5, 0));
    }

    @Test
    public void openGameOpensJactpot() throws Exception {
        RouletteGame game = openAndTapFirstGame("{'game_status':'1'}");
        // The status answer arrives asynchronously, so the started activity is awaited before it
        // is read.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).peekNextStartedActivity();
        opens(game, Jactpot.class);
        assertEquals("Roulette One", intent.getStringExtra("title"));
        assertEquals("5", intent.getStringExtra("id"));
    }

    @Test
    public void closedGameShowsItsMessage() throws Exception {
        RouletteGame game = openAndTapFirstGame("{'game_status':'0','msg':'Game is closed'}");
        shows(game, "Game is closed");
    }

    @Test
    public void rowsStillOpenAfterAFailedRefresh() throws Exception {
        RouletteGame game = openAndTapFirstGame("{'game_status':'0','msg':'Game is closed'}");
        shows(game, "Game is closed");
        // The list call now fails with 500. The old row must still be on screen and still
        // tappable, so tapping it sends another status request.
        answer("api-roulette-game", 500);
        refresh(game.findViewById(R.id.swipeToRefresh));
        shows(game, game.getString(R.string.internalserver));
        tapFirst(game.findViewById(R.id.rvtransaction));
        request("api-check-roulette-game-status");
    }

    @Test
    public void leavingBeforeTheListAnswersIsQuiet() throws Exception {
        leaveBeforeTheAnswer("api-roulette-game", RouletteGame.class);
    }

    @Test
    public void gameListErrorsShowTheirSnackbars() throws Exception {
        errorsShowTheirSnackbars("api-roulette-game", RouletteGame.class);
    }
}
