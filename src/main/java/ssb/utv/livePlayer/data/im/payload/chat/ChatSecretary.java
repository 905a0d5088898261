/*
 * Holds a chat message with text and an attached ChatUser under the user key, both filled by Gson
 * from JSON.
 */
package ssb.utv.livePlayer.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

import ssb.utv.livePlayer.data.model.bean.ChatUser;

public class ChatSecretary {
    @SerializedName("text")
    public String mText;

    @SerializedName("user")
    public ChatUser chatUser;

    /**
     * The chatUser field has a getter but no setter, so it is filled only by Gson or by a direct
     * write to the public field.
     */
    public ChatUser getChatUser() {
        return chatUser;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }
}
