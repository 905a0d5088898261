/*
 * Builds small HTML fragments for live-room chat lines, such as entrance notices, chat and text
 * lines, gift notices and PK notices, from the payload objects in this package. Most builders read
 * the sender's LiveUser and pass its name through escapeHtml. getChatActionHtml, getGiftHtml and
 * getTextHtml share getNameLabelHtml for the label icons and the coloured name prefix. Every
 * builder reads the payload's user or receiver without a null check, so those objects must be
 * present.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import java.util.List;

public class HtmlContentUtils {
    /**
     * Makes the entrance line for a LiveCar payload, and the output is the same as the LiveMount
     * overload. The name is cut before escaping, so a name 'a<b&c' becomes 'a<b&' and then
     * 'a&lt;b&amp;', and the cut can never split an entity.
     */
    public static String getCarHtml(LiveCar liveCar) {
        LiveUser user = liveCar.getUser();
        StringBuffer sb = new StringBuffer();
        sb.append("贵族&nbsp;<font color='#bfffdb'>");
        // Names longer than four characters are cut to four
        if (user.getName() == null) {
            sb.append("");
        } else if (user.getName().length() > 4) {
            sb.append(escapeHtml(user.getName().substring(0, 4)));
        } else {
            sb.append(escapeHtml(user.getName()));
        }
        sb.append("</font>&nbsp;进入直播间");
        return sb.toString();
    }

    /**
     * Produces the name prefix from getNameLabelHtml followed by the escaped chat text. The flag
     * passes straight through, so false gives 'name:' and true gives 'name' with no colon.
     */
    public static String getChatActionHtml(LiveChat liveChat, boolean flag) {
        LiveUser user = liveChat.getUser();
        List<String> labels = user.getLabels();
        StringBuffer sb = new StringBuffer();
        sb.append(getNameLabelHtml(user, labels, flag));
        sb.append(liveChat.getText() == null ? "" : escapeHtml(liveChat.getText()));
        return sb.toString();
    }

    /**
     * The sender prefix always uses flag true, so no colon follows the sender's name. Only the
     * receiver's name is escaped here, and a null name becomes an empty string. The gift count,
     * unit, name and icon URL are appended exactly as the getters return them.
     */
    public static String getGiftHtml(LiveGift liveGift) {
        LiveUser user = liveGift.getUser();
        LiveUser receiveUser = liveGift.getReceiveUser();
        List<String> labels = user.getLabels();
        StringBuffer sb = new StringBuffer();
        sb.append(getNameLabelHtml(user, labels, true));
        sb.append("<font color='#f3d79f'>");
        sb.append("送給");
        sb.append("</font>");
        sb.append("&nbsp;");
        sb.append("<font color='#e6e6e6'>");
        sb.append(escapeHtml(receiveUser.getName()));
        sb.append("</font>");
        sb.append("<font color='#f3d79f'>");
        sb.append("&nbsp;");
        sb.append(liveGift.getGiftCount());
        sb.append(liveGift.getGiftUnit());
        sb.append(liveGift.getGiftName());
        sb.append("</font>");
        sb.append("&nbsp;");
        sb.append("<img src='").append(liveGift.getIconUrl()).append("'");
        sb.append("'/>");
        return sb.toString();
    }

    // Without the flag the name is followed by a colon
    public static String getNameLabelHtml(LiveUser liveUser, List<String> list, boolean flag) {
        StringBuffer sb = new StringBuffer();
        // A null or empty label list adds nothing, and each label URL turns into an image tag
        // followed by &nbsp; before the name.
        if (list != null && !list.isEmpty()) {
            for (String imgUrl : list) {
                sb.append("<img src='");
                sb.append(imgUrl);
                sb.append("'");
                sb.append("'/>");
                sb.append("&nbsp;");
            }
        }
        // A positive getLiangNum picks the colour #FF4E76 for the name, and zero or less picks
        // #e6e6e6. For example, 'Ann' with no labels, a value of 0 and flag false gives <font
        // color='#e6e6e6'>Ann:</font>&nbsp;.
        if (liveUser.getLiangNum() > 0) {
            sb.append("<font color='#FF4E76'>");
        } else {
            sb.append("<font color='#e6e6e6'>");
        }
        sb.append(escapeHtml(liveUser.getName()));
        if (flag) {
            sb.append("</font>").append("&nbsp;");
        } else {
            sb.append(":").append("</font>").append("&nbsp;");
        }
        return sb.toString();
    }

    /**
     * Wraps the escaped name of the PK invite's user between two fixed white text runs, with the
     * name shown in #FFEEA3.
     */
    public static String getPKBeginHtml(LivePKInvite livePKInvite) {
        LiveUser user = livePKInvite.getUser();
        StringBuffer sb = new StringBuffer();
        sb.append("<font color='#ffffff'>");
        sb.append("我们的主播即将和");
        sb.append("</font>").append("&nbsp;");
        sb.append("<font color='#FFEEA3'>");
        sb.append(escapeHtml(user.getName()));
        sb.append("</font>").append("&nbsp;");
        sb.append("&nbsp;");
        sb.append("<font color='#ffffff'>");
        sb.append("进行PK，为主播加油吧！");
        sb.append("</font>");
        sb.append("&nbsp;");
        return sb.toString();
    }

    /**
     * Starts with the escaped name of the invite's user in no font tag, followed by a fixed
     * message in #FFC198.
     */
    public static String getPKRejectHtml(LivePKInvite livePKInvite) {
        LiveUser user = livePKInvite.getUser();
        StringBuffer sb = new StringBuffer();
        sb.append(escapeHtml(user.getName()));
        sb.append("&nbsp;");
        sb.append("<font color='#FFC198'>");
        sb.append("暂时没有空接受你的PK邀请哦~！");
        sb.append("</font>");
        sb.append("&nbsp;");
        return sb.toString();
    }

    /**
     * Places the escaped name of the invite's user in #FFEEA3 between two fixed white phrases,
     * with runs of &nbsp; as padding.
     */
    public static String getPKSuccessHtml(LivePKInvite livePKInvite) {
        LiveUser user = livePKInvite.getUser();
        StringBuffer sb = new StringBuffer();
        sb.append("&nbsp;");
        sb.append("<font color='#ffffff'>");
        sb.append("恭喜我方主播");
        sb.append("</font>");
        sb.append("&nbsp;");
        sb.append("<font color='#FFEEA3'>");
        sb.append(escapeHtml(user.getName()));
        sb.append("</font>").append("&nbsp;").append("&nbsp;");
        sb.append("&nbsp;");
        sb.append("<font color='#ffffff'>");
        sb.append("获得PK胜利啦，欢呼庆祝起来！");
        sb.append("</font>");
        sb.append("&nbsp;");
        return sb.toString();
    }

    /**
     * The tip text is appended without escaping, and StringBuffer writes a null text as the four
     * letters "null". The image source comes from getPopoUrl.
     */
    public static String getPKTipsHtml(LivePKInvite livePKInvite) {
        StringBuffer sb = new StringBuffer();
        sb.append(livePKInvite.getText());
        sb.append("<img src='").append(livePKInvite.getPopoUrl()).append("'");
        sb.append("'/>");
        return sb.toString();
    }

    /**
     * Works the same way as getChatActionHtml but takes a LiveText payload: the name prefix from
     * getNameLabelHtml, then the escaped text, or nothing when the text is null.
     */
    public static String getTextHtml(LiveText liveText, boolean flag) {
        LiveUser user = liveText.getUser();
        List<String> labels = user.getLabels();
        StringBuffer sb = new StringBuffer();
        sb.append(getNameLabelHtml(user, labels, flag));
        sb.append(liveText.getText() == null ? "" : escapeHtml(liveText.getText()));
        return sb.toString();
    }

    /**
     * An overload for LiveMount that gives output identical to the LiveCar version, name cut
     * included.
     */
    public static String getCarHtml(LiveMount liveMount) {
        LiveUser user = liveMount.getUser();
        StringBuffer sb = new StringBuffer();
        sb.append("贵族&nbsp;<font color='#bfffdb'>");
        if (user.getName() == null) {
            sb.append("");
        } else if (user.getName().length() > 4) {
            sb.append(escapeHtml(user.getName().substring(0, 4)));
        } else {
            sb.append(escapeHtml(user.getName()));
        }
        sb.append("</font>&nbsp;进入直播间");
        return sb.toString();
    }

    /**
     * Returns an empty string for null, so callers can pass a getName() result directly. The
     * method replaces the five HTML-special characters one char at a time, so 'Tom & <Jerry>'
     * becomes 'Tom &amp; &lt;Jerry&gt;'. The builder starts at the input length and grows as
     * entities lengthen the text.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
