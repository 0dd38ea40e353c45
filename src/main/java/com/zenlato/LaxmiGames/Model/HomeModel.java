/*
 * Stores one dashboard game as ten strings set once in the constructor; its getters give
 * HomeAdapter the names, times, message and both results.
 */
package com.zenlato.LaxmiGames.Model;

/**
 * A game of the dashboard's "result" list.
 */
public class HomeModel {

    private final String game_id, game_name, game_name_hindi, open_time, close_time, msg, msg_status, open_result, close_result, web_chart_url;

    /**
     * Strings only, so arguments must follow the declared order; swapping open_result and
     * close_result, say, would flip the "open - close" line without any error.
     */
    public HomeModel(String game_id, String game_name, String game_name_hindi, String open_time, String close_time, String msg, String msg_status, String open_result, String close_result, String web_chart_url) {
        this.game_id = game_id;
        this.game_name = game_name;
        this.game_name_hindi = game_name_hindi;
        this.open_time = open_time;
        this.close_time = close_time;
        this.msg = msg;
        this.msg_status = msg_status;
        this.open_result = open_result;
        this.close_result = close_result;
        this.web_chart_url = web_chart_url;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_name_hindi() {
        return game_name_hindi;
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

    public String getOpen_result() {
        return open_result;
    }

    public String getClose_result() {
        return close_result;
    }
}
