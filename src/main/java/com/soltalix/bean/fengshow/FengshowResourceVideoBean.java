/*
 * Holds a video's id, program id and title as three Strings, each null until set; the accessors
 * keep the underscore names, as in get_id and getProgram_id.
 */
package com.soltalix.bean.fengshow;

public class FengshowResourceVideoBean {

    private String _id;
    private String program_id;
    private String title;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
