/*
 * Shows a list of BookingBean entries passed in through the fragment arguments. The list is sorted
 * by time, and a header row is inserted before each run of entries that share a title. Creation
 * goes newIntance, then onCreate reading the arguments, then onCreateView building the
 * RecyclerView and calling initData. Tab index 0 shows a button on each entry that removes the
 * row, removes its header if no entries remain under it, and deletes the matching local record
 * through CalendarReminderUtils.
 */
package com.soltalix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltalix.R;
import com.soltalix.bean.BookingBean;
import com.soltalix.util.CalendarReminderUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BookingFragment extends BaseFragment {
    private MyAdapter adapter;
    private int tabIndex;
    private ArrayList<BookingBean> list;

    /**
     * The list is stored as a Serializable argument, so a recreated fragment reads the same
     * entries back in onCreate.
     */
    public static BookingFragment newIntance(int tabIndex, ArrayList<BookingBean> data) {
        BookingFragment fragment = new BookingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        bundle.putSerializable("list", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabIndex = bundle.getInt("tabIndex");
            // initData sorts this list directly, so arguments holding a non-null "list" must be
            // set before the view is created.
            list = (ArrayList<BookingBean>) bundle.getSerializable("list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hmvod_tab, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapter(this);
        recyclerView.setAdapter(adapter);
        // initData calls adapter.setData, so it must run after the adapter is created.
        initData();
        return view;
    }

    private void initData() {
        // Sorts the argument list in place by ascending getTime().
        Collections.sort(list, new Comparator<BookingBean>() {
            @Override
            public int compare(BookingBean o1, BookingBean o2) {
                if (o1.getTime() < o2.getTime())
                    return -1;
                else if (o1.getTime() == o2.getTime())
                    return 0;
                else
                    return 1;
            }
        });
        adapter.setData(list);
    }

    public class MyAdapter extends RecyclerView.Adapter {
        private BaseFragment tabFragment;
        private ArrayList<BookingBean> data = new ArrayList<>();

        public MyAdapter(BaseFragment fragment) {
            this.tabFragment = fragment;
        }

        /**
         * Builds the row list by adding a header whenever an entry's title differs from the last
         * row added. Titles A, A, B give [header A, A1, A2, header B, B1]. Grouping relies on
         * equal titles being next to each other after the time sort; a title that returns later
         * gets a second header.
         */
        public void setData(ArrayList<BookingBean> list) {
            data.clear();
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    BookingBean bookingBean = new BookingBean(true);
                    bookingBean.setTitle(list.get(0).getTitle());
                    data.add(bookingBean);
                } else {
                    /**如果当前集合中没有该日期，则添加该日期bean*/
                    String title = list.get(i).getTitle();
                    // Safe for i > 0: the first pass has already added a header and an entry.
                    String toMatch = data.get(data.size() - 1).getTitle();
                    if (!title.equals(toMatch)) {
                        BookingBean bookingBean = new BookingBean(true);
                        bookingBean.setTitle(list.get(i).getTitle());
                        data.add(bookingBean);
                    }
                }
                data.add(list.get(i));
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // 1 为日期标题，2 为预约条目
            if (viewType == 1) {
                View view = LayoutInflater.from(tabFragment.getContext()).inflate(R.layout.item_booking_title, viewGroup, false);
                return new TitleHolder(view);
            } else {
                View view = LayoutInflater.from(tabFragment.getContext()).inflate(R.layout.item_booking, viewGroup, false);
                return new ItemHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // The click handler keeps this bind's position; notifyDataSetChanged after each
            // removal rebinds every row, so handlers pick up fresh positions.
            final BookingBean bookingBean = data.get(position);
            if (viewHolder instanceof TitleHolder) {
                ((TitleHolder) viewHolder).title.setText(bookingBean.getTitle());
            } else if (viewHolder instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) viewHolder;
                itemHolder.channel.setText(bookingBean.getChannelName());
                itemHolder.program.setText(bookingBean.getProgramName());
                itemHolder.time.setText(bookingBean.getStartTime() + "-" + bookingBean.getEndTime());

                // Only tab 0 shows the delete button; on other tabs the listener is still set but
                // the button is invisible.
                if (tabIndex == 0) {
                    itemHolder.button.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.button.setVisibility(View.INVISIBLE);
                }
                itemHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**删除某个item时，如果该item的上个item为Title，且该item的下个item／该item为最后一个
                         *item，则连同Title一起删除*/
                        if ((data.get(position - 1).isTitle() && (position == data.size() - 1))
                                || (data.get(position - 1).isTitle() && (data.get(position + 1).isTitle()))) {
                            // The entry is removed before its header so the header's index,
                            // position - 1, stays the same.
                            data.remove(position);
                            data.remove(position - 1);
                        } else
                            data.remove(position);

                        notifyDataSetChanged();
                        // The local record is deleted by channel name, program name and time after
                        // the row has left the screen.
                        CalendarReminderUtils.delLocalStorage(tabFragment.getContext(), bookingBean.getChannelName(),
                                bookingBean.getProgramName(),
                                bookingBean.getTime());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Returns the number of rows including headers, and 0 if the list is null.
            return data == null ? 0 : data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Header rows map to view type 1 and entries to type 2, matching onCreateViewHolder.
            if (data.get(position).isTitle())
                return 1;
            else
                return 2;
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.booking_title);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView channel;
        public TextView program;
        public TextView button;

        public ItemHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.booking_time);
            channel = itemView.findViewById(R.id.booking_channel_name);
            program = itemView.findViewById(R.id.booking_program_name);
            button = itemView.findViewById(R.id.booking_button);
        }
    }
}
