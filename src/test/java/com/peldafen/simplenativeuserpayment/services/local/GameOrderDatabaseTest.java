/*
 * Robolectric tests of GameOrderDatabase: saving, replacing, finding, deleting and listing game
 * orders by id; reopening the same file; and refusing a stored GameOrder table whose columns
 * differ from the entity. Each test calls GameOrderDatabase.init with the application context
 * before any read or write. The schema test has to build its own file before init so that the open
 * finds that table already there.
 */
package com.peldafen.simplenativeuserpayment.services.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.peldafen.simplenativeuserpayment.contants.LOCAL_GAMEORDER_STATUS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameOrderDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savesFindsReplacesDeletesAndListsOrders() {
        GameOrderDatabase.init(context);
        GameOrderDatabase.saveGameOrder(101L, LOCAL_GAMEORDER_STATUS.PAYING);
        GameOrderDatabase.saveGameOrder(102L, LOCAL_GAMEORDER_STATUS.PAYING);

        // getStatus returns the stored int, so the expected value is the enum's ordinal, not the
        // enum itself.
        assertEquals(LOCAL_GAMEORDER_STATUS.PAYING.ordinal(), GameOrderDatabase.queryGameOrderById(101L).getStatus());

        // Saving the same id replaces its status.
        GameOrderDatabase.saveGameOrder(101L, LOCAL_GAMEORDER_STATUS.PAID_NOT_CONSUMED);
        assertEquals(LOCAL_GAMEORDER_STATUS.PAID_NOT_CONSUMED.ordinal(), GameOrderDatabase.queryGameOrderById(101L).getStatus());
        // Two rows remain after the second save of 101 (101 and 102), so saving an existing id
        // adds no row.
        assertEquals(2, GameOrderDatabase.queryAll().length);

        GameOrderDatabase.deleteGameOrder(102L);
        GameOrder[] all = GameOrderDatabase.queryAll();
        assertEquals(1, all.length);
        assertEquals(101L, all[0].getGameOrderId());
        // An id that was never saved gives null rather than throwing.
        assertNull(GameOrderDatabase.queryGameOrderById(999L));
    }

    @Test
    public void aSecondOpenOfTheSameFileFindsTheRows() {
        GameOrderDatabase.init(context);
        GameOrderDatabase.saveGameOrder(7L, LOCAL_GAMEORDER_STATUS.PAID_NOT_CONSUMED);

        // A second init on the same context must still find row 7, so re-initialising reopens the
        // stored file instead of starting empty.
        GameOrderDatabase.init(context);
        assertEquals(7L, GameOrderDatabase.queryGameOrderById(7L).getGameOrderId());
    }

    @Test
    public void aStoredSchemaThatDiffersFromTheEntityFailsValidation() {
        // The failure asserted below depends on this being the file that init goes on to open,
        // with a note column in place of the entity's columns.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("simplenative-gameorder-db"), null);
        old.execSQL("CREATE TABLE GameOrder (gameOrderId INTEGER PRIMARY KEY, note TEXT)");
        // setVersion sets SQLite's user_version, the number the open helper compares with the
        // wanted version to choose between onOpen and onUpgrade.
        old.setVersion(1);
        old.close();

        GameOrderDatabase.init(context);
        // init itself does not throw here; the mismatch shows up only on the first query, as
        // IllegalStateException.
        IllegalStateException e = assertThrows(IllegalStateException.class, GameOrderDatabase::queryAll);
        // The message is also the assertion text, so a failure shows what was actually thrown.
        assertTrue(e.getMessage(), e.getMessage().contains("Expected"));
    }
}
