package com.example.pengtao.tuiguangplatform.UserCenter;

import static com.example.pengtao.tuiguangplatform.UserCenter.AccountSteps.pick;
import static com.example.pengtao.tuiguangplatform.UserCenter.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc.CitySelectVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc.ModifyUserInforVc;
import com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc.ModifyUserNameVc;
import com.wq.photo.PhotoPickActivity;
import com.wq.photo.widget.PickConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Map;

import standin.Host;

/** J25 edit the profile; then the pickers left without a choice. */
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
        choose(area, "广东省");
        choose(area, "广州市");
        choose(area, "荔湾区");
        Host.back(area);
        assertEquals("广东省/广州市/荔湾区", text(profile, R.id.addressLabel));
        assertTrue(saved("AddressT", "广东省/广州市/荔湾区"));

        pickAvatar(profile, Activity.RESULT_OK, photo());
        assertTrue(Host.waitFor(() -> !"".equals(UserInfor.getInstance().getUserDataForKey("DefaultImage"))));
        String url = UserInfor.getInstance().getUserDataForKey("DefaultImage");
        assertTrue(server.state().storedFile(url.substring(url.lastIndexOf('/') + 1)).length > 0);

        Map<String, String> user = server.state().userByPhone(demoPhone);
        assertEquals("小明", user.get("UserShowName"));
        assertEquals(url, user.get("DefaultImage"));
        ModifyUserInforVc again = Host.open(ModifyUserInforVc.class, new Intent());
        assertEquals("小明", text(again, R.id.userNameLabel));
        assertEquals("女", text(again, R.id.sexLable));
        assertEquals("30", text(again, R.id.ageLabel));
        assertEquals("学生", text(again, R.id.jobLabel));
        assertEquals("广东省/广州市/荔湾区", text(again, R.id.addressLabel));
        AccountSteps.comeBack(main);
        assertEquals("小明", text(main, R.id.nameLabel));
    }

    @Test
    public void pickersLeftWithoutAChoiceChangeNothing() throws Exception {
        logIn(demoPhone, demoPassword);
        ModifyUserInforVc profile = Host.open(ModifyUserInforVc.class, new Intent());

        pickAvatar(profile, Activity.RESULT_CANCELED, photo());
        Host.settle(1000);
        assertEquals("", server.state().userByPhone(demoPhone).get("DefaultImage"));

        tap(profile, R.id.addressBtn);
        CitySelectVc area = (CitySelectVc) Host.next(profile);
        choose(area, "广东省");
        tap(area, R.id.returnBtn);
        assertEquals(1, levels(area).getChildCount());
        tap(area, R.id.returnBtn);
        assertTrue(area.isFinishing());
        Host.back(area);
        assertEquals("广东省/深圳市/南山区", text(profile, R.id.addressLabel));
        assertEquals("广东省/深圳市/南山区", server.state().userByPhone(demoPhone).get("AddressT"));
    }

    /** Opens the photo picker from the avatar row and hands back its result with this file. */
    private static void pickAvatar(ModifyUserInforVc profile, int resultCode, File picked) {
        profile.findViewById(R.id.iconModifyBtn).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(PhotoPickActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(PickConfig.PICK_REQUEST_CODE, picker.requestCode);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        shadowOf(profile).receiveResult(picker.intent, resultCode, new Intent().putStringArrayListExtra("data", paths));
    }

    /** A photo on the device: a copy of one of the stand-in's images. */
    private static File photo() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        Files.copy(Paths.get("stubs/server/files/banner1.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return photo;
    }

    /** Waits until the app holds the value the server saved for the key. */
    private boolean saved(String key, String value) {
        return Host.waitFor(() -> value.equals(server.state().userByPhone(demoPhone).get(key))
                && value.equals(UserInfor.getInstance().getUserDataForKey(key)));
    }

    private static RelativeLayout levels(CitySelectVc area) {
        Host.settle(300);
        return (RelativeLayout) area.findViewById(R.id.bodyView);
    }

    /** Taps the named row of the area level on top. */
    private static void choose(CitySelectVc area, String name) {
        RelativeLayout levels = levels(area);
        ListView level = (ListView) levels.getChildAt(levels.getChildCount() - 1);
        for (int i = 0; i < level.getChildCount(); i++) {
            if (name.equals(((TextView) level.getChildAt(i)).getText().toString())) {
                int position = level.getFirstVisiblePosition() + i;
                level.performItemClick(level.getChildAt(i), position, level.getItemIdAtPosition(position));
                Host.settle(300);
                return;
            }
        }
        fail("no area " + name);
    }
}
