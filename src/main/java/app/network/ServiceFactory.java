package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.dralafen.lib.shared.SharedCacheUtils;

import java.util.concurrent.TimeUnit;

import app.context.AppContext;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's server. The session is a cookie: the login's
 * Set-Cookie is kept in SharedCacheUtils under "Set-Cookie" and sent back on every request.
 */
public class ServiceFactory {

    /**
     * The app's server and the host its files are served from. The system properties
     * "kindergarten.host" and "kindergarten.media" point them elsewhere (runs and tests: this machine).
     */
    public static String getBaseUrl() {
        return System.getProperty("kindergarten.host", "http://app.kindergarten.example:8008/flower/");
    }

    public static String getMediaUrl() {
        return System.getProperty("kindergarten.media", "http://media.school.example:8008/");
    }

    private static OkHttpClient client;

    public static <T> T createService(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(service);
    }

    static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new SessionInterceptor())
                    .build();
        }
        return client;
    }

    /**
     * Sends the stored cookie, keeps a new one, and turns the CONNECT_TIMEOUT, READ_TIMEOUT and
     * WRITE_TIMEOUT headers of the upload calls into per-call timeouts in milliseconds.
     */
    static class SessionInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws java.io.IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            Context context = AppContext.context;
            String cookie = context == null ? "" : SharedCacheUtils.getInstance(context).getString("Set-Cookie");
            if (!TextUtils.isEmpty(cookie)) {
                builder.header("Cookie", cookie);
            }
            String connect = request.header("CONNECT_TIMEOUT");
            String read = request.header("READ_TIMEOUT");
            String write = request.header("WRITE_TIMEOUT");
            builder.removeHeader("CONNECT_TIMEOUT").removeHeader("READ_TIMEOUT").removeHeader("WRITE_TIMEOUT");
            if (connect != null) {
                chain = chain.withConnectTimeout(Integer.parseInt(connect), TimeUnit.MILLISECONDS);
            }
            if (read != null) {
                chain = chain.withReadTimeout(Integer.parseInt(read), TimeUnit.MILLISECONDS);
            }
            if (write != null) {
                chain = chain.withWriteTimeout(Integer.parseInt(write), TimeUnit.MILLISECONDS);
            }
            Response response = chain.proceed(builder.build());
            String setCookie = response.header("Set-Cookie");
            if (!TextUtils.isEmpty(setCookie) && context != null) {
                // Only the name=value pair goes back; the attributes after ';' are for the client.
                SharedCacheUtils.getInstance(context).putString("Set-Cookie", setCookie.split(";")[0]);
            }
            return response;
        }
    }
}
