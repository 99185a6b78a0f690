/*
 * Tests of the profile editor ModifyUserInforVc, reached from the user-centre header. Each change
 * to name, sex, age, job, area and avatar must reach both the server's stored user and UserInfor;
 * saved polls for both at once. The second test cancels the avatar picker and backs out of the
 * area picker part way. It checks that the stored avatar and area stay as they were. The third
 * test changes the job and avatar, then logs out, all inside synchronized(server). It expects the
 * avatar upload to still reach the server while the app stays logged out. pick from AccountSteps
 * chooses an option in a picker; choose taps a named row on the topmost area level.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

import static com.example.pengtao.tuiguangplatform.Screens.text;
import static com.example.pengtao.tuiguangplatform.UserCenter.AccountSteps.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc.CitySelectVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc.ModifyUserInforVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc.ModifyUserNameVc;

import org.junit.Test;

import java.util.Map;

import standin.Host;

/** Editing the profile; then the pickers left without a choice. */
public class ProfileTest extends AppTest {

    @Test
    public void editTheProfileFromTheUserCentre() throws Exception {
        logIn(demoPhone, demoPassword);
        MainActivity main = UserCentreMenu.open();
        ModifyUserInforVc profile = (ModifyUserInforVc) UserCentreMenu.header(main, R.id.userInforBgView);
        assertEquals("演示用户", text(profile, R.id.userNameLabel));

        tap(profile, R.id.userNameBtn);
        ModifyUserNameVc name = (ModifyUserNameVc) Host.next(profile);
        assertEquals("演示用户", text(name, R.id.editText));
        type(name, R.id.editText, "小明");
        tap(name, R.id.sureBtn);
        // After sureBtn, going back from the name screen must leave the new name on the profile's
        // label.
        Host.back(name);
        assertEquals("小明", text(profile, R.id.userNameLabel));
        assertTrue(saved("UserShowName", "小明"));

        tap(profile, R.id.sexBtn);
        pick("女");
        assertEquals("女", text(profile, R.id.sexLable));
        assertTrue(saved("Sex", "女"));

        tap(profile, R.id.ageBtn);
        pick("30");
        assertEquals("30", text(profile, R.id.ageLabel));
        assertTrue(saved("Age", "30"));

        tap(profile, R.id.jobBtn);
        pick("学生");
        assertEquals("学生", text(profile, R.id.jobLabel));
        assertTrue(saved("Job", "学生"));

        tap(profile, R.id.addressBtn);
        CitySelectVc area = (CitySelectVc) Host.next(profile);
        // Each choose taps one level, and the picker adds the next level on top. After the
        // district, the label joins the three names with slashes.
        choose(area, "广东省");
        choose(area, "广州市");
        choose(area, "荔湾区");
        Host.back(area);
        assertEquals("广东省/广州市/荔湾区", text(profile, R.id.addressLabel));
        assertTrue(saved("AddressT", "广东省/广州市/荔湾区"));

        // A generated image is handed back with RESULT_OK. The wait ends once UserInfor holds a
        // non-empty DefaultImage URL.
        pickAvatar(profile, Activity.RESULT_OK, Screens.image("photo", 0x3366CC));
        assertTrue(Host.waitFor(() -> !"".equals(UserInfor.getInstance().getUserDataForKey("DefaultImage"))));
        String url = UserInfor.getInstance().getUserDataForKey("DefaultImage");
        // The stored file is looked up by the last path segment of the URL, and it must have at
        // least one byte.
        assertTrue(server.state().storedFile(url.substring(url.lastIndexOf('/') + 1)).length > 0);

        Map<String, String> user = server.state().userByPhone(demoPhone);
        assertEquals("小明", user.get("UserShowName"));
        assertEquals(url, user.get("DefaultImage"));
        // A fresh editor must load all five values again, not keep them from the first instance.
        ModifyUserInforVc again = Host.open(ModifyUserInforVc.class, new Intent());
        assertEquals("小明", text(again, R.id.userNameLabel));
        assertEquals("女", text(again, R.id.sexLable));
        assertEquals("30", text(again, R.id.ageLabel));
        assertEquals("学生", text(again, R.id.jobLabel));
        assertEquals("广东省/广州市/荔湾区", text(again, R.id.addressLabel));
        // main's name label is checked only after it is left and shown again.
        Screens.leaveAndComeBack(main);
        assertEquals("小明", text(main, R.id.nameLabel));
    }

