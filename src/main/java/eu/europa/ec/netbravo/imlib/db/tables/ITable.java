/*
 * Base for all the table classes. It supplies the _id primary-key column, the shared parent_id and
 * state column names, the RowState codes stored in state columns, and a helper that builds
 * foreign-key clauses. The subclasses concatenate these pieces into their create scripts.
 */
package eu.europa.ec.netbravo.imlib.db.tables;

import android.provider.BaseColumns;

public class ITable implements BaseColumns {
    public enum RowState
    {
        NEW(0),
        UPLOADED(1),
        ALL(2);

        private final int state;

        RowState(final int newState) {
            state = newState;
        }

        public int getIntValue() {
            return state;
        }

        /**
         * Returns the number, not the constant name, so concatenating "default " with NEW in a
         * create script gives "default 0".
         */
        @Override
        public String toString() {
            return String.valueOf(state);
        }

        /**
         * Scans the constants for a matching code; for example, 1 gives UPLOADED, and any code
         * other than 0, 1 or 2 throws IllegalArgumentException.
         */
        public static RowState fromInt(int value)
        {
            for(RowState state : RowState.values())
            {
                if(value==state.state)
                    return state;
            }
            throw new IllegalArgumentException("No RowState constant found");
        }
    }

    //region Core columns definitions

    public static final String COL_ID = _ID;
    public static final String COL_PARENT_ID = "parent_id";
    public static final String COL_STATE = "state";

    //endregion

    //region Create scripts

    public static final String CREATE_ID = _ID + " integer primary key autoincrement";

    //endregion

    //region Helper methods

    public static String generateTheCreateStringForForeignKeyConstraint(
            String childColumntoCreate,
            String parentTable,
            String parentColumntoActOn)
    {
        // For example, (parent_id, test_results, _id) gives "foreign key(parent_id) references
        // test_results(_id) on delete cascade on update cascade". SQLite then deletes or re-keys
        // child rows with their parent whenever foreign-key enforcement is on.
        return "foreign key("+childColumntoCreate+")"+
                " references " + parentTable + "(" + parentColumntoActOn + ")" +
                " on delete cascade on update cascade";
    }

    //endregion


}
