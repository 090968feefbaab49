/*
 * Maps DeviceModel objects to rows of DEVICE_MODEL: an auto-increment _id key and a DEVICE_MAC
 * text column. greenDAO's AbstractDao calls bindValues to fill insert and update statements,
 * readKey and readEntity to build objects from cursors, and updateKeyAfterInsert to store the new
 * row id. Column order is fixed: id at position 0 and deviceMac at position 1. createTable, the
 * binds and the reads all rely on that order.
 */
package com.tj.sporthealthfinal.newBalance.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tj.sporthealthfinal.newBalance.model.DeviceModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_MODEL", in greenDAO's generated form.
 */
public class DeviceModelDao extends AbstractDao<DeviceModel, Long> {

    public static final String TABLENAME = "DEVICE_MODEL";

    /**
     * Properties of entity DeviceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The second argument, true, marks the primary key. Its column is "_id", not "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceMac = new Property(1, String.class, "deviceMac", false, "DEVICE_MAC");
    }

    public DeviceModelDao(DaoConfig config) {
        super(config);
    }

    public DeviceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists throws. DaoMaster's
        // OpenHelper uses false on first creation.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_MAC\" TEXT);"); // 1: deviceMac
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceModel entity) {
        // Clearing first matters because greenDAO reuses statements. A null field skipped below
        // then binds as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the key unbound, and AUTOINCREMENT then assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(2, deviceMac);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for a raw SQLiteStatement. Bind indexes are
     * 1-based: 1 is _id and 2 is DEVICE_MAC.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(2, deviceMac);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is the first
        // column after it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceModel readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order. A NULL column becomes a null field
        // instead of 0 or an empty string.
        DeviceModel entity = new DeviceModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // deviceMac
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceModel entity, long rowId) {
        // Writes the new row id back into the entity. For example, inserting a DeviceModel with a
        // null id that SQLite stores as row 3 leaves getId() returning 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so existing rows may be updated in place by their key.
        return true;
    }
}
