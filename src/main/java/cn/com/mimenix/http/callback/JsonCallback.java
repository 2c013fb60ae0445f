/*
 * Parses OkGo response bodies as JSON into the subclass's generic type and turns server status
 * codes into exceptions. convertSuccess reads the type argument from the subclass declaration and
 * parses the body into CommonResponse, or into SimpleResponse for Void. It then closes the
 * response and accepts only statuses 0, 100 and 1000. Any other status throws
 * IllegalStateException, some after posting a toast through App.mainHandler.
 */
package cn.com.mimenix.http.callback;

import cn.com.mimenix.global.App;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.model.SimpleResponse;
import cn.com.mimenix.utils.Convert;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.Toastutil;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Json解析回调
 *
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);

    }

    @Override
    public T convertSuccess(Response response) {
        // Takes T from the direct superclass. For example, new
        // JsonCallback<CommonResponse<XfInfo>>() yields CommonResponse<XfInfo>, and an anonymous
        // DialogCallback<X> yields X, since index 0 is its sole argument.
        Type type = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // T must itself be generic; a plain class such as String fails here.
        if (!(type instanceof ParameterizedType)) throw new IllegalStateException("没有填写泛型参数");
        Type rawType = ((ParameterizedType) type).getRawType();

        JsonReader jsonReader = new JsonReader(response.body().charStream());

        CommonResponse lzyResponse;

        // A Void raw type reads a SimpleResponse and wraps it with toCommonResponse.
        if (rawType == Void.class) {
            SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
            response.close();
            LogUtil.log("tag", "here1");
            lzyResponse = simpleResponse.toCommonResponse();
        } else if (rawType == CommonResponse.class) {
            LogUtil.log("tag", "here2");
            // Parses with the full type so the data field gets its declared element type.
            lzyResponse = Convert.fromJson(jsonReader, type);
            response.close();
            int status = lzyResponse.status;
            LogUtil.log("tag", "status" + status);

            // Statuses 0, 100 and 1000 pass as success. Status 12, for example, posts a toast and
            // then throws, while an unlisted status such as 500 throws with the status and msg in
            // the message.
            switch (status) {
                case 100:
                case 1000:
                case 0:break;
                case 8:
                    throw new IllegalStateException("插入任务详情表失败");
                case 10006:
                    throw new IllegalStateException("参数不对");
                case 10001:
                    throw new IllegalStateException("签名错误");
                case 10016:
                    throw new IllegalStateException("用户id错误");
                case 10405:
                    showToast("系统忙，请稍后再试");
                    throw new IllegalStateException("数据库错误");
                case 9:
                    showToast("注册失败，稍后重试");
                    throw new IllegalStateException("插入任务表失败");
                case 11:
                    throw new IllegalStateException("添加任务时插入任务详情表失败");
                case 12:
                    showToast("用户不存在,请确认用户名");
                    throw new IllegalStateException("用户不存在");
                case 13:
                    showToast("密码不正确");
                    throw new IllegalStateException("密码不正确");
                case 14:
                    throw new IllegalStateException("删除任务失败");
                case 15:
                case 16:
                case 17:
                case 18:
                    showToast("更新用户信息失败");
                    throw new IllegalStateException("更新用户信息失败");
                case 35:
                    showToast("手机号已注册");
                    throw new IllegalStateException("手机号已注册");
                case 36:
                    showToast("验证码不正确");
                    throw new IllegalStateException("验证码不正确");
                case 38:
                case 39:
                    showToast("上传分数失败");
                    throw new IllegalStateException("上传分数失败");
                default:
                    throw new IllegalStateException("错误代码：" + status + "，错误信息：" + lzyResponse.msg);
            }
        } else {
            // Closes the body before throwing, as the other branches do after parsing.
            response.close();
            throw new IllegalStateException("基类错误无法解析!");
        }

        // Unchecked cast: the object was parsed with type T or built from a SimpleResponse.
        return (T) lzyResponse;
    }

    // convertSuccess runs on the request thread: the toast goes to the main thread, and the error
    // is thrown at once so that onError and onAfter still run
    private static void showToast(final String msg) {
        // post only queues the Runnable; Toastutil then runs on the main thread with the
        // application context.
        App.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toastutil.showToast(App.appContext, msg);
            }
        });
    }
}
