/*
 * Describes the local user table to BaseTable: its name, its columns and the SQL type of each
 * column. COLUMNS and COLUMN_TYPES are parallel arrays matched by index, so adding, removing or
 * moving a column means changing both arrays at the same position.
 */
package user.account;

import app.core.data.db.BaseTable;

/**
 * 用户本地存储
 */
public final class UserTable extends BaseTable {
    /**
     * The string values, not the constant names, are the column names that getColumns hands out.
     */
    public static final String UNIT_ID = "unitID";
    public static final String ID = "id";
    public static final String PUID = "puid";
    public static final String NAME = "name";
    public static final String PASSWORD = "password";
    public static final String CX_ID = "cxId";
    public static final String ROLE_ID = "roleId";
    public static final String REAL_NAME = "realName";
    public static final String NICK_NAME = "nickName";
    public static final String DEPARTMENT = "department";
    public static final String EMAIL = "email";
    public static final String PHONE = "phone";
    public static final String AVATAR_URL = "avatarUrl";
    public static final String SEX = "sex";
    public static final String TYPE = "type";
    public static final String ACCOUNT_TYPE = "accountType";
    public static final String RIGHTS = "rights";
    public static final String JSON_STRING = "jsonString";
    public static final String INVITE_CODE = "invitecode";
    public static final String CODE_INFO = "codeInfo";
    public static final String UNIT_CONFIG = "unitConfig";
    public static final String CODE_INFOS = "codeInfos";
    public static final String UNIT_CONFIG_INFO = "unitConfigInfo";
    public static final String COPY_RIGHT = "copyRight";
    public static final String CONTROL_INFO = "controlInfo";
    public static final String ACCOUNT_INFO = "accountInfo";
    public static final String IS_CERTIFY = "isCertify";
    public static final String BOUND_ACCOUNT = "boundAccount";
    public static final String INDUSTRY = "industry";

    /**
     * Table name returned by getTableName.
     */
    public static final String USER = "user";

    /**
     * The order here differs from the declaration order above, since ACCOUNT_TYPE comes before
     * TYPE. Position in this array, not declaration order, decides which COLUMN_TYPES entry
     * applies to each column, and both arrays hold 29 entries.
     */
    public static final String[] COLUMNS = {
            UNIT_ID,
            ID,
            PUID,
            NAME,
            PASSWORD,
            CX_ID,
            ROLE_ID,
            REAL_NAME,
            NICK_NAME,
            DEPARTMENT,
            EMAIL,
            PHONE,
            AVATAR_URL,
            SEX,
            ACCOUNT_TYPE,
            TYPE,
            RIGHTS,
            JSON_STRING,
            INVITE_CODE,
            CODE_INFO,
            UNIT_CONFIG,
            CODE_INFOS,
            UNIT_CONFIG_INFO,
            COPY_RIGHT,
            CONTROL_INFO,
            ACCOUNT_INFO,
            IS_CERTIFY,
            BOUND_ACCOUNT,
            INDUSTRY
    };

    public static final String[] COLUMN_TYPES = {
            " text",
            " text",
            " text",
            " text",
            " text",
            " text",
            " text",
            " text",
            " text",
            " text",
            " text",
            " text",
            " text",
            " text",
            " integer",
            " integer",
            " integer",
            " text",
            " text",
            " text",
            " text",
            " text",
            " text",
            " integer",
            " text",
            " text",
            " text",
            " text",
            " integer"
    };

    @Override
    public String[] originPrimaryKeyColumns() {
        return null;
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public String[] getColumnTypes() {
        return COLUMN_TYPES;
    }

    @Override
    public String getTableName() {
        return USER;
    }
}
