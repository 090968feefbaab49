package com.tj.sporthealthfinal.login;

import com.tj.sporthealthfinal.Backend;
import com.tj.sporthealthfinal.Session;
import com.tj.sporthealthfinal.main.MainActivity;
import com.tj.sporthealthfinal.system.Singleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void loginSavesTheUserAndOpensMain() {
        MainActivity main = Session.login();
        assertNotNull(main);
        assertFalse(Singleton.INSTANCE.getStoreKey().isEmpty());
        assertEquals("1990-01-01", Singleton.INSTANCE.getUser().getBirthdate());
    }
}
