package com.zenlato.LaxmiGames.networkcall;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The calls of Home, BankAccount and the fragments. As in ApiList, each posts a JSON body to a path
 * under the base URL.
 */
public interface IGoogleApi {

    @POST("api-get-dashboard-data")
    Call<JsonObject> apigetdashboarddata(@Body JsonObject json);

    @POST("api-get-slider-images")
    Call<JsonObject> apigetsliderimages(@Body JsonObject json);

    @POST("api-wallet-transaction-history")
    Call<JsonObject> apiwallettransactionhistory(@Body JsonObject json);

    @POST("api-roulette-game")
    Call<JsonObject> apiroulettegame(@Body JsonObject json);

    @POST("api-check-roulette-game-status")
    Call<JsonObject> apicheckroulettegamestatus(@Body JsonObject json);

    @POST("api-get-user-payment-details")
    Call<JsonObject> apigetuserpaymentdetails(@Body JsonObject json);

    @POST("api-add-user-bank-details")
    Call<JsonObject> apiadduserbankdetails(@Body JsonObject json);

    @POST("api-add-user-upi-details")
    Call<JsonObject> apiadduserupidetails(@Body JsonObject json);
}
