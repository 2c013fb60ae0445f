/*
 * Drives the homework screen and the grade and book pickers in Robolectric. It checks that the
 * unit list follows the chosen book, that assigning needs a ticked lesson, that a kept book still
 * lists its lessons offline, and that a book chosen offline is not stored. pickGrade3 is the
 * shared path: it taps a grade row, builds the book picker from the intent the grade screen
 * started, taps the last book, and checks the stored id and that the picker finishes. Every test
 * begins with Host.prepare, and calls Host.settle after each step that loads data.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskSectionActivityTest {

    /** Grade 3 from the grade list: its books in a grid, a publisher's head over each. */
    private static SelectBookActivity pickGrade3(SelectGradeActivity grade) {
        // performItemClick is zero-based, so index 2 is the third row. The grade screen answers by
        // starting the book picker, and the next statement builds the picker from that intent.
        shadowOf((ListView) grade.findViewById(R.id.lv_select_grade)).performItemClick(2);
        SelectBookActivity book = Robolectric.buildActivity(SelectBookActivity.class,
                shadowOf(grade).getNextStartedActivity()).setup().get();
        Host.settle(1500);
        RecyclerView books = book.findViewById(R.id.recyview_select_book);
        assertTrue(books.getLayoutManager() instanceof GridLayoutManager);
        // The four adapter items include the publisher heads the doc comment describes, so
        // position 3 is the last item and the one clicked below.
        assertEquals(4, books.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so this
        // click depends on all four items having been bound after the settle.
        books.findViewHolderForAdapterPosition(3).itemView.performClick();
        Host.settle(1000);
        // The chosen book's id is read from shared preferences under selected_book_id. It is not
        // the id the task screen opens with, so a reload on the task screen can be detected.
        assertEquals("BK_10300000623729", SharedPrefUtil.getString(book, "selected_book_id", null));
        assertTrue(book.isFinishing());
        return book;
    }

    @Test
    public void homeworkOfTheBookThenAnotherBookReloadsAndCheckedLessonsAreSent() {
        Host.prepare();
        TaskSectionActivity task = Robolectric.buildActivity(TaskSectionActivity.class,
                new Intent().putExtra("book_id", "BK_10300000623728")).setup().get();
        Host.settle(1500);
        ListView units = task.findViewById(R.id.unit_recycle_view);
        assertEquals(5, units.getAdapter().getCount());
        assertEquals("Unit 1 Hello!", units.getAdapter().getItem(0));
        // No unit is ticked yet, so assigning only shows the prompt toast.
        task.findViewById(R.id.btn_do_task).performClick();
        assertEquals("主人,您还没有点击方框布置作业的呢~", ShadowToast.getTextOfLatestToast());

        task.findViewById(R.id.tv_action).performClick();
        // The grade screen is built from the intent the task screen started, so the book picked
        // below reaches the same task activity whose title and list are checked next.
        SelectGradeActivity grade = Robolectric.buildActivity(SelectGradeActivity.class,
                shadowOf(task).getNextStartedActivity()).setup().get();
        pickGrade3(grade);
        assertTrue(grade.isFinishing());
        assertEquals("英语 三年级上册（一起）", ((TextView) task.findViewById(R.id.tv_grade)).getText().toString());
        // units is the same ListView found before the pick, so the list reloads in place: its
        // adapter now holds the new book's two units.
        assertEquals(2, units.getAdapter().getCount());

        // Ticking the second unit is what lets assigning succeed. The success toast and the finish
        // only come after the request settles.
        shadowOf(units).performItemClick(1);
        task.findViewById(R.id.btn_do_task).performClick();
        Host.settle(1000);
        assertEquals("布置作业成功啦!", ShadowToast.getTextOfLatestToast());
        assertTrue(task.isFinishing());
    }

    @Test
    public void offlineTheKeptBookStillListsItsLessons() {
        Host.prepare();
        Intent intent = new Intent().putExtra("book_id", "BK_10300000623728");
        // The first launch runs online so the book's lessons get kept; its activity is never read.
        Robolectric.buildActivity(TaskSectionActivity.class, intent).setup();
        Host.settle(1500);
        // Offline mode is switched inside try/finally so that it is turned back on even when the
        // assertion fails.
        Host.offline(true);
        try {
            TaskSectionActivity task = Robolectric.buildActivity(TaskSectionActivity.class, intent).setup().get();
            Host.settle(1500);
            // The same five units as online, so the list comes from what the first launch kept.
            assertEquals(5, ((ListView) task.findViewById(R.id.unit_recycle_view)).getAdapter().getCount());
        } finally {
            Host.offline(false);
        }
    }

    @Test
    public void theFirstBookChosenOpensHomeOnceTheServerHasIt() {
        Host.prepare();
        SelectGradeActivity grade = Robolectric.buildActivity(SelectGradeActivity.class).setup().get();
        shadowOf((ListView) grade.findViewById(R.id.lv_select_grade)).performItemClick(2);
        // The picker is built while online so its book list loads; only the click happens offline.
        SelectBookActivity offline = Robolectric.buildActivity(SelectBookActivity.class,
                shadowOf(grade).getNextStartedActivity()).setup().get();
        Host.settle(1500);
        Host.offline(true);
        try {
            ((RecyclerView) offline.findViewById(R.id.recyview_select_book)).findViewHolderForAdapterPosition(3).itemView.performClick();
            Host.settle(1000);
        } finally {
            Host.offline(false);
        }
        // A choice made offline stores no id and leaves the picker open.
        assertNull(SharedPrefUtil.getString(offline, "selected_book_id", null));
        assertFalse(offline.isFinishing());

        // Back online, pickGrade3 reuses the same grade screen: it taps row 2 again and repeats
        // the pick on a new picker.
        SelectBookActivity book = pickGrade3(grade);
        // No book was stored before this pick, so the picker goes on to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        assertTrue(grade.isFinishing());
    }
}
