/*
 * Stores one running game as eight strings set once in the constructor; the id, name, times and
 * message can be read back.
 */
package com.zenlato.LaxmiGames.Model;

/**
 * A game of the roulette list's "active_result".
 */
public class HomeRunningModel {

    private final String game_id, game_name, open_time, open_time_sort, close_time, close_time_sort, msg, msg_status;

    /**
     * Each time comes in two forms, the shown one then its sort form, so the four time arguments
     * must keep the order open_time, open_time_sort, close_time, close_time_sort.
     */
    public HomeRunningModel(String game_id, String game_name, String open_time, String open_time_sort, String close_time, String close_time_sort, String msg, String msg_status) {
        this.game_id = game_id;
        this.game_name = game_name;
        this.open_time = open_time;
        this.open_time_sort = open_time_sort;
        this.close_time = close_time;
        this.close_time_sort = close_time_sort;
        this.msg = msg;
        this.msg_status = msg_status;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getMsg() {
        return msg;
    }
}
