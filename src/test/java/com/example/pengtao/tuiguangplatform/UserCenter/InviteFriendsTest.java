/*
 * Sets up eleven users who registered with the demo user's invite code and one who did not, then
 * logs in and opens the invite list from the user centre. The first page must hold ten friends in
 * creation order, and one pull up at the end must load only the eleventh.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Main.MainActivity;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.example.pengtao.tuiguangplatform.UserCenter.MyInvateFriendClasses.MyInvateVc;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Map;

import standin.Host;

public class InviteFriendsTest extends AppTest {

    @Test
    public void listsTheUsersWhoRegisteredWithMyInviteCodeAPageAtATime() {
        String inviteCode = server.state().userByPhone(demoPhone).get("CallOtherCode");
        for (int i = 1; i <= 11; i++) {
            // "%02d" pads the index, so i = 1 gives 13900000001 and i = 11 gives 13900000011,
            // keeping all eleven numbers distinct.
            Map<String, String> friend = server.state().newUser(String.format("139000000%02d", i), "123456", inviteCode);
            friend.put("UserShowName", "好友" + i);
        }
        // This user has an empty inviter code. Since the count stops at 11, it must never appear
        // in the list.
        server.state().newUser("13700000000", "123456", "");
        logIn(demoPhone, demoPassword);
        MainActivity main = UserCentreMenu.open();

        MyInvateVc friends = (MyInvateVc) UserCentreMenu.row(main, 4, 0);
        PullToRefreshListView list = (PullToRefreshListView) friends.findViewById(R.id.bodyListView);
        // The first answer is a page of ten rows, so the eleventh friend is still missing here.
        assertTrue(Host.waitFor(() -> Screens.rowCount(list) == 10));
        assertEquals("好友1", Screens.rowTexts(list, 0).get(0));
        Screens.pull(list, false);
        // One pull up at the end adds the one remaining friend: 10 + 1 = 11. The last row is 好友11.
        assertEquals(11, Screens.rowCount(list));
        assertEquals("好友11", Screens.rowTexts(list, 10).get(0));
    }
}
