/*
 * Tests that UserManager keeps the signed-in user and token across a simulated restart, keeps the
 * token when a user without one is saved, and clears both on logout. restart() empties the static
 * cached user so the next getUser() reads it back from storage.
 */
package com.pelsaria.haiguazixinli.utils;

import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.entity.UserInfo;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UserManagerTest extends AppTestCase {

    /** As after a restart: the in-memory user is gone and is read again from the store. */
    private static UserInfo restart() throws Exception {
        // The field is static, so the reflective set takes a null target.
        Field f = UserManager.class.getDeclaredField("user");
        f.setAccessible(true);
        f.set(null, null);
        return UserManager.getUser();
    }

    @Test
    public void keepsUserAndTokenAcrossRestart() throws Exception {
        loginAs(1);
        UserInfo user = restart();
        assertTrue(user.getIsLogin());
        assertEquals("测试用户", user.getNickname());
        assertEquals("test-token-1", UserManager.getToken());
    }

    @Test
    public void profileReloadWithoutTokenKeepsToken() throws Exception {
        loginAs(1);
        UserInfo reloaded = new UserInfo();
        reloaded.setIsLogin(true);
        reloaded.setNickname("新昵称");
        // The saved user carries no token; the stored token must survive both the save and the
        // reread.
        UserManager.saveUser(reloaded);
        assertEquals("新昵称", restart().getNickname());
        assertEquals("test-token-1", UserManager.getToken());
    }

    @Test
    public void logoutClearsUserAndToken() throws Exception {
        loginAs(1);
        // Logout must clear the token and login flag both in memory and in storage, as the check
        // after restart() shows.
        UserManager.logout();
        assertNull(UserManager.getToken());
        assertFalse(UserManager.getUser().getIsLogin());
        assertFalse(restart().getIsLogin());
        assertNull(UserManager.getToken());
    }
}
