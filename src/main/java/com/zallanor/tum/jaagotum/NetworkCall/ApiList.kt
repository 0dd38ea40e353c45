/*
 * Declares the server's POST endpoints for Retrofit: each method sends a Gson JsonObject as the
 * request body and yields a Call whose response body is parsed back into a JsonObject.
 */
package com.zallanor.tum.jaagotum.NetworkCall

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths have no leading slash, so each one resolves relative to the Retrofit base URL, keeping
 * that URL's own path.
 */
interface ApiList {

    @POST("api-add-money-via-upi")
    fun apiaddmoneyviaupi(@Body login: JsonObject): Call<JsonObject>

    @POST("api-admin-bank-details")
    fun apiadminbankdetails(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-auto-deposit-list")
    fun apigetdepositlist(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-district")
    fun apigetdistrict(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-locality")
    fun apigetlocality(@Body login: JsonObject): Call<JsonObject>

    @POST("api-get-state")
    fun apigetstate(@Body login: JsonObject): Call<JsonObject>

    @POST("api-last-fund-request-detail")
    fun apilastfundrequestdetail(@Body login: JsonObject): Call<JsonObject>

    @POST("api-submit-show-product-location")
    fun apisubmitshowproductlocation(@Body login: JsonObject): Call<JsonObject>

}
