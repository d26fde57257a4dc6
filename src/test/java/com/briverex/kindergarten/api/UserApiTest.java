package com.briverex.kindergarten.api;

import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.bean.res.LoginResBean;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.dralafen.lib.shared.SharedCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void loginCachesTheUserAndTheSessionCookie() {
        LoginResBean info = TestApp.signIn(TestApp.TEACHER);
        assertEquals("老师", info.roleName);
        assertEquals("u1", CacheQueryUtils.getUserId(RuntimeEnvironment.getApplication()));
        assertTrue(SharedCacheUtils.getInstance(RuntimeEnvironment.getApplication()).getString("Set-Cookie").startsWith("JSESSIONID="));
    }
}
