/*
 * Stores one program resource record: identifiers, titles and descriptions, subscription details,
 * status and flag numbers, timestamps as text, image strings and several lists. Each field has one
 * getter and setter that read or replace it with no conversion or checks. Unset Strings, Objects
 * and lists stay null, and unset ints stay 0.
 */
package com.soltalix.bean.fengshow;

import java.util.List;

public class FengshowResourceProgramBean {

    private String _id;
    private String __last_actived_time;
    /**
     * Like every int field here it reads 0 until set, so 0 can't be told apart from an explicit
     * zero.
     */
    private int __v;
    private int ifeng_program_id;
    /**
     * This is an int, not a boolean, so any value can be stored, not just 0 or 1. The same holds
     * for duanmu_enabled, comment_enabled, send_subscription and available.
     */
    private int allow_comment;
    /**
     * This field, created_time and __last_actived_time are Strings with no format enforced, so
     * comparing them needs parsing first.
     */
    private String modified_time;
    private String latest_video_id;
    /**
     * Paired with comment_enabled and allow_comment as independent ints; nothing here keeps them
     * consistent with one another.
     */
    private int duanmu_enabled;
    private int comment_enabled;
    private String resource_type;
    private int send_subscription;
    private String title;
    private String brief;
    private String announcement;
    private String latest_video_name;
    private String subscription_id;
    private String subscription_name;
    private String subscription_brief;
    private String subscription_type;
    private int certification_type;
    private int available;
    private int config_score;
    private String title_pinyin;
    private String naming;
    private String created_time;
    /**
     * Typed as Object, so the getter gives no type. Callers must test with instanceof before
     * casting, or a wrong cast throws ClassCastException.
     */
    private Object end_time;
    private String notice;
    private int program_status;
    /**
     * Has the same Object typing as end_time, so start and end may hold different kinds of value.
     */
    private Object start_time;
    private String cover;
    private String head;
    /**
     * Like cover, head and icon, this is a plain String; nothing here loads or checks it.
     */
    private String subscription_icon;
    private String video_frame;
    private String category_id;
    private String area;
    private String content;
    private String category_name;
    private String icon;
    /**
     * Wildcard lists can hold elements of any type. Elements read back only as Object, and the
     * setter accepts a list of any element type.
     */
    private List<?> tags;
    private List<?> medals;
    /**
     * The one list typed to String, so its elements can be read as text without a cast.
     */
    private List<String> labels;
    private List<?> marks;
    private List<?> cover_list;
    private List<?> authorized_countries;
    private List<?> flags;
    /**
     * Returns the int as stored; no range is enforced on config_score.
     */
    public int getConfig_score() {
        return config_score;
    }

    public void setConfig_score(int config_score) {
        this.config_score = config_score;
    }

    public int getDuanmu_enabled() {
        return duanmu_enabled;
    }

    /**
     * Stores any int; no check limits it to 0 or 1.
     */
    public void setDuanmu_enabled(int duanmu_enabled) {
        this.duanmu_enabled = duanmu_enabled;
    }

    public int getComment_enabled() {
        return comment_enabled;
    }

    public void setComment_enabled(int comment_enabled) {
        this.comment_enabled = comment_enabled;
    }

    public int getSend_subscription() {
        return send_subscription;
    }

    public void setSend_subscription(int send_subscription) {
        this.send_subscription = send_subscription;
    }

    /**
     * The leading underscore is part of the field name, so the accessors are get_id and set_id
     * rather than getId and setId.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get__last_actived_time() {
        return __last_actived_time;
    }

    public void set__last_actived_time(String __last_actived_time) {
        this.__last_actived_time = __last_actived_time;
    }

    /**
     * Returns __v exactly as last set; this class never changes it on its own.
     */
    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLatest_video_id() {
        return latest_video_id;
    }

    public void setLatest_video_id(String latest_video_id) {
        this.latest_video_id = latest_video_id;
    }

    public String getLatest_video_name() {
        return latest_video_name;
    }

