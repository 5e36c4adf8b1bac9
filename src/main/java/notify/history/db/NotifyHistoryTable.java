package notify.history.db;

import android.provider.BaseColumns;

/**
 * 
 * 通知历史记录对应的表
 */
public class NotifyHistoryTable {
	/**
	 * 数据库名称
	 */
	public static final String databaseName = "db_notify_history";
	
	/**
	 * 数据库版本
	 */
	public static final int databaseVersion = 3;

	/**
	 * 表名
	 */
	public static final String tableName = "tb_notify_history";

	/**
	 * Contains columns to see info for notify history data.
	 */
	public static final class NotifyHistoryColumns implements BaseColumns {
		
		/**
		 * Table Name
		 */
		public static final String tableName = "tb_notify_history";
		
		/**
		 * user id column
		 */
		public static final String userIdColumn = "user_id";
		/**
		 * target type column
		 */
		public static final String targetTypeColumn = "target_type";
		/**
		 * id column
		 */
		public static final String idColumn = "id";
		/**
		 * json column
		 */
		public static final String jsonColumn = "json";
		/**
		 * Stored as INTEGER and read back with getLong; it is the sort key for listByUserSorted.
		 */
		public static final String updateTimeColumn = "update_time";
		/**
		 * 用途type
		 */
		public static final String useTypeColumn = "use_type";

		/**
		 * 通知类型
		 */
		public static final String notifyTypeColumn = "notify_type";

		/**
		 * The columns queried from this table
		 */
		public static final String[] projection = { NotifyHistoryColumns._ID, userIdColumn, targetTypeColumn,
				idColumn, jsonColumn, updateTimeColumn, useTypeColumn,notifyTypeColumn};
	}
}
