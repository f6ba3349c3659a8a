package unnamed;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Added to the first OkHttpClient in App.initHttp. Nothing in the app shows what it should add,
 * so it passes each request on unchanged.
 */
public class CommonInterceptor implements Interceptor {

    private boolean enabled;

    public CommonInterceptor(Context context) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
