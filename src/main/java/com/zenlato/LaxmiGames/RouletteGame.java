/*
 * Hosts RunningGameFragment in the layout's container.
 */
package com.zenlato.LaxmiGames;

import android.os.Bundle;

import com.zenlato.LaxmiGames.Fragment.RunningGameFragment;

/**
 * The running roulette games.
 */
public class RouletteGame extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roulette_game);
        // Added only on first creation; after recreation the fragment manager restores the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new RunningGameFragment()).commit();
        }
    }
}
