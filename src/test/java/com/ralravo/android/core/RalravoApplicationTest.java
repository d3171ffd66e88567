/*
 * Checks what starting the app leaves behind: the database has a table for each of the session's
 * 67 DAOs, exactly one LAUNCH_APP activity row is stored, and Fresco is initialised.
 */
package com.ralravo.android.core;

import android.database.Cursor;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ActivityDataDao;
import com.sybetix.android.database.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RalravoApplicationTest {

    @Test
    public void startOpensEveryTableRecordsTheLaunchAndInitialisesFresco() {
        // The check passes for a subclass too, such as TestRalravoApplication, so the checks below
        // see the app's own start-up work.
        assertTrue(RuntimeEnvironment.getApplication() instanceof RalravoApplication);
        DaoSession session = DatabaseContext.getInstance().getDaoSession();

        Set<String> tables = new HashSet<>();
        // Table names come from sqlite_master, so a DAO whose table was never created fails below
        // with its table name as the message.
        Cursor cursor = session.getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        assertEquals(67, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
        }

        assertEquals(1, session.getActivityDataDao().queryBuilder()
                .where(ActivityDataDao.Properties.Name.eq("LAUNCH_APP")).count());
        assertTrue(Fresco.hasBeenInitialized());
    }
}
