/*
 * Drives the task-publishing screens through Robolectric as a user would: the form is filled field
 * by field, its post starts the preview, and the preview's start button opens the payment screen.
 * Form input goes through the shared helpers in MakeTaskTools, while myTasks asks the server
 * directly how many tasks the demo user has in progress, so tests can check what a post or a
 * refused form did there. payScreen keeps the form and preview it passed through in two fields, so
 * the paid-order test can follow the results back from payment to form. The static
 * MyPayMoneyVc.RSA_PRIVATE outlives each test and is cleared before each payment run.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses;

import static com.example.pengtao.tuiguangplatform.Screens.image;
import static com.example.pengtao.tuiguangplatform.Screens.text;
import static com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakeTaskTools.call;
import static com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakeTaskTools.para;
import static com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakeTaskTools.pick;
import static com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakeTaskTools.pickTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.PTTools.JsonStrUtil;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.MakeTaskRuleVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.MyMakeTaskVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.MyPayMoneyVc;
import com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.PreviewTaskInforVc;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.Host;
import standin.StandInServer;

/** Publishing a task, its preview and payment, and the form's checks. */
public class PublishTaskTest extends AppTest {
    /* the form and preview that payScreen went through */
    private MyMakeTaskVc payForm;
    /**
     * Set by payScreen alongside payForm; only the paid-order test reads them, to check that each
     * screen closes once the one it started returns.
     */
    private PreviewTaskInforVc payPreview;

