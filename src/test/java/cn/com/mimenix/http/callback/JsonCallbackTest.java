/*
 * Feeds JsonCallback.convertSuccess canned JSON bodies that differ only in status and checks the
 * outcome. Some statuses yield the parsed CommonResponse. Others throw IllegalStateException with
 * a fixed message, and some of those show a toast first. convert builds each response and runs the
 * conversion on its own thread, returning either the result or the exception.
 */
package cn.com.mimenix.http.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.mimenix.model.CommonResponse;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {

    /** Runs convertSuccess on a worker thread, as a request does; returns the result or what it threw. */
    private static Object convert(int status) throws Exception {
        JsonCallback<CommonResponse<String>> callback = new JsonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(CommonResponse<String> response, Call call, Response rawResponse) {
            }
        };
        // msg "m" and data "d" are fixed, so tests can find them in the parsed result or in the
        // fallback message.
        Response response = new Response.Builder().request(new Request.Builder().url("http://member.api.example/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), "{\"status\":" + status + ",\"msg\":\"m\",\"data\":\"d\"}"))
                .build();
        // Any exception other than IllegalStateException ends the task abnormally, so task.get
        // rethrows it wrapped and the test fails.
        FutureTask<Object> task = new FutureTask<>(() -> {
            try {
                return callback.convertSuccess(response);
            } catch (IllegalStateException e) {
                return e;
            }
        });
        Thread worker = new Thread(task);
        // A daemon thread cannot keep the test JVM alive if the conversion hangs, and get gives up
        // after five seconds.
        worker.setDaemon(true);
        worker.start();
        Object result = task.get(5, TimeUnit.SECONDS);
        // Runs whatever the worker posted to the main thread before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void successStatusesGiveTheParsedResponse() throws Exception {
        for (int status : new int[]{0, 100, 1000}) {
            CommonResponse<?> response = (CommonResponse<?>) convert(status);
            assertEquals(status, response.status);
            assertEquals("d", response.data);
        }
    }

    @Test
    public void errorStatusesFailWithTheirMessage() throws Exception {
        int[] statuses = {8, 10006, 10001, 10016, 11, 14, 77};
        String[] messages = {"插入任务详情表失败", "参数不对", "签名错误", "用户id错误", "添加任务时插入任务详情表失败", "删除任务失败",
                "错误代码：77，错误信息：m"};
        for (int i = 0; i < statuses.length; i++) {
            assertEquals(messages[i], ((Exception) convert(statuses[i])).getMessage());
        }
    }

    @Test
    public void userFacingErrorsToastThenFail() throws Exception {
        int[] statuses = {10405, 9, 12, 13, 15, 16, 17, 18, 35, 38, 39};
        String[] toasts = {"系统忙，请稍后再试", "注册失败，稍后重试", "用户不存在,请确认用户名", "密码不正确", "更新用户信息失败",
                "更新用户信息失败", "更新用户信息失败", "更新用户信息失败", "手机号已注册", "上传分数失败", "上传分数失败"};
        String[] messages = {"数据库错误", "插入任务表失败", "用户不存在", "密码不正确", "更新用户信息失败", "更新用户信息失败",
                "更新用户信息失败", "更新用户信息失败", "手机号已注册", "上传分数失败", "上传分数失败"};
        for (int i = 0; i < statuses.length; i++) {
            assertEquals(messages[i], ((Exception) convert(statuses[i])).getMessage());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
