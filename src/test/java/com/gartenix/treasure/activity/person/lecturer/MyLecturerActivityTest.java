/*
 * Logs in, waits for the lecturer list to show its one seeded row, and then searches by a name
 * that matches nobody. The test then checks that the word was both stored in the search history
 * and offered back by the search field's dropdown.
 */
package com.gartenix.treasure.activity.person.lecturer;

import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.lecturer.LecturerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LecturerSearchHistory;

import static com.gartenix.treasure.ServerSession.ZHANGSAN_DEVICE;
import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.ServerSession.waitFor;
import static com.gartenix.treasure.activity.person.PersonTestSupport.awaitRows;
import static com.gartenix.treasure.activity.person.PersonTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The lecturer list shows the seeded lecturer; a searched name is sent, kept in the search
 * history and offered again in the search field.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLecturerActivityTest {

    @Test
    public void listsSearchesAndKeepsTheWord() throws Exception {
        login("zhangsan", "123456", ZHANGSAN_DEVICE);
        MyLecturerActivity lecturers = launch(MyLecturerActivity.class);
        // The first row of the adapter holds the seeded lecturer.
        LecturerAdapter adapter = (LecturerAdapter) awaitRows(lecturers, 1).getAdapter();
        assertEquals("李四", adapter.getItem(0).getUserRealName());

        AutoCompleteTextView search = lecturers.findViewById(R.id.et_search);
        search.setText("王");
        // The keyboard's search action triggers the query, just as the IME button would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A hidden recycler is the sign that the search returned no lecturers.
        waitFor("the empty list", () -> !lecturers.findViewById(R.id.recycler_view).isShown());
        // An empty query returns the whole stored history, which must now include the word.
        assertTrue(new LecturerSearchHistory(lecturers).search("").contains("王"));
        // The field's dropdown adapter lists the stored word first.
        assertEquals("王", search.getAdapter().getItem(0));
    }
}
