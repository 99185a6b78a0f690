/*
 * Takes task 5 as a logged-in user and walks its three steps, register, share and upload, on
 * OnLineTaskStepVc, then goes back to the detail screen. SharedImage is a Robolectric shadow of
 * ShareAction, active only for this test through @Config. Its withMedia stores the image in a
 * static field and returns the real ShareAction, so the app's calls go on while the test can read
 * what the share step passed.
 */
package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskDetailVc;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnLineTaskStepVc;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.Host;

public class TakeTaskTest extends AppTest {

    /** Keeps the image the step hands to the share sheet. */
    @Implements(ShareAction.class)
    public static class SharedImage {
        /**
         * Static so the test can read it after the app made the call; it holds whatever the last
         * withMedia received and is never reset.
         */
        static UMImage shared;
        @RealObject
        ShareAction real;

        @Implementation
        protected ShareAction withMedia(UMImage media) {
            shared = media;
            // Returning the real object keeps chained ShareAction calls working.
            return real;
        }
    }

    @Test
    @Config(shadows = SharedImage.class)
    public void startTakesTheTaskAndRegisterShareAndUploadStepsHandItIn() throws Exception {
        logIn(demoPhone, demoPassword);
        OnLineTaskDetailVc detail = TaskScreens.openTask("5");
        Activity step = TaskScreens.start(detail);
        assertTrue(step instanceof OnLineTaskStepVc);
        assertTrue(TaskScreens.waitForText(step, "注册"));
        assertTrue(Host.texts(step).contains("步骤1/3"));

        // register: its link opens in the browser and the step is handed in
        TaskScreens.tapStepButton(step);
        // opened reads and then clears the last started activity, so the register link must be the
        // last screen the step started.
        Intent link = TaskScreens.opened(step);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(server.baseUrl() + "/files/activity2.html", link.getDataString());
        assertTrue(TaskScreens.waitForText(step, "步骤2/3"));
        assertEquals("分享", TaskScreens.stepButton(step));

        // share: a platform is chosen in the share sheet
        TaskScreens.tapStepButton(step);
        // Item 2 of the latest alert dialog picks a platform; the image's url field is then read
        // by reflection and must point at the task's image on the server.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(server.baseUrl() + "/files/good1.png", ReflectionHelpers.getField(SharedImage.shared, "url"));
        assertTrue(TaskScreens.waitForText(step, "步骤3/3"));
        assertEquals("上传信息", TaskScreens.stepButton(step));

        // upload: two texts and two pictures go up, then the step waits for review
        TaskScreens.fillFields(step, "member01", "小明");
        // Slots 0 and 1 are the two pictures of the upload step, each handed back from the picker
        // as a generated image.
        TaskScreens.pickImage(step, 0, Screens.image("member", 0x000000));
        TaskScreens.pickImage(step, 1, Screens.image("shared", 0x000000));
        TaskScreens.tapStepButton(step);
        // Handing in the upload finishes the step screen, yet its button still shows the upload
        // label with its waiting-for-review mark.
        assertTrue(Host.waitFor(step::isFinishing));
        assertEquals("上传信息(待审核)", TaskScreens.stepButton(step));

        // back on the detail the task waits for review, and start goes on with it
        Host.back(step);
        assertTrue(TaskScreens.waitForText(detail, "等待审核"));
        // While the task waits for review, start must still open the step screen.
        tap(detail, R.id.startBtn);
        assertTrue(Host.next(detail) instanceof OnLineTaskStepVc);
    }
}
