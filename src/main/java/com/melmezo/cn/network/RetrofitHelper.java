/*
 * Each getter caches one AppService beside the URL it used and, under the class lock, rebuilds
 * through create() when ApiConstants reports another URL; both services share the one interface,
 * converter and call adapter.
 */
package com.melmezo.cn.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services: the app's server at ApiConstants.USER_BASE_URL and the bank-card
 * check at ApiConstants.BANK_CARD_URL. A service is built again when its base URL has changed.
 */
public class RetrofitHelper {
    private static AppService appService;
    private static String appServiceUrl;
    private static AppService checkBankCard;
    private static String checkBankCardUrl;

    public static synchronized AppService getAppService() {
        // On the first call appServiceUrl is null, so equals fails and the service is built.
        if (appService == null || !ApiConstants.USER_BASE_URL.equals(appServiceUrl)) {
            appServiceUrl = ApiConstants.USER_BASE_URL;
            appService = create(appServiceUrl);
        }
        return appService;
    }

    public static synchronized AppService getCheckBankCard() {
        if (checkBankCard == null || !ApiConstants.BANK_CARD_URL.equals(checkBankCardUrl)) {
            checkBankCardUrl = ApiConstants.BANK_CARD_URL;
            checkBankCard = create(checkBankCardUrl);
        }
        return checkBankCard;
    }

    /**
     * Retrofit throws IllegalArgumentException unless baseUrl ends in a slash; the RxJava adapter
     * lets service methods return Observables.
     */
    private static AppService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AppService.class);
    }
}
