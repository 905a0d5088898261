// Stand-in for LitePal's org.litepal.FluentQuery (LitePal is not served).
package org.litepal;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Tables;

import java.util.Arrays;
import java.util.List;

/**
 * A query being built: where, order, limit, then find / findFirst / count.
 */
public class FluentQuery {

    private String[] conditions;
    private String order;
    private String limit;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T extends LitePalSupport> List<T> find(Class<T> modelClass) {
        return Tables.find(modelClass, clause(conditions), args(conditions), order, limit);
    }

    public <T extends LitePalSupport> T findFirst(Class<T> modelClass) {
        List<T> list = Tables.find(modelClass, clause(conditions), args(conditions), order, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Rows of the table of that name that match (0 while the table does not exist). */
    public int count(String tableName) {
        return Tables.count(tableName, clause(conditions), args(conditions));
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
