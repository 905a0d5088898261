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

    /** All rows of the model's table (or only those of the given ids), in id order. */
    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return Tables.find(modelClass, null, null, "id", null);
        }
        StringBuilder in = new StringBuilder();
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return Tables.find(modelClass, "id in (" + in + ")", args, "id", null);
    }

    /** @return the number of rows deleted */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.delete(modelClass, FluentQuery.clause(conditions), FluentQuery.args(conditions));
    }
}
