/*
 * Reads and clears the whole MerchantSlider table as one list, with no filtering.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.tcparam.MerchantSlider;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class MerchantSliderDao extends BaseDaoImpl<MerchantSlider, Integer> {
	public MerchantSliderDao(DatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(), MerchantSlider.class);
	}

	public MerchantSliderDao(ConnectionSource connectionSource,
                             Class<MerchantSlider> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	/**
	 * Returns every slider row in ascending Id order, or an empty list when the table is empty.
	 */
	public List<MerchantSlider> getList()
			throws SQLException {
		QueryBuilder<MerchantSlider, Integer> builder = queryBuilder();
		builder.orderBy("Id", true);
		return query(builder.prepare());
	}

	/**
	 * No where clause is set, so this removes every MerchantSlider row and returns how many there
	 * were.
	 */
	public int deleteList()
			throws SQLException {
		DeleteBuilder<MerchantSlider, Integer> deleteBuilder = deleteBuilder();
		return delete(deleteBuilder.prepare());
	}

}
