package com.zenlato.LaxmiGames.networkcall;

import com.zallanor.tum.jaagotum.NetworkCall.AppUtils;

/**
 * IGoogleApi on AppUtils' Retrofit, so it shares ApiList's base URL and client.
 */
public class CommonUrl {

    public static IGoogleApi getGoogleApi() {
        return AppUtils.Companion.retrofit().create(IGoogleApi.class);
    }
}
