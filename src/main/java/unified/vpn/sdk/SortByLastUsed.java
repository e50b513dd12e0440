/*
 * Orders servers so that those picked least recently come first. Each time a list is sorted, the
 * first server is stamped with the current time, so repeated sorts move it to the back. The times
 * live only in an in-memory map keyed by server id.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SortByLastUsed implements ConfigSorter {

    public final Map<String, Long> lastUsedTimes = new HashMap<>();

    private int compareByLastUsed(@NonNull final Server s1, @NonNull final Server s2) {
        return Long.compare(getLastUsed(s1.getId()), getLastUsed(s2.getId()));
    }

    @Override
    @NonNull
    public List<Server> sortServers(@NonNull final ServerList serverList) {
        final List<Server> sortedList = new LinkedList<>(serverList.getServers());
        // Collections.sort is stable, so never-picked servers (time 0) keep the list's order. For
        // example, times {a:0, b:0, c:5} sort to a, b, c, and then a is stamped.
        Collections.sort(sortedList, this::compareByLastUsed);

        // An empty server list has no server to stamp.
        if (sortedList.isEmpty()) {
            return sortedList;
        }
        final Server selected = sortedList.get(0);
        lastUsedTimes.put(selected.getId(), System.currentTimeMillis());
        return sortedList;
    }

    /**
     * Unknown ids read as 0, which sorts them before any stamped server.
     */
    public final long getLastUsed(@NonNull final String id) {
        Long v = lastUsedTimes.get(id);
        if (v == null) {
            return 0L;
        }
        return v;
    }
}
