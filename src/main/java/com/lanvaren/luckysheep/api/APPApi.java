/*
 * Builds and caches APPService clients through XApi's Retrofit, one per base URL, so callers share
 * an instance for each address. Two getters build their client lazily under double-checked
 * locking; a third rebuilds the main cached client against an alternate host.
 */
package com.lanvaren.luckysheep.api;

import com.lanvaren.luckysheep.net.XApi;

public class APPApi {
    private static APPService appService;
    private static APPService appServiceNo;

    public static APPService getHttpService() {
        if (appService == null) {
            synchronized (APPApi.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a client.
                if (appService == null) {
                    appService = XApi.getInstance().getRetrofit("http://app-server.example/app/", true).create(APPService.class);
                }
            }
        }
        return appService;
    }
    public static APPService getHttpServiceNo() {
        if (appServiceNo == null) {
            synchronized (APPApi.class) {
                if (appServiceNo == null) {
                    appServiceNo = XApi.getInstance().getRetrofit("http://app-server.example/", true).create(APPService.class);
                }
            }
        }
        return appServiceNo;
    }
    // Switches between the local debug server and the regular server on each call.
    public static APPService getHttpServiceLOCAHOST() {
        // The flag flips before it is read, so the first call picks the debug host. The new client
        // overwrites appService, so later getHttpService calls return it as well.
        isSelectHostDebug = !isSelectHostDebug;
        if (isSelectHostDebug) {
            appService=XApi.getInstance().getRetrofit("http://192.168.1.171:80/", true).create(APPService.class);
        } else {
            appService = XApi.getInstance().getRetrofit("http://app-server.example/app/", true).create(APPService.class);
        }

        return appService;
    }
    public static boolean isSelectHostDebug;
}
