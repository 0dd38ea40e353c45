package com.zallanor.tum.jaagotum.NetworkCall

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class AppUtils {


    companion object {

        /**
         * The system property "BaseUrl" sets it when given. Retrofit requires this to end in "/".
         * Reassigning it does not affect service, which is built once; only later retrofit() calls
         * use the new value.
         */
        var BaseUrl = System.getProperty("BaseUrl", "https://api-server.example/new/")
        val appkey = "YOUR_APP_KEY"


        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        /**
         * Must stay below okHttpClient: companion properties initialise in textual order, and
         * retrofit() reads okHttpClient.
         */
        val service: ApiList = retrofit().create(ApiList::class.java)

        val apiKey: String
            get() = appkey

        /**
         * False when there is no active network at all, as well as when one exists but is not
         * connected.
         */
        fun isNetworkAvalilable(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworInfo = connectivityManager.activeNetworkInfo
            return activeNetworInfo != null && activeNetworInfo.isConnected

        }

        fun retrofit(): Retrofit {
            return Retrofit.Builder()
                .baseUrl(BaseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

        fun hideKeyboard(activity: Activity) {
            val imm =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Without a focused view, a fresh one supplies the (null) window token
            var view = activity.currentFocus
            if (view == null) {
                view = View(activity)
            }
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }


    }
}
