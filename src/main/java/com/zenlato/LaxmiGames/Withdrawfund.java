package com.zenlato.LaxmiGames;

/**
 * Opened from the app; what it shows lies outside this part of the program.
 */
public class Withdrawfund extends BaseActivity {
}
