package com.evrovan.booklib.db;

import android.content.Context;

import com.evrovan.booklib.db.dao.BookDao;
import com.evrovan.booklib.db.dao.BookLabelDao;
import com.evrovan.booklib.db.dao.DaoSession;
import com.evrovan.booklib.db.dao.ReadProgressDao;
import com.evrovan.booklib.db.dao.ReadTimeRecordDao;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Opens the book database (creating its four tables on first use) and holds the one DaoSession
 * that the repository and managers share. init must run first, from the Application.
 */
public class DaoManager {

    public static final String DB_NAME = "book.db";
    private static final int SCHEMA_VERSION = 1;
    private static final DaoManager sInstance = new DaoManager();

    private DaoSession mDaoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        Database db = new DatabaseOpenHelper(context.getApplicationContext(), DB_NAME, SCHEMA_VERSION) {
            @Override
            public void onCreate(Database db) {
                BookDao.createTable(db, false);
                BookLabelDao.createTable(db, false);
                ReadProgressDao.createTable(db, false);
                ReadTimeRecordDao.createTable(db, false);
            }
        }.getWritableDb();
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(BookDao.class, new DaoConfig(db, BookDao.class));
        configs.put(BookLabelDao.class, new DaoConfig(db, BookLabelDao.class));
        configs.put(ReadProgressDao.class, new DaoConfig(db, ReadProgressDao.class));
        configs.put(ReadTimeRecordDao.class, new DaoConfig(db, ReadTimeRecordDao.class));
        mDaoSession = new DaoSession(db, IdentityScopeType.Session, configs);
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
