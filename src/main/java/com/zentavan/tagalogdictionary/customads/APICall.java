package com.zentavan.tagalogdictionary.customads;

import com.google.gson.JsonElement;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Endpoints of the ad-settings server and the translator. TagTranslatorApp fills both from the
 * native library when the app starts.
 */
public class APICall {

    public static String BASEURLADS;
    public static String GOOGLEURL;

    /**
     * Built on each call, so a changed BASEURLADS takes effect for the next request.
     */
    public static AdsApiServices callAdssettingApiServices() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASEURLADS)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(AdsApiServices.class);
    }

    public interface AdsApiServices {
        @POST("api/ads-setting")
        Call<JsonElement> setAdsSetting(@Body RequestBody body);

        @POST("api/hit-app")
        Call<JsonElement> setHitApp(@Body RequestBody body);
    }
}
