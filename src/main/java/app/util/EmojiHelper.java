package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ssb.utv.livePlayer.R;

/**
 * The chat faces. A face travels as its text code ("[smile]") and is shown as its picture
 * wherever the code appears in a message or in the input field.
 */
public class EmojiHelper {
    public static final String[] faceTexts = {
            "[smile]", "[laugh]", "[wink]", "[love]", "[cool]", "[shy]", "[cry]",
            "[angry]", "[surprise]", "[sleepy]", "[kiss]", "[think]", "[like]", "[clap]",
            "[ok]", "[rose]", "[heart]", "[gift]", "[fire]", "[star]"
    };
    public static final int[] emojiIds = {
            R.mipmap.dwutv_emoji_01, R.mipmap.dwutv_emoji_02, R.mipmap.dwutv_emoji_03, R.mipmap.dwutv_emoji_04,
            R.mipmap.dwutv_emoji_05, R.mipmap.dwutv_emoji_06, R.mipmap.dwutv_emoji_07, R.mipmap.dwutv_emoji_08,
            R.mipmap.dwutv_emoji_09, R.mipmap.dwutv_emoji_10, R.mipmap.dwutv_emoji_11, R.mipmap.dwutv_emoji_12,
            R.mipmap.dwutv_emoji_13, R.mipmap.dwutv_emoji_14, R.mipmap.dwutv_emoji_15, R.mipmap.dwutv_emoji_16,
            R.mipmap.dwutv_emoji_17, R.mipmap.dwutv_emoji_18, R.mipmap.dwutv_emoji_19, R.mipmap.dwutv_emoji_20
    };
    public static final Pattern FACE_PATTERN = Pattern.compile("\\[[a-z]+\\]");

    public Context context;
    public int size;

    public EmojiHelper(Context context) {
        this.context = context;
        this.size = DensityUtils.dpToPx(20.0F);
    }

    /**
     * The code of the face at that index of emojiIds; row is not used.
     */
    public String getFaceText(int index, int row) {
        return index >= 0 && index < faceTexts.length ? faceTexts[index] : "";
    }

    /**
     * The text with every known face code drawn as its picture; other text stays as it is.
     */
    public CharSequence replaceEmoji(CharSequence text) {
        SpannableString span = new SpannableString(text);
        Matcher matcher = FACE_PATTERN.matcher(text);
        while (matcher.find()) {
            int index = indexOf(matcher.group());
            if (index < 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, emojiIds[index]);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                span.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    public static int indexOf(String code) {
        for (int i = 0; i < faceTexts.length; i++) {
            if (faceTexts[i].equals(code)) {
                return i;
            }
        }
        return -1;
    }
}
