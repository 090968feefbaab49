/*
 * Checks the error-text and scheduling-text lookups on MessageFactory's companion under
 * Robolectric. Known codes must give their own texts, while an unknown code or null gives the
 * default message.
 */
package com.tj.androidres;

import android.app.Application;

import com.tj.androidres.common.MessageFactory;
import com.tj.androidres.system.ResApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageFactoryTest {

    @Test
    public void codesMapToTheirOwnTextsAndUnknownOnesToTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        // The factory is given the Robolectric application first, because the network-error text
        // is compared with that application's string resource.
        ResApplication.getInstance().setmContext(app);
        MessageFactory.Companion factory = MessageFactory.Companion;

        assertEquals(app.getString(R.string.toast_error_network_error),
                factory.createErrorMessage(factory.getNativeNetWorkErrorCode()));
        assertEquals(factory.getDefaultMsg(), factory.createErrorMessage("999"));
        assertEquals(factory.getDefaultMsg(), factory.createErrorMessage(null));
        assertNotEquals(factory.getDefaultMsg(), factory.createErrorMessage("402"));
        // Two known codes must give different texts from each other, not merely texts that differ
        // from the default.
        assertNotEquals(factory.createErrorMessage("405"), factory.createErrorMessage("410"));

        assertEquals(factory.getDefaultMsg(), factory.schedulingTypeText(null));
        assertNotEquals(factory.schedulingTypeText("1"), factory.schedulingTypeText("2"));
    }
}
