/*
 * Shows system messages in a RecyclerView, each bound into one item layout that holds two
 * alternative sub-layouts. onBindViewHolder picks the text-only layout when a message has no
 * image, and the picture layout otherwise; either one gets the title, content and relative time.
 * When a message carries a URL, both sub-layouts share a click listener from createClickListener.
 * That listener passes the URL and the hosting activity to PageRouter.openPage. Only one view type
 * exists, so onCreateViewHolder always inflates the same layout and SystemMsgHolder looks up its
 * child views once.
 */
package app.live.adapter;

import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.ImageLoader2;
import app.core.AppSession;
import app.live.webview.PageRouter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;

public class SystemMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Handed to PageRouter when a message is tapped, and also the source of the inflater.
     */
    public FragmentActivity activity;
    public LayoutInflater inflater;
    /**
     * Backing data for the list; getItemCount reads its size, so it must not be null.
     */
    public List<ChatMsg> messages;

    public SystemMsgAdapter(FragmentActivity activity, List<ChatMsg> list) {
        this.activity = activity;
        this.messages = list;
        this.inflater = LayoutInflater.from(activity);
        ScreenUtils.getScreenWidth(activity);
        DensityUtils.dpToPx(56.0f);
    }

    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SystemMsgHolder holder = (SystemMsgHolder) viewHolder;
        ChatMsg chatMsg = messages.get(position);
        // When the message has no URL, a null listener is set. This clears any listener left on a
        // recycled holder by an earlier message.
        android.view.View.OnClickListener listener = null;
        if (!TextUtils.isEmpty(chatMsg.getSystemYoYoUrl())) {
            listener = createClickListener(chatMsg);
        }
        holder.commLayout.setOnClickListener(listener);
        holder.systemLayout.setOnClickListener(listener);
        // A null or empty image selects the text layout.
        if (TextUtils.isEmpty(chatMsg.getImage())) {
            // The other sub-layout is set GONE so it takes no space in the row.
            holder.commLayout.setVisibility(View.VISIBLE);
            holder.systemLayout.setVisibility(View.GONE);
            TextView contentTv = holder.msgTextTv;
            String content;
            TextView titleTv;
            String title;
            
            // A null content or title is shown as empty text.
            if (chatMsg.getSystemContent() == null) {
                content = "";
            } else {
                content = chatMsg.getSystemContent();
            }
            contentTv.setText(content);
            titleTv = holder.msgTitleTv;
            
            if (chatMsg.getSystemTitle() == null) {
                title = "";
            } else {
                title = chatMsg.getSystemTitle();
            }
            titleTv.setText(title);
            TextUtils.isEmpty(chatMsg.getSystemYoYoUrl());
            holder.timeMsgTv.setText(DateUtils.formatRelativeTime(chatMsg.getTime()));
        } else {
            holder.commLayout.setVisibility(View.GONE);
            holder.systemLayout.setVisibility(View.VISIBLE);
            TextView systemContentView = holder.systemContentTv;
            String systemContent;
            TextView systemTitleView;
            String systemTitle;
            
            if (chatMsg.getSystemContent() == null) {
                systemContent = "";
            } else {
                systemContent = chatMsg.getSystemContent();
            }
            systemContentView.setText(systemContent);
            systemTitleView = holder.systemTitleTv;
            
            if (chatMsg.getSystemTitle() == null) {
                systemTitle = "";
            } else {
                systemTitle = chatMsg.getSystemTitle();
            }
            systemTitleView.setText(systemTitle);
            holder.timeSystemTv.setText(DateUtils.formatRelativeTime(chatMsg.getTime()));
            // The picture loads through the application context from AppSession.
            ImageLoader2.load2(AppSession.getApplication(), chatMsg.getImage(), holder.systemPicImg);
            TextUtils.isEmpty(chatMsg.getSystemYoYoUrl());
        }
    }

    /**
     * viewType is not consulted, since every row uses list_item_chat_system.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(ssb.utv.livePlayer.R.layout.list_item_chat_system, viewGroup, false);
        return new SystemMsgHolder(view);
    }

    

    /**
     * The listener captures the message, so a tap opens the URL of the message it was created for.
     */
    public final View.OnClickListener createClickListener(final ChatMsg chatMsg) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(chatMsg, view);
            }
        };
    }

    
    /**
     * Opens the message's URL with the adapter's activity as the host.
     */
    private void openUrl(ChatMsg chatMsg, View view) {
        PageRouter.openPage(activity, chatMsg.getSystemYoYoUrl());
    }
    /**
     * Looks up the child views of list_item_chat_system once, when the holder is made, so binding
     * only sets values. onBindViewHolder uses the two sub-layouts, their title, content and time
     * views, and the picture view.
     */
    public static class SystemMsgHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView systemPicImg;
        public LinearLayout commLayout;
        public TextView msgTextTv;
        public TextView msgTitleTv;
        public TextView clickTv;

        public LinearLayout systemLayout;
        public TextView systemTitleTv;
        public TextView systemContentTv;
        public TextView systemClickTv;
        public View lineView;
        public View systemLineView;
        public TextView systemTimeTv;
        public TextView timeTv;
        public View topView;
        public TextView timeMsgTv;
        public TextView timeSystemTv;

        public SystemMsgHolder(View view) {
            super(view);
            this.timeTv = (TextView) view.findViewById(ssb.utv.livePlayer.R.id.time_tv);
            this.msgTextTv = (TextView) view.findViewById(ssb.utv.livePlayer.R.id.msg_text_tv);
            this.lineView = view.findViewById(ssb.utv.livePlayer.R.id.line_view);
            this.clickTv = (TextView) view.findViewById(ssb.utv.livePlayer.R.id.click_tv);
            this.commLayout = (LinearLayout) view.findViewById(ssb.utv.livePlayer.R.id.ll_comm_message);
            this.systemTitleTv = (TextView) view.findViewById(ssb.utv.livePlayer.R.id.system_title_tv);
            this.systemTimeTv = (TextView) view.findViewById(ssb.utv.livePlayer.R.id.system_time_tv);
            this.systemPicImg = (AppCompatImageView) view.findViewById(ssb.utv.livePlayer.R.id.system_pic_img);
            this.systemContentTv = (TextView) view.findViewById(ssb.utv.livePlayer.R.id.system_content_tv);
            this.systemLineView = view.findViewById(ssb.utv.livePlayer.R.id.system_line_view);
            this.systemClickTv = (TextView) view.findViewById(ssb.utv.livePlayer.R.id.system_click_tv);
            this.systemLayout = (LinearLayout) view.findViewById(ssb.utv.livePlayer.R.id.ll_system_message);
            this.topView = view.findViewById(ssb.utv.livePlayer.R.id.top_view);
            timeMsgTv = (TextView) view.findViewById(ssb.utv.livePlayer.R.id.tv_time_msg);
            timeSystemTv = (TextView) view.findViewById(ssb.utv.livePlayer.R.id.tv_time_system);
            msgTitleTv = (TextView) view.findViewById(ssb.utv.livePlayer.R.id.msg_title_tv);
        }
    }

}
