package sense.support.v1.DataBase;

/**
 * 本地数据库的帮助类
 */
public class SqliteHelper {
}
