/*
 * Converts an OkHttp response body into T. convertResponse chooses a parser: an explicit class
 * goes straight to parseClass; otherwise the type, taken from the subclass's generic argument when
 * none was given, is parsed as parameterized, as a plain class or as another type. An HttpBean<X>
 * envelope is returned only when its code is "1"; codes "null", "0", "2" and "3" throw typed
 * exceptions, any other code throws IllegalStateException, and HttpBean<Void> goes through
 * SimpleResponse instead. Every parser returns null when the body is missing.
 */
package unnamed;

import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.SimpleResponse;
import com.gartenix.treasure.utils.JsonUtils;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConverter<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConverter() {
    }

    public JsonConverter(Type type) {
        this.type = type;
    }

    public JsonConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            // With neither a type nor a class given, only a direct subclass with a concrete type
            // argument works; a plain new JsonConverter<X>() makes the cast throw
            // ClassCastException.
            if (clazz == null)
                type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            else
                return parseClass(response, clazz);
        }

        // Example: HttpBean<User> is parameterized, User.class is a Class, and a generic array
        // type falls through to parseType.
        if (type instanceof ParameterizedType) return parseParameterized(response, (ParameterizedType) type);
        if (type instanceof Class) return parseClass(response, (Class<?>) type);
        else return parseType(response, type);
    }

    //带泛型参数的类型
    @SuppressWarnings("unchecked")
    private T parseParameterized(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;

        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();
        // Only the first type argument is read, which for HttpBean is the payload type.
        Type typeArgument = type.getActualTypeArguments()[0]; //泛型参数的实体类型

        if (rawType == HttpBean.class) {
            // Void means the envelope carries no data, so the smaller SimpleResponse is parsed and
            // turned into an HttpBean without any code check.
            if (typeArgument == Void.class){
                SimpleResponse simpleResponse = JsonUtils.fromJson(jsonReader, SimpleResponse.class); //把简单的json数据提取出来
                response.close();
                return (T) simpleResponse.toHttpBeanResponse();
            }else{   //有数据的正常返回
                HttpBean httpBean = JsonUtils.fromJson(jsonReader, type); //解析数据
                response.close();

                // Codes are compared as strings; if getCode returns null, no branch matches and
                // the IllegalStateException message reads "错误代码：null".
                String responseCode =httpBean.getCode();//1为正常返回
                if ("1".equals(responseCode)){//正常返回，1为正常
                    return (T)httpBean;
                }else if (("null").equals(responseCode)){//登录失效
                    // The literal string "null" is a distinct code and maps to
                    // SessionExpiredException, which JsonCallback treats like code "2".
                    throw new SessionExpiredException(responseCode,httpBean.getMsg());
                }else if(("0").equals(responseCode)){//服务器异常
                    throw new ServerErrorException(responseCode,httpBean.getMsg());
                }else if(("2").equals(responseCode)){//登录失效
                    throw new LoginInvalidException(responseCode,httpBean.getMsg());
                }else if(("3".equals(responseCode))){//绑定的设备不存在
                    throw new DeviceUnboundException(responseCode,httpBean.getMsg());
                }else {

                    throw new IllegalStateException("错误代码：" + responseCode + "，错误信息：" + httpBean.getMsg());
                }
            }
        } else {
            // Any other generic type, such as List<User>, is parsed directly with no envelope or
            // code check.
            T retData = JsonUtils.fromJson(jsonReader, type);
            response.close();
            return retData;
        }

    }

    //字符串、JSON对象、JSON数组或其他类
    @SuppressWarnings("unchecked")
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // String, JSONObject and JSONArray read the whole body with string(), which closes the
        // body itself; the JsonReader made above is read only in the final branch.
        if (rawType == String.class) return (T) body.string();
        else if (rawType == JSONObject.class) return (T) new JSONObject(body.string());
        else if (rawType == JSONArray.class) return (T) new JSONArray(body.string());
        else {
            T retData = JsonUtils.fromJson(jsonReader, rawType);
            response.close();
            return retData;
        }
    }

    //自定义类型
    @SuppressWarnings("unchecked")
    private T parseType(Response response, Type rawType) throws Exception {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T retData = JsonUtils.fromJson(jsonReader, rawType);
        response.close();

        return retData;
    }
}
