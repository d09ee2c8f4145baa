package com.evrovan.reader.doggy.manager;

import com.evrovan.reader.doggy.model.UserInfo;
import com.evrovan.reader.doggy.model.UserPassportInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private final UserManager userManager = UserManager.getInstance();

    @Before
    public void logIn() {
        // what the login screen stores after a verified passport login
        UserPassportInfo info = UserManager.jsonToUserInfo("{\"status\":0,\"userid\":\"reader@sohu.com\"}");
        info.setSgid("sg-1");
        userManager.saveUser(new UserInfo(info));
    }

    @Test
    public void profileWithoutIdsKeepsTheStoredOnes() {
        UserInfo profile = new UserInfo();
        profile.setNickName("Reader");
        userManager.saveUser(profile);
        assertTrue(userManager.isLogin());
        assertEquals("reader@sohu.com", userManager.getUserId());
        assertEquals("sg-1", userManager.getSgid());
        assertEquals("Reader", userManager.getName());
    }

    @Test
    public void badVerifyAnswerGivesNoUser() {
        assertNull(UserManager.jsonToUserInfo("not json"));
    }
}
