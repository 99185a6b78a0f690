package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;
import android.widget.NumberPicker;

import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.example.pengtao.tuiguangplatform.Screens;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Host;
import standin.StandInServer;

/**
 * What the tests of publishing and reviewing tasks do often: picking images and an end time the
 * user's way, and calls to the stand-in server made the app's way (for the work of other users).
 */
final class MakeTaskTools {

    private MakeTaskTools() {
    }

    /** Taps the view, which opens the picker, and picks the file there. */
    static void pick(Activity screen, View tapped, String path) {
        tapped.performClick();
        Screens.handBackFromPicker(screen, Activity.RESULT_OK, path);
    }

    /** In the open time picker, turns the year on by `years` and confirms. */
    static void pickTime(int years) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        NumberPicker year = Screens.views(dialog.getWindow().getDecorView(), NumberPicker.class).get(0);
        year.setValue(year.getValue() + years);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(100);
    }

    static Map<String, Object> para(Object... keysAndValues) {
        Map<String, Object> para = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            para.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return para;
    }

    /** One call to the stand-in server in the app's envelope; files make it an upload. */
    @SuppressWarnings("unchecked")
    static PTResponseObject call(String method, Map<String, Object> para, Pair<String, File>... files) {
        PTPostObject post = new PTPostObject();
        post.getPostDict().putAll(para);
        final String[] answer = new String[1];
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                answer[0] = "error " + e;
            }

            @Override
            public void onResponse(String response) {
                answer[0] = response;
            }
        };
        Map<String, String> form = post.getResult(URLUitls.getMap("ajaxMethod", method));
        String url = URLUitls.getHostUrl(URLUitls.taskTemAction);
        if (files.length == 0) {
            PTHttpManager.getInstance().postHttpData(url, form, callback);
        } else {
            PTHttpManager.getInstance().postHttpData(url, form, files, callback);
        }
        assertTrue(Host.waitFor(() -> answer[0] != null));
        PTResponseObject obj = new PTResponseObject(answer[0]);
        assertEquals(method + ": " + obj.getMsg(), 0, obj.getCode());
        return obj;
    }

    /**
     * A new user takes the task and hands in its upload step (nickname and screenshot, as the
     * seed's task "8" asks); answers {UserCode, TaskId, TaskInStepId}.
     */
    @SuppressWarnings("unchecked")
    static String[] handIn(StandInServer server, String taskTId, String phone, String nickname) throws IOException {
        String userCode = server.state().newUser(phone, "123456", null).get("UserCode");
        Object info = call("BeginTask", para("UserCode", userCode, "TaskTId", taskTId)).getData();
        String taskId = (String) JsonStrUtil.getItemObject(info, "TaskInfo", "TaskId");
        Map<String, Object> step = ((List<Map<String, Object>>) JsonStrUtil.getItemObject(info, "TaskInfo", "TaskSteps")).get(0);
        String inStepId = (String) step.get("TaskInStepId");
        String otherId = (String) ((List<Map<String, Object>>) step.get("Others")).get(0).get("OtherId");
        String fileId = (String) ((List<Map<String, Object>>) step.get("Images")).get(0).get("FileId");
        call("DoTaskOther", para("UserCode", userCode, "TaskId", taskId, "TaskInStepId", inStepId,
                "OtherDic", para(otherId, nickname)));
        call("DoTaskImage", para("UserCode", userCode, "TaskId", taskId, "TaskInStepId", inStepId, "FileId", fileId),
                new Pair<>("img", new File(Screens.image("shot", 0x33AA55))));
        call("SubmitTaskStep", para("UserCode", userCode, "TaskId", taskId, "TaskInStepId", inStepId));
        return new String[]{userCode, taskId, inStepId};
    }

    /** The TaskIds in one of a user's task lists (GetApprovingTask, GetFinishedTask, GetApproveBackTask). */
    @SuppressWarnings("unchecked")
    static List<String> taskIds(String userCode, String method) {
        List<String> ids = new ArrayList<>();
        Object rows = JsonStrUtil.getItemObject(call(method, para("UserCode", userCode, "PageIndex", "1")).getData(), "TaskInfo");
        for (Map<String, Object> row : (List<Map<String, Object>>) rows) {
            ids.add((String) row.get("TaskId"));
        }
        return ids;
    }
}
