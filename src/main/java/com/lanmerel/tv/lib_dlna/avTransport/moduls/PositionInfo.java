/*
 * Copies six outputs of a GetPositionInfo call into strings at construction, using toString or
 * null when an output is absent. A null map gives an object whose fields are all null.
 * ModelUtil.fromTimeString parses the duration and relative time into seconds, and
 * getElapsedPercent uses both.
 */
package com.lanmerel.tv.lib_dlna.avTransport.moduls;

import com.lanmerel.tv.lib_dlna.utils.ModelUtil;

import java.util.Map;

/**
 * GetPositionInfo 的结果: 当前曲目、总时长 (TrackDuration) 和已播放时间 (RelTime).
 */
public class PositionInfo {

    private final String track;
    private final String trackDuration;
    private final String trackMetaData;
    private final String trackURI;
    private final String relTime;
    private final String absTime;

    public PositionInfo(Map<String, Object> outputs) {
        track = text(outputs, "Track");
        trackDuration = text(outputs, "TrackDuration");
        trackMetaData = text(outputs, "TrackMetaData");
        trackURI = text(outputs, "TrackURI");
        relTime = text(outputs, "RelTime");
        absTime = text(outputs, "AbsTime");
    }

    private static String text(Map<String, Object> outputs, String name) {
        Object value = outputs == null ? null : outputs.get(name);
        return value == null ? null : value.toString();
    }

    public String getTrackURI() {
        return trackURI;
    }

    public String getTrackMetaData() {
        return trackMetaData;
    }

    /**
     * 总时长秒数, 设备未给出时为 0.
     */
    public long getTrackDurationSeconds() {
        return ModelUtil.fromTimeString(trackDuration);
    }

    /**
     * 已播放秒数, 设备未给出时为 0.
     */
    public long getTrackElapsedSeconds() {
        return ModelUtil.fromTimeString(relTime);
    }

    /**
     * 已播放百分比 (0-100), 时长未知时为 0.
     */
    public int getElapsedPercent() {
        long elapsed = getTrackElapsedSeconds();
        long total = getTrackDurationSeconds();
        // The zero check on total prevents a division by zero. Otherwise, 30 of 120 seconds gives
        // 30*100/120 = 25. Multiplying before dividing keeps the precision, and the int result
        // truncates, so 119 of 120 gives 99.
        if (elapsed == 0 || total == 0) {
            return 0;
        }
        return (int) (elapsed * 100 / total);
    }

    @Override
    public String toString() {
        return "(PositionInfo) Track: " + track + " RelTime: " + relTime + " AbsTime: " + absTime
                + " Duration: " + trackDuration + " Percent: " + getElapsedPercent();
    }
}
