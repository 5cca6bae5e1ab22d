/*
 * Queries the child columns of one parent column, whose Id is read from
 * AppContents.getParameters().getNewsColumnId() on every call, so a change to that parameter
 * applies to the next query. The IsNavi flag splits the columns into navigation columns and the
 * rest, and each group is ordered by ascending OrderNo.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.NewsColumn;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**************** 栏目数据库访问对象 ****************/
public class NewsColumnDao extends BaseDaoImpl<NewsColumn, Long> {
    public NewsColumnDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), NewsColumn.class);
    }

    public NewsColumnDao(ConnectionSource connectionSource,
                         Class<NewsColumn> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<NewsColumn> queryNaviColumnList() throws SQLException {
        QueryBuilder<NewsColumn, Long> queryBuilder = queryBuilder();
        Where<NewsColumn, Long> where = queryBuilder.where();
        where.eq("ParentID", AppContents.getParameters().getNewsColumnId());
        where.and();
        where.eq("IsNavi", true);
        queryBuilder.orderBy("OrderNo", true);
        return query(queryBuilder.prepare());
    }

    /**
     * Reports whether at least one navigation column exists under the parent. It runs the same
     * filter as queryNaviColumnList as a count query.
     */
    public boolean queryNaviCount() throws SQLException {
        QueryBuilder<NewsColumn, Long> queryBuilder = queryBuilder();
        queryBuilder.setCountOf(true);
        Where<NewsColumn, Long> where = queryBuilder.where();
        where.eq("ParentID", AppContents.getParameters().getNewsColumnId());
        where.and();
        where.eq("IsNavi", true);
        queryBuilder.orderBy("OrderNo", true);
        return countOf(queryBuilder.prepare()) > 0;
    }

    public List<NewsColumn> queryMoreColumnList() throws SQLException {
        QueryBuilder<NewsColumn, Long> queryBuilder = queryBuilder();
        Where<NewsColumn, Long> where = queryBuilder.where();
        where.eq("ParentID", AppContents.getParameters().getNewsColumnId());
        where.and();
        where.eq("IsNavi", false);
        queryBuilder.orderBy("OrderNo", true);
        return query(queryBuilder.prepare());
    }

    /**
     * Returns navigation and other columns in one list. Ordering IsNavi descending places the
     * navigation columns first, and each group then sorts by ascending OrderNo.
     */
    public List<NewsColumn> queryNewsColumnList() throws SQLException {
        QueryBuilder<NewsColumn, Long> queryBuilder = queryBuilder();
        Where<NewsColumn, Long> where = queryBuilder.where();
        where.eq("ParentID", AppContents.getParameters().getNewsColumnId());
        queryBuilder.orderBy("IsNavi", false);
        queryBuilder.orderBy("OrderNo", true);
        return query(queryBuilder.prepare());
    }

    /**
     * Deletes only the rows with a non-null ParentID, whatever that parent is, so rows whose
     * ParentID is null stay. It returns the number of rows removed.
     */
    public int deleteAll() throws SQLException {
        DeleteBuilder<NewsColumn, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().isNotNull("ParentID");
        return delete(deleteBuilder.prepare());
    }

}
