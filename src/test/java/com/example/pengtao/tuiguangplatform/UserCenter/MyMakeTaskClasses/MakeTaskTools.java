package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.PTTools.PTHttpManager;
import com.example.pengtao.tuiguangplatform.PTTools.PTPostObject;
import com.example.pengtao.tuiguangplatform.PTTools.PTResponseObject;
import com.example.pengtao.tuiguangplatform.PTTools.URLUitls;
import com.squareup.okhttp.Request;
import com.wq.photo.PhotoPickActivity;
import com.zhy.http.okhttp.callback.ResultCallback;

import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.Host;
import standin.StandInServer;

/**
 * What the tests of publishing and reviewing tasks do often: picking images and an end time the
 * user's way, tapping a list row by its text, and calls to the stand-in server made the app's way
 * (for the work of other users).
 */
final class MakeTaskTools {

    private MakeTaskTools() {
    }

    /** A real small PNG file of one colour. */
    static String image(String name, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, rgb);
            }
        }
        File file = File.createTempFile(name, ".png");
        file.deleteOnExit();
        ImageIO.write(img, "png", file);
        return file.getPath();
    }

    /** Taps the view, which opens the picker, and picks the file there. */
    static void pick(Activity screen, View tapped, String path) {
        tapped.performClick();
        assertEquals(10607, shadowOf(screen).peekNextStartedActivityForResult().requestCode);
        Activity picker = Host.next(screen);
        assertTrue(picker instanceof PhotoPickActivity);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        picker.finish();
        Host.back(picker);
        // The picked file is compressed on a thread of the screen.
        Host.settle(500);
    }

    /** In the open time picker, turns the year on by `years` and confirms. */
    static void pickTime(int years) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        NumberPicker year = wheels.get(0);
        year.setValue(year.getValue() + years);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(100);
    }

    /** The shown TextView whose text is `text`, or null. */
    static TextView shown(Activity screen, String text) {
        List<TextView> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** Whether a list on the screen has a row showing `text`, as the list's adapter draws its rows. */
    static boolean showsRow(Activity screen, String text) {
        return row(screen, text) != null;
    }

    /** Waits for a list row showing `text`, brings it into view and taps it. */
    static void tapRow(Activity screen, String text) {
        assertTrue("no row " + text, Host.waitFor(() -> showsRow(screen, text)));
        Object[] found = row(screen, text);
        AbsListView list = (AbsListView) found[0];
        int position = (Integer) found[1];
        list.setSelection(position);
        Host.pass(50);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Host.settle(100);
    }

    /** {list, position} of the first shown list's row that draws `text`, or null. */
    private static Object[] row(Activity screen, String text) {
        List<AbsListView> lists = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), AbsListView.class, lists);
        for (AbsListView list : lists) {
            Adapter adapter = list.getAdapter();
            if (!list.isShown() || adapter == null) {
                continue;
            }
            for (int position = 0; position < adapter.getCount(); position++) {
                List<TextView> views = new ArrayList<>();
                collect(adapter.getView(position, null, list), TextView.class, views);
                for (TextView view : views) {
                    if (view.getVisibility() == View.VISIBLE && text.equals(view.getText().toString())) {
                        return new Object[]{list, position};
                    }
                }
            }
        }
        return null;
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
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
                new Pair<>("img", new File(image("shot", 0x33AA55))));
        call("SubmitTaskStep", para("UserCode", userCode, "TaskId", taskId, "TaskInStepId", inStepId));
        return new String[]{userCode, taskId, inStepId};
    }

    /** The TaskIds in one of a user's task lists (J16: GetApprovingTask, GetFinishedTask, GetApproveBackTask). */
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
