package unnamed;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the app's OkGo callbacks. It passes OkGo's results on as onSuccess(T, Call, Response)
 * and onError(Call, Response, Exception); subclasses convert the body in convertResponse.
 */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        onSuccess(response.body(), response.getRawCall(), response.getRawResponse());
    }

    /**
     * A Throwable that is not an Exception, such as an Error from the converter, is wrapped.
     */
    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        Throwable throwable = response.getException();
        Exception e = throwable instanceof Exception ? (Exception) throwable : new Exception(throwable);
        onError(response.getRawCall(), response.getRawResponse(), e);
    }

    /**
     * @param response null when no response arrived
     */
    public void onError(Call call, Response response, Exception e) {
    }

    public abstract void onSuccess(T t, Call call, Response response);

    @Override
    public void onFinish() {
    }
}