    @Test
    public void pickersLeftWithoutAChoiceChangeNothing() throws Exception {
        logIn(demoPhone, demoPassword);
        ModifyUserInforVc profile = Host.open(ModifyUserInforVc.class, new Intent());

        // A cancelled pick must upload nothing: after settling, the server's DefaultImage is still
        // the empty string.
        pickAvatar(profile, Activity.RESULT_CANCELED, Screens.image("photo", 0x3366CC));
        Host.settle(1000);
        assertEquals("", server.state().userByPhone(demoPhone).get("DefaultImage"));

        tap(profile, R.id.addressBtn);
        CitySelectVc area = (CitySelectVc) Host.next(profile);
        choose(area, "广东省");
        // The first returnBtn drops back to the province level, leaving one level list; the second
        // one finishes the picker.
        tap(area, R.id.returnBtn);
        assertEquals(1, levels(area).getChildCount());
        tap(area, R.id.returnBtn);
        assertTrue(area.isFinishing());
        Host.back(area);
        // The area stays 广东省/深圳市/南山区, the value held before, both on screen and on the server.
        assertEquals("广东省/深圳市/南山区", text(profile, R.id.addressLabel));
        assertEquals("广东省/深圳市/南山区", server.state().userByPhone(demoPhone).get("AddressT"));
    }

    @Test
    public void loggingOutBeforeTheProfileChangesAnswer() throws Exception {
        logIn(demoPhone, demoPassword);
        synchronized (server) {
            // on a slow network the user changes the job and the avatar, goes back and logs out
            // before the user centre's refresh and the changes answer
            MainActivity main = UserCentreMenu.open();
            ModifyUserInforVc profile = (ModifyUserInforVc) UserCentreMenu.header(main, R.id.userInforBgView);
            tap(profile, R.id.jobBtn);
            pick("学生");
            pickAvatar(profile, Activity.RESULT_OK, Screens.image("photo", 0x3366CC));
            // finish() closes the editor, standing for going back, before logout is tapped in
            // settings.
            profile.finish();
            tap(UserCentreMenu.header(main, R.id.setBtn), R.id.loginOutBtn);
        }
        // The avatar upload still completes on the server after the logout.
        assertTrue(Host.waitFor(() -> !"".equals(server.state().userByPhone(demoPhone).get("DefaultImage"))));
        Host.settle(500);
        // Any late answers must leave the app logged out.
        assertFalse(UserInfor.getInstance().isLogin());
    }

    /** Opens the photo picker from the avatar row and hands back its result with this file. */
    private static void pickAvatar(ModifyUserInforVc profile, int resultCode, String picked) {
        // The click opens the photo picker; handBackFromPicker delivers resultCode and the image
        // path as that picker's result.
        profile.findViewById(R.id.iconModifyBtn).performClick();
        Screens.handBackFromPicker(profile, resultCode, picked);
    }

    /** Waits until the app holds the value the server saved for the key. */
    private boolean saved(String key, String value) {
        // Both sides must match in the same poll, so a value saved on the server but not yet in
        // UserInfor, or the reverse, keeps waiting.
        return Host.waitFor(() -> value.equals(server.state().userByPhone(demoPhone).get(key))
                && value.equals(UserInfor.getInstance().getUserDataForKey(key)));
    }

    private static RelativeLayout levels(CitySelectVc area) {
        // Settling first lets a level just added or removed be in place before bodyView is read.
        Host.settle(300);
        return (RelativeLayout) area.findViewById(R.id.bodyView);
    }

    /** Taps the named row of the area level on top. */
    private static void choose(CitySelectVc area, String name) {
        RelativeLayout levels = levels(area);
        // The last child of bodyView is the level on top.
        Screens.tapRow(levels.getChildAt(levels.getChildCount() - 1), name);
        Host.settle(300);
    }
}
