package com.evrovan.booklib.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

// Written by hand in the form of greenDAO 3.2.2's generated DAOs (its generator cannot run on
// the given entities).
/** 
 * DAO for table "BOOK".
*/
public class BookDao extends AbstractDao<Book, Long> {

    public static final String TABLENAME = "BOOK";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property Intro = new Property(5, String.class, "intro", false, "INTRO");
        public final static Property LastReadTime = new Property(6, long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UserTableId = new Property(8, long.class, "userTableId", false, "USER_TABLE_ID");
        public final static Property Loc = new Property(9, String.class, "loc", false, "LOC");
        public final static Property LocalBookPath = new Property(10, String.class, "localBookPath", false, "LOCAL_BOOK_PATH");
        public final static Property LocalBookMD5 = new Property(11, String.class, "localBookMD5", false, "LOCAL_BOOK_MD5");
        public final static Property Charset = new Property(12, String.class, "charset", false, "CHARSET");
        public final static Property Status = new Property(13, int.class, "status", false, "STATUS");
        public final static Property Rmb = new Property(14, String.class, "rmb", false, "RMB");
        public final static Property Gl = new Property(15, String.class, "gl", false, "GL");
        public final static Property ChargeType = new Property(16, int.class, "chargeType", false, "CHARGE_TYPE");
        public final static Property Buy = new Property(17, int.class, "buy", false, "BUY");
        public final static Property LastKey = new Property(18, String.class, "lastKey", false, "LAST_KEY");
        public final static Property LastChapter = new Property(19, String.class, "lastChapter", false, "LAST_CHAPTER");
        public final static Property Site = new Property(20, String.class, "site", false, "SITE");
        public final static Property SourceId = new Property(21, int.class, "sourceId", false, "SOURCE_ID");
        public final static Property PublishBookType = new Property(22, int.class, "publishBookType", false, "PUBLISH_BOOK_TYPE");
        public final static Property Press = new Property(23, String.class, "press", false, "PRESS");
        public final static Property Pubtime = new Property(24, String.class, "pubtime", false, "PUBTIME");
        public final static Property ISBN = new Property(25, String.class, "ISBN", false, "ISBN");
        public final static Property IsUpdate = new Property(26, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property AddFrom = new Property(27, int.class, "addFrom", false, "ADD_FROM");
        public final static Property DisplayStatus = new Property(28, String.class, "displayStatus", false, "DISPLAY_STATUS");
        public final static Property Pirate = new Property(29, String.class, "pirate", false, "PIRATE");
    }


    public BookDao(DaoConfig config) {
        super(config);
    }
    
    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"NAME\" TEXT," + // 2: name
                "\"AUTHOR\" TEXT," + // 3: author
                "\"COVER\" TEXT," + // 4: cover
                "\"INTRO\" TEXT," + // 5: intro
                "\"LAST_READ_TIME\" INTEGER NOT NULL ," + // 6: lastReadTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: updateTime
                "\"USER_TABLE_ID\" INTEGER NOT NULL ," + // 8: userTableId
                "\"LOC\" TEXT," + // 9: loc
                "\"LOCAL_BOOK_PATH\" TEXT," + // 10: localBookPath
                "\"LOCAL_BOOK_MD5\" TEXT," + // 11: localBookMD5
                "\"CHARSET\" TEXT," + // 12: charset
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"RMB\" TEXT," + // 14: rmb
                "\"GL\" TEXT," + // 15: gl
                "\"CHARGE_TYPE\" INTEGER NOT NULL ," + // 16: chargeType
                "\"BUY\" INTEGER NOT NULL ," + // 17: buy
                "\"LAST_KEY\" TEXT," + // 18: lastKey
                "\"LAST_CHAPTER\" TEXT," + // 19: lastChapter
                "\"SITE\" TEXT," + // 20: site
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 21: sourceId
                "\"PUBLISH_BOOK_TYPE\" INTEGER NOT NULL ," + // 22: publishBookType
                "\"PRESS\" TEXT," + // 23: press
                "\"PUBTIME\" TEXT," + // 24: pubtime
                "\"ISBN\" TEXT," + // 25: ISBN
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 26: isUpdate
                "\"ADD_FROM\" INTEGER NOT NULL ," + // 27: addFrom
                "\"DISPLAY_STATUS\" TEXT," + // 28: displayStatus
                "\"PIRATE\" TEXT);"); // 29: pirate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(6, intro);
        }
        stmt.bindLong(7, entity.getLastReadTime());
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getUserTableId());
 
        String loc = entity.getLoc();
        if (loc != null) {
            stmt.bindString(10, loc);
        }
 
        String localBookPath = entity.getLocalBookPath();
        if (localBookPath != null) {
            stmt.bindString(11, localBookPath);
        }
 
        String localBookMD5 = entity.getLocalBookMD5();
        if (localBookMD5 != null) {
            stmt.bindString(12, localBookMD5);
        }
 
        String charset = entity.getCharset();
        if (charset != null) {
            stmt.bindString(13, charset);
        }
        stmt.bindLong(14, entity.getStatus());
 
        String rmb = entity.getRmb();
        if (rmb != null) {
            stmt.bindString(15, rmb);
        }
 
        String gl = entity.getGl();
        if (gl != null) {
            stmt.bindString(16, gl);
        }
        stmt.bindLong(17, entity.getChargeType());
        stmt.bindLong(18, entity.getBuy());
 
        String lastKey = entity.getLastKey();
        if (lastKey != null) {
            stmt.bindString(19, lastKey);
        }
 
        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(20, lastChapter);
        }
 
        String site = entity.getSite();
        if (site != null) {
            stmt.bindString(21, site);
        }
        stmt.bindLong(22, entity.getSourceId());
        stmt.bindLong(23, entity.getPublishBookType());
 
        String press = entity.getPress();
        if (press != null) {
            stmt.bindString(24, press);
        }
 
        String pubtime = entity.getPubtime();
        if (pubtime != null) {
            stmt.bindString(25, pubtime);
        }
 
        String ISBN = entity.getISBN();
        if (ISBN != null) {
            stmt.bindString(26, ISBN);
        }
        stmt.bindLong(27, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(28, entity.getAddFrom());
 
        String displayStatus = entity.getDisplayStatus();
        if (displayStatus != null) {
            stmt.bindString(29, displayStatus);
        }
 
        String pirate = entity.getPirate();
        if (pirate != null) {
            stmt.bindString(30, pirate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(6, intro);
        }
        stmt.bindLong(7, entity.getLastReadTime());
        stmt.bindLong(8, entity.getUpdateTime());
        stmt.bindLong(9, entity.getUserTableId());
 
        String loc = entity.getLoc();
        if (loc != null) {
            stmt.bindString(10, loc);
        }
 
        String localBookPath = entity.getLocalBookPath();
        if (localBookPath != null) {
            stmt.bindString(11, localBookPath);
        }
 
        String localBookMD5 = entity.getLocalBookMD5();
        if (localBookMD5 != null) {
            stmt.bindString(12, localBookMD5);
        }
 
        String charset = entity.getCharset();
        if (charset != null) {
            stmt.bindString(13, charset);
        }
        stmt.bindLong(14, entity.getStatus());
 
        String rmb = entity.getRmb();
        if (rmb != null) {
            stmt.bindString(15, rmb);
        }
 
        String gl = entity.getGl();
        if (gl != null) {
            stmt.bindString(16, gl);
        }
        stmt.bindLong(17, entity.getChargeType());
        stmt.bindLong(18, entity.getBuy());
 
        String lastKey = entity.getLastKey();
        if (lastKey != null) {
            stmt.bindString(19, lastKey);
        }
 
        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(20, lastChapter);
        }
 
        String site = entity.getSite();
        if (site != null) {
            stmt.bindString(21, site);
        }
        stmt.bindLong(22, entity.getSourceId());
        stmt.bindLong(23, entity.getPublishBookType());
 
        String press = entity.getPress();
        if (press != null) {
            stmt.bindString(24, press);
        }
 
        String pubtime = entity.getPubtime();
        if (pubtime != null) {
            stmt.bindString(25, pubtime);
        }
 
        String ISBN = entity.getISBN();
        if (ISBN != null) {
            stmt.bindString(26, ISBN);
        }
        stmt.bindLong(27, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(28, entity.getAddFrom());
 
        String displayStatus = entity.getDisplayStatus();
        if (displayStatus != null) {
            stmt.bindString(29, displayStatus);
        }
 
        String pirate = entity.getPirate();
        if (pirate != null) {
            stmt.bindString(30, pirate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Book readEntity(Cursor cursor, int offset) {
        Book entity = new Book( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // intro
            cursor.getLong(offset + 6), // lastReadTime
            cursor.getLong(offset + 7), // updateTime
            cursor.getLong(offset + 8), // userTableId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // loc
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // localBookPath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // localBookMD5
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // charset
            cursor.getInt(offset + 13), // status
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // rmb
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // gl
            cursor.getInt(offset + 16), // chargeType
            cursor.getInt(offset + 17), // buy
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lastKey
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lastChapter
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // site
            cursor.getInt(offset + 21), // sourceId
            cursor.getInt(offset + 22), // publishBookType
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // press
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // pubtime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // ISBN
            cursor.getShort(offset + 26) != 0, // isUpdate
            cursor.getInt(offset + 27), // addFrom
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // displayStatus
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // pirate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIntro(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastReadTime(cursor.getLong(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setUserTableId(cursor.getLong(offset + 8));
        entity.setLoc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocalBookPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocalBookMD5(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCharset(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
        entity.setRmb(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setChargeType(cursor.getInt(offset + 16));
        entity.setBuy(cursor.getInt(offset + 17));
        entity.setLastKey(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLastChapter(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSite(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSourceId(cursor.getInt(offset + 21));
        entity.setPublishBookType(cursor.getInt(offset + 22));
        entity.setPress(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPubtime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setISBN(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIsUpdate(cursor.getShort(offset + 26) != 0);
        entity.setAddFrom(cursor.getInt(offset + 27));
        entity.setDisplayStatus(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setPirate(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Book entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Book entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Book entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
