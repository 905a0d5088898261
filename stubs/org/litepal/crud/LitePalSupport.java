// Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is not served): a model whose
// fields are stored as one row of the table named after its class.
package org.litepal.crud;

public class LitePalSupport {

    /** id of the row this object was saved as or read from; 0 while unsaved */
    long baseObjId;

    /** Inserts the object, or updates its row when it is saved already. */
    public boolean save() {
        return Tables.save(this);
    }

    /**
     * Updates every row matching the conditions with this object's values, or saves it when none
     * matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        return Tables.saveOrUpdate(this, conditions);
    }

    /** Deletes the object's row; @return the number of rows deleted */
    public int delete() {
        return Tables.deleteRow(this);
    }
}
