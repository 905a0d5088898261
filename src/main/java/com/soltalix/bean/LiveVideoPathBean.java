/*
 * Plain holder of a live stream's playable addresses. It has a flag saying whether an audio mode
 * exists and a list of VideoDefinition entries. Each entry pairs a video path with a definition
 * type code and a selection flag. No member here limits how many entries are selected; callers
 * manage isSelect themselves.
 */
package com.soltalix.bean;

import java.util.List;

public class LiveVideoPathBean {

    private boolean hasAudioMode;
    /** 视频地址 */
    private List<VideoDefinition> videoDefinitions;

    public boolean isHasAudioMode() {
        return hasAudioMode;
    }

    public void setHasAudioMode(boolean hasAudioMode) {
        this.hasAudioMode = hasAudioMode;
    }

    public List<VideoDefinition> getVideoDefinitions() {
        return videoDefinitions;
    }

    public void setVideoDefinitions(List<VideoDefinition> videoDefinitions) {
        this.videoDefinitions = videoDefinitions;
    }

    /**
     * Because the nested class is static, instances can be built without an outer
     * LiveVideoPathBean.
     */
    public static class VideoDefinition {
        private String videoPath;
        private int definitionType;
        private boolean isSelect;

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public int getDefinitionType() {
            return definitionType;
        }

        public void setDefinitionType(int definitionType) {
            this.definitionType = definitionType;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
