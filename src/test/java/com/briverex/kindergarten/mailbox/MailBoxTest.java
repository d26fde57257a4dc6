/*
 * Exercises the principal's mailbox: parents write letters, the principal replies in a thread and
 * sees no compose action, and an empty letter is refused. mailbox opens the list as a given user
 * and waits until it has loaded, either with rows or with the empty notice. letterFrom seeds a
 * letter through MailBoxApi, so the tests that read letters start with data. rows reads the
 * adapter count of rcv_content and is used for both the list and a thread's messages.
 */
package com.briverex.kindergarten.mailbox;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.TestApp;
import com.briverex.kindergarten.api.MailBoxApi;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.ui.main.MainActivity;
import com.briverex.kindergarten.ui.park.mailbox.MailBoxDesrcActivity;
import com.briverex.kindergarten.ui.park.mailbox.MailBoxForListActivity;
import com.net.lib.base.BaseResBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MailBoxTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Opens the tile 园长信箱 from the main screen. */
    static MailBoxForListActivity mailbox(String mobile) {
        MainActivity main = TestApp.main(mobile);
        TestApp.click(main.getWindow().getDecorView(), "园长信箱");
        MailBoxForListActivity list = TestApp.next(main, MailBoxForListActivity.class);
        // The list loads asynchronously; either the empty notice or at least one row means loading
        // is done.
        TestApp.waitFor(() -> TestApp.find(root(list), "暂无数据") != null || rows(list) > 0);
        return list;
    }

    static View root(android.app.Activity a) {
        return a.getWindow().getDecorView();
    }

    static int rows(android.app.Activity a) {
        RecyclerView rcv = a.findViewById(R.id.rcv_content);
        // Before the first load the adapter may still be null, which counts as zero rows.
        return rcv.getAdapter() == null ? 0 : rcv.getAdapter().getItemCount();
    }

    /** Sends a letter as the parent through the app's own api (setup for the tests that read one). */
    static void letterFrom(String mobile, String content) {
        TestApp.signIn(mobile);
        // A one-element array, so the anonymous observer can set the flag despite Java's
        // effectively-final rule.
        final boolean[] done = {false};
        MailBoxApi.sendMailbox(content, new CustomObserver<BaseResBean<String>>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(BaseResBean<String> bean) {
            }

            @Override
            public void onFail(String msg, BaseResBean<String> bean) {
                // A refused letter becomes an assertion error instead of leaving the seeded data
                // missing without a word.
                throw new AssertionError(msg);
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        TestApp.waitFor(() -> done[0]);
    }

    @Test
    public void parentWritesToThePrincipalAndSeesTheLetterInTheList() {
        MailBoxForListActivity list = mailbox(TestApp.PARENT);
        TestApp.click(root(list), "写信");
        MailBoxDesrcActivity compose = TestApp.next(list, MailBoxDesrcActivity.class);
        // The compose screen names the principal as its addressee.
        assertNotNull(TestApp.find(root(compose), "园长"));
        ((EditText) compose.findViewById(R.id.et_content)).setText("孩子午睡时间能否调整？");
        TestApp.click(root(compose), "提交");
        TestApp.waitFor(compose::isFinishing);

        // After the compose screen finishes, the list is expected to show the new letter without
        // being reopened.
        TestApp.waitFor(() -> TestApp.find(root(list), "孩子午睡时间能否调整？") != null);
        // The row also shows the sender's name and class.
        assertNotNull(TestApp.find(root(list), "李家长"));
        assertNotNull(TestApp.find(root(list), "大一班"));
    }

    @Test
    public void principalAnswersAndTheParentSeesTheAnswerInTheThread() {
        letterFrom(TestApp.PARENT, "孩子午睡时间能否调整？");

        MailBoxForListActivity list = mailbox(TestApp.PRINCIPAL);
        TestApp.click(root(list), "孩子午睡时间能否调整？");
        MailBoxDesrcActivity thread = TestApp.next(list, MailBoxDesrcActivity.class);
        // The thread starts with the letter alone; the reply makes it two.
        TestApp.waitFor(() -> rows(thread) == 1);
        ((EditText) thread.findViewById(R.id.et_content)).setText("可以，下周起调整。");
        TestApp.click(root(thread), "提交");
        TestApp.waitFor(() -> rows(thread) == 2);

        // Reopened as the parent to check that the reply is visible from the other side.
        list = mailbox(TestApp.PARENT);
        TestApp.click(root(list), "孩子午睡时间能否调整？");
        MailBoxDesrcActivity parentThread = TestApp.next(list, MailBoxDesrcActivity.class);
        TestApp.waitFor(() -> TestApp.find(root(parentThread), "可以，下周起调整。") != null);
        assertEquals(2, rows(parentThread));
    }

    /** The principal writes no letters; a parent sees theirs. */
    @Test
    public void principalWritesNoLettersAndAParentSeesTheirs() {
        letterFrom(TestApp.PARENT2, "赵家长的信");

        MailBoxForListActivity principal = mailbox(TestApp.PRINCIPAL);
        // There is no 写信 action on the principal's list.
        assertNull(TestApp.find(root(principal), "写信"));

        MailBoxForListActivity parent = mailbox(TestApp.PARENT2);
        assertNotNull(TestApp.find(root(parent), "赵家长的信"));
    }

    @Test
    public void anEmptyLetterIsRefusedByTheApp() {
        MailBoxForListActivity list = mailbox(TestApp.PARENT);
        TestApp.click(root(list), "写信");
        MailBoxDesrcActivity compose = TestApp.next(list, MailBoxDesrcActivity.class);
        TestApp.click(root(compose), "提交");
        // showedToast checks every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("请输入内容"));
        // The compose screen stays open after the refusal.
        assertFalse(compose.isFinishing());
    }
}
