// Stand-in for LitePal's org.litepal.LitePal (LitePal is not served): the static queries the app
// calls, on a small SQLite store (org.litepal.crud.Tables).
package org.litepal;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Tables;

import java.util.List;

public class LitePal {

    /** @param conditions the where clause with "?" placeholders, then their values */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** All rows of the model's table, in id order. */
    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass) {
        return Tables.find(modelClass, null, null, "id", null);
    }

    /** @return the number of rows deleted */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.delete(modelClass, FluentQuery.clause(conditions), FluentQuery.args(conditions));
    }
}
