/*
 * Holds a related video's id, title, brief, cover, program_id and resource_type as Strings, plus a
 * nested Counter carrying a read count; the class only stores and returns these values.
 */
package com.soltalix.bean.fengshow;

public class FengshowRelevanceVideoBean {

    private String _id;
    private String title;
    private String brief;
    private String cover;
    private String program_id;
    /**
     * Kept as a String; no set of allowed values is checked here.
     */
    private String resource_type;
    /**
     * Null until set, so calling getCounter().getRead() throws a NullPointerException when no
     * counter was set.
     */
    private Counter counter;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getResource_type() {
        return resource_type;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public Counter getCounter() {
        return counter;
    }

    public void setCounter(Counter counter) {
        this.counter = counter;
    }

    /**
     * A static nested class with a single int, read, which is 0 when never set, so a 0 cannot
     * distinguish an unset count from a real count of zero.
     */
    public static class Counter {

        private int read;

        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }
    }
}
