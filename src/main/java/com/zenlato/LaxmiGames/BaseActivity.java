package com.zenlato.LaxmiGames;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlato.LaxmiGames.Utility.App;

/**
 * Shows every screen in the language saved by App.localeManager.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(App.localeManager.setLocale(base));
    }
}
