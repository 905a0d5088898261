/*
 * Bundles four independent values for one comment input; the setters never check one value against
 * another, so a caller may leave rootId, parentId or parUserId null while type is set.
 */
package com.soltalix.bean.comment;

import com.soltalix.comp.helper.bottomInputHelper.RealInputCommentHelper;

/**
 * Tag of the comment input: what the next text answers (type, root comment, parent and its user).
 */
public class EditTextTagBean {

    /**
     * An enum constant from RealInputCommentHelper, null until set.
     */
    private RealInputCommentHelper.COMMENT_TYPE type;
    private String rootId;
    private String parentId;
    /**
     * Stored alongside parentId but not derived from it.
     */
    private String parUserId;

    public RealInputCommentHelper.COMMENT_TYPE getType() {
        return type;
    }

    public void setType(RealInputCommentHelper.COMMENT_TYPE type) {
        this.type = type;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParUserId() {
        return parUserId;
    }

    public void setParUserId(String parUserId) {
        this.parUserId = parUserId;
    }
}
