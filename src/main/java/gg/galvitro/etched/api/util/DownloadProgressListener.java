package gg.galvitro.etched.api.util;

import net.minecraft.util.text.ITextComponent;

/**
 * Hears the stages of fetching a sound: the request, the download size and progress, the decoding,
 * then success or failure.
 */
public interface DownloadProgressListener {

    void progressStartRequest(ITextComponent component);

    /**
     * @param size the download size in megabytes
     */
    void progressStartDownload(float size);

    /**
     * A whole percentage from 0 to 100.
     */
    void progressStagePercentage(int percentage);

    void progressStartLoading();

    void onSuccess();

    void onFail();
}
