/*
 * A base for OkGo-style callbacks that turns responses into T through JsonConverter and maps
 * request failures to user feedback. convertResponse takes the target from an explicit class, or
 * else from the subclass's generic argument, which it caches in type. onError shows a toast for
 * HTTP errors and timeouts, opens BindDeviceIdActivity for an unbound device, and offers a
 * re-login dialog for expired or invalid sessions when showLoginDialog is set. ApiError and
 * IllegalStateException cases go to the subclass's onApiError.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.account.BindDeviceIdActivity;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.LoginManager;
import com.gartenix.treasure.utils.util.AppManager;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.request.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Class<T> clazz;
    /**
     * When false, expired or invalid sessions are still caught, but no dialog opens and no further
     * reaction follows.
     */
    private boolean showLoginDialog = true;
    private String hint="";
    private String title="";
    private boolean silent = false;

    /**
     * Resolved from the failing request's tag on device or session errors; the confirm callback of
     * the login dialog reads it later.
     */
    private Activity activity;

    /**
     * Generic argument resolved on the first convertResponse and reused for every later response.
     */
    private Type type;

    public JsonCallback() {

    }

    public JsonCallback(boolean showLoginDialog) {
        this.showLoginDialog = showLoginDialog;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            // The runtime class's direct superclass must be JsonCallback with a concrete argument,
            // as in an anonymous new JsonCallback<HttpBean<X>>(){...}; otherwise the cast to
            // ParameterizedType throws ClassCastException.
            if (clazz == null)
                type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            else
                return new JsonConverter<T>(clazz).convertResponse(response);
        }
        // Exceptions from the converter, such as those for HttpBean codes other than "1",
        // propagate out of this method.
        return new JsonConverter<T>(type).convertResponse(response);

    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // The IllegalStateException for unknown codes goes to onApiError with its message; other
        // exceptions matching no branch get no reaction.
        if (e instanceof HttpException) {
            // Non-2xx HTTP failures get a fixed server-error toast and no further handling.
            ToastUtils.show("服务器异常，请联系管理员");
        } else if(e instanceof java.net.SocketTimeoutException){
            ToastUtils.show(R.string.network_error);
        } else if (e instanceof DeviceUnboundException) {
            // An Activity tag is used as is, a Fragment tag gives its host activity, and any other
            // tag falls back to AppManager's current activity.
            Object tag = call.request().tag();
            if (tag instanceof Activity) {
                activity = (Activity) tag;
            } else if (tag instanceof Fragment) {
                activity = ((Fragment) tag).getActivity();
            } else {
                activity = AppManager.getInstance().currentActivity();//请求标签不是页面时使用当前Activity
            }
            BindDeviceIdActivity.start(activity);
        } else if (e instanceof SessionExpiredException ||e instanceof LoginInvalidException) {
                Object tag = call.request().tag();
                if (tag instanceof Activity) {
                    activity = (Activity) tag;
                } else if (tag instanceof Fragment) {
                    activity = ((Fragment) tag).getActivity();
                } else {
                    activity = AppManager.getInstance().currentActivity();//请求标签不是页面时使用当前Activity
                }
                // The dialog is opened and shown before its callbacks are set; confirm dismisses
                // it and builds a LoginManager with the resolved activity, while cancel only
                // dismisses it.
                if (showLoginDialog){
                    App.dialogManager.openPrimaryDialog(activity,"登录失效","登录失效，请重新登录","确认","取消");
                    App.dialogManager.showPrimaryDialog();
                    App.dialogManager.setCallbacks(new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            App.dialogManager.dismissPrimaryDialog();
                            new LoginManager(activity);
                        }

                        @Override
                        public void onCancel() {
                            App.dialogManager.dismissPrimaryDialog();
                        }
                    });
                }
        } else if (e instanceof ApiError) {//自定义api错误
            // SessionExpiredException extends ApiError, so the session branch must stay above this
            // one, or expired sessions would reach onApiError instead of the dialog.
            ApiError error = (ApiError) e;
            onApiError(error.getCode(), e.getMessage(),error);
        } else if (e instanceof IllegalStateException) {//未知的状态码
            // Unknown codes carry only a message, so code is null and a new ApiError wraps that
            // message.
            onApiError(null, e.getMessage(), new ApiError(null, e.getMessage()));
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * @param code     状态码
     * @param message  接口返回消息
     */
    protected abstract void onApiError(String code, String message, ApiError error);
}
