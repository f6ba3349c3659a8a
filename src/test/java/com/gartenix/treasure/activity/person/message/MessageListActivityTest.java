/*
 * Opens the message list for the logged-in user, waits for the two seeded messages, and checks the
 * result code the screen leaves when it finishes.
 */
package com.gartenix.treasure.activity.person.message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gartenix.treasure.ServerSession.ZHANGSAN_DEVICE;
import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.activity.person.PersonTestSupport.awaitRows;
import static com.gartenix.treasure.activity.person.PersonTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message list shows the user's seeded messages and returns 104 to the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @Test
    public void listsMessagesAndReturns104() throws Exception {
        login("zhangsan", "123456", ZHANGSAN_DEVICE);
        MessageListActivity messages = launch(MessageListActivity.class);
        awaitRows(messages, 2);
        messages.finish();
        // The code is read after finish, which is when the calling tab would receive it.
        assertEquals(104, shadowOf(messages).getResultCode());
    }
}
