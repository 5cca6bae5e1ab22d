/*
 * Owns the app's local SQLite database through OrmLite. The constructor fixes the file name and
 * schema version. onCreate builds the tables, and onUpgrade first resets a stored preference, then
 * adds any missing columns to Article and Classify, then creates any tables that are still absent.
 * Both paths go through createTables, which skips tables already present, so it works on a fresh
 * or an existing database. delTable reuses createTables and then empties a fixed list of tables by
 * name, keeping the schema but dropping the rows. checkColumnExist1 is the probe that stops each
 * column addition from running twice.
 */
package com.raltetix.news.xingsharb.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.ClassifyInfo;
import com.raltetix.news.xingsharb.data.ClassifyRelation;
import com.raltetix.news.xingsharb.data.DisposeNewsContent;
import com.raltetix.news.xingsharb.data.FavoriteInfo;
import com.raltetix.news.xingsharb.data.FavoriteNews;
import com.raltetix.news.xingsharb.data.FavoriteService;
import com.raltetix.news.xingsharb.data.News;
import com.raltetix.news.xingsharb.data.NewsColumn;
import com.raltetix.news.xingsharb.data.NewsColumnRelation;
import com.raltetix.news.xingsharb.data.NewsContent;
import com.raltetix.news.xingsharb.data.NewsPhoto;
import com.raltetix.news.xingsharb.data.NewsPhotoRelation;
import com.raltetix.news.xingsharb.data.NewsRead;
import com.raltetix.news.xingsharb.data.NewsRelation;
import com.raltetix.news.xingsharb.result.FindHotData;
import com.raltetix.news.xingsharb.result.ServiceArticleType;
import com.raltetix.news.xingsharb.result.ServiceLink;
import com.raltetix.news.xingsharb.tcparam.Classifys;
import com.raltetix.news.xingsharb.tcparam.HotRecommends;
import com.raltetix.news.xingsharb.tcparam.MerchantSlider;
import com.raltetix.news.xingsharb.tcparam.Subjects;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.totyu.lib.util.LogHelper;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Kept so that onUpgrade can open SharedPreferences; the helper holds this reference for as
	 * long as the helper itself lives.
	 */
	private Context context;
	public DatabaseHelper(Context context) {
		// 15 is the schema version that is compared with the version stored in the database file.
		// A lower stored value makes the framework call onUpgrade, and a missing file leads to
		// onCreate. The null argument selects the default cursor factory.
		super(context, "AheadNews280.db", null, 15);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// A fresh database gets the full current schema straight from the entity classes, so none
		// of the ALTER steps in onUpgrade are needed here.
		createTables(db, connectionSource);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db,
            ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// When the framework calls this method, the new version is always higher than the old one,
		// so the guard only matters if the method is invoked directly.
		if (newVersion > oldVersion) {
			SharedPreferences settings = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
			// commit writes synchronously, before any schema work begins; its boolean result is
			// not checked.
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("uptime", 0);// 设置数据更新时间为0
			editor.commit();
			// Each column is added only when the probe does not find it, because SQLite rejects
			// ADD COLUMN for a name that already exists. With this guard the whole block can run
			// on a database coming from any older version. Rows that already exist take the
			// column's DEFAULT value.
			if (!checkColumnExist1(db, "Article", "MediaType")) {
				db.execSQL("ALTER TABLE Article  ADD COLUMN MediaType INT DEFAULT 0");
			}
			if (!checkColumnExist1(db, "Article", "CommentCount")) {
				db.execSQL("ALTER TABLE Article  ADD COLUMN CommentCount INT DEFAULT 0");
			}
			if (!checkColumnExist1(db, "Article", "ZambiaCount")) {
				db.execSQL("ALTER TABLE Article  ADD COLUMN ZambiaCount INT DEFAULT 0");
			}
			if (!checkColumnExist1(db, "Article", "ShareCount")) {
				db.execSQL("ALTER TABLE Article  ADD COLUMN ShareCount INT DEFAULT 0");
			}
			if (!checkColumnExist1(db, "Article", "ImgSrcs")) {
				db.execSQL("ALTER TABLE Article  ADD COLUMN ImgSrcs TEXT default “” ");
			}

			// Classify gets the same guarded treatment; the probe takes the table name as it
			// appears in SQL, not the name of an entity class.
			if (!checkColumnExist1(db, "Classify",
					"Url")) {
				db.execSQL("ALTER TABLE  Classify  ADD COLUMN Url TEXT default “” ");
			}
			if (!checkColumnExist1(db, "Classify",
					"ColumnIsAdd")) {
				db.execSQL("ALTER TABLE  Classify  ADD COLUMN ColumnIsAdd TEXT default “” ");
			}
			if (!checkColumnExist1(db, "Classify",
					"position")) {
				db.execSQL("ALTER TABLE  Classify  ADD COLUMN position INT default 0 ");
			}
			
			
       		if (!checkColumnExist1(db, "Article",
       				"IsShowSummary")) {
       			db.execSQL("ALTER TABLE Article  ADD COLUMN IsShowSummary INT DEFAULT 0");
       		}
       		if (!checkColumnExist1(db, "Article",
       				"TypeValue")) {
       			db.execSQL("ALTER TABLE Article  ADD COLUMN  TypeValue INT DEFAULT 0");
       		}
       		if (!checkColumnExist1(db, "Article",
       				"PostDateTime")) {
       			db.execSQL("ALTER TABLE Article  ADD COLUMN PostDateTime TEXT default “” ");
       		}
       		if (!checkColumnExist1(db, "Article",
       				"IsShowPostDateTime")) {
       			db.execSQL("ALTER TABLE Article  ADD COLUMN IsShowPostDateTime INT DEFAULT 0");
       		}
       		if (!checkColumnExist1(db, "Article",
       				"ParentClassName")) {
       			db.execSQL("ALTER TABLE Article  ADD COLUMN ParentClassName TEXT default “” ");
       		}
       		if (!checkColumnExist1(db, "Article",
       				"LiveStartTime")) {
       			db.execSQL("ALTER TABLE Article  ADD COLUMN LiveStartTime TEXT default “” ");
       		}
       		if (!checkColumnExist1(db, "Article",
       				"LiveStatus")) {
       			db.execSQL("ALTER TABLE Article  ADD COLUMN LiveStatus INT DEFAULT 0");
       		}
       		if (!checkColumnExist1(db, "Article",
       				"ParNum")) {
       			db.execSQL("ALTER TABLE Article  ADD COLUMN ParNum INT DEFAULT 0");
       		}
       		if (!checkColumnExist1(db, "Article",
       				"IsCollected")) {
       			db.execSQL("ALTER TABLE Article  ADD COLUMN IsCollected INT DEFAULT 0");
       		}
       		if (!checkColumnExist1(db, "Article",
       				"IsPraised")) {
       			db.execSQL("ALTER TABLE Article  ADD COLUMN IsPraised INT DEFAULT 0");
       		}
       		if (!checkColumnExist1(db, "Article",
       				"ClassifyType")) {
       			// ClassifyType is the one added column whose default is 4 rather than 0, so rows
       			// that existed before the upgrade read 4 in this column.
       			db.execSQL("ALTER TABLE Article  ADD COLUMN ClassifyType INT DEFAULT 4");
       		}
       		
			// Runs after the ALTER steps so that tables introduced since the old version get
			// created. createTableIfNotExists leaves existing tables untouched, which is why new
			// columns on existing tables need the ALTER statements above.
			createTables(db, connectionSource);
		}
	}

	// An empty query still carries the table's column names
	private boolean checkColumnExist1(SQLiteDatabase db, String tableName,
			String columnName) {
		boolean result = false;
		Cursor cursor = null;

		try {
			// The table name is concatenated into the SQL text, and the callers here pass literal
			// names. Any exception, such as one from a missing table, is caught and logged, and
			// the method then returns false.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0",
					null);
			if (cursor != null
					&& cursor.getColumnIndex(columnName) != -1) {
				result = true;
			}
		} catch (Exception e) {
			LogHelper.e("DatabaseHelper", "checkColumnExists1..."
					+ e.getMessage());
		} finally {
			// Closing the cursor in finally releases it even when the column lookup throws.
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return result;
	}

	
	public void delTable(SQLiteDatabase db, ConnectionSource connectionSource)
	{
		// createTables runs first so that the tables the entity classes map already exist when the
		// deletes run; SQLiteDatabase.delete on a missing table throws. A null where clause
		// removes every row, and the returned row counts are ignored.
		createTables(db, connectionSource);
		db.delete("News", null, null);
		db.delete("NewsPhoto", null, null);
		db.delete("NewsPhotoRelation", null, null);
		db.delete("NewsRead", null, null);
		db.delete("NewsRelation", null, null);
		db.delete("NewsColumnRelation", null, null);
		db.delete("FavoriteNews", null, null);
		db.delete("Article", null, null);
		db.delete("Classify", null, null);
		db.delete("ClassifyRelation", null, null);
		
		db.delete("NewsColumn", null, null);
		db.delete("NewsDetail", null, null);
		db.delete("DisposeNews", null, null);
		db.delete("FavoriteService", null, null);
		db.delete("FavoriteInfo", null, null);
		
		db.delete("ServiceArticleType", null, null);
		db.delete("ServiceLink", null, null);

		db.delete("Subjects", null, null);
		db.delete("Classifys", null, null);
		db.delete("MerchantSlider", null, null);
		db.delete("HotRecommends", null, null);
		db.delete("FindHotData", null, null);
	}
	
	
	/**
	 * Each call creates one entity class's table only if it is absent, so running this more than
	 * once does no harm. A single catch covers the whole list: if one class fails, the classes
	 * after it are skipped, and the error only goes to the stack trace, never to the caller.
	 */
	private void createTables(SQLiteDatabase db,
			ConnectionSource connectionSource) {
		try {
			// The list holds twenty-two classes. A new entity needs a line here to get a table on
			// both the create path and the upgrade path.
			TableUtils.createTableIfNotExists(connectionSource, News.class);
			TableUtils.createTableIfNotExists(connectionSource, NewsPhoto.class);
			TableUtils.createTableIfNotExists(connectionSource, NewsPhotoRelation.class);
			TableUtils.createTableIfNotExists(connectionSource, NewsRead.class);
			TableUtils.createTableIfNotExists(connectionSource, NewsRelation.class);
			TableUtils.createTableIfNotExists(connectionSource, NewsColumnRelation.class);
			TableUtils.createTableIfNotExists(connectionSource, FavoriteNews.class);
			TableUtils.createTableIfNotExists(connectionSource, NewsColumn.class);
			TableUtils.createTableIfNotExists(connectionSource, NewsContent.class);
			TableUtils.createTableIfNotExists(connectionSource, DisposeNewsContent.class);
			
			TableUtils.createTableIfNotExists(connectionSource, FavoriteService.class);
			TableUtils.createTableIfNotExists(connectionSource, FavoriteInfo.class);
			
			TableUtils.createTableIfNotExists(connectionSource, Article.class);
			TableUtils.createTableIfNotExists(connectionSource, ClassifyInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, ClassifyRelation.class);
			
			TableUtils.createTableIfNotExists(connectionSource, ServiceArticleType.class);
			TableUtils.createTableIfNotExists(connectionSource, ServiceLink.class);			
			TableUtils.createTableIfNotExists(connectionSource, Subjects.class);
			TableUtils.createTableIfNotExists(connectionSource, Classifys.class);	
			TableUtils.createTableIfNotExists(connectionSource, MerchantSlider.class);	
			
			TableUtils.createTableIfNotExists(connectionSource, HotRecommends.class);
			TableUtils.createTableIfNotExists(connectionSource, FindHotData.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
