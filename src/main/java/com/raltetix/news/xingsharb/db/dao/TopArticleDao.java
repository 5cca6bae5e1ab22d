/*
 * Declares an empty class with no fields or methods that does not extend the ORMLite base DAO.
 */
package com.raltetix.news.xingsharb.db.dao;

public class TopArticleDao {

}
