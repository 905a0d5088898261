/*
 * Binds a channel's program schedule for the VR live player and styles each row by its status
 * string. Rows with "2" get the live label and dot, rows with "1" get a replay label when the
 * activity allows replay, rows with "3" get a booking button, and rows with "4" get neither. The
 * playing flag on each bean is shared selection state: clicks rewrite it across the whole list,
 * tell the activity which URL to play, then rebind every row with notifyDataSetChanged. Bookings
 * are stored through CalendarReminderUtils and mirrored in an in-memory list of string keys loaded
 * once at construction.
 */
package com.soltalix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.support.brvh.BaseViewHolder;
import com.soltalix.R;
import com.soltalix.activity.vr.VrLiveVideoActivity;
import com.soltalix.bean.BookingBean;
import com.soltalix.bean.LiveProgramBean;
import com.soltalix.util.CalendarReminderUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LiveActivityTabAdapter extends BaseQuickAdapter<LiveProgramBean, BaseViewHolder> {

    private final String BOOK_STRING = "預 約";
    /**
     * The booking click compares the button's text with this value to choose between booking and
     * cancelling, so the two labels must differ.
     */
    private String hasBooked = "已預約";
    private String HUIKAN = "回看";
    private VrLiveVideoActivity activity;
    /**
     * The channel's live stream URL; replays append beginTime and endTime query parameters to it.
     */
    private String playUrl;
    private String channelName;
    /**
     * The same list handed to the base adapter, so setPlaying calls on it change what the next
     * bind draws.
     */
    private List<LiveProgramBean> mData;
    /**
     * Each key is channelName + programName + startTime + endTime + start time in epoch
     * milliseconds, joined without separators. Keys are built here, in convert and in the click
     * handler, and all three must keep the same order to match.
     */
    private final ArrayList<String> bookedProgram;
    private final SimpleDateFormat dateFormat;

    public LiveActivityTabAdapter(Activity activity, int layoutResId, List<LiveProgramBean> data, String playUrl, String channelName) {
        super(layoutResId, data);
        // The cast throws ClassCastException for any other activity type; the adapter calls
        // VrLiveVideoActivity methods such as playUrl and enableReplay.
        this.activity = (VrLiveVideoActivity) activity;
        this.playUrl = playUrl;
        this.channelName = channelName;
        this.mData = data;
        this.bookedProgram = getBookedProgram();
        // Parses programDate followed directly by startTime, for example a yyyy-MM-dd date plus
        // "20:30" with nothing between them.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm");
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveProgramBean item) {
        ImageView img1 = helper.getView(R.id.img1);
        TextView timeView = helper.getView(R.id.timeView);
        TextView programNameView = helper.getView(R.id.programNameView);
        LinearLayout livingLayout = helper.getView(R.id.livingLayout);
        ImageView circleImg = helper.getView(R.id.circleImg);
        TextView livingView = helper.getView(R.id.living);
        TextView booking = helper.getView(R.id.booking);

        if (item.getStartTime() != null && !item.getStartTime().isEmpty()) {
            timeView.setText(item.getStartTime());
        }
        if (item.getProgramName() != null && !item.getProgramName().isEmpty()) {
            programNameView.setText(item.getProgramName());
            // Only the highlighted row (live when selected, or the replay being played) passes
            // its values to the activity.
            if ((item.getStatus().equals("2") && !item.isPlaying()) || (item.getStatus().equals("1") && item.isPlaying())) {
                activity.setCurrentProgramDuration(item.getDuration());
                activity.setCurrentProgramName(item.getProgramName());
            }
        }
        if (item.getStatus().equals("2")) {//直播中
            booking.setVisibility(View.INVISIBLE);
            livingLayout.setVisibility(View.VISIBLE);
            if (!mData.get(helper.getAdapterPosition()).isPlaying()) {//当前的为选中的直播状态  选中的时候
                livingLayout.setBackgroundResource(R.drawable.live_bg_5);
                livingView.setTextColor(activity.getResources().getColor(R.color.color_ffffffff));
                img1.setImageResource(R.mipmap.ic_live_positive_bg);
                programNameView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            } else {
                livingLayout.setBackgroundResource(R.drawable.live_bg_7);
                livingView.setTextColor(activity.getResources().getColor(R.color.color_ff656d78));
                img1.setImageResource(R.mipmap.ic_live_nagetive_bg);
                programNameView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
            livingView.setText(R.string.video_25);
            circleImg.setVisibility(View.VISIBLE);
            livingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = helper.getAdapterPosition();
                    // getAdapterPosition is negative when the holder is no longer bound to a
                    // position, so such a click is dropped.
                    if (index < 0) {
                        return;
                    }
                    // This acts only while a replay is selected. Clearing every flag reselects
                    // live, and the full rebind redraws all rows with their new styles.
                    if (mData.get(index).isPlaying()) {
                        mData.get(index).setPlaying(false);
                        for (int i = 0; i < mData.size(); i++) {
                            if (index != i) {
                                mData.get(i).setPlaying(false);
                            }
                        }
                        activity.playUrl(playUrl, "LIVE");
                        notifyDataSetChanged();
                    }
                }
            });

        } else if (item.getStatus().equals("1")) {//已结束
            booking.setVisibility(View.INVISIBLE);
            // With replay disabled, ended rows hide the label that carries the click listener, so
            // they cannot start playback.
            if (!activity.enableReplay()) {
                livingLayout.setVisibility(View.GONE);
                img1.setImageResource(R.mipmap.ic_live_nagetive_bg);
                programNameView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            } else {
                livingLayout.setVisibility(View.VISIBLE);
                if (mData.get(helper.getAdapterPosition()).isPlaying()) {//当前的为选中的直播状态  选中的时候
                    livingLayout.setBackgroundResource(R.drawable.live_bg_19);
                    livingView.setTextColor(activity.getResources().getColor(R.color.color_ffffffff));
                    img1.setImageResource(R.mipmap.ic_huikan_ing);
                    programNameView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                } else {
                    livingLayout.setBackgroundResource(R.drawable.live_bg_7);
                    livingView.setTextColor(activity.getResources().getColor(R.color.color_ff656d78));
                    img1.setImageResource(R.mipmap.ic_live_nagetive_bg);
                    programNameView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                }
                livingView.setText(HUIKAN);
                circleImg.setVisibility(View.GONE);
                livingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = helper.getAdapterPosition();
                        if (index < 0) {
                            return;
                        }
                        // Selecting a replay sets every live row's flag to true, which deselects
                        // it, and clears the flag of every other row, so only this replay is
                        // highlighted.
                        if (!mData.get(index).isPlaying()) {
                            mData.get(index).setPlaying(true);
                            for (int i = 0; i < mData.size(); i++) {
                                if (index != i) {
                                    if (TextUtils.equals(mData.get(i).getStatus(), "2")) {//回看的时候  直播中就不取消选中状态
                                        mData.get(i).setPlaying(true);
                                    } else {
                                        mData.get(i).setPlaying(false);
                                    }
                                }
                            }
                            // For example, playUrl + "?beginTime=...&endTime=..." is built from
                            // this item's date and times by getBeginTime.
                            String url = playUrl + getBeginTime(item);
                            activity.playUrl(url, "PLAYBACK");
                            notifyDataSetChanged();
                        }
                    }
                });
            }

        } else if (item.getStatus().equals("3")) {//即将开始
            livingLayout.setVisibility(View.GONE);
            booking.setVisibility(View.VISIBLE);
            programNameView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            // Stays 0 if the date and time fail to parse, and that 0 then becomes part of the
            // booking key.
            long time = 0;
            try {
                Date date = dateFormat.parse(item.getProgramDate() + item.getStartTime());
                time = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A row shows as booked only if its key was loaded at construction or added by a click
            // since then.
            if (bookedProgram.contains(channelName + item.getProgramName() + item.getStartTime() + item.getEndTime() + time)) {
                booking.setText(hasBooked);
                booking.setTextColor(Color.parseColor("#FFFFFFFF"));
                booking.setBackgroundResource(R.drawable.shape_live_channel_booking_button_select);
                img1.setImageResource(R.mipmap.live_booking_point);
            } else {
                booking.setText(BOOK_STRING);
                booking.setTextColor(Color.parseColor("#FF006BFF"));
                booking.setBackgroundResource(R.drawable.shape_live_channel_booking_button_unselect);
                img1.setImageResource(R.mipmap.ic_live_nagetive_bg);
            }
            // Copied into an effectively final local so the click listener can capture it.
            long finalTime = time;
            booking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!hasBooked.equals(booking.getText())) {
                        // When permission is missing, only the request is made; the row stays
                        // unbooked until the user taps again.
                        if (CalendarReminderUtils.checkPemission(activity)) {
                            CalendarReminderUtils.add2LocalStorage(activity, channelName, item.getProgramName(), item.getStartTime(), item.getEndTime(), item.getProgramDate());
                            booking.setText(hasBooked);
                            booking.setTextColor(Color.parseColor("#FFFFFFFF"));
                            booking.setBackgroundResource(R.drawable.shape_live_channel_booking_button_select);
                            img1.setImageResource(R.mipmap.live_booking_point);
                            bookedProgram.add(channelName + item.getProgramName() + item.getStartTime() + item.getEndTime() + finalTime);
                        } else {
                            CalendarReminderUtils.requestPemission(activity);
                        }
                    } else {
                        booking.setText(BOOK_STRING);
                        booking.setTextColor(Color.parseColor("#FF006BFF"));
                        booking.setBackgroundResource(R.drawable.shape_live_channel_booking_button_unselect);
                        img1.setImageResource(R.mipmap.ic_live_nagetive_bg);
                        // The stored entry is removed by channel, program name and start
                        // milliseconds, while the in-memory key also includes the start and end
                        // strings.
                        CalendarReminderUtils.delLocalStorage(activity, channelName, item.getProgramName(), finalTime);
                        bookedProgram.remove(channelName + item.getProgramName() + item.getStartTime() + item.getEndTime() + finalTime);
                    }

                }
            });
        } else if (item.getStatus().equals("4")) {//未直播
            booking.setVisibility(View.INVISIBLE);
            livingLayout.setVisibility(View.GONE);
            img1.setImageResource(R.mipmap.ic_live_nagetive_bg);
            programNameView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    //获取已预约的节目
    private ArrayList<String> getBookedProgram() {
        // Runs once from the constructor, so bookings changed outside this adapter show only in a
        // newly created adapter.
        ArrayList<BookingBean> list = CalendarReminderUtils.queryLocalStorage();
        ArrayList<String> bookedProgram = new ArrayList<>();
        for (BookingBean bean : list) {
            bookedProgram.add(bean.getChannelName() + bean.getProgramName() + bean.getStartTime() + bean.getEndTime() + bean.getTime());
        }
        return bookedProgram;
    }


    /**
     * Builds the replay query from the program's date and times. For example, start "09:30" and
     * end "10:00" become "093000" and "100000", are appended to the date with its dashes removed,
     * and come back from getTimeString as 013000 and 020000 on the same date.
     */
    private String getBeginTime(LiveProgramBean bean) {
        String startTime = bean.getStartTime();
        String endTime = bean.getEndTime();
        String programData = bean.getProgramDate().replace("-", "");
        startTime = startTime.replace(":", "");
        endTime = endTime.replace(":", "");
        startTime = addZeroForNum(startTime, 6);
        endTime = addZeroForNum(endTime, 6);
        return "?beginTime=" + getTimeString(programData + startTime) + "&endTime=" + getTimeString(programData + endTime);
    }

    //num位数小于len时在后面补0 直到位数等于len
    public static String addZeroForNum(String num, int len) {
        int strLen = num.length();
        if (strLen < len) {
            while (strLen < len) {
                StringBuffer sb = new StringBuffer();
                sb.append(num).append("0");// 右补0
                num = sb.toString();
                strLen = num.length();
            }
        }
        return num;
    }

    /**
     * Parses yyyyMMddHHmmss, subtracts 8 hours through Calendar and formats back, so 093000
     * becomes 013000 and a time before 08:00 rolls back to the previous date. On a parse failure
     * it returns an empty string.
     */
    private String getTimeString(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date;
        String timeStr = "";
        try {
            date = sdf.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.HOUR_OF_DAY, -8);
            timeStr = sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStr;
    }

}
