/*
 * Places InFragment and OutFragment in their two containers in one transaction.
 */
package com.zenlato.LaxmiGames;

import android.os.Bundle;

import com.zenlato.LaxmiGames.Fragment.InFragment;
import com.zenlato.LaxmiGames.Fragment.OutFragment;

/**
 * The wallet statement: the incoming list above the outgoing one.
 */
public class Statement extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement);
        // Only on first creation; after recreation the fragment manager brings both back, so
        // adding them again would duplicate each list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.inlist, new InFragment())
                    .add(R.id.outlist, new OutFragment())
                    .commit();
        }
    }
}