    public void setLatest_video_name(String latest_video_name) {
        this.latest_video_name = latest_video_name;
    }

    public String getModified_time() {
        return modified_time;
    }

    public void setModified_time(String modified_time) {
        this.modified_time = modified_time;
    }

    public String getResource_type() {
        return resource_type;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This id is held as an int, while _id and the other ids are Strings.
     */
    public int getIfeng_program_id() {
        return ifeng_program_id;
    }

    public void setIfeng_program_id(int ifeng_program_id) {
        this.ifeng_program_id = ifeng_program_id;
    }

    /**
     * Separate from title; setting the title does not update this field.
     */
    public String getTitle_pinyin() {
        return title_pinyin;
    }

    public void setTitle_pinyin(String title_pinyin) {
        this.title_pinyin = title_pinyin;
    }

    public int getAllow_comment() {
        return allow_comment;
    }

    public void setAllow_comment(int allow_comment) {
        this.allow_comment = allow_comment;
    }

    public String getNaming() {
        return naming;
    }

    public void setNaming(String naming) {
        this.naming = naming;
    }

    /**
     * Returns the stored Object reference, so callers must inspect its runtime type.
     */
    public Object getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Object end_time) {
        this.end_time = end_time;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * No set of allowed status values exists here; any int is accepted and returned.
     */
    public int getProgram_status() {
        return program_status;
    }

    public void setProgram_status(int program_status) {
        this.program_status = program_status;
    }

    /**
     * Hands back the stored Object with no conversion; it may be null.
     */
    public Object getStart_time() {
        return start_time;
    }

    public void setStart_time(Object start_time) {
        this.start_time = start_time;
    }

    public String getVideo_frame() {
        return video_frame;
    }

    public void setVideo_frame(String video_frame) {
        this.video_frame = video_frame;
    }

    public String getSubscription_id() {
        return subscription_id;
    }

    public void setSubscription_id(String subscription_id) {
        this.subscription_id = subscription_id;
    }

    public String getSubscription_name() {
        return subscription_name;
    }

    public void setSubscription_name(String subscription_name) {
        this.subscription_name = subscription_name;
    }

    public String getSubscription_brief() {
        return subscription_brief;
    }

    public void setSubscription_brief(String subscription_brief) {
        this.subscription_brief = subscription_brief;
    }

    public String getSubscription_icon() {
        return subscription_icon;
    }

    public void setSubscription_icon(String subscription_icon) {
        this.subscription_icon = subscription_icon;
    }

    public String getSubscription_type() {
        return subscription_type;
    }

    public void setSubscription_type(String subscription_type) {
        this.subscription_type = subscription_type;
    }

    public int getCertification_type() {
        return certification_type;
    }

    public void setCertification_type(int certification_type) {
        this.certification_type = certification_type;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean. It
     * is null until setLabels runs.
     */
    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<?> getMarks() {
        return marks;
    }

    /**
     * Replaces the reference only; the old list is not cleared or merged.
     */
    public void setMarks(List<?> marks) {
        this.marks = marks;
    }

    public List<?> getCover_list() {
        return cover_list;
    }

    public void setCover_list(List<?> cover_list) {
        this.cover_list = cover_list;
    }

    /**
     * Like the other wildcard getters, returns the list reference untouched, or null if never set.
     */
    public List<?> getAuthorized_countries() {
        return authorized_countries;
    }

    public void setAuthorized_countries(List<?> authorized_countries) {
        this.authorized_countries = authorized_countries;
    }

    public List<?> getFlags() {
        return flags;
    }

    public void setFlags(List<?> flags) {
        this.flags = flags;
    }

    public List<?> getTags() {
        return tags;
    }

    public void setTags(List<?> tags) {
        this.tags = tags;
    }

    public List<?> getMedals() {
        return medals;
    }

    /**
     * Stores the given list reference as is, including null.
     */
    public void setMedals(List<?> medals) {
        this.medals = medals;
    }

}
