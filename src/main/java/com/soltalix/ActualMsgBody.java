/*
 * Carries one push message across process boundaries: YPushService builds instances from JSON with
 * Gson and hands them to IYPushMessageListener callbacks, and being Parcelable lets them cross the
 * binder. The parcel holds a presence flag followed by the MsgBean fields. The reading constructor
 * must consume them in exactly the order writeToParcel writes them.
 */
package com.soltalix;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push message: msg names the media another screen hands over to this phone (pull screen).
 */
public class ActualMsgBody implements Parcelable {

    /**
     * Filled by Gson from the JSON key msg, whose inner keys must match the underscore-prefixed
     * field names.
     */
    private MsgBean msg;

    public ActualMsgBody() {
    }

    protected ActualMsgBody(Parcel in) {
        // A leading 0 leaves msg null; a 1 means the five fields follow.
        if (in.readInt() == 1) {
            msg = new MsgBean();
            msg._mediaTitle = in.readString();
            msg._mediaType = in.readInt();
            msg._startPos = in.readInt();
            msg._playIndex = in.readInt();
            msg._mediaId = in.readString();
        }
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag lets a null msg survive the round trip, because the reader could not otherwise
        // tell an absent message from one with fields.
        dest.writeInt(msg == null ? 0 : 1);
        if (msg != null) {
            dest.writeString(msg._mediaTitle);
            dest.writeInt(msg._mediaType);
            dest.writeInt(msg._startPos);
            dest.writeInt(msg._playIndex);
            dest.writeString(msg._mediaId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActualMsgBody> CREATOR = new Creator<ActualMsgBody>() {
        @Override
        public ActualMsgBody createFromParcel(Parcel in) {
            return new ActualMsgBody(in);
        }

        @Override
        public ActualMsgBody[] newArray(int size) {
            return new ActualMsgBody[size];
        }
    };

    /**
     * The media to play: its type, id and title, the episode index and the start position (ms).
     */
    public static class MsgBean {
        /**
         * MsgBean has no setters, so these fields are filled only by Gson's reflection or by the
         * parcel constructor above.
         */
        private String _mediaTitle;
        private int _mediaType;
        private int _startPos;
        private int _playIndex;
        private String _mediaId;

        public String get_mediaTitle() {
            return _mediaTitle;
        }

        public int get_mediaType() {
            return _mediaType;
        }

        public int get_startPos() {
            return _startPos;
        }

        public int get_playIndex() {
            return _playIndex;
        }

        public String get_mediaId() {
            return _mediaId;
        }
    }
}