    /** Alipay answering paid, for the one test of a paid order; the stand-in itself never does. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * While the shadow is configured, Robolectric runs this in place of PayTask.pay, so the
         * app gets this fixed result string at once.
         */
        @Implementation
        protected String pay(String payInfo, boolean isShowPayLoading) {
            return "resultStatus={9000};memo={};result={}";
        }
    }

    @Test
    public void postedTaskComesBackInThePreviewAndARepeatPostUpdatesIt() throws Exception {
        logIn(demoPhone, demoPassword);
        MyMakeTaskVc form = Host.open(MyMakeTaskVc.class, new Intent());
        // The rule screen only has to show some text; the form stays open underneath for filling.
        tap(form, R.id.ruleBtn);
        Activity rule = Host.next(form);
        assertTrue(rule instanceof MakeTaskRuleVc);
        assertTrue(text(rule, R.id.ruleLabel).length() > 0);

        fill(form);
        // fill picks the end time with pickTime(1), moving the year one past the picker's starting
        // value, so for a current year Y the button text starts with Y+1 and a dash.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
        assertTrue(text(form, R.id.endTimeBtn).startsWith(year + "-"));
        tap(form, R.id.postBtn);
        // preview waits for the form's asynchronous post to start the preview screen.
        PreviewTaskInforVc preview = preview(form);
        List<String> texts = Host.texts(preview);
        // Each preview line pairs a label with what fill entered; the step counter reads 1/1
        // because fill describes a single step.
        assertTrue(texts.contains("任务名称:朋友圈转发"));
        assertTrue(texts.contains("任务类型:个人任务"));
        assertTrue(texts.contains("奖励金额:2.5元"));
        assertTrue(texts.contains("步骤1/1"));
        assertTrue(texts.contains("转发到朋友圈并截图"));
        // the hint images in the user's order, each under its caption
        assertTrue(texts.indexOf("注册界面") >= 0);
        assertTrue(texts.indexOf("注册界面") < texts.indexOf("完成界面"));

        // back in the form, a second post updates the same task
        preview.finish();
        Host.back(preview);
        assertFalse(form.isFinishing());
        type(form, R.id.nameEditView, "朋友圈转发二");
        tap(form, R.id.postBtn);
        preview = preview(form);
        assertTrue(Host.texts(preview).contains("任务名称:朋友圈转发二"));
        // Two, not three: the second post replaced the first task instead of adding one.
        assertEquals("seed task 8 and the one posted", 2, myTasks(server).size());
    }

    @Test
    public void paymentShowsTheOrderSignsItAndStaysWhenAlipayAnswersUnpaid() throws Exception {
        MyPayMoneyVc pay = payScreen();
        List<String> texts = Host.texts(pay);
        assertTrue(texts.contains("朋友圈转发"));
        // The order built by fill is 4 at ￥2.5, which makes 10; the 11 shown as amount and as ￥11
        // is one more, the same as the ￥1 also listed.
        assertTrue(texts.contains("4"));
        assertTrue(texts.contains("￥2.5"));
        assertTrue(texts.contains("￥1"));
        assertTrue(texts.contains("11"));
        assertTrue(texts.contains("￥11"));
        // RSA_PRIVATE was cleared in payScreen, so the tap waits until the screen has fetched the
        // key again.
        assertTrue(Host.waitFor(() -> MyPayMoneyVc.RSA_PRIVATE != null));

        // Without the PaidPayTask shadow the Alipay answer is not a paid one: after half a second
        // the screen is still open and no toast has been shown.
        tap(pay, R.id.aliPayBtn);
        Host.settle(500);
        assertFalse(pay.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Paying from the balance is refused with a toast because the demo user's balance does not
        // cover the order, and the screen stays open.
        tap(pay, R.id.yuePayBtn);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidAnswerClosesPaymentPreviewAndForm() throws Exception {
        MyPayMoneyVc pay = payScreen();
        assertTrue(Host.waitFor(() -> MyPayMoneyVc.RSA_PRIVATE != null));
        tap(pay, R.id.aliPayBtn);
        // With the shadow, the paid answer finishes the payment screen with RESULT_OK and the
        // submitted-for-review toast.
        assertTrue(Host.waitFor(pay::isFinishing));
        assertEquals("您的任务已提交，请耐心等待官方审核！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // Host.back hands each finished screen's result to the one that started it: payment closes
        // the preview, and then the preview closes the form.
        Host.back(pay);
        assertTrue(payPreview.isFinishing());
        Host.back(payPreview);
        assertTrue(payForm.isFinishing());
    }

    @Test
    public void previewOfAFailedAnswerOpensNoPayment() {
        // A response whose Code is 1 rather than 0 is handed straight to the preview as its task
        // JSON, with no login or form.
        PreviewTaskInforVc preview = Host.open(PreviewTaskInforVc.class, new Intent()
                .putExtra(PreviewTaskInforVc.taskJsonStrKey, "{\"Code\":1,\"Msg\":\"任务不存在\",\"Data\":\"\"}"));
        tap(preview, R.id.startBtn);
        // The start button opens nothing for such a task, so no payment screen is reachable.
        assertNull(Host.next(preview));
    }

    @Test
    public void formNamesTheFirstMissingFieldAndPostsNothing() throws Exception {
        logIn(demoPhone, demoPassword);
        MyMakeTaskVc form = Host.open(MyMakeTaskVc.class, new Intent());
        // Each row adds one more field, named as in fillOne (null adds nothing), then expects the
        // toast for the first field still missing. count0 and price0 type zero, which gets the
        // same message as an empty field; clearedText leaves the only text row empty, and
        // uncaptionedImage picks a hint image with no caption.
        String[][] steps = {
                {null, "您还没有上传任务图标"},
                {"logo", "请输入任务名称"},
                {"name", "请输入任务数量"},
                {"count0", "请输入任务数量"},
                {"count", "请输入任务单价"},
                {"price0", "请输入任务单价"},
                {"price", "请选择任务结束时间"},
                {"time", "请输入任务简介"},
                {"des", "请输入任务详细内容"},
                {"stepDes", "请至少输入一条您要收集的文本信息或图片信息"},
                {"clearedText", "请至少输入一条您要收集的文本信息或图片信息"},
                {"uncaptionedImage", "请输入提示图片对应的文字介绍"},
        };
        for (String[] step : steps) {
            if (step[0] != null) {
                fillOne(form, step[0]);
            }
            // Reset so a toast from the previous row cannot satisfy this one; rows such as count0
            // expect the same text as the row before.
            ShadowToast.reset();
            tap(form, R.id.postBtn);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        // Only the seed's task is there, so none of the refused posts reached the server.
        assertEquals("seed task 8 only", 1, myTasks(server).size());
    }

    @Test
    public void imageRemovedWhileItIsCompressedLeavesTheNextRowEmpty() throws Exception {
        logIn(demoPhone, demoPassword);
        MyMakeTaskVc form = Host.open(MyMakeTaskVc.class, new Intent());
        ViewGroup rows = (ViewGroup) form.findViewById(R.id.collectImgBgView);
        View first = rows.getChildAt(0);
        // The picker is driven by hand rather than through pick, so the row can be removed after
        // the picker returns but before the compressed image arrives.
        first.findViewById(R.id.indicatorImgView).performClick();
        Activity picker = Host.next(form);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image("hint", 0x3333CC));
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        picker.finish();
        Host.back(picker);
        // removed before the compressed file is handed back
        first.findViewById(R.id.reduceBtn).performClick();
        // The wait lets the compression finish; its result must not land in the row left behind.
        Host.settle(500);
        assertEquals(1, rows.getChildCount());
        // the row left is the empty one: it opens the picker
        pick(form, rows.getChildAt(0).findViewById(R.id.indicatorImgView), image("hint", 0x33CC33));
        // Picking into that row fills it and adds a fresh empty row, giving two.
        assertEquals(2, rows.getChildCount());
    }

    /** Logs in, fills the form and posts it, opens the payment from the preview. */
    private MyPayMoneyVc payScreen() throws Exception {
        // as on a fresh start of the app, the key is fetched again
        MyPayMoneyVc.RSA_PRIVATE = null;
        logIn(demoPhone, demoPassword);
        payForm = Host.open(MyMakeTaskVc.class, new Intent());
        fill(payForm);
        tap(payForm, R.id.postBtn);
        payPreview = preview(payForm);
        // The preview's start button opens the payment screen, which is returned for the test to
        // drive.
        tap(payPreview, R.id.startBtn);
        return (MyPayMoneyVc) Host.next(payPreview);
    }

    private static PreviewTaskInforVc preview(MyMakeTaskVc form) {
        // Posting answers asynchronously, so the wait is for the form to start the preview for a
        // result; the short settle lets the preview load its content.
        assertTrue(Host.waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null));
        PreviewTaskInforVc preview = (PreviewTaskInforVc) Host.next(form);
        Host.settle(200);
        return preview;
    }

    /** Fills the whole form as a user would, the end time a year on. */
    private static void fill(MyMakeTaskVc form) throws Exception {
        // Fields go in the order the form checks them, the same order as the expectations in
        // formNamesTheFirstMissingFieldAndPostsNothing.
        for (String what : new String[]{"logo", "name", "count", "price", "time", "des", "stepDes"}) {
            fillOne(form, what);
        }
        imageRow(form, 0, "注册界面", 0x3333CC);
        // Row 1 exists only once row 0 has an image, so the rows must be filled in this order.
        imageRow(form, 1, "完成界面", 0x33CC33);
        textRow(form).setText("微信昵称");
    }

    /** The demo user's tasks in progress, from the server. */
    private static List<?> myTasks(StandInServer server) {
        // Only page 1 of the demo user's tasks with TaskTemPersonState 0 is read, so the counts in
        // the tests assume the tasks fit on it.
        Object data = call("GetPersonTaskTem", para("UserCode", server.state().userByPhone(demoPhone).get("UserCode"),
                "PageIndex", "1", "TaskTemPersonState", "0")).getData();
        return (List<?>) JsonStrUtil.getItemObject(data, "TaskTemInfo");
    }

    /** Picks an image in the row (the last, empty one) and captions it. */
    private static void imageRow(MyMakeTaskVc form, int row, String caption, int rgb) throws Exception {
        // The row index must point at the current empty row, since picking into it is what adds
        // the next one.
        View rowView = ((ViewGroup) form.findViewById(R.id.collectImgBgView)).getChildAt(row);
        pick(form, rowView.findViewById(R.id.indicatorImgView), image("hint", rgb));
        ((TextView) rowView.findViewById(R.id.indicatorEditView)).setText(caption);
    }

    private static TextView textRow(MyMakeTaskVc form) {
        // Only the first text row is used, and its text is set directly on the view.
        return (TextView) ((ViewGroup) form.findViewById(R.id.collectTextBgView)).getChildAt(0)
                .findViewById(R.id.bodyInforView);
    }

    private static void fillOne(MyMakeTaskVc form, String what) throws Exception {
        // Keys match the names in the table of formNamesTheFirstMissingFieldAndPostsNothing; an
        // unknown key matches no case and changes nothing.
        switch (what) {
            case "logo":
                pick(form, form.findViewById(R.id.logoImgView), image("logo", 0xCC3333));
                break;
            case "name":
                type(form, R.id.nameEditView, "朋友圈转发");
                break;
            case "count0":
                type(form, R.id.numEditView, "0");
                break;
            case "count":
                type(form, R.id.numEditView, "4");
                break;
            case "price0":
                type(form, R.id.priceEditView, "0");
                break;
            case "price":
                type(form, R.id.priceEditView, "2.5");
                break;
            case "time":
                form.findViewById(R.id.endTimeBtn).performClick();
                // The button opens the date dialog; pickTime moves its year on by one and
                // confirms.
                pickTime(1);
                break;
            case "des":
                type(form, R.id.taskDesView, "转发一条朋友圈");
                break;
            case "stepDes":
                type(form, R.id.stepDesEditView, "转发到朋友圈并截图");
                break;
            case "clearedText":
                // Text is set and then cleared, so the row has been edited yet ends empty.
                textRow(form).setText("微信昵称");
                textRow(form).setText("");
                break;
            case "uncaptionedImage":
                // Picks into the first image row without setting its caption.
                View rowView = ((ViewGroup) form.findViewById(R.id.collectImgBgView)).getChildAt(0);
                pick(form, rowView.findViewById(R.id.indicatorImgView), image("hint", 0x3333CC));
                break;
        }
    }
}
