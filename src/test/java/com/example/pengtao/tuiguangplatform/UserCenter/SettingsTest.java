/*
 * Tests of the settings screen SystemSetVc, reached from the user-centre header's setBtn. Its list
 * rows are used by position: 0 for the password screens, 1 for the image cache, 2 for about us, 3
 * for feedback. One test fills the ImageLoader disk cache, clears it, opens about us and logs out.
 * Others change a known password and send feedback, checking the server's stored values. The last
 * test walks the refusals: password change while logged out, empty or mismatched fields, a wrong
 * old password, and blank feedback.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

import static com.example.pengtao.tuiguangplatform.Screens.openRow;
import static com.example.pengtao.tuiguangplatform.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.AboutUsActivity;
import com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.ModifyPwVc.ModifyForgetPwVc;
import com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.ModifyPwVc.ModifyPwHomeVc;
import com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.ModifyPwVc.ModifyRemenberPwVc;
import com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.RecommendActivity;
import com.example.pengtao.tuiguangplatform.UserCenter.SystemSetVc.SystemSetVc;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.Host;

/** Settings, changing a known password and feedback; then the refusals of the password screens. */
public class SettingsTest extends AppTest {

    @Test
    public void settingsClearTheImageCacheShowAboutUsAndLogOut() throws Exception {
        logIn(demoPhone, demoPassword);
        MainActivity main = UserCentreMenu.open();
        // The file is written straight into ImageLoader's disk cache directory. At 3 × 1024 × 1024
        // bytes it makes the cache row show a size in MB.
        File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "cached-image");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SystemSetVc settings = (SystemSetVc) UserCentreMenu.header(main, R.id.setBtn);
        ListView rows = (ListView) settings.findViewById(R.id.bodyListView);
        assertTrue(cacheSize(rows).endsWith("MB"));

        Screens.tapRow(rows, 1);
        // Tapping the cache row shows a dialog, and its leftBtn leads to the clearing checked
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        Host.settle(100);
        assertFalse(cached.exists());
        // With the file gone, the size text no longer ends in MB.
        assertFalse(cacheSize(rows).endsWith("MB"));

        AboutUsActivity about = (AboutUsActivity) openRow(settings, rows, 2);
        assertEquals("关于我们", text(about, R.id.titleLabel));
        assertTrue(text(about, R.id.ruleLabel).length() > 0);

        tap(settings, R.id.loginOutBtn);
        assertFalse(UserInfor.getInstance().isLogin());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // Logging out also finishes the settings screen.
        assertTrue(settings.isFinishing());
        Screens.leaveAndComeBack(main);
        // Once main is shown again, it must show its logged-out view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.unLoginBgView).getVisibility());
    }

    @Test
    public void changeAKnownPasswordFromSettings() {
        logIn(demoPhone, demoPassword);
        SystemSetVc settings = (SystemSetVc) UserCentreMenu.header(UserCentreMenu.open(), R.id.setBtn);
        ModifyPwHomeVc pwHome = (ModifyPwHomeVc) openRow(settings, (ListView) settings.findViewById(R.id.bodyListView), 0);
        tap(pwHome, R.id.forgetPwBtn);
        // Only the type of the forgotten-password screen is checked; the test goes on from pwHome
        // to the known-password screen.
        assertTrue(Host.next(pwHome) instanceof ModifyForgetPwVc);

        tap(pwHome, R.id.rememberPwBtn);
        ModifyRemenberPwVc change = (ModifyRemenberPwVc) Host.next(pwHome);
        type(change, R.id.oldPwView, demoPassword);
        type(change, R.id.pwEditView, "654321");
        type(change, R.id.verifyPwView, "654321");
        tap(change, R.id.modifyBtn);
        assertTrue(Host.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // After the success toast, 500 more pass so the screen has finished itself before it is
        // checked.
        Host.pass(500);
        assertTrue(change.isFinishing());
        assertEquals("654321", server.state().userByPhone(demoPhone).get("PassWord"));
    }

    @Test
    public void sendFeedbackFromSettings() {
        // There is no login in this test, and the feedback is still expected to be posted.
        SystemSetVc settings = (SystemSetVc) UserCentreMenu.header(UserCentreMenu.open(), R.id.setBtn);
        RecommendActivity feedback = (RecommendActivity) openRow(settings, (ListView) settings.findViewById(R.id.bodyListView), 3);
        type(feedback, R.id.bodyEditView, "  希望多一些任务  ");
        tap(feedback, R.id.postBtn);
        assertTrue(Host.waitFor(() -> "您的反馈已提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // The spaces around the text are trimmed before it reaches the server.
        assertEquals("希望多一些任务", server.state().feedbacks.get(0).get("FeedbackValue"));
        Host.pass(1000);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void passwordAndFeedbackScreensRefuseWhatTheyCheck() {
        ModifyPwHomeVc pwHome = Host.open(ModifyPwHomeVc.class, new Intent());
        tap(pwHome, R.id.rememberPwBtn);
        // Logged out, rememberPwBtn shows a toast and starts no screen, so Host.next gives null.
        assertEquals("您还未登陆", ShadowToast.getTextOfLatestToast());
        assertNull(Host.next(pwHome));

        logIn(demoPhone, demoPassword);
        ModifyRemenberPwVc change = Host.open(ModifyRemenberPwVc.class, new Intent());
        tap(change, R.id.modifyBtn);
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.oldPwView, "wrong");
        type(change, R.id.pwEditView, "654321");
        type(change, R.id.verifyPwView, "654320");
        tap(change, R.id.modifyBtn);
        // The mismatch is refused on screen, before the server is asked. The wrong old password is
        // refused only by the server, with 修改失败.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.verifyPwView, "654321");
        tap(change, R.id.modifyBtn);
        assertTrue(Host.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(change.isFinishing());
        assertEquals(demoPassword, server.state().userByPhone(demoPhone).get("PassWord"));
        // A failed change leaves both the stored password and the login as they were.
        assertTrue(UserInfor.getInstance().isLogin());

        RecommendActivity feedback = Host.open(RecommendActivity.class, new Intent());
        // Text of only spaces counts as empty: nothing is posted.
        type(feedback, R.id.bodyEditView, "   ");
        tap(feedback, R.id.postBtn);
        Host.settle(300);
        assertTrue(server.state().feedbacks.isEmpty());
    }

    private static String cacheSize(ListView rows) {
        // getChildAt counts visible children, so child 1 is the cache row only while the list is
        // not scrolled. Its rightLabel holds the size.
        return text(rows.getChildAt(1), R.id.rightLabel);
    }
}
