package com.example.vista3d.http;

import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;
import com.example.vista3d.R;
import com.example.vista3d.app.ODApplication;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend client. Its base URL is the setting: System property vista3d.backend.url, else the
 * string resource backend_url. The stored token goes with every request as header "token".
 */
public class HttpAPI {

    /**
     * This device's IPv4 address, sent with the device registration.
     */
    public static String ip = localIp();

    private static HttpAPI instance;

    private final String baseUrl;
    private final ApiService serviceApi;

    private HttpAPI(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .header("token", PreferenceUUID.getInstence().getToken()).build());
            }
        }).build();
        serviceApi = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    /**
     * A changed setting (a test pointing at another backend) gets a client for the new URL.
     */
    public static synchronized HttpAPI getInstence() {
        String url = System.getProperty("vista3d.backend.url");
        if (url == null) {
            url = ODApplication.context().getString(R.string.backend_url);
        }
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new HttpAPI(url);
        }
        return instance;
    }

    public ApiService getServiceApi() {
        return serviceApi;
    }

    private static String localIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface list: fall back to loopback
        }
        return "127.0.0.1";
    }
}
