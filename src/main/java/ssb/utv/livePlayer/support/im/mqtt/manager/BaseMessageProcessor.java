/*
 * Gives each processor instance one worker thread, so its submitted tasks run one at a time in
 * submission order.
 */
package ssb.utv.livePlayer.support.im.mqtt.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseMessageProcessor implements MessageProcessor {

    public final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public void submit(Runnable task) {
        executorService.execute(task);
    }
}
