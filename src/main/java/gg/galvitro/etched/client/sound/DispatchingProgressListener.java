/*
 * Forwards each download-progress callback to a delegate by handing it to an Executor, so the
 * delegate runs on that executor rather than on the caller's thread. Arguments are captured when
 * the event fires, and events arrive in whatever order the executor runs them.
 */
package gg.galvitro.etched.client.sound;

import gg.galvitro.etched.api.util.DownloadProgressListener;

import java.util.Objects;
import java.util.concurrent.Executor;

import net.minecraft.util.text.ITextComponent;

public final class DispatchingProgressListener implements DownloadProgressListener {

    private final DownloadProgressListener delegate;
    private final Executor dispatcher;

    public DispatchingProgressListener(DownloadProgressListener delegate, Executor dispatcher) {
        // A null argument fails here at construction, not at the first event.
        this.delegate = Objects.requireNonNull(delegate, "delegate");
        this.dispatcher = Objects.requireNonNull(dispatcher, "dispatcher");
    }

    @Override
    public void progressStartRequest(ITextComponent text) {
        dispatch(() -> this.delegate.progressStartRequest(text));
    }

    @Override
    public void progressStartDownload(float size) {
        dispatch(() -> this.delegate.progressStartDownload(size));
    }

    @Override
    public void progressStagePercentage(int percentage) {
        dispatch(() -> this.delegate.progressStagePercentage(percentage));
    }

    @Override
    public void progressStartLoading() {
        dispatch(this.delegate::progressStartLoading);
    }

    @Override
    public void onSuccess() {
        dispatch(this.delegate::onSuccess);
    }

    @Override
    public void onFail() {
        dispatch(this.delegate::onFail);
    }

    private void dispatch(Runnable event) {
        this.dispatcher.execute(event);
    }
}
