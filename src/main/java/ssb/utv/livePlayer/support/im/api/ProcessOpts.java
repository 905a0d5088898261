package ssb.utv.livePlayer.support.im.api;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Options for processing the MQTT byte payload after submitted by client.
 */
public final class ProcessOpts {
    public List<Predicate<String>> filters = new ArrayList<>();

    /**
     * 添加过滤器
     *  Register message filters.
     *
     * @param filter Local predicate for filtering message.
     */
    public ProcessOpts addFilter(Predicate<String> filter) {
        // There is no null check here. A null filter makes getFilters throw later.
        this.filters.add(filter);
        return this;
    }

    /**
     * Get an immutable copy of the message filters list.
     *
     * @return local filters.
     */
    public List<Predicate<String>> getFilters() {
        // ImmutableList.copyOf returns a snapshot that later additions do not affect. It rejects
        // null elements.
        return ImmutableList.copyOf(filters);
    }
}
